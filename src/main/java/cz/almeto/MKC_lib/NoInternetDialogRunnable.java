/*
 * Puts the localized internet_not_available text under "error" in a new dialogArgs bundle, then
 * opens dialog 50024, so the arguments are in place before showDialog runs.
 */
package cz.almeto.MKC_lib;

import android.os.Bundle;

/**
 * Shows dialog 50024 with the "internet not available" error message.
 */
class NoInternetDialogRunnable implements Runnable {

    private final MKCommander commander;

    NoInternetDialogRunnable(MKCommander commander) {
        this.commander = commander;
    }

    @Override
    public void run() {
        commander.dialogArgs = new Bundle();
        commander.dialogArgs.putString("error", commander.getString(MkcStringResourceIds.internet_not_available));
        commander.showDialog(50024);
    }
}
