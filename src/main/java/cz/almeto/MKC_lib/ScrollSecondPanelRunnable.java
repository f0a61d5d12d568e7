package cz.almeto.MKC_lib;

/**
 * Scrolls the second panel's scroll view fully to the right.
 */
class ScrollSecondPanelRunnable implements Runnable {

    private final MKCommander commander;

    ScrollSecondPanelRunnable(MKCommander commander) {
        this.commander = commander;
    }

    @Override
    public void run() {
        // FOCUS_RIGHT moves scroll view 1 to its right edge.
        commander.scrollViews[1].fullScroll(android.view.View.FOCUS_RIGHT);
    }
}
