package cz.almeto.MKC_lib;

import android.view.View;

/**
 * Forwards button clicks of the right panel to the commander.
 */
class RightPanelClickListener implements View.OnClickListener {

    private final MKCommander commander;

    RightPanelClickListener(MKCommander commander) {
        this.commander = commander;
    }

    @Override
    public void onClick(View v) {
        // Always reports panel 1 and passes -1 as the last argument, whatever button was clicked.
        commander.handlePanelButton(1, v, -1);
    }
}
