/*
 * Runs on the activity's handler and calls startLoadThread(1) once the user has been idle for the
 * task's interval during a slideshow.
 */
package cz.almeto.MKC_lib;

class IdleCheckRunnable implements Runnable {

    final IdleTimerTask timerTask;

    IdleCheckRunnable(IdleTimerTask task) {
        timerTask = task;
    }

    @Override
    public void run() {
        // The time is recorded on every tick, including ticks that find the slideshow stopped.
        timerTask.lastRun = System.currentTimeMillis();
        if (timerTask.activity.slideshowRunning) {
            // interval is in seconds and the times are in milliseconds, so an interval of 5 needs
            // 5000 ms since lastActionTime.
            if (timerTask.lastRun - timerTask.activity.lastActionTime >= timerTask.interval * 1000) {
                timerTask.activity.startLoadThread(1);
            }
        }
    }
}
