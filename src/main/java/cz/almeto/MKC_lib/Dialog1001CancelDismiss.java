package cz.almeto.MKC_lib;

import android.content.DialogInterface;

class Dialog1001CancelDismiss
  implements DialogInterface.OnCancelListener
{
  final SettingsActivity activity;

  Dialog1001CancelDismiss(SettingsActivity paramSettingsActivity)
  {
    this.activity = paramSettingsActivity;
  }

  /**
   * A cancel, such as the back key, also removes dialog 1001 so it is rebuilt next time.
   */
  public void onCancel(DialogInterface paramDialogInterface)
  {
    this.activity.removeDialog(1001);
  }
}
