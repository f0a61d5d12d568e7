/*
 * Runs on a Timer thread and autosaves the editor text into the cache directory while
 * activity.autoSaveRunning is set. The previous autosave is first renamed to the old file and the
 * text is then written to the new one. Toasts go through activity.handler before and after the
 * write.
 */
package cz.almeto.MKC_lib;

import java.io.File;
import java.util.TimerTask;

class TextEditAutosaveTask extends TimerTask {

	final TextEditActivity activity;
	
	long lastSaveTime = 0;
	
	public TextEditAutosaveTask(TextEditActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		// Holding activity.lock keeps this save from running at the same time as other code that
		// locks the same object.
		synchronized (activity.lock) {
			if (activity.autoSaveRunning) {
				// Keep the previous autosave before writing a new one
				File tmpFile = new File(MKCApplication.cacheDir, "autosave.new.bak");
				File previousFile = new File(MKCApplication.cacheDir, "autosave.old.bak");
				// The result of renameTo is ignored, so when no new.bak exists yet nothing moves
				// and the save below creates it.
				tmpFile.renameTo(previousFile);
				activity.handler.post(new TextEditAutosaveStartedRunnable(this));
				String message = "";
				// The false second argument separates this call from a Save As, which passes true.
				if (activity.saveFile(tmpFile, false)) {
					message =  activity.getString(R.string.Autosaving) + activity.getString(R.string.OK);
				} else {
					message = activity.getString(R.string.Autosaving) + activity.getString(R.string.Failed);
				}
				activity.handler.post(new TextEditAutosaveResultRunnable(this, message, tmpFile));
			}
		}
	}
}
