/*
 * Hands a panel index to the commander's dialog code, using the shared dialogArgs field, which
 * must be filled before showDialog is called.
 */
package cz.almeto.MKC_lib;

import android.os.Bundle;
import android.view.View;

/**
 * Shows dialog 50017 for a panel with the filter flag set.
 */
class FilterClickListener implements View.OnClickListener {

    private final MKCommander commander;
    private final int panelIndex;

    FilterClickListener(MKCommander commander, int panelIndex) {
        this.commander = commander;
        this.panelIndex = panelIndex;
    }

    @Override
    public void onClick(View v) {
        // A fresh Bundle replaces earlier arguments, so keys from a previous dialog do not carry
        // over.
        commander.dialogArgs = new Bundle();
        commander.dialogArgs.putInt("Id", panelIndex);
        commander.dialogArgs.putInt("filter", 1);
        commander.showDialog(50017);
    }
}
