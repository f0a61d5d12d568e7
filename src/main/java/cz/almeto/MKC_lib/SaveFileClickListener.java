/*
 * Saves the text under the name typed in the save dialog and reopens the dialog if a file of that
 * name exists. On success it records the new path and title. If it was built with overwrite set,
 * it then leaves through onBackPressed.
 */
package cz.almeto.MKC_lib;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;

class SaveFileClickListener implements DialogInterface.OnClickListener {

	final TextViewActivityAAA owner;

	final EditText nameField;

	final boolean overwrite;

	SaveFileClickListener(TextViewActivityAAA owner, EditText field, boolean overwrite) {
		super();
		this.owner = owner;
		this.nameField = field;
		this.overwrite = overwrite;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The dialog is removed first so that showDialog below builds a fresh one for another
		// name.
		owner.removeDialog(5004);
		String newName = nameField.getText().toString();
		File tmp = new File(newName);
		if (tmp.exists()) {
			Toast.makeText(TextViewActivityAAA.context, owner.getString(MkcStringResourceIds.File_exists_choose_different, newName), Toast.LENGTH_LONG).show();
			owner.showDialog(5004);
		} else {
			if (owner.saveFile(tmp)) {
				Toast.makeText(TextViewActivityAAA.context, owner.getString(MkcStringResourceIds.File_saved, newName), Toast.LENGTH_LONG).show();
				owner.filePath = newName;
				owner.updateTitle(owner.filePath);
				if (overwrite) {
					owner.onBackPressed();
				}
			} else {
				Toast.makeText(TextViewActivityAAA.context, owner.getString(MkcStringResourceIds.Fie_was_not_saved, newName), Toast.LENGTH_LONG)
						.show();
			}
		}
	}
}
