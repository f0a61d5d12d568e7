/*
 * Routes touches from whatever view it is attached to into touchHandlers[0]. That handler's return
 * value decides whether the event is consumed.
 */
package cz.almeto.MKC_lib;

import android.view.MotionEvent;
import android.view.View;

/**
 * Forwards touch events to the first panel's touch handler.
 */
class PanelTouchDelegateListener implements View.OnTouchListener {

    private final MKCommander commander;

    PanelTouchDelegateListener(MKCommander commander) {
        this.commander = commander;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return commander.touchHandlers[0].onTouchEvent(event);
    }
}
