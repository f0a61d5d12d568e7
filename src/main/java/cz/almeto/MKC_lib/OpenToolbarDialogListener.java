/*
 * View click handler that shows the settings activity's dialog 1005; ToolbarDialogDismiss and
 * ToolbarDialogCancelDismiss remove it afterwards, so each opening builds it anew.
 */
package cz.almeto.MKC_lib;

import android.view.View;

class OpenToolbarDialogListener
  implements View.OnClickListener
{
  final SettingsActivity activity;

  OpenToolbarDialogListener(SettingsActivity paramSettingsActivity)
  {
    this.activity = paramSettingsActivity;
  }

  public void onClick(View paramView)
  {
    // Opens managed dialog 1005, whose item index RecreateToolbarButtonsListener uses.
    this.activity.showDialog(1005);
  }
}
