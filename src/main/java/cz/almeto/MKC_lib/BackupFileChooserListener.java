/*
 * Handles a pick from the backup file list. It imports the chosen file from the backup folder,
 * closes dialog 1001 and restarts the settings screen.
 */
package cz.almeto.MKC_lib;

import android.content.DialogInterface;

class BackupFileChooserListener
  implements DialogInterface.OnClickListener
{
  final SettingsActivity activity;
  final String[] names;

  BackupFileChooserListener(SettingsActivity paramSettingsActivity, String[] paramArrayOfString)
  {
    this.activity = paramSettingsActivity;
    this.names = paramArrayOfString;
  }

  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    String str = MKCommander.backupDir.getAbsolutePath();
    // A slash is added only when the folder path lacks one, so /a/bk plus settings_backup1 gives
    // /a/bk/settings_backup1. paramInt indexes names in list order.
    String str2 = (!str.endsWith("/") ? str + "/" : str) + this.names[paramInt].toString();
    this.activity.importSettings(str2);
    this.activity.removeDialog(1001);
    this.activity.restart();
  }
}
