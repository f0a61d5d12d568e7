/*
 * Calls updatePanelInfo with an empty string for the panel fixed at construction, regardless of
 * which panel is active.
 */
package cz.almeto.MKC_lib;

/**
 * Refreshes the given panel.
 */
class RefreshPanelRunnable implements Runnable {

    private final MKCommander commander;
    private final int panelIndex;

    RefreshPanelRunnable(MKCommander commander, int panelIndex) {
        this.commander = commander;
        this.panelIndex = panelIndex;
    }

    @Override
    public void run() {
        commander.updatePanelInfo(panelIndex, "");
    }
}
