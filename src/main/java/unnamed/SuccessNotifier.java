package unnamed;

import com.applovin.impl.sdk.SOpz5c9;

public class SuccessNotifier implements AdRequestParams {

    private SuccessListener listener;
    private String requestId;
    private int expectedId;

    private SuccessNotifier(SuccessListener listener, String requestId) {
        this.listener = listener;
        this.requestId = requestId;
        this.expectedId = AdSdkManager2.getInstance().getPolicyCode(requestId);

    }

    public static SuccessNotifier create(SuccessListener listener, String requestId) {
        return new SuccessNotifier(listener, requestId);
    }

    @Override
    public void onCacheUpdated(int id, boolean success) {
        Logger2.debug(SOpz5c9.SOpz5c9(""), SOpz5c9.SOpz5c9("") + requestId + SOpz5c9.SOpz5c9("") + success);
        if (expectedId == id && listener != null) {
            listener.SuccessAbOn(requestId, success);
        }
    }
}
