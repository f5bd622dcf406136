/*
 * An event record that carries a lazily created millisecond stopwatch. When sent, it attaches the
 * elapsed time, submits itself and passes itself to one CacheController method chosen by an event
 * code. The static report methods and reportDismissed all go through sendEvent, using codes 1, 2,
 * 0 and -1.
 */
package unnamed;

import com.bytedance.sdk.openadsdk.cache.StringFog;

import java.util.concurrent.TimeUnit;

public class RetryTask extends BaseEventBuilder<RetryTask> {
    private boolean paused = true;
    private Stopwatch stopwatch;
    private TimeUnit timeUnit = TimeUnit.MILLISECONDS;

    private Stopwatch getStopwatch() {
        if(null == stopwatch) {
            stopwatch = new Stopwatch(timeUnit);
        }
        return stopwatch;
    }

    public static void reportLoaded(RetryTask record) {
        record.sendEvent(1);
    }

    /**
     * Code -1 dispatches, 0 caches, 1 saves as a wifi item and 2 saves as a local item; any other
     * code skips the controller. The tracker log submit and the blocking run even when shouldSend
     * is false.
     */
    private void sendEvent(int event) {
        if (this.shouldSend()) {
            this.put(StringFog.decrypt(""), this.getElapsedTime());
            this.submit();
            if (event == -1) {
                CacheController.peekInstance().dispatchItem(this);
            } else if (event == 0) {
                CacheController.peekInstance().cacheItem(this);
            } else if (event == 1) {
                CacheController.peekInstance().saveWifiItem(this);
            } else if (event == 2) {
                CacheController.peekInstance().saveLocalItem(this);
            }
        }

        EventTracker.peekInstance().submitLogRecord(this);
        this.setBlocked(true);
    }

    public static void reportPlayed(RetryTask record) {
        record.sendEvent(2);
    }

    public static void reportViewed(RetryTask record) {
        record.sendEvent(0);
    }

    public RetryTask(int adEvent, String status) {
        super(adEvent, status);
    }

    /**
     * This acts only while paused is false; stopping folds the running span into the stopwatch's
     * total.
     */
    public void pauseTimer() {
        if (!this.paused) {
            this.stopTimer();
        }

    }

    public void stopTimer() {
        this.getStopwatch().stop();
    }

    public long getElapsedTime() {
        return this.getStopwatch().getElapsedTime();
    }

    public void resumeTimer() {
        if (!this.paused) {
            this.startTimer();
        }

    }

    public void reportDismissed() {
        this.sendEvent(-1);
    }

    /**
     * Starting does not clear the earlier total, so a stop followed by a start keeps adding to the
     * accumulated time.
     */
    public void startTimer() {
        this.getStopwatch().start(System.currentTimeMillis());
    }
}
