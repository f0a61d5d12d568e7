/*
 * Returning false from onTouch lets the touch reach the view's own onTouchEvent and be handled as
 * usual.
 */
package cz.almeto.MKC_lib;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that never consumes the event.
 */
class NoOpTouchListener implements View.OnTouchListener {

    private final MKCommander commander;

    NoOpTouchListener(MKCommander commander) {
        this.commander = commander;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
