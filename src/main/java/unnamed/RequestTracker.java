package unnamed;

/**
 * Logs each config request sent and each HTTP error answer.
 */
public final class RequestTracker {
    private static final String TAG = RequestTracker.class.getSimpleName();

    private RequestTracker() {
    }

    public static void onRequestSent(String ids, String sessionId, String device) {
        Logger2.info(TAG, "sent " + ids + " " + sessionId + " " + device);
    }

    public static void onHttpError(String url, String ids, String code) {
        Logger2.warn(TAG, "http " + code + " " + url + " " + ids);
    }
}
