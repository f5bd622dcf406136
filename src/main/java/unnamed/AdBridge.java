/*
 * Bridges a Unity game to native ad slots and to a set of device and app queries, all reached
 * through one eagerly created singleton. Each ad id is resolved lazily against a framework JSON
 * config. The first getter that finds a non-empty entry for its ad kind builds a slot from the
 * current Unity activity and caches it for later calls. Public show, load and listener methods
 * probe the kinds in a fixed order and act on the first match or on every match, and game
 * listeners are wrapped once per listener and id. Several entry points post their work to the main
 * thread, the banner path first inflates an overlay layout onto the activity, and string-keyed
 * getters and setters match the caller's key case-insensitively against constants.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.applovin.impl.sdk.R;
import com.applovin.impl.sdk.SOpz5c9;
import com.notification.NotificationController;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class AdBridge {
    /**
     * Created when the class loads. The private constructor makes this the only instance, and it
     * holds views tied to an activity.
     */
    @SuppressLint({"StaticFieldLeak"})
    public static AdBridge sInstance = new AdBridge();
    /**
     * Log tag used by every log call in this class.
     */
    public static final String TAG = SOpz5c9.SOpz5c9("");

    /**
     * Overlay inflated by initViews and added as a content view of the activity. It stays null if
     * inflation failed.
     */
    private ViewGroup rootLayout;

    /**
     * Parent of the banner container. VisibleBannerSet toggles the visibility of this view.
     */
    private ViewGroup bannerParent;
    /**
     * Application context, filled on the first getContext call and reused after that.
     */
    private Context context;

    /**
     * Set in initViews' finally block even when inflation fails, so the layout is attempted at
     * most once.
     */
    private boolean viewsInitialized;

    /**
     * View the banner controller renders into. It is looked up inside bannerParent.
     */
    private ViewGroup adContainer;

    /**
     * Holds one wrapper per (listener, ad id) pair, so repeated registrations hand the same
     * wrapper object to a slot. Entries are never removed here.
     */
    private final HashMap<Pair<AdListener2, Integer>, AdListenerWrapper> listenerWrappers = new HashMap<>();

    /**
     * Reward slots cached by ad id after getRewardAd builds them.
     */
    private final Map<Integer, FullScreenAdSlot> rewardAds = new HashMap<>();

    /**
     * Slots returned by getInterstitialAd, keyed by ad id.
     */
    private final Map<Integer, NativeAdSlot> interstitialAds = new HashMap<>();

    /**
     * Open-ad loaders keyed by ad id, filled by getOpenAd.
     */
    private final Map<Integer, ActivityAdLoader> openAds = new HashMap<>();

    /**
     * Only one banner is kept, as its ad id and controller. Asking for a different id replaces the
     * pair.
     */
    private Pair<Integer, NativeAdController> bannerAd;

    /**
     * Runs on the main thread via VisibleBannerSet. It does nothing until a banner controller
     * exists and both views were found, so a call before initViews or before any banner was
     * created is a no-op.
     */
    private void setBannerVisible(boolean visible) {
        if (!(this.bannerAd == null || this.bannerAd.second == null || this.bannerParent == null || this.adContainer == null)) {
            // Uses GONE rather than INVISIBLE, so the hidden banner takes no layout space.
            this.bannerParent.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Main-thread body of AdRewardShow2Load. The wrapped listener is registered before showing so
     * it sees the show's callbacks, and the data JSON is passed as a parameter map. Exceptions are
     * printed and dropped.
     */
    private void loadRewardWithData(int adId, AdListener2 listener, String data) {
        try {
            FullScreenAdSlot rewardAd = getRewardAd(adId);
            if (rewardAd != null) {
                rewardAd.addListener(getOrCreateListener(listener, adId));
                rewardAd.showWithParams(QueryCodec.Companion.parseJsonToMap(data));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reuses the cached banner only when its id matches. Otherwise it reads this id's banner
     * config and, if the config is non-empty, builds a controller that replaces the single cached
     * banner. It is synchronized on the instance, like the other slot getters.
     */
    @Nullable
    private synchronized NativeAdController getBannerAd(int adId) {
        if (this.bannerAd != null && this.bannerAd.first.intValue() == adId) {
            return this.bannerAd.second;
        }
        String config = readConfigValue(SOpz5c9.SOpz5c9(""), adId);
        if (TextUtils.isEmpty(config)) {
            return null;
        }
        NativeAdController banner = new NativeAdController(getCurrentActivity(), config);
        this.bannerAd = new Pair<>(adId, banner);
        return banner;
    }

    /**
     * Main-thread body of ClickPageAd. It stops at the first kind that exists for the id, checked
     * as interstitial, reward, open, then banner. ShowPageAd differs by sending to every match.
     * The matching getter may create and cache the slot on first use.
     */
    private void clickPageAd(int adId, String data) {
        Logger2.info(TAG, SOpz5c9.SOpz5c9("") + adId);
        AbstractEventTracker interstitialAd = getInterstitialAd(adId);
        if (interstitialAd != null) {
            interstitialAd.sendEvent(QueryCodec.Companion.parseJsonToMap(data));
            return;
        }
        AbstractEventTracker rewardAd = getRewardAd(adId);
        if (rewardAd != null) {
            rewardAd.sendEvent(QueryCodec.Companion.parseJsonToMap(data));
            return;
        }
        AbstractEventTracker openAd = getOpenAd(adId);
        if (openAd != null) {
            openAd.sendEvent(QueryCodec.Companion.parseJsonToMap(data));
            return;
        }
        AbstractEventTracker banner = getBannerAd(adId);
        if (banner != null) {
            banner.sendEvent(QueryCodec.Companion.parseJsonToMap(data));
        }
    }

    /**
     * A cache hit returns at once. A miss reads this id's reward config and, only when it is
     * non-empty, creates and caches a slot for the current activity. An empty config yields null
     * and caches nothing, so the config is read again on the next call.
     */
    @Nullable
    private synchronized FullScreenAdSlot getRewardAd(int adId) {
        FullScreenAdSlot fullScreenAdSlot = this.rewardAds.get(adId);
        if (fullScreenAdSlot != null) {
            return fullScreenAdSlot;
        }
        String config = readConfigValue(SOpz5c9.SOpz5c9(""), adId);
        if (TextUtils.isEmpty(config)) {
            return null;
        }
        FullScreenAdSlot rewardSlot = new FullScreenAdSlot(getCurrentActivity(), config);
        this.rewardAds.put(adId, rewardSlot);
        return rewardSlot;
    }

    /**
     * Main-thread body of AdRewardLoad. An id without reward config is ignored.
     */
    private void loadRewardAsync(int adId) {
        try {
            FullScreenAdSlot rewardAd = getRewardAd(adId);
            if (rewardAd != null) {
                rewardAd.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns the caller's value into a policy code and schedules a dispatch for it. It runs on the
     * main thread via RequestAbPost.
     */
    private static void sendAbRequest(String value) {
        int policyCode = AdSdkManager2.getInstance().getPolicyCode(value);
        AdSdkManager2.getInstance().scheduleDispatch(policyCode);
    }

    /**
     * On API 24 and up it uses the first locale of the resource configuration, where a locale list
     * exists; below that it uses the default locale. Any failure is printed and the empty string
     * is returned.
     */
    private String getCountryCode() {
        String country = "";
        try {
            Resources resources = getContext().getResources();
            Locale locale = Build.VERSION.SDK_INT >= 24 ? resources.getConfiguration().getLocales().get(0) : Locale.getDefault();
            country = locale.getCountry();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        Logger2.info(TAG, SOpz5c9.SOpz5c9("") + country);
        return country;
    }

    /**
     * Blank values are only logged. A failure inside setLanguage is printed and does not reach the
     * caller.
     */
    private void setAdValue(@Nullable String adValue) {
        if (!NameHasher.isBlank(adValue)) {
            try {
                LocaleManager.getInstance().setLanguage(getContext(), adValue);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
        Logger2.info(TAG, SOpz5c9.SOpz5c9("") + adValue);
    }

    /**
     * Builds a JSON object from every key in the data file store. Each value is tested first with
     * parseBooleanValue, which stores true, then with equalsTrueToken, which stores false, and is
     * otherwise kept as its string. A JSONException ends the loop, so the result may hold only the
     * keys added before it.
     */
    private String getAbTestJson() {
        JSONObject json = new JSONObject();
        try {
            DataFileStore.Storage storage = DataFileStore.getInstance();
            Set<String> keys = storage.getKeys();
            if (keys != null) {
                for (String key : keys) {
                    String value = storage.getString(key);
                    if (DataFileStore.parseBooleanValue(value)) {
                        json.put(key, true);
                    } else if (DataFileStore.equalsTrueToken(value)) {
                        json.put(key, false);
                    } else {
                        json.put(key, value);
                    }
                }
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Inflates the ad layout once and attaches it to the current activity.
     */
    private synchronized void initViews() {
        if (!this.viewsInitialized) {
            Logger2.debug(TAG, SOpz5c9.SOpz5c9(""));

            try {
                // Inflated with no parent, so the full-screen layout params below decide its size
                // when it is added over the activity's content.
                this.rootLayout = (FrameLayout) LayoutInflater.from(getCurrentActivity()).inflate(R.layout.game_main_ly, null);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                this.bannerParent = this.rootLayout.findViewById(R.id.ad_banner_parent);
                this.adContainer = this.bannerParent.findViewById(R.id.ad_container);
                UnityPlayer.currentActivity.addContentView(this.rootLayout, layoutParams);
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                // Logs which views are missing. A null root here means inflation failed.
                if (this.rootLayout != null) {
                    if (this.bannerParent == null) {
                        Logger2.warn(TAG, SOpz5c9.SOpz5c9(""));
                    }
                    if (this.adContainer == null) {
                        Logger2.warn(TAG, SOpz5c9.SOpz5c9(""));
                    }
                } else {
                    Logger2.warn(TAG, SOpz5c9.SOpz5c9(""));
                }
                // Marked done even after a failure, so later calls never retry. Callers must check
                // bannerParent and adContainer themselves, as loadBanner does.
                this.viewsInitialized = true;
            }

        }
    }

    /**
     * Main-thread body of nO. The first matching key starts the report scheduler with the current
     * activity and, when that activity implements ActivityCallback, calls it back. Throwables from
     * the network check in the second branch are swallowed, and unmatched keys are ignored.
     */
    private void handleActionKey(@Nullable String key) {
        if (SOpz5c9.SOpz5c9("").equalsIgnoreCase(key)) {
            Logger2.info(TAG, SOpz5c9.SOpz5c9(""));
            Activity activity = getCurrentActivity();
            AdReportScheduler.getInstance().start(activity);
            if (activity instanceof ActivityCallback) {
                ((ActivityCallback) activity).onCallback();
            }
        } else if (SOpz5c9.SOpz5c9("").equalsIgnoreCase(key)) {
            Logger2.info(TAG, SOpz5c9.SOpz5c9(""));
            try {
                NetworkStatus.isConnected();
            } catch (Throwable th) {
            }
        } else if (SOpz5c9.SOpz5c9("").equalsIgnoreCase(key)) {
            // recognized key, nothing to do
        } else if (SOpz5c9.SOpz5c9("").equalsIgnoreCase(key)) {
            // recognized key, nothing to do
        }
    }

    /**
     * Returns the saved locale's value when it is non-empty, and otherwise the language from
     * LocaleManager.getLanguage2. Any Throwable leaves the empty string.
     */
    private String getAdvertisingId() {
        String result = "";
        try {
            AdInfo3 info = LocaleManager.getInstance().getSavedLocale();
            if (!info.isEmpty()) {
                result = info.getValue();
            } else {
                result = LocaleManager.getLanguage2(getContext());
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        Logger2.info(TAG, SOpz5c9.SOpz5c9("") + result);
        return result;
    }

    /**
     * Main-thread body of AdLoad. It acts only on the first kind found, checked as interstitial,
     * open, reward, then banner. For a banner it calls release on the controller.
     */
    private void loadAd(int adId) {
        Log.d(TAG, SOpz5c9.SOpz5c9("") + adId);
        try {
            NativeAdSlot interstitialAd = getInterstitialAd(adId);
            if (interstitialAd != null) {
                interstitialAd.show();
                return;
            }
            ActivityAdLoader adLoader = getOpenAd(adId);
            if (adLoader != null) {
                adLoader.showAd();
                return;
            }
            FullScreenAdSlot rewardAd = getRewardAd(adId);
            if (rewardAd != null) {
                rewardAd.show();
                return;
            }
            NativeAdController banner = getBannerAd(adId);
            if (banner != null) {
                banner.release();
                return;
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * render ad into the ad view
     * @param adId
     * @param configItem extras string, parsed into a parameter map
     */
    private void loadBanner(int adId, String configItem) {
        try {
            // Views are needed before anything can render, so inflation is forced here. If either
            // view is missing, the call ends after a debug log.
            initViews();
            if (this.bannerParent == null || this.adContainer == null) {
                Logger2.debug(TAG, SOpz5c9.SOpz5c9(""));
                return;
            }
            NativeAdController banner = getBannerAd(adId);
            if (banner != null) {
                // Shows the banner parent before rendering into its container. The config string
                // becomes the render parameter map.
                VisibleBannerSet(true);
                banner.renderAd(this.adContainer, QueryCodec.Companion.parseJsonToMap(configItem));
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * True only when a Unity current activity exists and is not finishing.
     */
    private boolean isActivityAlive() {
        Activity activity = getCurrentActivity();
        return activity != null && !activity.isFinishing();
    }

    /**
     * Looks up one entry of the framework config. The key is made of a constant, the decimal id,
     * another constant and the kind name. optString gives the empty string for a missing key, a
     * null config also gives the empty string, and the getters treat that as "no slot". The lock
     * is the class object, not the instance.
     */
    private String readConfigValue(String name, int id) {
        synchronized (AdBridge.class) {
            JSONObject configList = ConfigLoader.getFwkConfig(getContext());
            if (configList != null) {
                return configList.optString(SOpz5c9.SOpz5c9("") + id + SOpz5c9.SOpz5c9("") + name);
            }
            return "";
        }
    }

    /**
     * Posts loadAd to the main thread and returns at once.
     */
    public void AdLoad(int adId) {
        MainThreadExecutor.runOnMainThread(() -> loadAd(adId));
    }

    /**
     * The views are inflated on the main thread without waiting, while the open loader is looked
     * up and shown on the caller's thread. Returns the loader's result, or false when no open
     * config exists or an exception is thrown.
     */
    public boolean AdOpenShow(int adId, String extrasJson, AdListener2 listener) {
        Logger2.debug(TAG, SOpz5c9.SOpz5c9("") + adId);
        try {
            MainThreadExecutor.runOnMainThread(this::initViews);
            ActivityAdLoader adLoader = getOpenAd(adId);
            if (adLoader != null) {
                adLoader.setListener(getOrCreateListener(listener, adId));
                return adLoader.showWithExtras(QueryCodec.Companion.parseJsonToMap(extrasJson));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Posts loadRewardAsync to the main thread. No result reaches the caller.
     */
    public void AdRewardLoad(int adId) {
        Logger2.debug(TAG, SOpz5c9.SOpz5c9("") + adId);
        MainThreadExecutor.runOnMainThread(() -> loadRewardAsync(adId));
    }

    /**
     * Attaches the wrapped listener and returns the reward slot's isReady result for the parsed
     * data. Returns false when there is no reward config or an exception is thrown.
     */
    public boolean AdRewardShow(int adId, String data, AdListener2 listener) {
        Logger2.debug(TAG, SOpz5c9.SOpz5c9("") + adId);
        try {
            FullScreenAdSlot rewardAd = getRewardAd(adId);
            if (rewardAd != null) {
                rewardAd.addListener(getOrCreateListener(listener, adId));
                return rewardAd.isReady(QueryCodec.Companion.parseJsonToMap(data));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Asynchronous variant. loadRewardWithData runs later on the main thread, so no result is
     * returned.
     */
    public void AdRewardShow2Load(int adId, String data, AdListener2 listener) {
        Logger2.debug(TAG, SOpz5c9.SOpz5c9("") + adId);
        MainThreadExecutor.runOnMainThread(() -> loadRewardWithData(adId, listener, data));
    }


    /**
     * Probes interstitial, open, reward and banner in that order and uses only the first that
     * exists. It returns that slot's own result: load for an interstitial, showWithExtras for an
     * open ad, isReady for a reward and showAd for a banner. Each branch attaches the same cached
     * wrapper first. Returns false when none exists or an exception is thrown.
     */
    public boolean AdShow(int adId, String data, AdListener2 listener) {
        Logger2.debug(TAG, SOpz5c9.SOpz5c9("") + adId);
        try {
            NativeAdSlot interstitialAd = getInterstitialAd(adId);
            if (interstitialAd != null) {
                interstitialAd.addListener(getOrCreateListener(listener, adId));
                return interstitialAd.load(QueryCodec.Companion.parseJsonToMap(data));
            }
            ActivityAdLoader adLoader = getOpenAd(adId);
            if (adLoader != null) {
                adLoader.setListener(getOrCreateListener(listener, adId));
                return adLoader.showWithExtras(QueryCodec.Companion.parseJsonToMap(data));
            }
            FullScreenAdSlot rewardAd = getRewardAd(adId);
            if (rewardAd != null) {
                rewardAd.addListener(getOrCreateListener(listener, adId));
                return rewardAd.isReady(QueryCodec.Companion.parseJsonToMap(data));
            }
            NativeAdController banner = getBannerAd(adId);
            if (banner != null) {
                // A banner needs the overlay, so the views are inflated and the parent made
                // visible before showAd renders into adContainer.
                initViews();
                VisibleBannerSet(true);
                banner.setAdListener(getOrCreateListener(listener, adId));
                return banner.showAd(this.adContainer, QueryCodec.Companion.parseJsonToMap(data));
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return false;
    }

    /**
     * Falls back to AdLoad when AdShow reports false, which includes ids with no config at all.
     * The load is posted and runs later.
     */
    public boolean AdShow2Load(int adId, String configItem, AdListener2 listener) {
        Logger2.debug(TAG, SOpz5c9.SOpz5c9("") + adId);
        boolean isShow = AdShow(adId, configItem, listener);
        if (!isShow) {
            AdLoad(adId);
        }
        return isShow;
    }

    public void BannerShow2Load(int adId, String configItem) {
        Logger2.debug(TAG, SOpz5c9.SOpz5c9("") + adId);
        if (isActivityAlive()) {
            // The liveness check happens now, but the load runs 2000 ms later without checking
            // again.
            MainThreadExecutor.runDelayed(() -> loadBanner(adId, configItem), 2000L);
        }
    }

    /**
     * Calls all four getters up front, so every kind with config is created and cached even though
     * only one answers. Priority is interstitial, reward, open, then banner. The first non-null
     * slot's trackEventEnabled becomes the result, and the result is false when none exists.
     */
    public boolean CacheHad(int adId) {
        boolean etva = false;
        AbstractEventTracker etIntera = getInterstitialAd(adId);
        AbstractEventTracker etReawrda = getRewardAd(adId);
        AbstractEventTracker etOpena = getOpenAd(adId);
        AbstractEventTracker etBannela = getBannerAd(adId);
        if (etIntera != null) {
            etva = etIntera.trackEventEnabled();
        } else if (etReawrda != null) {
            etva = etReawrda.trackEventEnabled();
        } else if (etOpena != null) {
            etva = etOpena.trackEventEnabled();
        } else if (etBannela != null) {
            etva = etBannela.trackEventEnabled();
        }
        Logger2.info(TAG, SOpz5c9.SOpz5c9("") + adId + " " + etva);

        return etva;
    }

    /**
     * Posts clickPageAd to the main thread.
     */
    public void ClickPageAd(int adId, String configItem) {
        MainThreadExecutor.runOnMainThread(() -> clickPageAd(adId, configItem));
    }


    /**
     * Returns 0 for an empty or unmatched key. The two counter keys return straight away and skip
     * the log line, while the density and version-code keys fall through to it.
     */
    public int Intget(String mapTkey) {
        if (TextUtils.isEmpty(mapTkey)) {
            return 0;
        }
        int getint = 0;
        if (mapTkey.equalsIgnoreCase(SOpz5c9.SOpz5c9(""))) {
            getint = ScreenUtils.getDensityDpi();
        } else if (mapTkey.equalsIgnoreCase(SOpz5c9.SOpz5c9(""))) {
            return ImpressionCounter.Companion.getDayCount();
        } else {
            if (mapTkey.equalsIgnoreCase(SOpz5c9.SOpz5c9(""))) {
                return ImpressionCounter.Companion.getWeekCount();
            } else if (mapTkey.equalsIgnoreCase(SOpz5c9.SOpz5c9(""))) {
                getint = AppNameResolver.getVersionCode(getContext(), getContext().getPackageName());
            }
        }

        Logger2.info(TAG, SOpz5c9.SOpz5c9("") + mapTkey + SOpz5c9.SOpz5c9("") + getint);
        return getint;
    }

    /**
     * Wraps the listener together with the config item, then records the event on the SDK manager
     * with the flag set to true.
     */
    public void ListenerAbAdd(String configItem, SuccessListener listener) {
        SuccessNotifier notifier = SuccessNotifier.create(listener, configItem);
        AdSdkManager2.getInstance().recordEvent(configItem, notifier, true);
    }

    public void ListenerAbRemove(String configItem, SuccessListener listener) {
    }

    /**
     * Unlike AdShow, this attaches the one wrapper to every kind that exists for the id, not just
     * the first. Open ads and banners receive it through setListener and setAdListener, and the
     * other kinds through addListener.
     */
    public void ListenerAdAdd(int adId, AdListener2 listener) {
        // The listener must not be null, because its hashCode is taken here, before the try block.
        Logger2.debug(TAG, SOpz5c9.SOpz5c9("") + adId + SOpz5c9.SOpz5c9("") + listener.hashCode());
        try {
            AdListenerWrapper wrapper = getOrCreateListener(listener, adId);
            NativeAdSlot interstitialAd = getInterstitialAd(adId);
            if (interstitialAd != null) {
                interstitialAd.addListener(wrapper);
            }
            FullScreenAdSlot rewardAd = getRewardAd(adId);
            if (rewardAd != null) {
                rewardAd.addListener(wrapper);
            }
            ActivityAdLoader adLoader = getOpenAd(adId);
            if (adLoader != null) {
                adLoader.setListener(wrapper);
            }
            NativeAdController banner = getBannerAd(adId);
            if (banner != null) {
                banner.setAdListener(wrapper);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * The wrapper comes from NtpListenerWrapper.wrap, and removal goes through
     * NtpListenerWrapper.lookup. Adding and removing must therefore be given the same listener
     * object.
     */
    public void ListenerNtpAdd(NtpListener listener) {
        NtpListenerWrapper wrapper = NtpListenerWrapper.wrap(listener);
        AdSdkManager2.getInstance().getGlobalConfig().addListener(wrapper);
    }

    public void ListenerNtpRemove(NtpListener listener) {
        AdSdkManager2.getInstance().getGlobalConfig().removeListener(NtpListenerWrapper.lookup(listener));
    }

    /**
     * Only one key is recognized, and anything else, including an empty key, yields 0. When the
     * stored flag is set the device clock is used; otherwise the time comes from the global
     * config.
     */
    public long Longget(String mapTkey) {
        if (TextUtils.isEmpty(mapTkey)) {
            return 0;
        }
        long ntp = 0;
        if (mapTkey.equalsIgnoreCase(SOpz5c9.SOpz5c9(""))) {
            boolean ntpOpt = DataFileStore.getBoolean(SOpz5c9.SOpz5c9(""));
            if (ntpOpt) {
                Logger2.info(TAG, SOpz5c9.SOpz5c9(""));
                ntp = System.currentTimeMillis();
            } else {
                Logger2.info(TAG, SOpz5c9.SOpz5c9(""));
                ntp = AdSdkManager2.getInstance().getGlobalConfig().currentTime();
            }
        }
        Logger2.info(TAG, SOpz5c9.SOpz5c9("") + mapTkey + SOpz5c9.SOpz5c9("") + ntp);
        return ntp;
    }

    public void ObjectSet(String mapTkey, Object value) {
        if (!TextUtils.isEmpty(mapTkey)) {
            if (mapTkey.equalsIgnoreCase(SOpz5c9.SOpz5c9("")) && value == null) {
            }
        }
    }

    /**
     * Posts sendAbRequest to the main thread.
     */
    public void RequestAbPost(String value) {
        MainThreadExecutor.runOnMainThread(() -> sendAbRequest(value));
    }

    /**
     * Sends the detailed event to every kind that exists for the id, checked as interstitial,
     * open, reward, then banner. The config JSON is parsed again for each one.
     */
    public void ShowPageAd(int adId, String configItem) {
        Logger2.info(TAG, SOpz5c9.SOpz5c9("") + adId);
        AbstractEventTracker interstitialAd = getInterstitialAd(adId);
        if (interstitialAd != null) {
            interstitialAd.sendEventDetailed(QueryCodec.Companion.parseJsonToMap(configItem));
        }
        AbstractEventTracker openAd = getOpenAd(adId);
        if (openAd != null) {
            openAd.sendEventDetailed(QueryCodec.Companion.parseJsonToMap(configItem));
        }
        AbstractEventTracker rewardAd = getRewardAd(adId);
        if (rewardAd != null) {
            rewardAd.sendEventDetailed(QueryCodec.Companion.parseJsonToMap(configItem));
        }
        AbstractEventTracker banner = getBannerAd(adId);
        if (banner != null) {
            banner.sendEventDetailed(QueryCodec.Companion.parseJsonToMap(configItem));
        }
    }

    /**
     * Each key maps to one source, and an unmatched key returns the empty string after logging. A
     * null or empty arg is turned into the empty string first.
     */
    public String Stringget(String mapTkey, @Nullable String arg) {
        String result = "";
        if (TextUtils.isEmpty(mapTkey)) {
            return result;
        }
        if (TextUtils.isEmpty(arg)) {
            arg = "";
        }
        if (mapTkey.equalsIgnoreCase(SOpz5c9.SOpz5c9(""))) {
            result = getAbTestJson();
        } else if (mapTkey.equalsIgnoreCase(SOpz5c9.SOpz5c9(""))) {
            result = AppNavigator.getTermsUrl(getContext());
        } else if (mapTkey.equalsIgnoreCase(SOpz5c9.SOpz5c9(""))) {
            result = AdSettings.getInstance(getContext()).getPrimaryHostOverride();
        } else if (mapTkey.equalsIgnoreCase(SOpz5c9.SOpz5c9(""))) {
            result = AdSettings.getInstance(getContext()).getCombinedHost();
        } else if (mapTkey.equalsIgnoreCase(SOpz5c9.SOpz5c9(""))) {
            result = getAdvertisingId();
        } else if (mapTkey.equalsIgnoreCase(SOpz5c9.SOpz5c9(""))) {
            result = getCountryCode();
        } else if (mapTkey.equalsIgnoreCase(SOpz5c9.SOpz5c9(""))) {
            result = AdSdkManager2.getInstance().getDeviceId();
        } else if (mapTkey.equalsIgnoreCase(SOpz5c9.SOpz5c9(""))) {
            result = getAppName();
        } else if (mapTkey.equalsIgnoreCase(SOpz5c9.SOpz5c9(""))) {
            result = AppNavigator.getSupportEmail(getContext());
        } else if (mapTkey.equalsIgnoreCase(SOpz5c9.SOpz5c9(""))) {
            // This branch needs a non-empty arg naming the config to fetch. It returns without the
            // shared log line, giving the JSON text, or the empty string when no config is found.
            if (TextUtils.isEmpty(arg)) {
                return "";
            }
            Logger2.info(TAG, SOpz5c9.SOpz5c9("") + arg);
            JSONObject jsonConfig = AdSdkManager2.getInstance().getJsonConfig(arg);
            return jsonConfig != null ? jsonConfig.toString() : result;
        } else if (mapTkey.equalsIgnoreCase(SOpz5c9.SOpz5c9(""))) {
            result = AppNavigator.getStoreUrl(getContext());
        } else if (mapTkey.equalsIgnoreCase(SOpz5c9.SOpz5c9(""))) {
            result = ConnectionInfo.collect(getContext()).toString();
        } else if (mapTkey.equalsIgnoreCase(SOpz5c9.SOpz5c9(""))) {
            result = DeviceIdProvider.getOrCreateId(getContext());
        } else if (mapTkey.equalsIgnoreCase(SOpz5c9.SOpz5c9(""))) {
            result = AppNavigator.getSdkVersion(getContext());
        } else if (mapTkey.equalsIgnoreCase(SOpz5c9.SOpz5c9(""))) {
            result = AppNameResolver.getVersionName(getContext(), getContext().getPackageName());
        } else if (mapTkey.equalsIgnoreCase(SOpz5c9.SOpz5c9(""))) {
            // Picks one of two constant strings, passed through SOpz5c9, depending on whether the
            // package named by arg is installed.
            result = SOpz5c9.SOpz5c9(AppNavigator.isPackageInstalled(getContext(), arg) ? "" : "");
        }

        Logger2.info(TAG, SOpz5c9.SOpz5c9("") + mapTkey + SOpz5c9.SOpz5c9("") + arg + SOpz5c9.SOpz5c9("") + result);
        return result;
    }

    /**
     * An empty key is ignored, and a null value becomes empty so the comparisons below cannot
     * throw. status is true only when the value matches one of two constants, ignoring case. The
     * flag-style keys use status, and the others use the raw value.
     */
    public void ValKeySet(String mapTkey, @Nullable String value) {
        if (!TextUtils.isEmpty(mapTkey)) {
            if (value == null) {
                value = "";
            }
            Logger2.info(TAG, SOpz5c9.SOpz5c9("") + mapTkey + SOpz5c9.SOpz5c9("") + value);
            boolean status = false;
            if (value.equalsIgnoreCase(SOpz5c9.SOpz5c9("")) || value.equalsIgnoreCase(SOpz5c9.SOpz5c9(""))) {
                status = true;
            }
            if (mapTkey.equalsIgnoreCase(SOpz5c9.SOpz5c9(""))) {
                AdLogger.setDebug(status);
            } else if (mapTkey.equalsIgnoreCase(SOpz5c9.SOpz5c9(""))) {
                AdLogger.setLogging(status);
            } else if (mapTkey.equalsIgnoreCase(SOpz5c9.SOpz5c9(""))) {
                setAdValue(value);
            } else if (mapTkey.equalsIgnoreCase(SOpz5c9.SOpz5c9(""))) {
                // recognized key, nothing to do
            } else if (mapTkey.equalsIgnoreCase(SOpz5c9.SOpz5c9(""))) {
                try {
                    JSONObject jSONObject = new JSONObject(value);
                    String eventName = jSONObject.optString(SOpz5c9.SOpz5c9(""), "");
                    double amount = jSONObject.optDouble(SOpz5c9.SOpz5c9(""), 0.0d);
                    jSONObject.optInt(SOpz5c9.SOpz5c9(""), 0);
                    // Parse errors are swallowed. An entry with no name or a zero amount returns
                    // here.
                    if (TextUtils.isEmpty(eventName) || amount == 0.0d) {
                        return;
                    }
                } catch (Throwable th) {
                }

            } else if (mapTkey.equalsIgnoreCase(SOpz5c9.SOpz5c9(""))) {
                Logger2.warn(TAG, SOpz5c9.SOpz5c9(""));
            } else if (mapTkey.equalsIgnoreCase(SOpz5c9.SOpz5c9(""))) {
                Logger2.warn(TAG, SOpz5c9.SOpz5c9(""));
            } else if (mapTkey.equalsIgnoreCase(SOpz5c9.SOpz5c9(""))) {
                AppNavigator.copyToClipboard(getContext(), value);
            } else if (mapTkey.equalsIgnoreCase(SOpz5c9.SOpz5c9(""))) {
                try {
                    NotificationController.INSTANCE.saveString(getContext(), value);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (mapTkey.equalsIgnoreCase(SOpz5c9.SOpz5c9(""))) {
                try {
                    JSONObject jsonObject1 = new JSONObject(value);
                    // The id comes from the value's own JSON, or 0 when absent, and the whole JSON
                    // text is stored under that id.
                    int idval = jsonObject1.optInt(SOpz5c9.SOpz5c9(""), 0);
                    NotificationController.INSTANCE.saveKeyedString(getContext(), idval, value);
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            } else if (mapTkey.equalsIgnoreCase(SOpz5c9.SOpz5c9(""))) {
                NotificationController.INSTANCE.saveFlag(getContext(), status);
            }
        }
    }

    /**
     * Posts setBannerVisible to the main thread. The change is skipped there unless a banner and
     * its views exist.
     */
    public void VisibleBannerSet(final boolean status) {
        Logger2.debug(TAG, SOpz5c9.SOpz5c9("") + status);
        try {
            MainThreadExecutor.runOnMainThread(new Runnable() {
                public void run() {
                    AdBridge.this.setBannerVisible(status);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the label resource of this package's application info. Any failure, including a label
     * without a resource id, returns the empty string.
     */
    private String getAppName() {
        try {
            return getContext().getResources().getString(getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).applicationInfo.labelRes);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Private, so sInstance stays the only instance.
     */
    private AdBridge() {
    }

    /**
     * Returns the cached open ad for the id, creating it when the config has one.
     */
    @Nullable
    private synchronized ActivityAdLoader getOpenAd(int id) {
        ActivityAdLoader openAd = this.openAds.get(id);
        if (openAd != null) {
            return openAd;
        }
        String config = readConfigValue(SOpz5c9.SOpz5c9(""), id);
        if (TextUtils.isEmpty(config)) {
            return null;
        }
        ActivityAdLoader openSlot = new ActivityAdLoader(getCurrentActivity(), config);
        this.openAds.put(id, openSlot);
        return openSlot;
    }

    /**
     * Returns the cached interstitial ad for the id, creating it when the config has one.
     */
    @Nullable
    private synchronized NativeAdSlot getInterstitialAd(int id) {
        NativeAdSlot interstitialAd = this.interstitialAds.get(id);
        if (interstitialAd != null) {
            return interstitialAd;
        }
        String config = readConfigValue(SOpz5c9.SOpz5c9(""), id);
        if (TextUtils.isEmpty(config)) {
            return null;
        }
        NativeAdSlot interstitialSlot = new NativeAdSlot(getCurrentActivity(), config);
        this.interstitialAds.put(id, interstitialSlot);
        return interstitialSlot;
    }

    /**
     * Main-thread body of pmuJ. value1 is the normalized parameter and is never null. value2 is
     * the caller's original argument and may be null; only the openUrl and launchPackage branches
     * use it.
     */
    private void dispatchSdkCommand(String name, String value1, String value2) {
        if (name.equalsIgnoreCase(SOpz5c9.SOpz5c9(""))) {
            AppNavigator.openStorePage(getContext(), value1);
        } else if (name.equalsIgnoreCase(SOpz5c9.SOpz5c9(""))) {
            AppNavigator.openWebUrl(getContext(), value1);
        } else if (name.equalsIgnoreCase(SOpz5c9.SOpz5c9(""))) {
            AppNavigator.sendSupportEmail(getContext(), value1);
        } else if (name.equalsIgnoreCase(SOpz5c9.SOpz5c9(""))) {
            AppNavigator.openPackageDetails(getContext());
        } else if (name.equalsIgnoreCase(SOpz5c9.SOpz5c9(""))) {
            AppNavigator.openUrl(getContext(), value2);
        } else if (name.equalsIgnoreCase(SOpz5c9.SOpz5c9(""))) {
            // recognized command, nothing to do
        } else if (name.equalsIgnoreCase(SOpz5c9.SOpz5c9(""))) {
            AppNavigator.launchTargetApp(getContext());
        } else if (name.equalsIgnoreCase(SOpz5c9.SOpz5c9(""))) {
            AppNavigator.launchPackage(getContext(), value2);
        }
    }

    /**
     * Returns Unity's static current activity, which may be null before Unity sets it. Callers
     * such as getContext assume it is not null.
     */
    private Activity getCurrentActivity() {
        return UnityPlayer.currentActivity;
    }

    /**
     * Synchronized like the slot getters, so two threads cannot create separate wrappers for the
     * same pair. Pair equality compares both members. One listener used for ids 3 and 4 therefore
     * gets two wrappers, while the same listener registered twice for id 3 gets one.
     */
    private synchronized AdListenerWrapper getOrCreateListener(AdListener2 listener, int id) {
        Pair<AdListener2, Integer> key = Pair.create(listener, id);
        AdListenerWrapper wrapper = this.listenerWrappers.get(key);
        if (wrapper == null) {
            wrapper = AdListenerWrapper.create(listener, id);
            this.listenerWrappers.put(key, wrapper);
        }
        Logger2.debug(TAG, SOpz5c9.SOpz5c9("") + id + SOpz5c9.SOpz5c9("") + wrapper.hashCode());
        return wrapper;
    }

    /**
     * Caches the application context of the current activity on first use. The first call needs a
     * non-null current activity; later calls do not.
     */
    public Context getContext() {
        if (this.context != null) {
            return this.context;
        }

        this.context = getCurrentActivity().getApplicationContext();
        return this.context;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    /**
     * Only ids 512 and 513 produce a record, and any other id is dropped silently. Every key and
     * value parsed from the JSON is put as a string, then the record is submitted once.
     */
    public void kcarT(int id, String eventName, String jsonParam) {
        if (id == 512 || id == 513) {
            Logger2.info(TAG, SOpz5c9.SOpz5c9("") + eventName + SOpz5c9.SOpz5c9("") + jsonParam);
            EventBuilder eventRecord = EventTracker.peekInstance().createRecord(id, eventName);
            Map<String, String> params = QueryCodec.Companion.parseJsonToMap(jsonParam);
            if (!params.isEmpty()) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    eventRecord.putString(entry.getKey(), entry.getValue());
                }
            }
            eventRecord.submit();
        }
    }

    /**
     * An empty key is ignored. Other keys are handled later on the main thread.
     */
    public void nO(String mapTkey) {
        if (!TextUtils.isEmpty(mapTkey)) {
            MainThreadExecutor.runOnMainThread(() -> handleActionKey(mapTkey));
        }
    }

    public void onCreate() {

    }

    public void onDestroy() {
    }

    public void onResume() {
        isActivityAlive();
    }

    /**
     * An empty name is ignored. A null param is replaced by the empty string for logging and for
     * value1, while value2 keeps the raw argument.
     */
    public void pmuJ(String name, @Nullable String jsonParam) {
        if (!TextUtils.isEmpty(name)) {
            final String finalParam = jsonParam == null ? "" : jsonParam;
            Logger2.info(TAG, SOpz5c9.SOpz5c9("") + name + SOpz5c9.SOpz5c9("") + finalParam);
            MainThreadExecutor.runOnMainThread(() -> dispatchSdkCommand(name, finalParam, jsonParam));
        }
    }

    /**
     * Synchronized on the instance, so it waits for any slot getter running on another thread. An
     * empty or unmatched key gives false, and a Throwable from the Wi-Fi check also leaves false.
     */
    public synchronized boolean sI(String mapTkey) {
        boolean result = false;
        if (!TextUtils.isEmpty(mapTkey)) {
            if (mapTkey.equalsIgnoreCase(SOpz5c9.SOpz5c9(""))) {
                result = NetworkUtils.isNetworkConnected(getContext());
            } else if (mapTkey.equalsIgnoreCase(SOpz5c9.SOpz5c9(""))) {
                result = AdReportScheduler.getInstance().isFinished();
            } else if (mapTkey.equalsIgnoreCase(SOpz5c9.SOpz5c9(""))) {
                result = AppNameResolver.isEnabled(getContext());
            } else if (mapTkey.equalsIgnoreCase(SOpz5c9.SOpz5c9(""))) {
                result = AdSdkManager2.getInstance().getGlobalConfig().isSynced();
            } else if (mapTkey.equalsIgnoreCase(SOpz5c9.SOpz5c9(""))) {
                try {
                    result = NetworkStatus.isWifiConnected();
                } catch (Throwable th) {
                }
            } else if (mapTkey.equalsIgnoreCase(SOpz5c9.SOpz5c9(""))) {
                result = AppNavigator.isTargetAppInstalled(getContext());
            }
            Logger2.info(TAG, SOpz5c9.SOpz5c9("") + mapTkey + SOpz5c9.SOpz5c9("") + result);
            return result;
        }
        return false;
    }

    @Override
    public String toString() {
        // Maps four constant keys to class names. Each put has its own try block, so a failure on
        // one entry does not drop the others.
        JSONObject jSONObject = new JSONObject();

        try {
            jSONObject.put(SOpz5c9.SOpz5c9(""), AdBridge.class.getName());
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        try {
            jSONObject.put(SOpz5c9.SOpz5c9(""), AdListener2.class.getName());
        } catch (JSONException ex2) {
            ex2.printStackTrace();
        }

        try {
            jSONObject.put(SOpz5c9.SOpz5c9(""), SuccessListener.class.getName());
        } catch (JSONException ex3) {
            ex3.printStackTrace();
        }

        try {
            jSONObject.put(SOpz5c9.SOpz5c9(""), NtpListener.class.getName());
        } catch (JSONException ex4) {
            ex4.printStackTrace();
        }

        return jSONObject.toString();

    }
}
