/*
 * Runs on the thread of activity.handler once an autosave attempt has finished. It shows the
 * result message as a short toast and logs the same message together with the absolute path of the
 * autosave file.
 */
package cz.almeto.MKC_lib;

import android.widget.Toast;

import java.io.File;

class TextEditAutosaveResultRunnable implements Runnable {

	final TextEditAutosaveTask task;
	final String message;
	final File file;
	
	TextEditAutosaveResultRunnable(
			TextEditAutosaveTask task, String message, File file) {
		this.task = task;
		this.message = message;
		this.file = file;
	}
	
	@Override
	public void run() {

		// The application context is used rather than the activity itself.
		Toast.makeText(task.activity.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
		Logger.info("MKC", message + "\nAutosave: " +file.getAbsolutePath());

	}

}
