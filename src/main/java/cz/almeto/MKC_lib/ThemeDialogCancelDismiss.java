/*
 * Cancel listener for the settings activity's dialog 1004, the one OpenThemeDialogListener opens;
 * with ThemeDialogDismiss, every way of closing that dialog drops it.
 */
package cz.almeto.MKC_lib;

import android.content.DialogInterface;

class ThemeDialogCancelDismiss
  implements DialogInterface.OnCancelListener
{
  final SettingsActivity activity;

  ThemeDialogCancelDismiss(SettingsActivity paramSettingsActivity)
  {
    this.activity = paramSettingsActivity;
  }

  /**
   * A cancel removes dialog 1004 just as the dismiss button does.
   */
  public void onCancel(DialogInterface paramDialogInterface)
  {
    this.activity.removeDialog(1004);
  }
}
