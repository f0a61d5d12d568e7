/*
 * Runs when the user confirms the overwrite. It writes the backup under the text in the name
 * field, which it reaches through the confirm listener that opened this prompt.
 */
package cz.almeto.MKC_lib;

import android.content.DialogInterface;

class BackupOverwriteYesListener
  implements DialogInterface.OnClickListener
{
  final BackupNameConfirmListener confirmListener;

  BackupOverwriteYesListener(BackupNameConfirmListener paramBackupNameConfirmListener)
  {
    this.confirmListener = paramBackupNameConfirmListener;
  }

  /**
   * Writes the backup under the name typed in dialog 1003.
   */
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.confirmListener.activity.backupSettings(this.confirmListener.input.getText().toString());
  }
}
