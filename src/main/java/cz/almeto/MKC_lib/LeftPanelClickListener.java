package cz.almeto.MKC_lib;

import android.view.View;

/**
 * Forwards button clicks of the left panel to the commander.
 */
class LeftPanelClickListener implements View.OnClickListener {

    private final MKCommander commander;

    LeftPanelClickListener(MKCommander commander) {
        this.commander = commander;
    }

    @Override
    public void onClick(View v) {
        // Always reports panel 0 and passes -1 as the last argument, whatever button was clicked.
        commander.handlePanelButton(0, v, -1);
    }
}
