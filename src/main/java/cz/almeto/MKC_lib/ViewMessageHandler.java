/*
 * Acts on load results keyed by msg.arg1. Code 2000 puts the loaded file content into the editor.
 * Code 2001 shows the error text from msg.obj in dialog 5002, and 2002 reports out of memory the
 * same way. Each of these codes removes progress dialog 5001. Every message also goes on to the
 * base handler.
 */
package cz.almeto.MKC_lib;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;

class ViewMessageHandler extends Handler {

	final TextViewActivityAAA owner;

	ViewMessageHandler(TextViewActivityAAA owner) {
		super();
		this.owner = owner;
	}

	public void handleMessage(Message msg) {
		boolean readOnlyTmp;
		switch (msg.arg1) {
			case 2000:
				readOnlyTmp = TextViewActivityAAA.readOnly;
				try {
					// Read-only is lifted while the text is set, because the read-only input
					// filter would turn an insertion into nothing. The content hash is stored on
					// the owner first.
					TextViewActivityAAA.readOnly = false;
					owner.contentHash = TextViewActivityAAA.fileContent.hashCode();
					TextViewActivityAAA.textEditor.setText(TextViewActivityAAA.fileContent);
					TextViewActivityAAA.textEditor.setTextColor(owner.fontColor);
					TextViewActivityAAA.readOnly = readOnlyTmp;
					owner.updateTitle(owner.filePath);
					if (TextViewActivityAAA.readOnly == false) {
						TextViewActivityAAA.textEditor.requestFocus();
					}
					TextViewActivityAAA.textEditor.setFilters(new InputFilter[] { new ReadOnlyInputFilter(this) });
				} catch (OutOfMemoryError oom) {
					Logger.error("MKC", "TextViewActivity::viewHandler: Out of memory");
					// Out of memory is sent again as a 2002 message, which shows the error dialog.
					sendMessage(obtainMessage(-1, 2002, -1, null));
				} catch (Exception err) {
					if (err != null && err.getMessage() != null) {
						Logger.error("MKC", "TextViewActivity::viewHandler: " + err.getMessage());
					} else {
						Logger.error("MKC", "TextViewActivity::viewHandler: Unspecified error");
					}
				}
				// readOnly comes back also when setting the text threw. Dialog 5001 is removed after
				// success and after caught errors alike.
				TextViewActivityAAA.readOnly = readOnlyTmp;
				owner.removeDialog(5001);
			break;
			case 2001:
				owner.removeDialog(5001);
				TextViewActivityAAA.dialogBundle = new Bundle();
				// The error text reaches dialog 5002 through the static dialogBundle.
				TextViewActivityAAA.dialogBundle.putString("error", (String) msg.obj);
				owner.showDialog(5002);
				TextViewActivityAAA.textEditor.setText(MkcStringResourceIds.ERROR);
			break;
			case 2002:
				owner.removeDialog(5001);
				TextViewActivityAAA.dialogBundle = new Bundle();
				TextViewActivityAAA.dialogBundle.putString("error", owner.getString(MkcStringResourceIds.out_of_memory));
				owner.showDialog(5002);
				TextViewActivityAAA.textEditor.setText(MkcStringResourceIds.out_of_memory);
			break;
		}
		super.handleMessage(msg);
	}
}
