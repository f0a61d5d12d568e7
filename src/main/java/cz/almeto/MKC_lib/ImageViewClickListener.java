/*
 * Dispatches clicks on the image viewer's buttons by view id. The arrows load the previous or next
 * image, fit and fullscreen act on the image view, check toggles the current image's selection in
 * its source panel, and the slide button starts or stops the slideshow. The arrow, check and slide
 * actions do nothing unless the static hasList flag is set.
 */
package cz.almeto.MKC_lib;

import android.view.View;

class ImageViewClickListener implements View.OnClickListener {
    final ImageViewActivity activity;

    ImageViewClickListener(ImageViewActivity activity) {
        this.activity = activity;
    }
    //-------------------------------------------------------------------------------

    //handle buttons clicked
    @Override
    public void onClick(View v) {


        if (v.getId() == ViewIds.iw_arrowleft) {


            if (ImageViewActivity.hasList == true) {
                // A non-null loadThread means a load is still running; the handler clears it when
                // a load completes, fails to decode or finds no more images, so taps during a load
                // are dropped instead of starting a second one.
                if (ImageViewActivity.loadThread == null) {
                    // The argument is the step, -1 for the left arrow and +1 for the right one.
                    activity.startLoadThread(-1);
                }
            }

        } else if (v.getId() == ViewIds.iw_arrowright) {

            if (ImageViewActivity.hasList == true) {
                if (ImageViewActivity.loadThread == null) {
                    activity.startLoadThread(+1);
                }
            }

        }


        //fit button
        else if (v.getId() == ViewIds.iw_fit) {
            activity.imageView.fitToScreen();
        }

        //fullscreen button
        else if (v.getId() == ViewIds.iw_fullscreen) {
            activity.imageView.toggleFullscreen();
        }

        //check button
        else if (v.getId() == ViewIds.iw_check) {
            if (ImageViewActivity.hasList == true) {
                try {
                    // The entry is looked up in the panel adapter chosen by the static sourceId at
                    // the static currentPos, which the load runnable sets just before reading an
                    // image.
                    FileEntry2 item = (FileEntry2) MKCommander.panelAdapters[ImageViewActivity.sourceId].getItem(ImageViewActivity.currentPos);

                    // The icon is set to the state after toggling, before toggleSelection runs;
                    // ImageViewHandler shows iconcheck for attribute 1.
                    if (item.attributes == 1) {
                        ImageViewActivity.checkButton.setBackgroundResource(DrawableResources.iconcheck_gray_trans);
                    } else {
                        ImageViewActivity.checkButton.setBackgroundResource(DrawableResources.iconcheck);
                    }

                    MKCommander.getInstance().toggleSelection(ImageViewActivity.sourceId, item);
                } catch (Exception ex) {
                    Logger.error("MKC", "Error: " + ex.getMessage());
                    // Any failure, such as a missing adapter or an index out of range, is logged
                    // and the on-screen controls are hidden.
                    activity.setControlsVisible(false);
                }
            }
        }

        //slideshow button
        else if (v.getId() == ViewIds.iw_slide) {
            if (ImageViewActivity.hasList == true) {

                //start slideshow
                if (activity.slideshowRunning == false) {
                    activity.startSlideshow(activity.slideshowSeconds);
                }
                //stop slideshow
                else {
                    // A click while running stops the slideshow silently, whereas a long click
                    // stops it through stopSlideshowAndNotify.
                    activity.stopSlideshow();
                }
            }
        }

    }
}
