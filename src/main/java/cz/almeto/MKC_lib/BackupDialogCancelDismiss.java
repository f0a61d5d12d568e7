/*
 * Cancel listener paired with BackupDialogDismiss for the settings screen's dialog 1003, so
 * leaving it by button or by cancel both discard the cached dialog.
 */
package cz.almeto.MKC_lib;

import android.content.DialogInterface;

class BackupDialogCancelDismiss
  implements DialogInterface.OnCancelListener
{
  final SettingsActivity activity;

  BackupDialogCancelDismiss(SettingsActivity paramSettingsActivity)
  {
    this.activity = paramSettingsActivity;
  }

  /**
   * A cancel, such as the back key, also removes dialog 1003 so it is rebuilt next time.
   */
  public void onCancel(DialogInterface paramDialogInterface)
  {
    this.activity.removeDialog(1003);
  }
}
