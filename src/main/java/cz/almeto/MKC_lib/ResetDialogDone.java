/*
 * Button handler for the settings activity's dialog 1002, the one OpenResetDialogListener opens;
 * the button index is not read, so every button closes it the same way.
 */
package cz.almeto.MKC_lib;

import android.content.DialogInterface;

class ResetDialogDone
  implements DialogInterface.OnClickListener
{
  final SettingsActivity activity;

  ResetDialogDone(SettingsActivity paramSettingsActivity)
  {
    this.activity = paramSettingsActivity;
  }

  /**
   * Removes dialog 1002 so that showDialog creates it afresh.
   */
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.activity.removeDialog(1002);
  }
}
