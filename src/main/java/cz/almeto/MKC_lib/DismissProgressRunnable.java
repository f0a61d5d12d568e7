package cz.almeto.MKC_lib;

/**
 * Dismisses the progress dialog if it is shown and clears the shown flag.
 */
class DismissProgressRunnable implements Runnable {

    private final MKCommander commander;

    DismissProgressRunnable(MKCommander commander) {
        this.commander = commander;
    }

    @Override
    public void run() {
        // Needs both the flag and a non-null dialog. A failed dismiss is only logged, and the flag
        // is cleared anyway.
        if ((MKCommander.progressShown == true) && (MKCommander.progressDialog != null)) {
            try {
                MKCommander.progressDialog.dismiss();
            } catch (Exception e1) {
                Logger.error("MKC", "onKeyDown::Error: " + e1.getMessage());
            }
            MKCommander.progressShown = false;
        }
    }
}
