/*
 * Sends one splash record per call to the event tracker, carrying the channel id, latency in
 * seconds, status, phase and show count. The two methods differ only in the value given to
 * createShowRecord: the first always uses the device id, while the second uses the mobile country
 * code for channel 7.
 */
package unnamed;

import com.bytedance.sdk.openadsdk.cache.StringFog;

public class EventLogger {
    public static void logEvent(int channelId, long latency, int status, int phase, int showCount) {
        EventTracker.peekInstance()
                .createSplashRecord(StringFog.decrypt(""))
                .setChannelId(channelId)
                .createShowRecord(AdSdkManager2.getInstance().getDeviceId())
                .put(StringFog.decrypt(""), latency / 1000L) // Convert ms to s
                .put(StringFog.decrypt(""), status)
                .put(StringFog.decrypt(""), phase)
                .put(StringFog.decrypt(""), showCount)
                .submit();
    }

    /**
     * The country code is read from the activity held by AppLifecycleMonitor, so channel 7 calls
     * need that activity to be present. The division truncates, so for example 1999 ms is sent as
     * 1.
     */
    public static void logEventWithNetworkType(int channelId, long latency, int status, int phase, int showCount) {
        // Channel 7 reports the mobile country code instead of the device id.
        EventTracker.peekInstance()
                .createSplashRecord(StringFog.decrypt(""))
                .setChannelId(channelId)
                .createShowRecord(channelId == 7
                        ? String.valueOf(MccProvider.getMobileCountryCode(AppLifecycleMonitor.getInstance().currentActivity))
                        : AdSdkManager2.getInstance().getDeviceId())
                .put(StringFog.decrypt(""), latency / 1000L) // Convert ms to s
                .put(StringFog.decrypt(""), status)
                .put(StringFog.decrypt(""), phase)
                .put(StringFog.decrypt(""), showCount)
                .submit();
    }
}
