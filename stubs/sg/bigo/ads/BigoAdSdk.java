// Stand-in for the Bigo Ads SDK: started once with its config; the start ends at once.
package sg.bigo.ads;

import android.content.Context;

import sg.bigo.ads.api.AdConfig;

public class BigoAdSdk {
    public interface InitListener {
        void onInitialized();
    }

    private static AdConfig config;

    public static boolean isInitialized() {
        return config != null;
    }

    public static String getSDKVersion() {
        return "stand-in";
    }

    public static void initialize(Context context, AdConfig adConfig, InitListener listener) {
        config = adConfig;
        listener.onInitialized();
    }
}
