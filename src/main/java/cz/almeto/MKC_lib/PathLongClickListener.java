/*
 * Maps a long press to a panel, dirPath1 being panel 0 and any other id panel 1, and runs
 * pathLongClickAction for it.
 */
package cz.almeto.MKC_lib;

import android.view.View;

/**
 * Long-press on a panel path view.
 */
class PathLongClickListener implements View.OnLongClickListener {

    private final MKCommander commander;

    PathLongClickListener(MKCommander commander) {
        this.commander = commander;
    }

    @Override
    public boolean onLongClick(View v) {
        int targetIndex = (v.getId() == ViewIds.dirPath1) ? 0 : 1;
        commander.handlePanelEvent(targetIndex, MKCommander.pathLongClickAction);
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
