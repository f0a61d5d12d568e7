/*
 * Cancel listener of the find dialog that MKCommander.onCreateDialog builds. Without the removal,
 * the cached dialog would come back with its old pattern and dates.
 */
package cz.almeto.MKC_lib;

import android.content.DialogInterface;

class FindFilesCancelListener implements DialogInterface.OnCancelListener {

    final MKCommander commander;

    FindFilesCancelListener(MKCommander mkc) {
        commander = mkc;
    }

    /**
     * Discards dialog 50018 so it is rebuilt on next show.
     */
    @Override
    public void onCancel(DialogInterface dialogInterface) {
        commander.removeDialog(50018);
    }
}
