/*
 * Passes command 10063 to handleCommand with a null first argument and the panel fixed at
 * construction.
 */
package cz.almeto.MKC_lib;

import android.view.View;

/**
 * Long-press handler that runs command 10063 for a panel.
 */
class SearchLongClickListener implements View.OnLongClickListener {

    private final MKCommander commander;
    private final int panelIndex;

    SearchLongClickListener(MKCommander commander, int panelIndex) {
        this.commander = commander;
        this.panelIndex = panelIndex;
    }

    @Override
    public boolean onLongClick(View v) {
        commander.handleCommand(null, 10063, panelIndex);
        // Returning true consumes the long press, so no ordinary click follows.
        return true;
    }
}
