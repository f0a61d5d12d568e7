/*
 * View click handler that shows the settings activity's dialog 1004; ThemeDialogDismiss and
 * ThemeDialogCancelDismiss remove it afterwards, so each opening builds it anew.
 */
package cz.almeto.MKC_lib;

import android.view.View;

class OpenThemeDialogListener
  implements View.OnClickListener
{
  final SettingsActivity activity;

  OpenThemeDialogListener(SettingsActivity paramSettingsActivity)
  {
    this.activity = paramSettingsActivity;
  }

  public void onClick(View paramView)
  {
    // Opens managed dialog 1004, whose item index ApplyThemeListener applies.
    this.activity.showDialog(1004);
  }
}
