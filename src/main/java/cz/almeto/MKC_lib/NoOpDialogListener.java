/*
 * A button handler that does nothing when clicked, used where the dialog needs no action of its
 * own.
 */
package cz.almeto.MKC_lib;

import android.content.DialogInterface;

class NoOpDialogListener
  implements DialogInterface.OnClickListener
{
  final SettingsActivity activity;

  NoOpDialogListener(SettingsActivity paramSettingsActivity)
  {
    this.activity = paramSettingsActivity;
  }

  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
  }
}
