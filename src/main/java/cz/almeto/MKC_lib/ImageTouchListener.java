/*
 * Refreshes the image info text on every touch. Returning false leaves the event unconsumed, so
 * the view still handles it.
 */
package cz.almeto.MKC_lib;

import android.view.MotionEvent;
import android.view.View;

class ImageTouchListener implements View.OnTouchListener {

    final ImageViewActivity activity;

    ImageTouchListener(ImageViewActivity act) {
        activity = act;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        activity.updateInfoText();
        return false;
    }

}
