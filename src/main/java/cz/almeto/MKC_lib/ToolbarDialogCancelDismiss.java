/*
 * Cancel listener for the settings activity's dialog 1005, the one OpenToolbarDialogListener
 * opens; with ToolbarDialogDismiss, every way of closing that dialog drops it.
 */
package cz.almeto.MKC_lib;

import android.content.DialogInterface;

class ToolbarDialogCancelDismiss
  implements DialogInterface.OnCancelListener
{
  final SettingsActivity activity;

  ToolbarDialogCancelDismiss(SettingsActivity paramSettingsActivity)
  {
    this.activity = paramSettingsActivity;
  }

  /**
   * A cancel removes dialog 1005 just as the dismiss button does.
   */
  public void onCancel(DialogInterface paramDialogInterface)
  {
    this.activity.removeDialog(1005);
  }
}
