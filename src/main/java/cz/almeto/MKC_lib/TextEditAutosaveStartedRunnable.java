/*
 * Shows a short Autosaving toast; TextEditAutosaveTask posts it through activity.handler so the
 * toast is made on that handler's thread.
 */
package cz.almeto.MKC_lib;

import android.widget.Toast;

class TextEditAutosaveStartedRunnable implements Runnable {

	final TextEditAutosaveTask task;
	
	TextEditAutosaveStartedRunnable(TextEditAutosaveTask task) {
		this.task = task;
	}
	
	@Override
	public void run() {

		Toast.makeText(task.activity.getApplicationContext(), R.string.Autosaving, Toast.LENGTH_SHORT).show();

	}

}
