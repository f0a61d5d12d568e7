/*
 * Body of the image load thread: it publishes its position as the static currentPos, then has the
 * activity read the image at the static imagePath for the given entry.
 */
package cz.almeto.MKC_lib;

class ImageViewLoadRunnable implements Runnable {
    final int position;
    final FileEntry2 item;
    final ImageViewHandler handler;

    ImageViewLoadRunnable(ImageViewHandler handler, int position, FileEntry2 item) {
        this.handler = handler;
        this.position = position;
        this.item = item;
    }
    //-------------------------------------------------------------------------------

    @Override
    public void run() {
        ImageViewActivity.currentPos = position;
        handler.activity.readImage(ImageViewActivity.imagePath, item);
    }

}
