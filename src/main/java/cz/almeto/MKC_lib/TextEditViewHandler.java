/*
 * Applies the results of a file load to the editor on the handler's thread, choosing by msg.arg1.
 * 2000 puts fileContent into textViewer, 2001 shows the String in obj as an error, and 2002
 * reports that memory ran out. All three cases remove the loading dialog 5001. The error cases
 * pass their text to dialog 5002 through the static dlgBundle under the key "error".
 */
package cz.almeto.MKC_lib;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;

class TextEditViewHandler extends Handler {

	final TextEditActivity activity;

	TextEditViewHandler(TextEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.arg1) {
		case 2000:
			boolean tmpReadOnly = TextEditActivity.readOnly;
			try {
				// readOnly is cleared so that the TextEditLoadInputFilter left by an earlier load
				// lets setText through instead of keeping the old text.
				TextEditActivity.readOnly = false;
				// The hash is taken from the loaded content, so it matches the text just put into
				// the view.
				activity.contentHash =  TextEditActivity.fileContent.hashCode(); 
				TextEditActivity.textViewer.setText(TextEditActivity.fileContent);
				TextEditActivity.textViewer.setTextColor(activity.fontColor);
				TextEditActivity.readOnly = tmpReadOnly;
				activity.updateTitle(activity.filePath);
				if (!TextEditActivity.readOnly){
					TextEditActivity.textViewer.requestFocus();
					// Autosave starts only for editable text and only when it is not already
					// running.
					if (!activity.autoSaveRunning) {
						activity.startAutoSave();
					}
				}
				// The filter goes on after setText, so the load itself never passes through this
				// new filter.
				TextEditActivity.textViewer
						.setFilters(new InputFilter[] { new TextEditLoadInputFilter(
								this) });
			} catch (OutOfMemoryError oomErr) {
				Logger.error("MKC",
						"TextEditActivity::viewHandler: Out of memory");
			} catch (Exception err) {
				if (err != null && err.getMessage() != null) {
					Logger.error("MKC",
							"TextEditActivity::viewHandler: "
									+ err.getMessage());
				} else {
					Logger.error("MKC",
							"TextEditActivity::viewHandler: Unspecified error");
				}
			}
			// A caught error leaves readOnly as it was before the load too.
			TextEditActivity.readOnly = tmpReadOnly;
			// This runs after both the try and the catches, so dialog 5001 is removed whether
			// loading worked or not.
			activity.removeDialog(5001);
			break;
		case 2001:
			activity.removeDialog(5001);
			TextEditActivity.dlgBundle = new Bundle();
			// The Bundle has to be filled before showDialog(5002), which reads the error text from
			// it.
			TextEditActivity.dlgBundle.putString("error", (String) msg.obj);
			activity.showDialog(5002);
			TextEditActivity.textViewer.setText(R.string.ERROR);
			break;
		case 2002:
			activity.removeDialog(5001);
			TextEditActivity.dlgBundle = new Bundle();
			TextEditActivity.dlgBundle.putString("error",
					activity.getString(R.string.out_of_memory));
			activity.showDialog(5002);
			TextEditActivity.textViewer.setText(R.string.out_of_memory);
			break;
		}
		super.handleMessage(msg);
	}
}
