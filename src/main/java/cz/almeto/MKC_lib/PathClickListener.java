/*
 * Maps a tap to a panel, dirPath1 being panel 0 and any other id panel 1, and runs the configured
 * pathClickAction for it.
 */
package cz.almeto.MKC_lib;

import android.view.View;

/**
 * Single tap on a panel path view.
 */
class PathClickListener implements View.OnClickListener {

    private final MKCommander commander;

    PathClickListener(MKCommander commander) {
        this.commander = commander;
    }

    @Override
    public void onClick(View v) {
        int targetIndex = (v.getId() == ViewIds.dirPath1) ? 0 : 1;
        commander.handlePanelEvent(targetIndex, MKCommander.pathClickAction);
    }
}
