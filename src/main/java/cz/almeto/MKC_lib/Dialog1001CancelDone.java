/*
 * When dialog 1001 is cancelled, removes it so that the next showDialog call builds it again
 * instead of reusing it.
 */
package cz.almeto.MKC_lib;

import android.content.DialogInterface;

class Dialog1001CancelDone
  implements DialogInterface.OnCancelListener
{
  final SettingsActivity activity;

  Dialog1001CancelDone(SettingsActivity paramSettingsActivity)
  {
    this.activity = paramSettingsActivity;
  }

  public void onCancel(DialogInterface paramDialogInterface)
  {
    this.activity.removeDialog(1001);
  }
}
