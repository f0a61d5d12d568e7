package cz.almeto.MKC_lib;

class ImageViewLoadRunnable implements Runnable {
    final int tid;
    final FileEntry2 tfi;
    final ImageViewHandler handler;

    ImageViewLoadRunnable(ImageViewHandler aiva, int aTid, FileEntry2 aTfi) {
        handler = aiva;
        tid = aTid;
        tfi = aTfi;
    }
    //-------------------------------------------------------------------------------

    @Override
    public void run() {
        // currentPos is set on the load thread before reading, so the check button acts on the
        // image being loaded.
        ImageViewActivity.currentPos = tid;
        handler.activity.readImage(ImageViewActivity.imagePath, tfi);
    }

}
