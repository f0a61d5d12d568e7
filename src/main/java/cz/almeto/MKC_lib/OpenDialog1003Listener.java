package cz.almeto.MKC_lib;

import android.view.View;

class OpenDialog1003Listener
  implements View.OnClickListener
{
  final SettingsActivity activity;

  OpenDialog1003Listener(SettingsActivity paramSettingsActivity)
  {
    this.activity = paramSettingsActivity;
  }

  public void onClick(View paramView)
  {
    // Opens managed dialog 1003, the backup-name prompt.
    this.activity.showDialog(1003);
  }
}
