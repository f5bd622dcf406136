/*
 * Builds Android Bundles of ad revenue, ad details or click details and sends each one to two
 * sinks in turn: the analytics dispatcher, then a splash record in the event tracker. Every public
 * method fills a fresh Bundle, then calls logToAnalytics before logToSdk with the same event name
 * and Bundle, so both sinks get matching data.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.cache.StringFog;

public class AdEventLogger {

    public static final void logRevenue(double adevalueValue, String currencyCode) {
        Bundle params = new Bundle();
        params.putDouble(StringFog.decrypt(""), adevalueValue);
        params.putString(StringFog.decrypt(""), currencyCode);

        logToAnalytics(StringFog.decrypt(""), params);
        logToSdk(StringFog.decrypt(""), params);
    }

    /**
     * The payload matches logRevenue, but the event name comes from the caller and goes unchanged
     * to both sinks.
     */
    public static final void logRevenueWithEvent(String eventName, double adevalueValue, String currencyCode) {
        Bundle params = new Bundle();
        params.putDouble(StringFog.decrypt(""), adevalueValue);
        params.putString(StringFog.decrypt(""), currencyCode);

        logToAnalytics(eventName, params);
        logToSdk(eventName, params);
    }

    public static final void logAdEvent(AdMetadata metadata) {
        Bundle params = new Bundle();
        params.putDouble(StringFog.decrypt(""), metadata.duration);
        params.putString(StringFog.decrypt(""), metadata.title);
        params.putString(StringFog.decrypt(""), metadata.description);
        params.putString(StringFog.decrypt(""), metadata.url);

        // The MIME type key is added only when the value is non-null and non-empty, so the Bundle
        // may lack it; the other fields are put even when they are null.
        if (!TextUtils.isEmpty(metadata.mimeType)) {
            params.putString(StringFog.decrypt(""), metadata.mimeType);
        }

        logToAnalytics(StringFog.decrypt(""), params);
        logToSdk(StringFog.decrypt(""), params);
    }

    /**
     * The call chain has no null guard, so it relies on AnalyticsManager returning an instance
     * that holds a dispatcher.
     */
    private static void logToAnalytics(String eventName, Bundle bundle) {
        AnalyticsManager.getInstance().getDispatcher().logEvent(eventName, bundle);
    }

    public static final void logClickEvent(AdMetadata bundle) {
        Bundle params = new Bundle();
        params.putString(StringFog.decrypt(""), bundle.clickUrl);
        params.putString(StringFog.decrypt(""), bundle.description);
        params.putString(StringFog.decrypt(""), bundle.url);
        params.putString(StringFog.decrypt(""), bundle.adId);
        params.putString(StringFog.decrypt(""), bundle.title);
        params.putDouble(StringFog.decrypt(""), bundle.duration);

        logToAnalytics(StringFog.decrypt(""), params);
        logToSdk(StringFog.decrypt(""), params);
    }

    /**
     * The tracker gets the Bundle's toString text as the record's text, not its typed values, and
     * the record is submitted at once.
     */
    private static void logToSdk(String eventName, Bundle bundle) {
        EventTracker.peekInstance()
                .createSplashRecord(eventName)
                .putText(bundle.toString())
                .submit();
    }
}
