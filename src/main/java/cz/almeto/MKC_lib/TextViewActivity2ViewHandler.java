/*
 * Applies the results of a file load to the list activity on the handler's thread, choosing by
 * msg.arg1. 2000 builds a LineAdapter over the shared lines and installs it, 2001 shows the String
 * in obj as an error, and 2002 reports that memory ran out. Each case removes the loading dialog
 * 5001. The error cases pass their text to dialog 5002 through the static dialogBundle under the
 * key "error".
 */
package cz.almeto.MKC_lib;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class TextViewActivity2ViewHandler extends Handler {

	final TextViewActivity2 activity;

	TextViewActivity2ViewHandler(TextViewActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.arg1) {
		case 2000:
			boolean tmpReadOnly = TextViewActivity2.readOnly;
			try {
				// A new adapter is created for each load, so it holds the current lines list.
				activity.adapter = new LineAdapter(activity,
						TextViewActivity2.context,
						LayoutIds.textview_row, TextViewActivity2.lines);
				activity.setListAdapter(activity.adapter);
			} catch (OutOfMemoryError oomErr) {
				Logger.error("MKC",
						"TextViewActivity::viewHandler: Out of memory");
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
			// This runs after the try and its catches, so dialog 5001 is removed on both success
			// and failure.
			activity.removeDialog(5001);
			break;
		case 2001:
			activity.removeDialog(5001);
			TextViewActivity2.dialogBundle = new Bundle();
			// The Bundle is filled before showDialog(5002), which reads the error text from it.
			TextViewActivity2.dialogBundle.putString("error", (String) msg.obj);
			activity.showDialog(5002);
			break;
		case 2002:
			activity.removeDialog(5001);
			TextViewActivity2.dialogBundle = new Bundle();
			TextViewActivity2.dialogBundle.putString("error",
					activity.getString(R.string.out_of_memory));
			activity.showDialog(5002);
			break;
		}
		super.handleMessage(msg);
	}
}
