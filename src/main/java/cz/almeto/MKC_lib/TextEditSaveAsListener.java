/*
 * Saves the editor text under the path typed in nameField. An existing file is only replaced when
 * overwrite is set; otherwise the user sees a toast and the name dialog comes back. A save that
 * succeeds makes the new path the activity's filePath, updates the title and, when overwriting,
 * leaves through onBackPressed.
 */
package cz.almeto.MKC_lib;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;

class TextEditSaveAsListener implements DialogInterface.OnClickListener {

	final TextEditActivity activity;

	final EditText nameField;

	final boolean overwrite;

	TextEditSaveAsListener(TextEditActivity activity, EditText nameField,
			boolean overwrite) {
		this.activity = activity;
		this.nameField = nameField;
		this.overwrite = overwrite;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		// The dialog is removed first so that showDialog(5004) below builds it again.
		activity.removeDialog(5004);
		String newFileName = nameField.getText().toString();
		// The typed text is used directly as a path, and a relative name resolves against the
		// process working directory.
		File newFile = new File(newFileName);
		if (newFile.exists() && !overwrite) {
			Toast.makeText(
					TextEditActivity.activityContext,
					activity.getString(R.string.File_exists_choose_different,
							newFileName), Toast.LENGTH_LONG).show();
			activity.showDialog(5004);

		} else {
			// The true second argument marks this as an explicit save, as opposed to the
			// autosave's false.
			if (activity.saveFile(newFile, true)) {
				Toast.makeText(TextEditActivity.activityContext, activity.getString(
						R.string.File_saved, newFileName), Toast.LENGTH_LONG)
						.show();
				// filePath changes only after a successful save; on failure the old path is kept.
				activity.filePath = newFileName;
				activity.updateTitle(activity.filePath);
				if (overwrite) {
					activity.onBackPressed();
				}
			} else {
				Toast.makeText(TextEditActivity.activityContext, activity.getString(
						R.string.Fie_was_not_saved, newFileName),
						Toast.LENGTH_LONG).show();
			}
		}
	}
}
