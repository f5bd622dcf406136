/*
 * Connects the host's ad mediation layer to the Bigo ads SDK. It initializes the SDK with an app
 * id taken from the init bundle, then loads splash, rewarded-video and interstitial ads, and later
 * shows whichever ad is cached for that format. Each load builds an extras Bundle holding the ad
 * tag, placement, price string and slot id, and passes it to an inner listener that writes the
 * loaded ad into the adapter's fields and forwards SDK events to the host callback. A show call
 * succeeds only after its format's listener has stored an ad that is not expired. The splash path
 * also owns a full-screen container added to the activity's decor view, which removeSplashView
 * takes down again.
 */
package unnamed

import android.app.Activity
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout

import com.bytedance.sdk.openadsdk.core.cache.StringFog

import java.util.concurrent.atomic.AtomicBoolean

import sg.bigo.ads.BigoAdSdk
import sg.bigo.ads.api.AdConfig
import sg.bigo.ads.api.AdError
import sg.bigo.ads.api.AdInteractionListener
import sg.bigo.ads.api.AdLoadListener
import sg.bigo.ads.api.InterstitialAd
import sg.bigo.ads.api.InterstitialAdLoader
import sg.bigo.ads.api.InterstitialAdRequest
import sg.bigo.ads.api.RewardAdInteractionListener
import sg.bigo.ads.api.RewardVideoAd
import sg.bigo.ads.api.RewardVideoAdLoader
import sg.bigo.ads.api.RewardVideoAdRequest
import sg.bigo.ads.api.SplashAd
import sg.bigo.ads.api.SplashAdInteractionListener
import sg.bigo.ads.api.SplashAdLoader
import sg.bigo.ads.api.SplashAdRequest

/**
 * Holds at most one cached ad per format. When a later load of the same format delivers its ad,
 * the listener overwrites the field without destroying the previous ad.
 */
class BigoAdsAdapter(idProvider: AdCache) : BaseAdapter(idProvider), AdInitializer,
    AdLifecycle, AdRequestHandler, AdDisplayer {
    /**
     * Written by SplashListener.onAdLoaded; cleared by removeSplashView and close.
     */
    private var splashAd: SplashAd? = null
    private var rewardVideoAd: RewardVideoAd? = null
    private var interstitialAd: InterstitialAd? = null
    /**
     * Set only by the splash show call. After removeSplashView detaches the view, the field still
     * points to it.
     */
    private var splashContainer: ViewGroup? = null
    /**
     * Loaders and requests for rewarded and interstitial ads are kept as fields and replaced on
     * each load, while the splash loader stays local to its load call.
     */
    private var rewardVideoLoader: RewardVideoAdLoader? = null
    private var interstitialLoader: InterstitialAdLoader? = null
    private var rewardVideoRequest: RewardVideoAdRequest? = null
    private var interstitialRequest: InterstitialAdRequest? = null

    override fun getSdkVersion(): String {
            return BigoAdSdk.getSDKVersion()
        }

    /**
     * Initializes the SDK. It reports code 1 both when the SDK is already initialized and when
     * initialization completes, and code 0 when no app id is supplied. For example, a bundle
     * without the app id key yields "", so onError(0) fires and the SDK is never touched.
     */
    override fun show(config: InitParams, activity: Activity?, error: AdPresenter.ErrorCallback) {
        if (BigoAdSdk.isInitialized()) {
            error.onError(1)
            return
        }

        // A missing key and a null value both fall back to "", so the single isEmpty check covers
        // both cases.
        val appId = config.bundle.getString(StringFog.decrypt("")) ?: ""
        if (appId.isEmpty()) {
            logMessage(StringFog.decrypt(""))
            error.onError(0)
            return
        }

        logMessage(StringFog.decrypt("") + appId + "]")

        // Uses the activity's application context when an activity is given, and otherwise the
        // inherited context.
        val appContext = if (activity != null) activity.applicationContext else context
        // From here on, the name config shadows the parameter and refers to the AdConfig. Debug
        // mode follows isAvailable, and the channel comes from AdSettings.primaryHostOverride.
        val config = AdConfig.Builder()
            .setAppId(appId)
            .setDebug(isAvailable)
            .setChannel(AdSettings.getInstance(appContext).primaryHostOverride)
            .build()

        // The error callback is not notified here. It is notified only when the SDK invokes this
        // completion block.
        BigoAdSdk.initialize(appContext, config) { onSdkInitialized(error) }
    }

    /**
     * Reports the same code 1 as the already-initialized branch of the init method.
     */
    private fun onSdkInitialized(callback: AdPresenter.ErrorCallback) {
        logMessage(StringFog.decrypt("") + sdkVersion)
        callback.onError(1)
    }

    /**
     * Starts a splash load. The ad itself arrives later in SplashListener.onAdLoaded, which stores
     * it in splashAd for the splash show call.
     */
    override fun load(adData: SignalProvider, activity: Activity, callback: AdLifecycleListener2) {
        // A null signal becomes an empty slot id, which is still passed to the request.
        val slotId = adData.signal ?: ""
        val adTag = adData.getAdUnitId()
        val placement = adData.placement
        // Kotlin throws ClassCastException here if adData is not an AdInfo4.
        val priceString = (adData as AdInfo4).getPriceString()
        val bundle = Bundle().apply {
            putString(StringFog.decrypt(""), adTag)
            putString(StringFog.decrypt(""), placement)
            putString(StringFog.decrypt(""), priceString)
            putString(StringFog.decrypt(""), slotId)
        }

        val ctx = activity.applicationContext
        // The splash request carries the app's icon resource and display name, both resolved from
        // the application context.
        val appLogoResId = AppUtils.getAppIcon(ctx)
        val appName = AppNameResolver.getAppName(ctx, ctx.packageName)
        val splashAdRequest = SplashAdRequest.Builder()
            .withSlotId(slotId)
            .withAppLogo(appLogoResId)
            .withAppName(appName)
            .build()

        // Constructing the listener already calls callback.onResumed(extras) from its init block,
        // so the host hears about the request before loadAd runs.
        val splashListener = SplashListener(callback, bundle)
        val splashLoader = SplashAdLoader.Builder()
            .withAdLoadListener(splashListener)
            .build()

        splashListener.logMessage(StringFog.decrypt("") + activity)
        splashLoader.loadAd(splashAdRequest)
    }

    /**
     * Shows the cached splash ad inside a new container that overlays the activity window.
     */
    override fun show(adData: SignalProvider, activity: Activity, callback: AdLifecycleListener2) {
        val slotId = adData.signal ?: ""
        val adTag = adData.getAdUnitId() ?: ""

        // 記錄準備顯示的廣告
        val logMsg =
            "[" + adTag + StringFog.decrypt("") + slotId + StringFog.decrypt(
                ""
            )
        logMessage(logMsg)
        logMessage(StringFog.decrypt(""))

        // Fails with error 10006 both when no load has finished and when the cached ad has
        // expired; the expired ad stays in the field.
        if (splashAd == null || splashAd!!.isExpired) {
            val notReadyMsg =
                "[" + adTag + StringFog.decrypt(
                    ""
                )
            logMessage(notReadyMsg)
            callback.onShowFailed(AdError2.getError10006())
            return
        }

        // 在 activity decor view 建立一個全螢幕 container 以顯示 SplashAd
        val container = FrameLayout(activity).apply {
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
        // Kept so that removeSplashView can later detach the container from its parent.
        splashContainer = container

        container.let {
            val decor = activity.window.decorView as ViewGroup?
            decor?.addView(it)
        }

        splashAd?.let { ad ->
            ad.showInAdContainer(splashContainer!!)
        }
    }

    /**
     * Rewarded load. It uses the same bundle layout as the splash load, and the result is stored
     * by RewardVideoListener2.onAdLoaded.
     */
    override fun load(adData: SignalProvider, activity: Activity, callback: RewardVideoCallback) {
        val slotId = adData.signal ?: ""
        val adTag = adData.getAdUnitId()
        val placement = adData.placement
        val priceString = (adData as AdInfo4).getPriceString()
        val bundle = Bundle().apply {
            putString(StringFog.decrypt(""), adTag)
            putString(StringFog.decrypt(""), placement)
            putString(StringFog.decrypt(""), priceString)
            putString(StringFog.decrypt(""), slotId)
        }

        rewardVideoRequest = RewardVideoAdRequest.Builder()
            .withSlotId(slotId)
            .build()

        // The listener's init calls callback.onAdPrepared(extras) and clears its reward and close
        // flags before loading starts.
        val rewardVideoListener = RewardVideoListener2(callback, bundle)
        rewardVideoListener.reportError = false

        rewardVideoLoader = RewardVideoAdLoader.Builder()
            .withAdLoadListener(rewardVideoListener)
            .build()
        rewardVideoListener.logMessage(StringFog.decrypt("") + activity)
        rewardVideoLoader?.loadAd(rewardVideoRequest)
    }

    /**
     * Interstitial load. The listener's init calls callback.onAdCached(extras), and
     * InterstitialListener.onAdLoaded later stores the ad in interstitialAd.
     */
    override fun load(adData: SignalProvider, activity: Activity, callback: InterstitialCallback) {
        val slotId = adData.signal ?: ""
        val adTag = adData.getAdUnitId()
        val placement = adData.placement
        val priceString = (adData as AdInfo4).getPriceString()
        val bundle = Bundle().apply {
            putString(StringFog.decrypt(""), adTag)
            putString(StringFog.decrypt(""), placement)
            putString(StringFog.decrypt(""), priceString)
            putString(StringFog.decrypt(""), slotId)
        }

        interstitialRequest = InterstitialAdRequest.Builder()
            .withSlotId(slotId)
            .build()

        val interstitialListener = InterstitialListener(callback, bundle)
        interstitialListener.setErrorReported(false)
        interstitialListener.logMessage(StringFog.decrypt("") + activity)
        interstitialLoader = InterstitialAdLoader.Builder()
            .withAdLoadListener(interstitialListener)
            .build()
        interstitialLoader?.loadAd(interstitialRequest)
    }

    /**
     * Reports error 10006 through onAdLoadFailed without calling the SDK.
     */
    override fun show(adData: SignalProvider, activity: Activity, callback: AdEventListener3) {
        logMessage(StringFog.decrypt(""))
        callback.onAdLoadFailed(AdError2.getError10006())
    }

    /**
     * Reports error 10006 through onAdDisplayFailed; the container argument is ignored.
     */
    override fun showIn(adData: SignalProvider, activity: Activity, callback: AdEventListener3, container: ViewGroup?) {
        logMessage(StringFog.decrypt(""))
        callback.onAdDisplayFailed(AdError2.getError10006())
    }

    /**
     * Destroys and clears each cached ad, and does nothing for a format with no cached ad. The
     * splash container, loaders and requests are left as they are.
     */
    override fun close() {
        rewardVideoAd?.destroy()
        rewardVideoAd = null

        interstitialAd?.destroy()
        interstitialAd = null

        splashAd?.destroy()
        splashAd = null
    }

    /**
     * Shows the cached interstitial. Readiness follows the same null-or-expired rule as the splash
     * show call, and failure is reported as onAdPlayFailed(10006).
     */
    override fun show(adData: SignalProvider, activity: Activity, callback: InterstitialCallback) {
        val slotId = adData.signal ?: ""
        val adTag = adData.getAdUnitId() ?: ""

        // 記錄準備顯示的廣告
        val logMsg =
            "[" + adTag + StringFog.decrypt("") + slotId + StringFog.decrypt(
                ""
            )
        logMessage(logMsg)
        logMessage(StringFog.decrypt(""))

        if (interstitialAd == null || interstitialAd!!.isExpired) {
            val notReadyMsg =
                "[" + adTag + StringFog.decrypt(
                    ""
                )
            logMessage(notReadyMsg)
            callback.onAdPlayFailed(AdError2.getError10006())
            return
        }

        interstitialAd?.show() ?: {
            logMessage(
                "[" + adTag + StringFog.decrypt(
                    ""
                )
            )
            callback.onAdPlayFailed(AdError2.getError10006())
        }
    }

    /**
     * Shows the cached rewarded ad. handleResult runs before the readiness check, so it runs even
     * when the show fails.
     */
    override fun show(adData: SignalProvider, activity: Activity, callback: RewardVideoCallback) {
        val slotId = adData.signal ?: ""
        val adTag = adData.getAdUnitId() ?: ""

        val logMsg =
            "[" + adTag + StringFog.decrypt(
                ""
            ) + slotId + StringFog.decrypt("")
        logMessage(logMsg)
        handleResult(adData)

        // Clearing rewardVideoAd in onAdClosed makes this check fail until a new load completes.
        if (rewardVideoAd == null || rewardVideoAd!!.isExpired) {
            logMessage(StringFog.decrypt(""))
            callback.onRequestFailed(AdError2.getError10006())
            return
        }

        rewardVideoAd?.show() ?: {
            logMessage(StringFog.decrypt(""))
            callback.onRequestFailed(AdError2.getError10006())
        }
    }

    /**
     * Receives the splash load result. It maps the SDK's splash events onto the host callback and
     * tears down the container when the ad ends or fails.
     */
    inner class SplashListener(
        private val callback: AdLifecycleListener2,
        private val extras: Bundle
    ) : AdLoadListener<SplashAd> {
        private var slotId: String? = extras.getString(StringFog.decrypt(""))
        private var adUnitId: String? = extras.getString(StringFog.decrypt(""))
        private var requestTag: String? = extras.getString(StringFog.decrypt(""))
        private var adTag: String? = extras.getString(StringFog.decrypt(""))
        /**
         * Makes sure onLoadFailed reaches the host at most once per listener.
         */
        private var errorReported = false

        /**
         * The !! throws if the bundle lacks the ad tag value. The event name is written back into
         * extras, so every later callback that receives extras also receives it.
         */
        init {
            extras.putString(
                StringFog.decrypt(""),
                EventConfig.getEventName(adTag!!)
            )
            callback.onResumed(extras)
        }


        /**
         * Each line is prefixed with adUnitId, slotId, the AdFormat2.native label and adTag before
         * going to the adapter's logger.
         */
        fun logMessage(msg: String) {
            val suffix = StringFog.decrypt("") + msg
            val full = "[$adUnitId" + StringFog.decrypt("") + slotId + StringFog.decrypt(
                ""
            ) + AdFormat2.native + StringFog.decrypt("") + adTag + suffix
            this@BigoAdsAdapter.logMessage(full)
        }

        /**
         * Caches the ad in the adapter field, notifies onSaved, then attaches the interaction
         * listener.
         */
        override fun onAdLoaded(ad: SplashAd) {
            val msgB = StringFog.decrypt("") + adTag + " " + ad
            AdLogger.d(msgB)
            splashAd = ad
            callback.onSaved(extras)
            ad.setAdInteractionListener(object : SplashAdInteractionListener {
                override fun onAdOpened() {
                    logMessage(StringFog.decrypt("") + splashAd)
                }

                override fun onAdClicked() {
                    logMessage(StringFog.decrypt("") + splashAd)
                    // A click is forwarded to the host as onAdCollapsed.
                    callback.onAdCollapsed()
                }

                override fun onAdImpression() {
                    logMessage(StringFog.decrypt("") + splashAd)
                    // An impression is forwarded to the host as onCreated(extras).
                    callback.onCreated(extras)
                }

                // Finishing and skipping both report onClosed and then remove the container and
                // destroy the ad.
                override fun onAdFinished() {
                    logMessage(StringFog.decrypt("") + splashAd)
                    callback.onClosed()
                    removeSplashView()
                }

                override fun onAdError(error: AdError) {
                    logMessage(
                        StringFog.decrypt("") + error.code + StringFog.decrypt(
                            ""
                        ) + error.message
                    )
                    callback.onShowFailed(AdError2(error.code, error.message))
                    removeSplashView()
                }

                // Unlike finish and skip, this reports onClosed but leaves the container and ad in
                // place.
                override fun onAdClosed() {
                    logMessage(StringFog.decrypt("") + splashAd)
                    callback.onClosed()
                }

                override fun onAdSkipped() {
                    logMessage(StringFog.decrypt("") + splashAd)
                    callback.onClosed()
                    removeSplashView()
                }
            })
        }

        /**
         * Logs every load error but forwards only the first one. removeSplashView runs each time,
         * which also destroys any splash ad already cached in the adapter field.
         */
        override fun onError(error: AdError) {
            val msgE = StringFog.decrypt("") + error.code + StringFog.decrypt(
                ""
            ) + error.message
            logMessage(msgE)
            if (!errorReported) {
                callback.onLoadFailed(AdError2(error.code, error.message))
                errorReported = true
            }
            removeSplashView()
        }

        /**
         * Detaches the container from whatever parent it currently has, then destroys and clears
         * the shared splashAd field.
         */
        private fun removeSplashView() {
            if (splashContainer?.parent != null) {
                (splashContainer?.parent as ViewGroup).removeView(splashContainer)
            }
            splashAd?.destroy()
            splashAd = null
        }
    }

    /**
     * Receives the rewarded load result. It forwards reward and close at most once each for the
     * lifetime of this listener.
     */
    inner class RewardVideoListener2(
        private val callback: RewardVideoCallback,
        private val extras: Bundle
    ) : AdLoadListener<RewardVideoAd> {
        private var slotId: String? = extras.getString(StringFog.decrypt(""))
        private var adUnitId: String? = extras.getString(StringFog.decrypt(""))
        private var requestTag: String? = extras.getString(StringFog.decrypt(""))
        private var adTag: String? = extras.getString(StringFog.decrypt(""))
        /**
         * Public so that the load call can reset it. Once set to true, further load errors are
         * only logged.
         */
        var reportError = false
        /**
         * Each flag starts false and is flipped by compareAndSet, so repeated SDK events are
         * forwarded only once.
         */
        val rewardGranted = AtomicBoolean(false)
        val closedCallbackSent = AtomicBoolean(false)

        init {
            extras.putString(
                StringFog.decrypt(""),
                EventConfig.getEventName(adTag!!)
            )
            callback.onAdPrepared(extras)
            rewardGranted.set(false)
            closedCallbackSent.set(false)
        }

        private fun grantReward(reward: PriorityKey) {
            // The first call flips the flag from false to true and forwards the reward. For
            // example, if onAdRewarded fires twice, onAdRequest is called exactly once.
            if (rewardGranted.compareAndSet(false, true)) {
                callback.onAdRequest(reward)
            }
        }

        private fun notifyClosed() {
            // Guards onPaused the same way the reward flag guards onAdRequest.
            if (closedCallbackSent.compareAndSet(false, true)) {
                callback.onPaused()
            }
        }

        fun logMessage(msg: String) {
            val suffix = StringFog.decrypt("") + msg
            val full = "[$adUnitId" + StringFog.decrypt("") + slotId + StringFog.decrypt(
                ""
            ) + AdFormat2.rewarded + StringFog.decrypt("") + adTag + suffix
            this@BigoAdsAdapter.logMessage(full)
        }

        fun logEvent() {
            StringFog.decrypt("")
        }

        /**
         * Stores the ad and attaches the listener, then reports load completion to the host
         * through onAdShown(extras).
         */
        override fun onAdLoaded(ad: RewardVideoAd) {
            rewardVideoAd = ad
            logMessage(StringFog.decrypt("") + rewardVideoAd)
            rewardVideoAd?.setAdInteractionListener(object : RewardAdInteractionListener {
                override fun onAdRewarded() {
                    val key = PriorityKey(0, StringFog.decrypt(""))
                    logMessage(StringFog.decrypt("") + key + " " + rewardVideoAd)
                    grantReward(key)
                }

                override fun onAdOpened() {
                    logMessage(StringFog.decrypt("") + rewardVideoAd)
                }

                // Clears the cached ad before notifying the host, so a show call made from the
                // close callback already sees no ad.
                override fun onAdClosed() {
                    logMessage(StringFog.decrypt("") + rewardVideoAd)
                    rewardVideoAd = null
                    notifyClosed()
                }

                override fun onAdClicked() {
                    logMessage(StringFog.decrypt("") + rewardVideoAd)
                    callback.onAdTapped()
                }

                // An impression is reported as onAdOpened(extras); the SDK's own open event is
                // only logged.
                override fun onAdImpression() {
                    logMessage(StringFog.decrypt("") + rewardVideoAd)
                    callback.onAdOpened(extras)
                }

                // Errors during display go to onRequestFailed, the same callback the show call
                // uses when no ad is ready.
                override fun onAdError(error: AdError) {
                    logMessage(StringFog.decrypt(""))
                    callback.onRequestFailed(AdError2(error.code, error.message))
                }
            })
            logEvent()
            callback.onAdShown(extras)
        }

        /**
         * Logs each load error, but logs and forwards it as onAdLoadError only the first time.
         */
        override fun onError(error: AdError) {
            logMessage(StringFog.decrypt("") + error.message)
            if (!reportError) {
                val errorCode = AdError2(error.code, error.message)
                this@BigoAdsAdapter.logMessage(StringFog.decrypt("") + errorCode)
                callback.onAdLoadError(errorCode)
                reportError = true
            }
        }
    }

    /**
     * Receives the interstitial load result and maps SDK events onto the InterstitialCallback.
     */
    inner class InterstitialListener(
        private val callback: InterstitialCallback,
        private val extras: Bundle
    ) : AdLoadListener<InterstitialAd> {
        private var adUnitId: String? = extras.getString(StringFog.decrypt(""))
        private var slotId: String? = extras.getString(StringFog.decrypt(""))
        private var requestTag: String? = extras.getString(StringFog.decrypt(""))
        private var adTag: String? = extras.getString(StringFog.decrypt(""))
        private var reportError = false

        init {
            extras.putString(
                StringFog.decrypt(""),
                EventConfig.getEventName(adTag!!)
            )
            callback.onAdCached(extras)
        }


        /**
         * Called by the load method to reset duplicate-error suppression before loading starts.
         */
        fun setErrorReported(reported: Boolean) {
            reportError = reported
        }

        fun logMessage(msg: String) {
            val suffix = StringFog.decrypt("") + msg
            // Here the prefix begins with the slotId field and then adUnitId, the reverse of the
            // other two listeners.
            val full = "[$slotId" + StringFog.decrypt("") + adUnitId + StringFog.decrypt(
                ""
            ) + AdFormat2.interstitial + StringFog.decrypt("") + adTag + suffix
            this@BigoAdsAdapter.logMessage(full)
        }

        /**
         * Reports onAdRendered(extras) before attaching the interaction listener.
         */
        override fun onAdLoaded(ad: InterstitialAd) {
            interstitialAd = ad
            logMessage(StringFog.decrypt("") + interstitialAd)
            callback.onAdRendered(extras)
            interstitialAd?.setAdInteractionListener(object : AdInteractionListener {
                override fun onAdOpened() {
                    logMessage(StringFog.decrypt("") + interstitialAd)
                }

                // Clears the cached ad so the next interstitial show fails until a reload, then
                // notifies onFinished.
                override fun onAdClosed() {
                    logMessage(StringFog.decrypt("") + interstitialAd)
                    interstitialAd = null
                    callback.onFinished()
                }

                override fun onAdClicked() {
                    logMessage(StringFog.decrypt("") + interstitialAd)
                    // A click is forwarded to the host as onStopped.
                    callback.onStopped()
                }

                override fun onAdImpression() {
                    logMessage(StringFog.decrypt("") + interstitialAd)
                    callback.onAdWillShow(extras)
                }

                override fun onAdError(error: AdError) {
                    logMessage(StringFog.decrypt(""))
                    callback.onAdPlayFailed(AdError2(error.code, error.message))
                }
            })
        }

        /**
         * Only the first load error is logged and forwarded, as onAdFailedToShow; later errors are
         * dropped silently.
         */
        override fun onError(error: AdError) {
            if (!reportError) {
                val errorCode = AdError2(error.code, error.message)
                logMessage(StringFog.decrypt("") + errorCode)
                callback.onAdFailedToShow(errorCode)
                reportError = true
            }
        }
    }
}
