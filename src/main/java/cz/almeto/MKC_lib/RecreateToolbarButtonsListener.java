/*
 * Handles a pick in dialog 1005. It rebuilds the toolbar buttons from the chosen item, restarts
 * the settings screen and confirms with a long toast.
 */
package cz.almeto.MKC_lib;

import android.content.DialogInterface;
import android.widget.Toast;

class RecreateToolbarButtonsListener
  implements DialogInterface.OnClickListener
{
  final SettingsActivity activity;

  RecreateToolbarButtonsListener(SettingsActivity paramSettingsActivity)
  {
    this.activity = paramSettingsActivity;
  }

  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.activity.removeDialog(1005);
    try
    {
      // Items are numbered from one, so the first item (index 0) passes 1. A failure is ignored,
      // and the restart and toast still follow.
      MKCommander.getInstance().setToolbarButtons(paramInt + 1);
    }
    catch (Exception localException)
    {
    }
    this.activity.restart();
    Toast.makeText(this.activity.getApplicationContext(), MkcStringResourceIds.Toolbar_buttons_recreated, Toast.LENGTH_LONG).show();
  }
}
