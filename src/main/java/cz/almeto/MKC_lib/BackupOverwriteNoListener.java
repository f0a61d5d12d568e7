/*
 * Runs when the user declines to overwrite. It keeps the typed name in the activity's savedState
 * under the key name and shows dialog 1003 again.
 */
package cz.almeto.MKC_lib;

import android.content.DialogInterface;
import android.os.Bundle;

class BackupOverwriteNoListener
  implements DialogInterface.OnClickListener
{
  final BackupNameConfirmListener confirmListener;

  BackupOverwriteNoListener(BackupNameConfirmListener paramBackupNameConfirmListener)
  {
    this.confirmListener = paramBackupNameConfirmListener;
  }

  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // A new bundle replaces any earlier saved state instead of adding to it.
    this.confirmListener.activity.savedState = new Bundle();
    this.confirmListener.activity.savedState.putString("name", this.confirmListener.input.getText().toString());
    this.confirmListener.activity.showDialog(1003);
  }
}
