/*
 * Sends analytics events to Firebase. Both send and dispatch go through the same logging path,
 * which gets the FirebaseAnalytics instance on first use and logs only the event name, with no
 * parameters.
 */
package unnamed;

import android.content.Context;

import com.bytedance.sdk.openadsdk.cache.StringFog;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * 基于firebase的日志统计功能
 *
 */
public class FirebaseEventLogger implements EventSink {
    private static final String analyticsClassName = StringFog.decrypt("");
    private Context context;
    private FirebaseAnalytics analytics;

    FirebaseEventLogger(final Context context) {
        this.context = context;
    }

    /**
     * Any exception is printed and swallowed, so a failed event is simply dropped.
     */
    private void logEvent(EventBuilder eventBuilder) {
        try {
            if (analytics == null) {
                // If the class lookup fails, analytics stays null and the next event tries the
                // lookup again.
                Class.forName(analyticsClassName);
                analytics = FirebaseAnalytics.getInstance(context);
            }
            analytics.o2Gia5(eventBuilder.getEventName(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void send(final EventBuilder eventBuilder) {
        logEvent(eventBuilder);
    }

    @Override
    public void dispatch(final EventBuilder eventBuilder) {
        logEvent(eventBuilder);
    }
}
