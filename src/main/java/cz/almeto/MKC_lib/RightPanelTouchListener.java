/*
 * Touch listener whose answer comes wholly from touchHandlers[1]; that array must hold at least
 * two entries, with entry 1 set, before the view gets touches.
 */
package cz.almeto.MKC_lib;

import android.view.MotionEvent;
import android.view.View;

/**
 * Every touch goes to the second panel's touch view, and its result is returned.
 */
class RightPanelTouchListener implements android.view.View.OnTouchListener {
		final cz.almeto.MKC_lib.MKCommander commander;
		RightPanelTouchListener(MKCommander commander) { this.commander=commander; }
        public boolean onTouch(View v, MotionEvent event) {
                return commander.touchHandlers[1].onTouchEvent(event);
        } 
}
