/*
 * On cancel, removes managed dialog 50017, so the activity rebuilds it next time instead of
 * reusing the cancelled instance.
 */
package cz.almeto.MKC_lib;

import android.content.DialogInterface;

class RemoveDialogOnCancelListener implements DialogInterface.OnCancelListener {
    final MKCommander commander;

    RemoveDialogOnCancelListener(MKCommander commander) {
        this.commander = commander;
    }

    public void onCancel(DialogInterface arg0) {
        this.commander.removeDialog(50017);
    }
}
