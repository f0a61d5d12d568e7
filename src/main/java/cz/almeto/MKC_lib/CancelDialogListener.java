/*
 * Empty handler for a dialog button: onClick takes no action, so any closing of the dialog is left
 * to the dialog itself.
 */
package cz.almeto.MKC_lib;

import android.content.DialogInterface;

/**
 * Dialog button listener that does nothing.
 */
class CancelDialogListener implements DialogInterface.OnClickListener {

    private final MKCommander commander;

    CancelDialogListener(MKCommander commander) {
        this.commander = commander;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
