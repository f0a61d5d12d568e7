package cz.almeto.MKC_lib;

/**
 * Scrolls the first panel's scroll view fully to the right.
 */
class ScrollFirstPanelRunnable implements Runnable {

    private final MKCommander commander;

    ScrollFirstPanelRunnable(MKCommander commander) {
        this.commander = commander;
    }

    @Override
    public void run() {
        // FOCUS_RIGHT moves scroll view 0 to its right edge.
        commander.scrollViews[0].fullScroll(android.view.View.FOCUS_RIGHT);
    }
}
