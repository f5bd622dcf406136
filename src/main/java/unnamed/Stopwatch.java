package unnamed;

import java.util.concurrent.TimeUnit;

/**
 * A simple stopwatch implementation that can start, stop, and report elapsed time in various time units.
 */
public class Stopwatch {
    private long startTime;
    private boolean running = false;

    private TimeUnit unit;
    private long accumulatedMs;

    public Stopwatch(TimeUnit unit) {
        this.unit = unit;
        this.accumulatedMs = 0;
    }

    private long elapsedMillis() {
        return running ? System.currentTimeMillis() - startTime + accumulatedMs : accumulatedMs;
    }

    public long getElapsedTime() {
        return (long) getElapsed();
    }

    public void stop() {
        accumulatedMs = elapsedMillis();
        running = false;
    }

    /**
     * Get the elapsed time in the given unit
     * @param unit TimeUnit to return time in
     * @return time elapsed in the given unit
     * @see TimeUnit
     */
    public float getElapsedIn(TimeUnit unit) {
        float elapsed = elapsedMillis();
        try {
            if (unit != TimeUnit.MILLISECONDS) {
                if (unit == TimeUnit.SECONDS) {
                    elapsed /= 1000;
                } else if (unit == TimeUnit.MINUTES) {
                    elapsed /= 1000;
                    elapsed /= 60;
                } else if (unit == TimeUnit.HOURS) {
                    elapsed /= 1000;
                    elapsed /= 60;
                    elapsed /= 60;
                } else if (unit == TimeUnit.DAYS) {
                    elapsed /= 1000;
                    elapsed /= 60;
                    elapsed /= 60;
                    elapsed /= 24;
                } else if (unit == TimeUnit.MICROSECONDS) {
                    elapsed *= 1000;
                } else if (unit == TimeUnit.NANOSECONDS) {
                    elapsed *= 1000000;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            elapsed = 0;
        }
        return elapsed;
    }

    public void start(long startTimeMillis) {
        this.startTime = startTimeMillis;
        this.running = true;
    }

    public float getElapsed() {
        return getElapsedIn(unit);
    }
}
