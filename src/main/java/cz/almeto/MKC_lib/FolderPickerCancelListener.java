/*
 * Discards folder picker dialog 50019 on cancel, so the next showDialog builds it anew.
 */
package cz.almeto.MKC_lib;

import android.content.DialogInterface;

class FolderPickerCancelListener implements DialogInterface.OnCancelListener {

    final MKCommander commander;

    FolderPickerCancelListener(MKCommander mkc) {
        commander = mkc;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        commander.removeDialog(50019);
    }
}
