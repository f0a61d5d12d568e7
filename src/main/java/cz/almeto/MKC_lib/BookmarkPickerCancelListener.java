/*
 * Discards bookmark picker dialog 50021 on cancel, so the next showDialog builds it anew.
 */
package cz.almeto.MKC_lib;

import android.content.DialogInterface;

class BookmarkPickerCancelListener implements DialogInterface.OnCancelListener {

    final MKCommander commander;

    BookmarkPickerCancelListener(MKCommander mkc) {
        commander = mkc;
    }
    @Override
    public void onCancel(DialogInterface dialogInterface) {
        commander.removeDialog(50021);
    }
}
