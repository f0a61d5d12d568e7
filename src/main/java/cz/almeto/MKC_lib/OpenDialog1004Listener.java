package cz.almeto.MKC_lib;

import android.view.View;

class OpenDialog1004Listener
  implements View.OnClickListener
{
  final SettingsActivity activity;

  OpenDialog1004Listener(SettingsActivity paramSettingsActivity)
  {
    this.activity = paramSettingsActivity;
  }

  public void onClick(View paramView)
  {
    // Opens managed dialog 1004, whose item index ApplyDialog1004Listener applies.
    this.activity.showDialog(1004);
  }
}
