/*
 * Wraps the Adjust SDK in one shared instance. init reads an app key and tracker token from the
 * framework config, starts Adjust with this object as its attribution listener, and forwards
 * activity resume and pause to Adjust. Each attribution callback stores the Adjust device id as
 * the ad label. It then either reports the raw attribution when preferences are ready, or splits
 * campaign, ad group and creative, sorts the network into one category and calls
 * reportAttribution. init must run first, because the callback reads preferenceHelper.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.OnAttributionChangedListener;
import com.bytedance.sdk.openadsdk.cache.StringFog;

import org.json.JSONObject;

/**
 * Adjust SDK 集成封装类
 */
public class AdjustAttributionTracker extends BaseAttributionHelper implements OnAttributionChangedListener {

    /**
     * These two constants are used only by splitOnSeparator: the separator divides a field into
     * its id part and its name part, and the end marker closes the name part.
     */
    private static final String campaignSeparator = StringFog.decrypt("");
    private static final String endMarker = StringFog.decrypt("");
    private AttributionPreferences preferenceHelper;
    private static final AdjustAttributionTracker INSTANCE = new AdjustAttributionTracker();
    /**
     * Network names matched exactly, ignoring case; a match here outranks every other category in
     * onAttributionChanged.
     */
    private static String[] networkNames = {StringFog.decrypt(""), StringFog.decrypt(""), StringFog.decrypt(""), StringFog.decrypt(""), StringFog.decrypt(""),};
    private static String[] otherNetworkNames = {StringFog.decrypt(""), StringFog.decrypt("")};
    private Context appContext;
    private String trackerToken;

    private String appKey;

    private AdjustAttributionTracker() {
    }

    // 按分隔符拆分为前后两部分，后一部分截至结束标记；无法拆分时第二部分为空
    private String[] splitOnSeparator(String value) {
        // Default result is the whole input as the first part and an empty second part; it is
        // returned for empty input or input without the separator.
        String[] result = new String[]{value, ""};

        if (TextUtils.isEmpty(value)) return result;
        if (!value.contains(campaignSeparator)) return result;

        int sepIndex = value.indexOf(campaignSeparator);
        int endMarkerIndex = value.indexOf(endMarker);
        // When the end marker is missing (index -1) or comes before the separator, the end falls
        // back to the last index, so the final character is left out of the second part.
        if (endMarkerIndex < sepIndex) {
            endMarkerIndex = value.length() - 1;
        }

        // If the separator is the last character, the end index (length - 1) is below the start
        // (length), so the second substring throws and result keeps the trimmed first part with an
        // empty second part.
        try {
            result[0] = value.substring(0, sepIndex).trim();
            result[1] = value.substring(sepIndex + 1, endMarkerIndex).trim();
        } catch (Exception e) {
        }

        return result;
    }

    public static AdjustAttributionTracker getInstance() {
        return INSTANCE;
    }

    public String getTrackerToken() {
        return trackerToken;
    }

    /**
     * 读取配置并初始化 Adjust SDK
     *
     * @param context
     */
    @Override
    public void init(Context context) {
        super.init(context);
        appContext = context.getApplicationContext();
        preferenceHelper = AttributionPreferences.getInstance(context);

        JSONObject config = ConfigLoader.getFwkConfig(appContext).optJSONObject(StringFog.decrypt(""));
        if (config != null) {
            appKey = config.optString(StringFog.decrypt(""));
            trackerToken = config.optString(StringFog.decrypt(""));
        }
        // optString gives an empty string for a missing key, so this throws only when the config
        // object itself is absent.
        if (appKey == null) {
            throw new RuntimeException(StringFog.decrypt(""));
        }

        AdjustConfig adjustConfig = new AdjustConfig(appContext, appKey, StringFog.decrypt(Logger2.isLoggable() ? "" : ""));
        adjustConfig.setLogLevel(Logger2.isLoggable() ? LogLevel.VERBOSE : LogLevel.SUPRESS);

        adjustConfig.setOnAttributionChangedListener(this);
        adjustConfig.setSendInBackground(true);     //允许在后台发送
        adjustConfig.setUrlStrategy(StringFog.decrypt(""));
        // Starts Adjust; the callbacks registered next forward resume and pause to it, and each
        // call of init adds another such registration.
        Adjust.onCreate(adjustConfig);
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new AdjustLifecycleCallbacks());//注册生命周期回调
    }

    /**
     * 处理 Adjust 归因结果
     *
     * @param attribution 归因结果
     */
    @Override
    public void onAttributionChanged(AdjustAttribution attribution) {
        Logger2.warn(StringFog.decrypt(""), StringFog.decrypt(""));
        // A null attribution is reported as a start event, and nothing is classified or stored.
        if (attribution == null) {
            EventReporter2.reportStart();
            return;
        }

        Logger2.warn(StringFog.decrypt(""), StringFog.decrypt("") + attribution.toString());
        // The label is set before any branching, so it is stored even when classification is
        // skipped.
        AdSettings.getInstance(context).setLabel(Adjust.getAdid());
        // Once preferences report ready, only the raw attribution string is reported, and
        // reportAttribution is not called.
        if (preferenceHelper.isReady()) {
            EventReporter2.reportEvent(attribution.toString());
            return;
        }

        final String network = attribution.network;
        String[] campaignParts = splitOnSeparator(attribution.campaign);
        String campaign = campaignParts[0];
        // Only the id part of the campaign is kept; if it starts with either prefix, the first
        // match of each of two patterns is replaced.
        if (!TextUtils.isEmpty(campaign) && (campaign.startsWith(StringFog.decrypt("")) || campaign.startsWith(StringFog.decrypt("")))) {
            campaign = campaign.replaceFirst(StringFog.decrypt(""), StringFog.decrypt("")).replaceFirst(StringFog.decrypt(""), StringFog.decrypt(""));
        }
        String[] adgroupParts = splitOnSeparator(attribution.adgroup);
        String adgroup = adgroupParts[0];
        String adgroupName = adgroupParts[1];
        String[] creativeParts = splitOnSeparator(attribution.creative);
        String creative = creativeParts[0];
        String creativeName = creativeParts[1];
        String clickLabel = attribution.clickLabel;

        String networkSafe = (network == null ? "" : network);
        boolean isListedNetwork = false;
        for (String name : networkNames) {
            if (name.equalsIgnoreCase(networkSafe)) {
                isListedNetwork = true;
                break;
            }
        }
        // The category tests run in a fixed order, and each one requires every earlier test to be
        // false, so at most one flag ends up true. The two keyword tests look for substrings of
        // the lowercased network; the others need an exact match that ignores case.
        boolean matchesKeyword = !isListedNetwork && networkSafe.toLowerCase().contains(StringFog.decrypt("").toLowerCase());
        boolean matchesAltKeyword = !isListedNetwork && !matchesKeyword && (networkSafe.toLowerCase().contains(StringFog.decrypt("").toLowerCase()) || networkSafe.toLowerCase().contains(StringFog.decrypt("").toLowerCase()));
        boolean isOtherListedNetwork = false;
        if (!isListedNetwork && !matchesKeyword && !matchesAltKeyword) {
            for (String name : otherNetworkNames) {
                if (name.equalsIgnoreCase(networkSafe)) {
                    isOtherListedNetwork = true;
                    break;
                }
            }
        }

        boolean matchesFirstName = false;
        if (!isListedNetwork && !matchesKeyword && !matchesAltKeyword && !isOtherListedNetwork) {
            matchesFirstName = StringFog.decrypt("").equalsIgnoreCase(networkSafe);
        }

        boolean matchesSecondName = !isListedNetwork && !matchesKeyword && !matchesAltKeyword && !isOtherListedNetwork && !matchesFirstName && StringFog.decrypt("").equalsIgnoreCase(networkSafe);

        // The alt keyword flag goes before the keyword flag in this call; two flags are fixed to
        // false and several string fields are left empty.
        this.reportAttribution(isListedNetwork, matchesAltKeyword, matchesKeyword, isOtherListedNetwork, matchesFirstName, false, false, matchesSecondName, campaign, networkSafe, "", "", creative, creativeName, adgroup, adgroupName, "", clickLabel);

        EventReporter2.reportWithId(appContext, attribution.toString());
    }

    private static final class AdjustLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Adjust tracks sessions from these resume and pause calls, which arrive for every
            // activity of the app.
            Adjust.onResume();
        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {
            Adjust.onPause();
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    }
}
