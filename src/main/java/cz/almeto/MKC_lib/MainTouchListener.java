package cz.almeto.MKC_lib;

import android.view.MotionEvent;
import android.view.View;

/**
 * Every touch goes to the second panel's touch view, and its result is returned.
 */
class MainTouchListener implements android.view.View.OnTouchListener {
		final cz.almeto.MKC_lib.MKCommander commander;
		MainTouchListener(cz.almeto.MKC_lib.MKCommander x) { commander=x; }
        public boolean onTouch(View v, MotionEvent event) {
                return commander.touchHandlers[1].onTouchEvent(event);
        } 
}
