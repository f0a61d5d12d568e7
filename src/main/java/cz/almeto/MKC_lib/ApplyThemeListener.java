/*
 * Item listener of the settings screen's theme dialog 1004. The picked theme is stored through
 * SettingsActivity.setMyTheme, and the restart rebuilds the screen so the new colours show.
 */
package cz.almeto.MKC_lib;

import android.content.DialogInterface;

class ApplyThemeListener
  implements DialogInterface.OnClickListener
{
  final SettingsActivity activity;

  ApplyThemeListener(SettingsActivity paramSettingsActivity)
  {
    this.activity = paramSettingsActivity;
  }

  /**
   * paramInt, the index of the chosen item, is passed straight on as the theme choice. The dialog
   * is removed before the restart.
   */
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.activity.removeDialog(1004);
    SettingsActivity.setMyTheme(paramInt);
    this.activity.restart();
  }
}
