/*
 * View click handler that asks the settings activity to show its managed dialog 1003; the activity
 * builds and keeps that dialog itself.
 */
package cz.almeto.MKC_lib;

import android.view.View;

class OpenBackupDialogListener
  implements View.OnClickListener
{
  final SettingsActivity activity;

  OpenBackupDialogListener(SettingsActivity paramSettingsActivity)
  {
    this.activity = paramSettingsActivity;
  }

  public void onClick(View paramView)
  {
    // Opens managed dialog 1003, the backup-name prompt.
    this.activity.showDialog(1003);
  }
}
