package unnamed;

import android.content.Context;

import com.bytedance.sdk.openadsdk.cache.StringFog;

/**
 * Utility to get the mobile country code (mcc).
 */
public class MccProvider {

    /**
     * Get mcc from the system.
     * @param context Context whose configuration is read
     * @return Mobile country code
     */
    public static int getMobileCountryCode(Context context) {
        int mcc = context.getResources().getConfiguration().mcc;
        Logger2.debug(StringFog.decrypt(""),
                String.format(StringFog.decrypt(""), mcc));
        return mcc;
    }
}
