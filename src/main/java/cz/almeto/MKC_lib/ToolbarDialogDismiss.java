/*
 * Button listener for the settings activity's dialog 1005; the button index is not read, so every
 * button that uses it drops the dialog.
 */
package cz.almeto.MKC_lib;

import android.content.DialogInterface;

class ToolbarDialogDismiss
  implements DialogInterface.OnClickListener
{
  final SettingsActivity activity;

  ToolbarDialogDismiss(SettingsActivity paramSettingsActivity)
  {
    this.activity = paramSettingsActivity;
  }

  /**
   * Removes dialog 1005 so it is rebuilt on the next showDialog.
   */
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.activity.removeDialog(1005);
  }
}
