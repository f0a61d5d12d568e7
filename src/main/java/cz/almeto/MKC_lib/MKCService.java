/*
 * A service with no work of its own. onBind gives every client the same binder, built around this
 * instance. onStartCommand only logs the start id and intent, and returns START_STICKY so the
 * system restarts the service if it kills it.
 */
package cz.almeto.MKC_lib;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class MKCService extends Service {

	public MKCService() {
	}

	private final IBinder binder = new MKCServiceBinder(this);

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onStart(Intent intent, int startId) {
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.i("MKC", "Received start id " + startId + ": " + intent);
		return START_STICKY; // run until explicitly stopped.
	}

	@Override
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}

}
