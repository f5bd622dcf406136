/*
 * Initializes the TTAdSdk ad SDK and loads and shows app-open, rewarded-video and full-screen ads
 * for a mediation layer, and refuses banner and in-container requests. Each load method packs the
 * request's unit id, placement, price string and signal into a Bundle. It builds an AdSlot whose
 * code id is the signal and passes a per-format inner listener to a TTAdNative created for the
 * activity. The listeners store the delivered ad in an adapter field, and the matching show method
 * reads that field, so a show works only after a load of the same format has produced an ad.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTAppOpenAd
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.bytedance.sdk.openadsdk.core.cache.StringFog
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Keeps at most one ad object per format. A new load of a format overwrites the earlier ad, so
 * only the latest ad of each format can be shown, and close() clears them.
 */
class TtAdAdapter(adCache: AdCache) : BaseAdapter(adCache), AdInitializer, AdLifecycle, AdRequestHandler, AdDisplayer {


    /**
     * Written by AppOpenAdListener.onAppOpenAdLoaded, read by the app-open show method and reset
     * by close().
     */
    private var appOpenAd: TTAppOpenAd? = null


    /**
     * Reports its result through callback.onError. It passes 1 when the SDK is already initialized
     * or init succeeds, and 0 when the app id is missing or init fails. An already-initialized SDK
     * returns at once, so the config below is applied only on the first successful init.
     */
    override fun show(params: InitParams, activity: Activity?, callback: AdPresenter.ErrorCallback) {
        val isReady = TTAdSdk.isInitSuccess()
        if (isReady) {
            callback.onError(1)
            return
        }

        // A missing bundle entry becomes an empty string, so the single isEmpty check below
        // handles both null and empty app ids.
        val appId = params.bundle.getString(StringFog.decrypt(""))?: ""
        if (appId.isEmpty()) {
            logMessage(StringFog.decrypt(""))
            callback.onError(0)
            return
        }

        // Prefers the activity's application context and falls back to getContext() from the base
        // adapter when no activity is supplied.
        val ctx: Context = if (activity != null) activity.applicationContext else getContext()

        TTAdSdk.init(
            ctx,
            TTAdConfig.Builder()
                .appId(appId)
                .appIcon(AppUtils.getAppIcon(ctx))
                .debugLog(if (isAvailable()) 1 else 0)
                .supportMultiProcess(false)
                .coppa(0)
                .build(),
            object : TTAdSdk.InitCallback {
                // Failure reports 0 first and then logs the SDK's error code, message and version.
                override fun fail(code: Int, msg: String?) {
                    callback.onError(0)
                    logMessage(
                        StringFog.decrypt("") + code + StringFog.decrypt("") + msg + StringFog.decrypt(
                            ""
                        ) + getSdkVersion()
                    )
                }

                override fun success() {
                    logMessage(StringFog.decrypt("") + getSdkVersion())
                    callback.onError(1)
                }
            })
        // Runs after init has been called, whichever init callback fires and whenever it fires.
        logMessage(StringFog.decrypt("") + "$appId]")
    }


    private var appOpenAdNative: TTAdNative? = null
    /**
     * The app-open load requires adData to be an AdInfo4, because the price string comes from a
     * cast. A null signal becomes an empty string and is used both as a bundle entry and as the
     * slot code id.
     */
    override fun load(
        adData: SignalProvider,
        activity: Activity,
        listener: AdLifecycleListener2
    ) {
        val signal = adData.signal ?: ""
        val extras = Bundle()
        extras.putString(StringFog.decrypt(""), adData.adUnitId)
        extras.putString(StringFog.decrypt(""), adData.placement)
        extras.putString(StringFog.decrypt(""), (adData as AdInfo4).getPriceString())
        extras.putString(StringFog.decrypt(""), signal)

        // Each load replaces appOpenAdNative with a fresh TTAdNative bound to the given activity.
        appOpenAdNative =
            TTAdSdk.getAdManager().createAdNative(activity)
        val adSlot = AdSlot.Builder().setCodeId(signal).build()
        val appOpenListener = AppOpenAdListener(listener, extras).apply {
            logInfo(StringFog.decrypt("") + activity)
        }
        appOpenAdNative?.loadAppOpenAd(
            adSlot, appOpenListener, 3000
        )
    }


    /**
     * As an inner class, it writes the loaded ad into the adapter's appOpenAd field, so a later
     * show() on the adapter finds it.
     */
    inner class AppOpenAdListener(private val callback: AdLifecycleListener2, bundle: Bundle) :
        TTAdNative.AppOpenAdListener {
        private val extras = bundle
        private var placementId = bundle.getString(StringFog.decrypt(""))
        private var adUnitId = bundle.getString(StringFog.decrypt(""))
        private var slotName = bundle.getString(StringFog.decrypt(""))
        private var requestId = bundle.getString(StringFog.decrypt(""))
        /**
         * Makes sure onLoadFailed is delivered at most once for this listener, even if the SDK
         * reports several errors.
         */
        private var errorReported = false

        /**
         * Runs at construction, before loadAppOpenAd is called. It adds the event name to the same
         * Bundle the listener keeps as extras, then fires onResumed. The !! throws
         * NullPointerException if the bundle lacks the entry read into requestId.
         */
        init {
            bundle.putString(
                StringFog.decrypt(""), EventConfig.getEventName(
                    requestId!!
                )
            )
            callback.onResumed(bundle)
        }

        fun logInfo(info: String) {
            logMessage(
                "[" + adUnitId + StringFog.decrypt("") + placementId + StringFog.decrypt(
                    ""
                ) + AdFormat2.native + StringFog.decrypt("") + requestId + StringFog.decrypt(
                    ""
                ) + info
            )
        }

        /**
         * Stores the ad, reports onSaved with the extras, and only then attaches the interaction
         * listener. Clicks map to onAdCollapsed and impressions map to onCreated, while both
         * countdown end and skip lead to onClosed.
         */
        override fun onAppOpenAdLoaded(ad: TTAppOpenAd) {
            appOpenAd = ad
            logInfo(StringFog.decrypt("") + ad)
            callback.onSaved(extras)
            appOpenAd?.let { appOpenAd ->
                appOpenAd.setOpenAdInteractionListener(object :
                    TTAppOpenAd.AppOpenAdInteractionListener {
                    // Unlike the rewarded listener, this close path has no once-only flag, so each
                    // countdown or skip event calls onClosed.
                    private fun handleClose() {
                        callback.onClosed()
                    }

                    override fun onAdClicked() {
                        logInfo(StringFog.decrypt("") + ad)
                        callback.onAdCollapsed()
                    }

                    override fun onAdCountdownToZero() {
                        logInfo(StringFog.decrypt(""))
                        handleClose()
                    }

                    override fun onAdShow() {
                        logInfo(StringFog.decrypt("") + ad)
                        callback.onCreated(extras)
                    }

                    override fun onAdSkip() {
                        logInfo(StringFog.decrypt("") + ad)
                        handleClose()
                    }

                })
            }
        }

        override fun onError(code: Int, msg: String) {
            if (!errorReported) {
                val error = AdError2(code, msg)
                logInfo(StringFog.decrypt("") + error)
                callback.onLoadFailed(error)
                errorReported = true
            }
        }
    }

    /**
     * Fails with error 10006 when no app-open ad has been loaded. After a show, the stored ad is
     * kept, so it stays in appOpenAd until the next load or close().
     */
    override fun show(
        adData: SignalProvider,
        activity: Activity,
        listener: AdLifecycleListener2
    ) {
        val signal = adData.signal ?: ""
        val unitId = adData.adUnitId ?: ""
        logMessage("[$unitId" + StringFog.decrypt("") + signal + StringFog.decrypt(""))
        logMessage(StringFog.decrypt(""))


        if (appOpenAd == null) {
            listener.onShowFailed(AdError2.getError10006())
            return
        }
        appOpenAd?.showAppOpenAd(activity)
    }


    /**
     * Rewarded state shared between load, the RewardVideoListener2 callbacks and the rewarded show
     * method.
     */
    private var rewardAdNative: TTAdNative? = null
    private var rewardAdSlot: AdSlot? = null
    private var rewardVideoAd: TTRewardVideoAd? = null
    private var rewardListener: RewardVideoListener2? = null
    /**
     * Same request packing as the app-open load: adData must be an AdInfo4, and a null signal
     * becomes an empty code id.
     */
    override fun load(
        adData: SignalProvider,
        activity: Activity,
        callback: RewardVideoCallback
    ) {
        val unitId = adData.signal ?: ""
        val extras = Bundle()
        extras.putString(StringFog.decrypt(""), adData.adUnitId)
        extras.putString(StringFog.decrypt(""), adData.placement)
        extras.putString(StringFog.decrypt(""), (adData as AdInfo4).getPriceString())
        extras.putString(StringFog.decrypt(""), unitId)
        rewardAdNative = TTAdSdk.getAdManager().createAdNative(activity)
        rewardAdSlot = AdSlot.Builder().setCodeId(unitId).build()
        rewardListener = RewardVideoListener2(callback, extras)
        // Resets errorReported on the new listener, so its first load error is always reported.
        rewardListener!!.apply {
            errorReported = false
            logInfo(StringFog.decrypt("") + activity)
        }
        rewardAdNative?.loadRewardVideoAd(rewardAdSlot, rewardListener!!)

    }


    /**
     * The init block fires onAdPrepared as soon as the listener is built. onRewardVideoAdLoad
     * fires onAdShown when the ad arrives, and the interaction callbacks report show, click,
     * reward and close.
     */
    inner class RewardVideoListener2(
        private val callback: RewardVideoCallback,
        bundle: Bundle
    ) : TTAdNative.RewardVideoAdListener {
        private val extras = bundle
        private var placementId = bundle.getString(StringFog.decrypt(""))
        private var slotName = bundle.getString(StringFog.decrypt(""))
        private var slotCode = bundle.getString(StringFog.decrypt(""))
        private var requestId = bundle.getString(StringFog.decrypt(""))
        var errorReported = false
        /**
         * Atomic flags let compareAndSet pick exactly one winner, even if reward or close
         * callbacks arrive on different threads.
         */
        private val rewardVerified = AtomicBoolean(false)
        private val adClosed = AtomicBoolean(false)


        /**
         * Adds the event name to the bundle and reports onAdPrepared. The !! throws if the bundle
         * lacks the entry read into requestId. The flags then start cleared for this ad.
         */
        init {
            bundle.putString(
                StringFog.decrypt(""), EventConfig.getEventName(
                    requestId!!
                )
            )
            callback.onAdPrepared(bundle)
            rewardVerified.set(false)
            adClosed.set(false)
        }

        /**
         * Exposes the close flag object itself, so a caller sees the live value and can also
         * change it.
         */
        fun getAdClosed(): AtomicBoolean {
            return adClosed
        }

        fun getRewardVerified(): AtomicBoolean {
            return rewardVerified
        }

        // Reports the reward only once per ad
        private fun handleReward(ad: TTRewardVideoAd?, amount: PriorityKey) {
            if (rewardVerified.compareAndSet(false, true)) {
                callback.onAdRequest(amount)
            }
        }


        // Reports the close only once per ad
        private fun handleClose() {
            // The first close flips adClosed and calls onPaused, and later closes do nothing.
            if (adClosed.compareAndSet(false, true)) {
                callback.onPaused()
            }

        }

        fun logInfo(msg: String) {
            logMessage(
                "[$slotName" + StringFog.decrypt("") + placementId + StringFog.decrypt(
                    ""
                ) + AdFormat2.getRewarded() + StringFog.decrypt(
                    ""
                ) + requestId + StringFog.decrypt("") + msg
            )
        }

        override fun onRewardVideoCached() {
            logInfo(StringFog.decrypt("") + rewardVideoAd)
        }

        /**
         * ErrorMapper.mapError(code) yields a pair whose second value picks the path. With 0, the
         * raw message goes to onAdLoadError once per listener. With 1, the mapped text goes to
         * onRequestFailed on every call; for example, a pair of (text, 1) yields AdError2(code,
         * text). Any other value is only logged.
         */
        override fun onError(code: Int, message: String) {
            val (first, second) = ErrorMapper.mapError(code)
            logInfo(StringFog.decrypt("") + message)
            when (second) {
                0 -> {
                    if (!errorReported) {
                        val error = AdError2(code, message)
                        logInfo(StringFog.decrypt("") + error)
                        callback.onAdLoadError(error)
                        errorReported = true
                    }
                }

                1 -> {
                    logInfo(StringFog.decrypt("") + first)
                    val error = AdError2(code, first)
                    callback.onRequestFailed(error)
                }

                else -> {
                    logInfo(StringFog.decrypt(""))
                    return
                }
            }
        }


        /**
         * Stores the ad in the adapter, wires the interaction callbacks and then reports
         * onAdShown, which marks the ad as loaded. The cached callback above only logs.
         */
        override fun onRewardVideoAdLoad(ad: TTRewardVideoAd) {
            rewardVideoAd = ad
            logInfo(StringFog.decrypt("") + slotCode + " " + ad)
            ad.setRewardAdInteractionListener(object :
                TTRewardVideoAd.RewardAdInteractionListener {
                override fun onAdShow() {
                    logInfo(StringFog.decrypt("") + slotCode + " " + rewardVideoAd)
                    callback.onAdOpened(extras)
                }

                override fun onAdVideoBarClick() {
                    logInfo(StringFog.decrypt("") + rewardVideoAd)
                    callback.onAdTapped()
                }

                override fun onAdClose() {
                    logInfo(StringFog.decrypt("") + rewardVideoAd)
                    handleClose()
                }

                override fun onVideoComplete() {
                    logInfo(StringFog.decrypt("") + rewardVideoAd)
                }

                // Playback errors are reported through onRequestFailed with code 0, separately
                // from load errors.
                override fun onVideoError() {
                    logInfo(StringFog.decrypt(""))
                    callback.onRequestFailed(AdError2(0, StringFog.decrypt("")))
                }

                // Wraps the amount and name in a PriorityKey. Only a true rewardVerify reaches
                // handleReward, and errorCode and errorMsg are used nowhere.
                override fun onRewardVerify(
                    rewardVerify: Boolean,
                    rewardAmount: Int,
                    rewardName: String,
                    errorCode: Int,
                    errorMsg: String
                ) {
                    val priority = PriorityKey(rewardAmount, rewardName)
                    logInfo(StringFog.decrypt("") + priority + " " + rewardVideoAd)
                    if (rewardVerify) {
                        handleReward(rewardVideoAd, priority)
                    }

                }

                override fun onSkippedVideo() {
                    logInfo(StringFog.decrypt("") + rewardVideoAd)
                }

            })
            callback.onAdShown(extras)
        }
    }

    /**
     * Calls handleResult(adData) before checking for an ad. If no rewarded ad is stored, it
     * reports error 10007 through onRequestFailed.
     */
    override fun show(
        adData: SignalProvider,
        activity: Activity,
        callback: RewardVideoCallback
    ) {
        val signal = adData.signal ?: ""
        val unitId = adData.adUnitId ?: ""
        logMessage("[$unitId" + StringFog.decrypt("") + signal + StringFog.decrypt(""))
        handleResult(adData)
        rewardVideoAd?.showRewardVideoAd(activity) ?: run {
            logMessage(StringFog.decrypt(""))
            callback.onRequestFailed(AdError2.getError10007())
        }
    }


    /**
     * Full-screen state shared between load, FullScreenVideoListener and the interstitial show
     * method.
     */
    private var fullScreenAdNative: TTAdNative? = null
    private var fullScreenAdSlot: AdSlot? = null
    private var fullScreenVideoAd: TTFullScreenVideoAd? = null
    private var fullScreenListener: FullScreenVideoListener? = null
    /**
     * Packs the request like the other loads (adData must be an AdInfo4), and resets errorReported
     * on the new listener before sending the request.
     */
    override fun load(adData: SignalProvider, activity: Activity, callback: InterstitialCallback) {
        val unitId = adData.signal ?: ""
        val extras = Bundle()
        extras.putString(StringFog.decrypt(""), adData.adUnitId)
        extras.putString(StringFog.decrypt(""), adData.placement)
        extras.putString(StringFog.decrypt(""), (adData as AdInfo4).getPriceString())
        extras.putString(StringFog.decrypt(""), unitId)
        fullScreenAdNative = TTAdSdk.getAdManager().createAdNative(activity)
        fullScreenAdSlot = AdSlot.Builder().setCodeId(unitId).build()
        fullScreenListener = FullScreenVideoListener(callback, extras)
        fullScreenListener!!.apply {
            errorReported = false
            logInfo(StringFog.decrypt("") + unitId + StringFog.decrypt("") + activity)
        }
        fullScreenAdNative?.loadFullScreenVideoAd(fullScreenAdSlot, fullScreenListener!!)


    }


    /**
     * The init block reports onAdCached at construction. The interaction listener is attached only
     * when the video is cached, not when the ad object is delivered.
     */
    inner class FullScreenVideoListener(
            private val callback: InterstitialCallback,
            bundle: Bundle
        ) : TTAdNative.FullScreenVideoAdListener {
            private val extras = bundle
            private var placementId = bundle.getString(StringFog.decrypt(""))
            private var slotName = bundle.getString(StringFog.decrypt(""))
            private var adUnitId = bundle.getString(StringFog.decrypt(""))
            private var requestId = bundle.getString(StringFog.decrypt(""))
            var errorReported = false

            /**
             * The !! throws if the bundle lacks the entry read into requestId. The event name is
             * added before onAdCached receives the bundle.
             */
            init {
                bundle.putString(
                    StringFog.decrypt(""), EventConfig.getEventName(
                        requestId!!
                    )
                )
                callback.onAdCached(bundle)
            }

            fun logInfo(info: String) {
            logMessage(
                "[$slotName" + StringFog.decrypt("") + placementId + StringFog.decrypt(
                    ""
                ) + AdFormat2.getInterstitial() + StringFog.decrypt(
                    ""
                ) + requestId + StringFog.decrypt("") + info
            )
        }

            /**
             * Depends on onFullScreenVideoAdLoad having stored the ad first. If fullScreenVideoAd
             * is still null, the safe call skips attaching, and later show, click and close events
             * are not forwarded. Clicks map to onStopped and close maps to onFinished.
             */
            override fun onFullScreenVideoCached() {
                logInfo(StringFog.decrypt("") + fullScreenVideoAd)
                callback.onAdRendered(extras)
                fullScreenVideoAd?.setFullScreenVideoAdInteractionListener(object :
                    TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
                    override fun onAdShow() {
                        logInfo(StringFog.decrypt("") + fullScreenVideoAd + StringFog.decrypt("") + callback)
                        callback.onAdWillShow(extras)
                    }

                    override fun onAdVideoBarClick() {
                        logInfo(StringFog.decrypt("") + fullScreenVideoAd)
                        callback.onStopped()
                    }

                    override fun onAdClose() {
                        logInfo(StringFog.decrypt("") + fullScreenVideoAd)
                        callback.onFinished()
                    }

                    override fun onVideoComplete() {
                        logInfo(StringFog.decrypt("") + fullScreenVideoAd)
                    }

                    override fun onSkippedVideo() {
                        logInfo(StringFog.decrypt("") + fullScreenVideoAd)
                    }
                })
        }

            /**
             * The SDK may pass null here. A null is stored as is, so the later show reports error
             * 10007.
             */
            override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {
                fullScreenVideoAd = ad
                logInfo(StringFog.decrypt("") + fullScreenVideoAd)
            }

            /**
             * Uses the same ErrorMapper split as the rewarded listener. With 0, the raw message
             * goes to onAdFailedToShow once. With 1, the mapped text goes to onAdPlayFailed every
             * time. Other values are only logged, because this when has no else branch.
             */
            override fun onError(code: Int, message: String) {
                logInfo(StringFog.decrypt("") + message)
                val (first, second) = ErrorMapper.mapError(code)
                when (second) {
                    0 -> {
                        if (!errorReported) {
                            val error = AdError2(code, message)
                            logInfo(StringFog.decrypt("") + error)
                            callback.onAdFailedToShow(error)
                            errorReported = true
                        }
                    }

                    1 -> {
                        logInfo(StringFog.decrypt("") + first)
                        val error = AdError2(code, first)
                        callback.onAdPlayFailed(error)
                    }
                }

        }
    }

    /**
     * Shows the stored full-screen ad, or reports error 10007 through onAdPlayFailed when none has
     * been loaded.
     */
    override fun show(adData: SignalProvider, activity: Activity, callback: InterstitialCallback) {
        val signal = adData.signal ?: ""
        val unitId = adData.adUnitId ?: ""
        logMessage("[$unitId" + StringFog.decrypt("") + signal + StringFog.decrypt(""))
        logMessage(StringFog.decrypt(""))
        fullScreenVideoAd?.showFullScreenVideoAd(activity) ?: run {
            logMessage("[$unitId" + StringFog.decrypt(""))
            callback.onAdPlayFailed(AdError2.getError10007())
        }
    }

    // Banners are not supported by this network
    override fun show(adData: SignalProvider, activity: Activity, callback: AdEventListener3) {
        logMessage(StringFog.decrypt(""))
        callback.onAdLoadFailed(AdError2.getError10007())
    }

    /**
     * Also always fails with error 10007 and ignores the container.
     */
    override fun showIn(
        adData: SignalProvider,
        activity: Activity,
        callback: AdEventListener3,
        container: ViewGroup?
    ) {
        logMessage(StringFog.decrypt(""))
        callback.onAdDisplayFailed(AdError2.getError10007())
    }

    /**
     * Clears the ad objects and TTAdNative instances. The slot and listener fields stay set, and
     * the inner listeners can still write a newly delivered ad back into these fields if the SDK
     * calls them after close.
     */
    override fun close() {
        this.rewardAdNative = null
        this.fullScreenAdNative = null
        this.rewardVideoAd = null
        this.fullScreenVideoAd = null
        this.appOpenAdNative = null
        this.appOpenAd = null
    }

    /**
     * Reads the version from the SDK's ad manager. The init success and failure logs use it too.
     */
    override fun getSdkVersion():String{
        return TTAdSdk.getAdManager().sdkVersion
    }

}
