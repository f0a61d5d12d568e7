/*
 * Calls updatePanelInfo with an empty string for whichever panel is active at the moment run
 * executes.
 */
package cz.almeto.MKC_lib;

/**
 * Refreshes the active panel.
 */
class RefreshCurrentRunnable implements Runnable {

    private final MKCommander commander;

    RefreshCurrentRunnable(MKCommander commander) {
        this.commander = commander;
    }

    @Override
    public void run() {
        commander.updatePanelInfo(MKCommander.activePanel, "");
    }
}
