/*
 * Applies the outcome of image loads to the viewer on the thread this handler is bound to,
 * choosing the action from msg.arg1 rather than msg.what. Completion, decode failure and
 * no-more-images each close dialog 5000, clear the static loadThread so a new load may begin and
 * stamp lastActionTime. Out-of-memory codes only stamp the time or show a toast. Code 1005 frees
 * the current bitmap and starts a new ImageViewLoadRunnable thread for the entry in msg.obj at
 * position msg.arg2, so loads are started through this handler.
 */
package cz.almeto.MKC_lib;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ImageViewHandler extends Handler {
    final ImageViewActivity activity;

    ImageViewHandler(ImageViewActivity activity) {
        this.activity = activity;
    }
    //-------------------------------------------------------------------------------

    @Override
    public void handleMessage(Message msg) {
        // The code is read from arg1, so senders must put it there; arg2 and obj carry the extra
        // data for 1004 and 1005.
        switch (msg.arg1) {

            // image loading complete
            case 1000:
                try {
                    if (activity.imageView != null) {
                        // The loaded result is read from the static ImageViewActivity.bitmap
                        // field, and it is applied only when the image view exists.
                        activity.imageView.setBitmap(ImageViewActivity.bitmap, true);
                    }

                    activity.updateInfoText();

                    if (ImageViewActivity.hasList == true) {
                        //update check button
                        if (activity.mediaItem != null) {
                            // Attribute 1 shows the full check icon and anything else the grey
                            // transparent one, the same mapping the click listener uses when
                            // toggling.
                            if (activity.mediaItem.attributes == 1) {
                                ImageViewActivity.checkButton.setBackgroundResource(DrawableResources.iconcheck);
                            } else {
                                ImageViewActivity.checkButton.setBackgroundResource(DrawableResources.iconcheck_gray_trans);
                            }
                        }
                    }

                    //re-read info on slidingdrawer open
                    if (activity.slidingDrawer.isShown()) {
                        activity.showExifInfo();
                    }

                } catch (Exception e) {
                    String em = e.getMessage();
                    // Exceptions without a message get their stack trace printed instead of a log
                    // line reading null.
                    if (em != null) {
                        Logger.error("MKC", "Handler::Error :" + em);
                    } else {
                        e.printStackTrace();
                    }
                }

                // These three steps run even if the update above threw, so a failed update still
                // closes dialog 5000 and lets the arrows start the next load.
                activity.removeDialog(5000);
                ImageViewActivity.loadThread = null;
                activity.lastActionTime = System.currentTimeMillis();

                break;

            // decode failed
            case 1001:

                activity.removeDialog(5000);
                ImageViewActivity.loadThread = null;
                activity.lastActionTime = System.currentTimeMillis();

                Toast.makeText(activity.getApplicationContext(), MkcStringResourceIds.error_occured_see_logviewer_for_details, Toast.LENGTH_LONG).show();
                break;

            // out of memory
            case 1002:
                // This code leaves dialog 5000 open and loadThread set; only the time stamp and
                // the toast happen.
                activity.lastActionTime = System.currentTimeMillis();
                Toast.makeText(activity.getApplicationContext(), MkcStringResourceIds.out_of_memory_sorry, Toast.LENGTH_LONG).show();
                break;

            // no more images
            case 1003:
                activity.removeDialog(5000);
                ImageViewActivity.loadThread = null;
                activity.lastActionTime = System.currentTimeMillis();

                // Outside a slideshow the end of the images only shows a toast; during one it also
                // stops the slideshow and uses a toast worded for that case.
                if (activity.slideshowRunning == false) {
                    Toast.makeText(activity.getApplicationContext(), MkcStringResourceIds.no_more_pic_s, Toast.LENGTH_SHORT).show();
                } else {
                    //there are no other pic's in folder, stop slideshow
                    activity.stopSlideshowAndNotify();
                    Toast.makeText(activity.getApplicationContext(), MkcStringResourceIds.no_more_pic_s_slideshow, Toast.LENGTH_SHORT).show();
                }

                break;


            // free the current image and load the requested one
            case 1005:

                // The old bitmap is recycled and dropped, and the view is cleared, before the next
                // decode starts, so its memory can be reclaimed first.
                if (ImageViewActivity.bitmap != null) {

                    ImageViewActivity.bitmap.recycle();
                    ImageViewActivity.bitmap = null;

                }

                if (activity.imageView != null) {
                    activity.imageView.setBitmap((Bitmap) null, true);

                }
                // System.gc only requests a collection and may return before any memory is freed.
                System.gc();

                //do a new request

                ImageViewActivity.loadThread = new Thread(new ImageViewLoadRunnable(this, msg.arg2, (FileEntry2) msg.obj));
                // loadThread is assigned before the thread starts, so arrow clicks are ignored
                // until a terminal code clears it; its priority is MIN_PRIORITY + 2, that is 1 + 2
                // = 3, below the default of 5.
                ImageViewActivity.loadThread.setPriority(Thread.MIN_PRIORITY + 2);
                ImageViewActivity.loadThread.start();

                break;


            //out of memory, retrying at a lower resolution
            case 1004:
                // arg2 carries the attempt number, which fills the placeholder in the string
                // resource.
                Toast.makeText(activity.getApplicationContext(), activity.getString(MkcStringResourceIds.out_of_memory_trying_lower_resolution_attempt_, msg.arg2), Toast.LENGTH_SHORT).show();
                break;


            default:
                break;
        }

        super.handleMessage(msg);

        // classLoadTime is stamped after every message, including unknown codes that fall through
        // to default.
        ImageViewActivity.classLoadTime = System.currentTimeMillis();
    }
}
