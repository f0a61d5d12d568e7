package cz.almeto.MKC_lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Does the host's part for the launcher and the tests: a folder stands for the device's storage,
 * MKCommander is started from the manifest's launcher intent, and the main looper runs until the
 * worker threads have delivered their results.
 */
class Host
{
	static MKCommander start(File storage) throws Exception
	{
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
		Context app = RuntimeEnvironment.getApplication();
		// Binding the app's service hands back the binder the service itself returns.
		Intent bind = new Intent(app, MKCService.class);
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(bind.getComponent(),
			Robolectric.buildService(MKCService.class, bind).create().get().onBind(bind));
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> main = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		MKCommander commander = (MKCommander) Robolectric.buildActivity(main, launch).setup().get();
		settle();
		return commander;
	}

	/**
	 * Runs the main looper until nothing has arrived from the worker threads for a while.
	 */
	static void settle() throws InterruptedException
	{
		long quietSince = System.currentTimeMillis();
		long deadline = quietSince + 20000;
		while (System.currentTimeMillis() < deadline && System.currentTimeMillis() - quietSince < 300)
		{
			if (!shadowOf(Looper.getMainLooper()).isIdle())
			{
				shadowOf(Looper.getMainLooper()).idle();
				quietSince = System.currentTimeMillis();
			}
			Thread.sleep(10);
		}
	}

	/**
	 * The names the panel's list or grid shows in its rows.
	 */
	static List<String> shownNames(MKCommander commander, int panel)
	{
		List<String> names = new ArrayList<String>();
		android.widget.AbsListView view = commander.panelViews[panel];
		for (int i = 0; i < view.getChildCount(); i++)
			names.add(((android.widget.TextView) view.getChildAt(i).findViewById(ViewIds.toptext)).getText().toString());
		return names;
	}

	static void writeScreen(Activity activity, File png) throws Exception
	{
		View root = activity.getWindow().getDecorView();
		int width = activity.getResources().getDisplayMetrics().widthPixels;
		int height = activity.getResources().getDisplayMetrics().heightPixels;
		root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
			View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, width, height);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream(png);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	/**
	 * Taps the row of the named item in a panel, as the user does.
	 */
	static void tapItem(MKCommander commander, int panel, String name) throws InterruptedException
	{
		for (int i = 0; i < MKCommander.panelAdapters[panel].getCount(); i++)
		{
			if (MKCommander.panelAdapters[panel].getItem(i).getName().equals(name))
				commander.panelViews[panel].performItemClick(null, i, i);
		}
		settle();
	}

	/**
	 * Starts the activity that from asked for last, with the intent it sent; an intent without a
	 * component goes to the activity of the manifest that resolves it.
	 */
	static Activity startNextActivity(Activity from) throws Exception
	{
		Intent intent = shadowOf(from).getNextStartedActivity();
		String name = intent.getComponent() != null ? intent.getComponent().getClassName()
			: from.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
		Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
		settle();
		return activity;
	}
}
