/*
 * Applies the results of a file load to the text viewer on the handler's thread, choosing by
 * msg.arg1. 2000 puts fileContent into textViewer and installs the read-only input filter, 2001
 * shows the String in obj as an error, and 2002 reports that memory ran out. The error cases pass
 * their text to dialog 5002 through the static dialogBundle under the key "error", and each case
 * removes the loading dialog 5001.
 */
package cz.almeto.MKC_lib;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;

class TextViewViewHandler extends Handler {

	final TextViewActivity activity;

	TextViewViewHandler(TextViewActivity activity) {
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.arg1) {
		case 2000:
			boolean tmpReadOnly =TextViewActivity.readOnly;
			try {
				// readOnly is cleared so that the TextViewLoadInputFilter left by an earlier load
				// lets setText through instead of keeping the old text.
				TextViewActivity.readOnly = false;
				TextViewActivity.textViewer.setText(TextViewActivity.fileContent);
				TextViewActivity.textViewer.setTextColor(activity.fontColor);
				TextViewActivity.readOnly = tmpReadOnly;
				activity.updateTitle(activity.filePath);
				if (!TextViewActivity.readOnly){
					TextViewActivity.textViewer.requestFocus();
				}
				// The filter goes on after setText, so the load itself never passes through this
				// new filter.
				TextViewActivity.textViewer.setFilters(new InputFilter[]{
						new TextViewLoadInputFilter(this)
					});
			} catch (OutOfMemoryError oomErr) {
				Logger.error("MKC",
						"TextViewActivity::viewHandler: Out of memory");
				// obtainMessage puts 2002 in arg1, so the handler later runs the out-of-memory
				// case, which shows dialog 5002.
				sendMessage(obtainMessage(-1, 2002, -1, null));
			} catch (Exception err) {
				if (err != null && err.getMessage() != null) {
					Logger.error("MKC",
							"TextViewActivity::viewHandler: "
									+ err.getMessage());
				} else {
					Logger.error("MKC",
							"TextViewActivity::viewHandler: Unspecified error");
				}
			}
			// readOnly comes back and dialog 5001 is removed even when loading threw.
			TextViewActivity.readOnly = tmpReadOnly;
			// Dialog 5001 is removed here as well as in the queued 2002 case; both remove calls
			// are made.
			activity.removeDialog(5001);
			break;
		case 2001:
			activity.removeDialog(5001);
			TextViewActivity.dialogBundle = new Bundle();
			// The Bundle is filled before showDialog(5002), which reads the error text from it.
			TextViewActivity.dialogBundle.putString("error", (String) msg.obj);
			activity.showDialog(5002);
			TextViewActivity.textViewer.setText(R.string.ERROR);
			break;
		case 2002:
			activity.removeDialog(5001);
			TextViewActivity.dialogBundle = new Bundle();
			TextViewActivity.dialogBundle.putString("error",
					activity.getString(R.string.out_of_memory));
			activity.showDialog(5002);
			TextViewActivity.textViewer.setText(R.string.out_of_memory);
			break;
		}
		super.handleMessage(msg);
	}
}
