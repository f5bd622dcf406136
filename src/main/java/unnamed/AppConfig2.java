package unnamed;

import android.content.Context;

/**
 * When the monitor started, and how many days the SDK has run on this device by then.
 */
public class AppConfig2 {
    private final long startTime;
    private final int value;

    public AppConfig2(Context context) {
        startTime = System.currentTimeMillis();
        value = SessionTimer.getInitTime(context, startTime);
    }

    public long getStartTime() {
        return startTime;
    }

    public int getValue() {
        return value;
    }
}
