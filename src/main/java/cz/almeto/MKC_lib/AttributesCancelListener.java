/*
 * Discards the attributes dialog 50059 when the user cancels it, so the next showDialog builds it
 * anew.
 */
package cz.almeto.MKC_lib;

import android.content.DialogInterface;

class AttributesCancelListener implements DialogInterface.OnCancelListener {
    final MKCommander commander;

    AttributesCancelListener(MKCommander mkc) {
        commander = mkc;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        commander.removeDialog(50059);
    }
}
