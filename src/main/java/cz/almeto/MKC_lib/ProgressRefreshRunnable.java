/*
 * Redraws the static copy dialog from its fields when run, as a Runnable that can be posted to the
 * UI thread.
 */
package cz.almeto.MKC_lib;

class ProgressRefreshRunnable implements Runnable {

    final CopyThread owner;

    ProgressRefreshRunnable(CopyThread owner) {
        this.owner = owner;
    }

    public void run() {
        MKCommander.copyDialog.updateViews();
    }
}
