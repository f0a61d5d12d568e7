/*
 * Confirms the backup name typed in dialog 1003. If no file of that name exists in the backup
 * folder, the backup is written at once. If one does, a Yes/No prompt opens, and its listeners
 * reach this object's activity and input field.
 */
package cz.almeto.MKC_lib;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import java.io.File;

class BackupNameConfirmListener
  implements DialogInterface.OnClickListener
{
  final SettingsActivity activity;
  final EditText input;
  final String fileName;

  BackupNameConfirmListener(SettingsActivity paramSettingsActivity, EditText paramEditText, String paramString)
  {
    this.activity = paramSettingsActivity;
    this.input = paramEditText;
    this.fileName = paramString;
  }

  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    String str = this.input.getText().toString();
    File localFile2 = new File(MKCommander.backupDir, str);
    // Dialog 1003 is removed before any prompt opens, so the No path can show it again from saved
    // state.
    this.activity.removeDialog(1003);
    if (localFile2.exists())
    {
      AlertDialog.Builder localBuilder = new AlertDialog.Builder(this.activity.context);
      // The prompt cannot be cancelled, so the user must choose Yes (overwrite) or No (back to the
      // name dialog).
      localBuilder.setCancelable(false);
      localBuilder.setMessage(MkcStringResourceIds.Choosen_backup_file_already_exists_rewrite_);
      localBuilder.setPositiveButton(MkcStringResourceIds.YES, new BackupOverwriteYesListener(this));
      localBuilder.setNegativeButton(MkcStringResourceIds.NO, new BackupOverwriteNoListener(this));
      localBuilder.create().show();
      return;
    }
    this.activity.backupSettings(str);
  }
}
