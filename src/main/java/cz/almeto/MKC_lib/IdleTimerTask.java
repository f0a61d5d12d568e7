/*
 * Timer tick for the slideshow. While the slideshow runs, it posts an IdleCheckRunnable to the
 * activity's handler, so the idle check runs there and not on the Timer thread.
 */
package cz.almeto.MKC_lib;

import java.util.TimerTask;

class IdleTimerTask extends TimerTask {

    final ImageViewActivity activity;
    long lastRun = 0;
    int interval;

    public IdleTimerTask(ImageViewActivity activity, int interval) {
        super();
        this.activity = activity;
        this.interval = interval;
    }

    public void run() {
        // The flag is read here under slideshowLock, while IdleCheckRunnable reads it again later
        // without the lock.
        synchronized (ImageViewActivity.slideshowLock) {
            if (!activity.slideshowRunning) {
                return;
            }
        }
        activity.handler.post(new IdleCheckRunnable(this));
    }
}
