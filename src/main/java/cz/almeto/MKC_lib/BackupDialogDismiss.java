/*
 * Button listener of the settings screen's dialog 1003. Together with BackupDialogCancelDismiss,
 * it keeps the dialog from being reused with stale contents.
 */
package cz.almeto.MKC_lib;

import android.content.DialogInterface;

class BackupDialogDismiss
  implements DialogInterface.OnClickListener
{
  final SettingsActivity activity;

  BackupDialogDismiss(SettingsActivity paramSettingsActivity)
  {
    this.activity = paramSettingsActivity;
  }

  /**
   * Removes dialog 1003 rather than only dismissing it, so the next showDialog builds it again.
   */
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.activity.removeDialog(1003);
  }
}
