/*
 * Discards path select dialog 50060 on cancel, so the next showDialog builds it anew.
 */
package cz.almeto.MKC_lib;

import android.content.DialogInterface;

class PathSelectCancelListener implements DialogInterface.OnCancelListener {

    final MKCommander commander;

    PathSelectCancelListener(MKCommander mkc) {
        commander = mkc;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        commander.removeDialog(50060);
    }
}
