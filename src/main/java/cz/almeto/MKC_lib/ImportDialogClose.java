/*
 * Close button of the settings screen's dialog 1001. It is paired with ImportDialogCloseOnCancel,
 * so both ways of leaving drop the cached dialog.
 */
package cz.almeto.MKC_lib;

import android.content.DialogInterface;

class ImportDialogClose
  implements DialogInterface.OnClickListener
{
  final SettingsActivity activity;

  ImportDialogClose(SettingsActivity paramSettingsActivity)
  {
    this.activity = paramSettingsActivity;
  }

  /**
   * Removes dialog 1001 so its contents are rebuilt the next time it is shown.
   */
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.activity.removeDialog(1001);
  }
}
