/*
 * Button handler that passes dialog id 1001 to the settings activity, which builds the dialog on
 * first use and reuses it until it is removed.
 */
package cz.almeto.MKC_lib;

import android.view.View;

class OpenImportDialogListener
  implements View.OnClickListener
{
  final SettingsActivity activity;

  OpenImportDialogListener(SettingsActivity paramSettingsActivity)
  {
    this.activity = paramSettingsActivity;
  }

  /**
   * Opens managed dialog 1001. Its close and cancel handlers remove it again.
   */
  public void onClick(View paramView)
  {
    this.activity.showDialog(1001);
  }
}
