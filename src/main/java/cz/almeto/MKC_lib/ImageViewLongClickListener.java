/*
 * Handles long clicks, acting only on the slide button when a list is present: a long press shows
 * dialog 5001 when no slideshow runs and otherwise stops the slideshow with a notification.
 */
package cz.almeto.MKC_lib;

import android.view.View;

class ImageViewLongClickListener implements View.OnLongClickListener {
    final ImageViewActivity activity;

    ImageViewLongClickListener(ImageViewActivity activity) {
        this.activity = activity;
    }

    //-------------------------------------------------------------------------------

    //long click listeners
    @Override
    public boolean onLongClick(View v) {

        if (v.getId() == ViewIds.iw_slide) {

            if (ImageViewActivity.hasList == true) {
                //show slidespeed dialog
                if (activity.slideshowRunning == false) {
                    activity.showDialog(5001);
                }
                //stop slideshow
                else {
                    activity.stopSlideshowAndNotify();
                }

                // Returning true consumes the long click so no ordinary click follows; in every
                // other case false is returned and the click listener handles the release.
                return true;
            }
        }

        return false;
    }

}
