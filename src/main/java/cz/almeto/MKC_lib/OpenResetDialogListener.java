/*
 * View click handler that shows the settings activity's dialog 1002; ResetDialogDone removes it
 * again, so each opening builds it anew.
 */
package cz.almeto.MKC_lib;

import android.view.View;

class OpenResetDialogListener
  implements View.OnClickListener
{
  final SettingsActivity activity;

  OpenResetDialogListener(SettingsActivity paramSettingsActivity)
  {
    this.activity = paramSettingsActivity;
  }

  public void onClick(View paramView)
  {
    // Opens managed dialog 1002.
    this.activity.showDialog(1002);
  }
}
