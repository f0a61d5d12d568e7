package cz.almeto.MKC_lib;

import android.content.DialogInterface;

class Dialog1001Done
  implements DialogInterface.OnClickListener
{
  final SettingsActivity activity;

  Dialog1001Done(SettingsActivity paramSettingsActivity)
  {
    this.activity = paramSettingsActivity;
  }

  /**
   * Removes dialog 1001 so that showDialog creates it afresh.
   */
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.activity.removeDialog(1001);
  }
}
