/*
 * Saves the viewer text under the path typed in nameField, but never over an existing file. Any
 * existing path brings a toast and then the name dialog again. A save that succeeds makes the new
 * path the activity's filePath and updates the title.
 */
package cz.almeto.MKC_lib;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;

class TextViewSaveAsListener implements DialogInterface.OnClickListener {

	final TextViewActivity activity;

	final EditText nameField;

	TextViewSaveAsListener(TextViewActivity activity, EditText nameField) {
		this.activity = activity;
		this.nameField = nameField;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		// The dialog is removed first so that showDialog(5004) below builds it again.
		activity.removeDialog(5004);
		String newFileName = nameField.getText().toString();
		// The typed text is used directly as a path, and a relative name resolves against the
		// process working directory.
		File newFile = new File(newFileName);
		if (newFile.exists()) {
			Toast.makeText(
					TextViewActivity.appContext,
					activity.getString(R.string.File_exists_choose_different,
							newFileName), Toast.LENGTH_LONG).show();
			activity.showDialog(5004);

		} else {
			if (activity.saveFile(newFile)) {
				Toast.makeText(TextViewActivity.appContext, activity.getString(
						R.string.File_saved, newFileName), Toast.LENGTH_LONG)
						.show();
				// filePath changes only after a successful save; on failure the old path is kept.
				activity.filePath = newFileName;
				activity.updateTitle(activity.filePath);
			} else {
				Toast.makeText(TextViewActivity.appContext, activity.getString(
						R.string.Fie_was_not_saved, newFileName),
						Toast.LENGTH_LONG).show();
			}
		}
	}
}
