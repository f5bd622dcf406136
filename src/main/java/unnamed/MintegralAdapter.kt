/*
 * Connects the Mintegral (MBridge) SDK to the app's adapter interfaces for SDK start-up and for
 * splash, rewarded video and interstitial ads. The InitParams overload of show reads an app id and
 * key and starts the SDK asynchronously. Each load overload packs the request's ad unit id,
 * placement, price string and signal into a Bundle, wraps the caller's callback in one of the
 * inner listener classes and stores a handler in that format's field. The matching show overload
 * later checks that stored handler for readiness and either shows the ad or reports error 10006,
 * and close drops the handlers. Each format keeps one handler field, so a second load of the same
 * format replaces the first handler.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.RequiresApi
import com.bytedance.sdk.openadsdk.core.cache.StringFog.decrypt
import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener
import com.mbridge.msdk.out.MBRewardVideoHandler
import com.mbridge.msdk.out.MBSplashHandler
import com.mbridge.msdk.out.MBSplashLoadListener
import com.mbridge.msdk.out.MBSplashShowListener
import com.mbridge.msdk.out.MBridgeIds
import com.mbridge.msdk.out.MBridgeSDKFactory
import com.mbridge.msdk.out.RewardInfo
import com.mbridge.msdk.out.RewardVideoListener
import com.mbridge.msdk.out.SDKInitStatusListener

class MintegralAdapter(adIdProvider: AdCache) : BaseAdapter(adIdProvider),
    AdInitializer, AdLifecycle, AdDisplayer, AdRequestHandler {

    /**
     * Used as the code of every AdError2 built from an SDK failure message, so callers see -1 plus
     * the SDK's text rather than the SDK's own numeric code.
     */
    private val errorCode = -1

    /**
     * Bundle keys for reading InitParams and request extras. Their text comes from decrypt, so
     * they only match when the code that fills the bundles uses the same keys.
     */
    private val appIdKey = decrypt("")
    private val appKeyKey = decrypt("")
    private val placementIdKey = decrypt("")
    /**
     * Returns null when the bundle lacks the key, and that null is passed as is into the handler
     * constructors in the load methods.
     */
    private fun getPlacementId(adData: SignalProvider): String? {
        return adData.bundle.getString(placementIdKey)
    }

    /**
     * Set only through setInitialized from the SDK init callbacks. The InitParams show reads it to
     * skip a repeat initialization.
     */
    private var initialized = false
    /**
     * One handler per format. The load methods overwrite these fields, and the show methods and
     * close read them, so a show always acts on the most recent load of its format.
     */
    private var splashHandler: MBSplashHandler? = null
    private var rewardVideoHandler: MBRewardVideoHandler? = null
    /**
     * Full-screen FrameLayout that the splash show attaches to the window decor view. clearSplash
     * detaches it again.
     */
    private var container: ViewGroup? = null
    private var interstitialHandler: MBNewInterstitialHandler? = null

    fun setInitialized(value: Boolean) {
        this.initialized = value
    }

    /**
     * Splash load listener that also owns the show listener. Creating it has side effects: it
     * writes an event name into b and calls callback.onResumed(b), so constructing it signals the
     * start of a request.
     */
    inner class SplashListener(
        private val callback: AdLifecycleListener2,
        private val b: Bundle
    ) : MBSplashLoadListener {

        /**
         * Property initializers run in declaration order before the init block below, so requestId
         * is already read from b when init uses it. A missing requestId makes the !! in init throw
         * NullPointerException.
         */
        private var appId: String? = b.getString(decrypt(""))
        private var placement = b.getString(decrypt(""))
        private var adUnitId = b.getString(decrypt(""))
        private var requestId = b.getString(decrypt(""))

        /**
         * Maps splash show events to the callback: a click goes to onAdCollapsed and a successful
         * show to onCreated(b). Dismissal calls onClosed and then clears the view. A show failure
         * clears the view first and then reports onShowFailed with code -1.
         */
        private val showListener: MBSplashShowListener = object : MBSplashShowListener {
            override fun onAdClicked(campaignEx: MBridgeIds?) {
                logEvent(decrypt(""))
                callback.onAdCollapsed()
            }

            override fun onAdTick(campaignEx: MBridgeIds?, tick: Long) {
                logEvent(decrypt(""))
            }

            override fun onDismiss(campaignEx: MBridgeIds?, reason: Int) {
                logEvent(decrypt(""))
                callback.onClosed()
                clearSplash()
            }

            override fun onShowFailed(campaignEx: MBridgeIds?, reason: String) {
                logEvent(decrypt(""))
                clearSplash()
                callback.onShowFailed(AdError2(errorCode, reason))
            }

            override fun onShowSuccessed(campaignEx: MBridgeIds?) {
                logEvent(decrypt(""))
                callback.onCreated(b)

            }

            override fun onZoomOutPlayFinish(campaignEx: MBridgeIds?) {
                logEvent(decrypt(""))
            }

            override fun onZoomOutPlayStart(campaignEx: MBridgeIds?) {
                logEvent(decrypt(""))
            }

        }

        init {
            b.putString(decrypt(""), EventConfig.getEventName(requestId!!))
            callback.onResumed(b)
        }

        /**
         * Detaches the full-screen container from its parent so it does not stay over the activity
         * after the splash ends, then destroys and drops the adapter's current splash handler.
         */
        private fun clearSplash() {
            if (container?.parent != null) {
                if (container?.parent != null) {
                    container?.parent?.let {
                        (it as ViewGroup).removeView(container)
                    } ?: throw NullPointerException(decrypt(""))
                }
            }
            splashHandler?.onDestroy()
            splashHandler = null
        }

        /**
         * Builds every log line for this request as a bracketed prefix of placement, appId, a
         * format label and requestId, followed by the event text.
         */
        fun logEvent(event: String) =
            logMessage("[$placement${decrypt("")}$appId${decrypt("")}${AdFormat2.rewarded}${decrypt("")}$requestId${decrypt("")}$event")

        override fun isSupportZoomOut(campaignEx: MBridgeIds?, isSupportZoomOut: Boolean) {
            logEvent("${decrypt("")}${isSupportZoomOut}")
        }

        override fun onLoadFailed(campaignEx: MBridgeIds?, reason: String, errorCode: Int) {
            logEvent(decrypt("") + reason)
            callback.onLoadFailed(AdError2(this@MintegralAdapter.errorCode, reason))
        }

        /**
         * Reports onSaved and only then attaches the show listener, so show events reach the
         * callback only for a handler whose load succeeded.
         */
        override fun onLoadSuccessed(campaignEx: MBridgeIds?, requestType: Int) {
            logEvent(decrypt(""))
            callback.onSaved(b)
            splashHandler?.setSplashShowListener(showListener)
        }
    }

    /**
     * Initializes the SDK and reports through onError: code 1 means initialized and code 0 means
     * failed. If initialization already succeeded, it reports 1 at once without calling the SDK.
     */
    override fun show(
        initParams: InitParams,
        activity: Activity?,
        callback: AdPresenter.ErrorCallback
    ) {
        if (initialized) {
            callback.onError(1)
        } else {
            val sdk = MBridgeSDKFactory.getMBridgeSDK()

            // The Context chosen here is later cast to Application in sdk.init, so it must be an
            // Application instance or that cast throws ClassCastException.
            val ctx: Context =
                if (activity != null) activity.applicationContext else context

            val initExtras = initParams.bundle
            // A missing key becomes "" through the elvis operator, so an absent id or key falls
            // into the empty check below and reports code 0 without touching the SDK.
            val appId = (initExtras.getString(appIdKey) ?: "")
            val appKey = (initExtras.getString(appKeyKey) ?: "")

            if (appId.isEmpty() || appKey.isEmpty()) {
                logMessage(decrypt(""))
                initialized = false
                callback.onError(0)
                return
            }

            // Initialization is asynchronous. initialized stays false until onInitSuccess runs,
            // and both outcomes are reported only from the listener.
            val mbConfigurationMap = sdk.getMBConfigurationMap(appId, appKey)
            logMessage("${decrypt("")}$appId]")
            sdk.init(
                mbConfigurationMap,
                ctx as Application,
                object : SDKInitStatusListener {
                    override fun onInitFail(msg: String?) {
                        setInitialized(false)
                        callback.onError(0)
                        logMessage("${decrypt("")}$msg")
                    }

                    override fun onInitSuccess() {
                        setInitialized(true)
                        callback.onError(1)
                        logMessage(decrypt(""))
                    }
                }
            )
        }
    }

    /**
     * Splash load: it builds the request Bundle and creates the listener, which fires onResumed at
     * once. It then creates a handler for the placement id and signal with zoom-out disabled. The
     * load listener is attached before preLoad, so no load event can arrive before it.
     */
    override fun load(adData: SignalProvider, activity: Activity, callback: AdLifecycleListener2) {
        val signal = adData.signal ?: ""

        val b = Bundle().apply {
            putString(decrypt(""), adData.adUnitId)
            putString(decrypt(""), adData.placement)
            // The cast requires adData to be an AdInfo4. Any other SignalProvider throws
            // ClassCastException here, before any listener or handler exists.
            putString(decrypt(""), (adData as AdInfo4).getPriceString())
            putString(decrypt(""), signal)
        }

        val listener = SplashListener(callback, b)
        splashHandler = MBSplashHandler(getPlacementId(adData), signal, true, 5)
        splashHandler?.setSupportZoomOut(false)
        logMessage("${decrypt("")}${getPlacementId(adData)}${decrypt("")}$signal")
        listener.logEvent("${decrypt("")}$activity")
        splashHandler?.setSplashLoadListener(listener)
        splashHandler?.preLoad()
    }

    /**
     * Splash show: it proceeds only when the handler from the last load exists and reports
     * isReady. It then adds a match-parent FrameLayout to the decor view and shows the splash
     * inside it. The container stays attached until the show listener's dismiss or show-failure
     * path calls clearSplash.
     */
    override fun show(adData: SignalProvider, activity: Activity, callback: AdLifecycleListener2) {
        val signal = adData.signal ?: ""
        val adUnitId = adData.adUnitId ?: ""

        logMessage("[$adUnitId${decrypt("")}${signal}${decrypt("")}")
        logMessage(decrypt(""))
        if (splashHandler != null && splashHandler!!.isReady) {
            container = FrameLayout(activity).apply {
                layoutParams =
                    FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                    )
            }
            (activity.window.decorView as ViewGroup?)?.addView(container)
            splashHandler?.show(container!!)
        } else {
            // No handler, or one that is not ready, yields error 10006 through onShowFailed, and
            // no view is added.
            logMessage("[$adUnitId${decrypt("")}")
            callback.onShowFailed(AdError2.getError10006())
        }
    }

    /**
     * Rewarded-video listener. Constructing it writes an event name into b and calls
     * onAdPrepared(b). The SDK events map to callback methods as written, for example a video load
     * success goes to onAdShown and a video completion goes to onAdStart.
     */
    inner class RewardVideoListener2(private val callback: RewardVideoCallback, private val b: Bundle) :
        RewardVideoListener {

        private var appId = b.getString(decrypt(""))
        private var placement = b.getString(decrypt(""))
        private var adUnitId = b.getString(decrypt(""))
        private var requestId = b.getString(decrypt(""))

        init {
            b.putString(decrypt(""), EventConfig.getEventName(requestId!!))
            callback.onAdPrepared(b)
        }

        fun logEvent(event: String) =
            logMessage("[$placement${decrypt("")}$appId${decrypt("")}${AdFormat2.rewarded}${decrypt("")}$requestId${decrypt("")}$event")

        /**
         * A reward is granted only when RewardInfo marks a complete view, by passing a PriorityKey
         * with amount 0 to onAdRequest. onPaused is called on every close, rewarded or not.
         */
        override fun onAdClose(p0: MBridgeIds?, rewardInfo: RewardInfo) {
            logEvent(decrypt(""))
            if (rewardInfo.isCompleteView) {
                callback.onAdRequest(PriorityKey(0, decrypt("")))
                logEvent(decrypt(""))
            }
            callback.onPaused()
        }

        override fun onAdShow(p0: MBridgeIds) {
            logEvent(decrypt(""))
            callback.onAdOpened(b)
        }

        override fun onEndcardShow(p0: MBridgeIds?) {
            logEvent(decrypt(""))
        }

        /**
         * The campaign load success is only logged. The callback learns that the ad is ready from
         * onVideoLoadSuccess, after the video itself has loaded.
         */
        override fun onLoadSuccess(p0: MBridgeIds) {
            logEvent(decrypt(""))
        }

        /**
         * A show failure goes to onRequestFailed and a video load failure goes to onAdLoadError,
         * both with code -1 and the SDK's message.
         */
        override fun onShowFail(p0: MBridgeIds?, message: String) {
            logEvent("${decrypt("")}$message")
            callback.onRequestFailed(AdError2(errorCode, message))
        }

        override fun onVideoAdClicked(p0: MBridgeIds?) {
            logEvent(decrypt(""))
            callback.onAdTapped()
        }

        override fun onVideoComplete(p0: MBridgeIds?) {
            logEvent(decrypt(""))
            callback.onAdStart()
        }

        override fun onVideoLoadFail(p0: MBridgeIds, message: String) {
            logEvent("${decrypt("")}$message")
            callback.onAdLoadError(AdError2(errorCode, message))
        }

        override fun onVideoLoadSuccess(p0: MBridgeIds) {
            logEvent(decrypt(""))
            callback.onAdShown(b)
        }
    }

    /**
     * Interstitial listener. Constructing it writes an event name into b and calls onAdCached(b).
     * A resource load success is reported as onAdRendered and a resource load failure as
     * onAdFailedToShow. A show failure goes to onAdPlayFailed, a click to onStopped and a close to
     * onFinished.
     */
    inner class InterstitialListener(private val callback: InterstitialCallback, private val b: Bundle) :
        NewInterstitialListener {

        private var placement = b.getString(decrypt(""))
        private var adUnitId = b.getString(decrypt(""))
        private var requestId = b.getString(decrypt(""))
        private var sessionId = b.getString(decrypt(""))

        private var loaded: Boolean = false

        init {
            b.putString(decrypt(""), EventConfig.getEventName(requestId!!))
            callback.onAdCached(b)
        }

        fun setLoaded(value: Boolean) {
            loaded = value
        }

        fun logEvent(event: String) =
            logMessage("[$adUnitId${decrypt("")}$placement${decrypt("")}${AdFormat2.interstitial}${decrypt("")}$requestId${decrypt("")}$event")

        override fun onAdClicked(p0: MBridgeIds?) {
            logEvent(decrypt(""))
            callback.onStopped()
        }

        override fun onAdClose(p0: MBridgeIds?, p1: RewardInfo?) {
            logEvent(decrypt(""))
            callback.onFinished()
        }

        override fun onAdCloseWithNIReward(p0: MBridgeIds?, p1: RewardInfo?) {
            logEvent(decrypt(""))
        }

        override fun onAdShow(p0: MBridgeIds?) {
            logEvent(decrypt(""))
            callback.onAdWillShow(b)
        }

        override fun onEndcardShow(p0: MBridgeIds?) {
            logEvent(decrypt(""))
        }

        /**
         * Only logged, because readiness is signalled later by onResourceLoadSuccess.
         */
        override fun onLoadCampaignSuccess(p0: MBridgeIds?) {
            logEvent(decrypt(""))
        }

        override fun onResourceLoadFail(p0: MBridgeIds?, message: String) {
            logEvent("${decrypt("")}$message")
            callback.onAdFailedToShow(AdError2(errorCode, message))
        }

        override fun onResourceLoadSuccess(p0: MBridgeIds?) {
            logEvent(decrypt(""))
            callback.onAdRendered(b)
        }

        override fun onShowFail(p0: MBridgeIds?, message: String) {
            logEvent(decrypt(""))
            callback.onAdPlayFailed(AdError2(errorCode, message))
        }

        override fun onVideoComplete(p0: MBridgeIds?) {
            logEvent(decrypt(""))
        }
    }

    /**
     * Rewarded load: the handler is built with the application context rather than the activity.
     * The listener is attached before load() so that no early event is missed.
     */
    override fun load(adData: SignalProvider, activity: Activity, callback: RewardVideoCallback) {
        val signal = adData.signal ?: ""

        val b = Bundle().apply {
            putString(decrypt(""), adData.adUnitId)
            putString(decrypt(""), adData.placement)
            putString(decrypt(""), (adData as AdInfo4).getPriceString())
            putString(decrypt(""), signal)
        }

        val listener = RewardVideoListener2(callback, b)

        listener.logEvent("${decrypt("")}$activity")

        // Load ad
        logMessage("${decrypt("")}${getPlacementId(adData)}${decrypt("")}$signal")
        rewardVideoHandler =
            MBRewardVideoHandler(activity.applicationContext,
                getPlacementId(adData), signal
            )
        rewardVideoHandler?.setRewardVideoListener(listener)
        rewardVideoHandler?.load()
    }

    /**
     * Interstitial load: unlike the rewarded path, the handler receives the Activity itself. As
     * with the other formats, the listener is set before load().
     */
    override fun load(adData: SignalProvider, activity: Activity, callback: InterstitialCallback) {
        val signal: String = adData.signal ?: ""

        val b = Bundle().apply {
            putString(decrypt(""), adData.adUnitId)
            putString(decrypt(""), adData.placement)
            putString(decrypt(""), (adData as AdInfo4).getPriceString())
            putString(decrypt(""), signal)
        }

        val listener = InterstitialListener(callback, b)

        listener.setLoaded(false)

        listener.logEvent("${decrypt("")}$signal${decrypt("")}$activity")

        // Load ad
        logMessage("${decrypt("")}${getPlacementId(adData)}${decrypt("")}$signal")
        interstitialHandler =
            MBNewInterstitialHandler(activity, getPlacementId(adData), signal)
        interstitialHandler?.setInterstitialVideoListener(listener)
        interstitialHandler?.load()
    }


    /**
     * This display path never calls the SDK and always reports error 10006 through onAdLoadFailed.
     */
    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    override fun show(adData: SignalProvider, activity: Activity, callback: AdEventListener3) {
        logMessage(decrypt(""))
        callback.onAdLoadFailed(AdError2.getError10006())
    }

    /**
     * Also never calls the SDK, and always reports error 10006 through onAdDisplayFailed, whatever
     * layout is passed.
     */
    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    override fun showIn(adData: SignalProvider, activity: Activity, callback: AdEventListener3, layout: ViewGroup?) {
        logMessage(decrypt(""))
        callback.onAdDisplayFailed(AdError2.getError10006())
    }

    /**
     * Only the splash handler gets onDestroy. The rewarded and interstitial handlers are just
     * dereferenced, and container is left attached to its parent.
     */
    override fun close() {
        rewardVideoHandler = null
        interstitialHandler = null
        splashHandler?.onDestroy()
        splashHandler = null
    }

    /**
     * Shows the interstitial only if the last-loaded handler exists and reports isReady. Otherwise
     * it reports error 10006 through onAdPlayFailed.
     */
    override fun show(adData: SignalProvider, activity: Activity, callback: InterstitialCallback) {
        val signal: String = adData.signal ?: ""
        val adUnitId: String = adData.adUnitId ?: ""

        logMessage("[${adUnitId}${decrypt("")}${signal}${decrypt("")}")
        if (interstitialHandler != null && interstitialHandler?.isReady == true) {
            interstitialHandler?.show()
        } else {
            logMessage("[${adUnitId}${decrypt("")}")
            callback.onAdPlayFailed(AdError2.getError10006())
        }
    }

    /**
     * handleResult(adData) runs before the readiness check, so it runs even when the ad cannot be
     * shown. If the handler is missing or not ready, error 10006 goes to onRequestFailed.
     */
    override fun show(adData: SignalProvider, activity: Activity, callback: RewardVideoCallback) {
        val signal = adData.signal ?: ""
        val adUnitId = adData.adUnitId ?: ""

        logMessage("[${adUnitId}${decrypt("")}${signal}${decrypt("")}")
        handleResult(adData)
        if (rewardVideoHandler != null && rewardVideoHandler?.isReady == true) {
            logMessage("[${adUnitId}${decrypt("")}")
            rewardVideoHandler?.show()
        } else {
            logMessage(decrypt(""));
            callback.onRequestFailed(AdError2.getError10006())
        }
    }
}
