/*
 * Cancel listener for dialog 5001: cancelling it removes the dialog from the activity, so the next
 * showDialog(5001) builds it again instead of reusing the old instance.
 */
package cz.almeto.MKC_lib;

import android.content.DialogInterface;

class ImageViewCancelListener implements DialogInterface.OnCancelListener {
    final ImageViewActivity activity;

    ImageViewCancelListener(ImageViewActivity activity) {
        this.activity = activity;
    }
    //-------------------------------------------------------------------------------

    //slideshow dialog invoked canceled
    @Override
    public void onCancel(DialogInterface dialog) {
        activity.removeDialog(5001);
    }
}
