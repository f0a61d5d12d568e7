/*
 * Cancel listener of the settings screen's dialog 1001. Together with ImportDialogClose, it makes
 * every way of closing drop the cached dialog.
 */
package cz.almeto.MKC_lib;

import android.content.DialogInterface;

class ImportDialogCloseOnCancel
  implements DialogInterface.OnCancelListener
{
  final SettingsActivity activity;

  ImportDialogCloseOnCancel(SettingsActivity paramSettingsActivity)
  {
    this.activity = paramSettingsActivity;
  }

  /**
   * Cancelling also removes dialog 1001, the same as the close button.
   */
  public void onCancel(DialogInterface paramDialogInterface)
  {
    this.activity.removeDialog(1001);
  }
}
