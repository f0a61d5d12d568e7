/*
 * Starts the image slideshow with the interval in seconds picked from the list, then removes
 * choice dialog 5001.
 */
package cz.almeto.MKC_lib;

import android.content.DialogInterface;

class ChoiceClickListener implements DialogInterface.OnClickListener {
    final ImageViewActivity activity;
    final CharSequence[] items;

    ChoiceClickListener(ImageViewActivity imageViewActivity, CharSequence[] items) {
        activity = imageViewActivity;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Each item must be a String holding a whole number, such as "5"; otherwise the cast or
        // Integer.valueOf throws.
        activity.slideshowSeconds = Integer.valueOf((String) items[i]);
        activity.startSlideshow(activity.slideshowSeconds);
        activity.removeDialog(5001);
    }
}
