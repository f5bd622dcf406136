// Stand-in for the measurement SDK's ad session: a plain holder of its id, its ad view and its state publisher.
package com.iab.omid.library.pubnativenet.adsession;

import android.view.View;

public class a_2 {
    private final String adSessionId;
    private final View adView;
    private final AdSessionStatePublisher publisher = new AdSessionStatePublisher();

    public a_2(String adSessionId, View adView) {
        this.adSessionId = adSessionId;
        this.adView = adView;
    }

    public String getAdSessionId() {
        return adSessionId;
    }

    public View c() {
        return adView;
    }

    public AdSessionStatePublisher getAdSessionStatePublisher() {
        return publisher;
    }
}
