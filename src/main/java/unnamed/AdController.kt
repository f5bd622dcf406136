/*
 * Drives one ad through loading and showing. The load and show calls cast the held presenter to
 * the interface for the request's ad format and give it one shared inner handler, which receives
 * every callback from the ad side. The handler keeps the last Bundle from each kind of event in
 * five slots. It attaches one of them to each analytics event it sends through AdEventReporter and
 * forwards a matching call to the listener bound by the latest load or show. The id that startLoad
 * sets keys every report, price cache entry and offer lookup, so startLoad has to run before
 * showAd for those to use the session id.
 */
package unnamed

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.applovin.mediation.MaxAd
import com.bytedance.sdk.openadsdk.core.cache.StringFog

class AdController(
    private val adStore: AdRequestConfig,
    val adRequest: AdInfo2,
    private val adLoader: AdPresenter,
) {

    /**
     * One handler serves the whole controller. Each load or show rebinds it, so callbacks still
     * arriving from an earlier call go to the most recently bound listener and activity.
     */
    private val listener = AdLifecycleHandler()

    /**
     * Read by the banner branch of startLoad together with layoutId. When startLoad is called
     * directly rather than through loadAdInView, the banner gets a null container and layout -1.
     */
    private var containerView: ViewGroup? = null

    /**
     * Starts at -3 and is overwritten only by the error code that requestAd's presenter callback
     * reports.
     */
    var status = -3

    private var layoutId: Int = -1

    /**
     * Empty until startLoad copies the session id into it. The handler keys every report, cache
     * put and offer lookup by this value.
     */
    private var adUnitId = ""

    /**
     * 加载广告到指定视图
     */
    fun loadAdInView(
        placementId: String,
        activity: Activity,
        containerView: ViewGroup?,
        layoutId: Int,
        forwarder: AdLifecycleListener,
    ) {
        // Stored before startLoad because its banner branch reads these fields, not parameters.
        this.containerView = containerView
        this.layoutId = layoutId
        startLoad(placementId, activity, forwarder)
    }

    /**
     * Each branch casts adLoader to the interface for the format, so a presenter that does not
     * implement it throws ClassCastException here.
     */
    fun startLoad(placementId: String, activity: Activity, forwarder: AdLifecycleListener) {
        // offers are kept under the waterfall session id
        adUnitId = adRequest.sessionId
        // An empty session id stops here. The forwarder is called directly because the handler has
        // not been bound yet, and the event is reported with no stored bundle.
        if (adUnitId.isEmpty()) {
            // 广告位 ID 为空时直接回调失败并上报
            forwarder.onAdLoadFail(adUnitId, adStore, AdError2.getError10001())
            listener.reportPlainEvent(AdError2.getError10001())
            return
        }
        // Registers the placement under the session id before any event for it is sent.
        EventConfig.putEventName(adUnitId, placementId)
        // Records the current time in the default preferences; trackAdShown later overwrites a
        // timestamp the same way when an ad is shown.
        SharedPrefs.getDefault(activity).putLong(StringFog.decrypt(""), System.currentTimeMillis())
        // Binding has to come before the dispatch below, because a presenter may call back at
        // once, and the handler's lateinit callback and activity throw
        // UninitializedPropertyAccessException if read before this.
        listener.bindCallback(forwarder, activity)
        when (adRequest.adFormat) {
            AdFormat2.rewarded -> {
                (adLoader as AdInitializer).load(adRequest.eventInfo, activity, listener)
            }

            AdFormat2.interstitial -> {
                (adLoader as AdLifecycle).load(adRequest.eventInfo, activity, listener)
            }

            AdFormat2.Default -> {
                (adLoader as AdDisplayer).show(adRequest.eventInfo, activity, listener)
            }

            AdFormat2.native -> {
                (adLoader as AdRequestHandler).load(adRequest.eventInfo, activity, listener)
            }

            // This case only logs, but the load event after the when block is still tracked.
            AdFormat2.unknown -> logError("unknown ad format")
            AdFormat2.banner -> {
                (adLoader as BannerAdAdapter).loadIn(
                    adRequest.eventInfo,
                    activity,
                    containerView,
                    layoutId,
                    listener
                )
            }
        }
        // Sent after dispatch for every format, without the store's extras.
        AdEventReporter.trackAdEvent(
            StringFog.decrypt(""),
            AdEventReporter.createAdBundle(adUnitId, adStore).build()
        )
    }

    /**
     * 请求广告
     */
    fun requestAd(placementId: String, activity: Activity, loadCallback: IntResultListener?) {
        // A missing offer makes the comparison false, so the initialisation step is skipped.
        val offer = adStore.getOffer(placementId)
        if (offer?.offerName == StringFog.decrypt("")) {
            adStore.adSession?.limits?.title?.let {
                AdReporter.initBigoAds(activity, it)
            }
        }
        // Only the error path is observed here. The code is stored in status and then forwarded,
        // and a null loadCallback just drops the forward.
        adLoader.show(adRequest.eventInfo, activity, object : AdPresenter.ErrorCallback {

            override fun onError(code: Int) {
                status = code
                logDebug(StringFog.decrypt("") + code)
                loadCallback?.onResult(code)
            }
        })
    }

    /**
     * 展示广告
     */
    fun showAd(activity: Activity, forwarder: AdLifecycleListener, group: ViewGroup?) {
        // Reports with the store's extras before showing, then rebinds the handler so show
        // callbacks reach this forwarder and activity.
        adRequest.trackEvent(adStore.extras)
        listener.bindCallback(forwarder, activity)
        // Mirrors the dispatch in startLoad with the show side of each interface. Default is the
        // only branch that passes the group, and unknown falls into else, which only logs.
        when (adRequest.adFormat) {
            AdFormat2.rewarded -> {
                (adLoader as AdInitializer).show(adRequest.eventInfo, activity, listener)
            }

            AdFormat2.interstitial -> {
                (adLoader as AdLifecycle).show(adRequest.eventInfo, activity, listener)
            }

            AdFormat2.Default -> {
                (adLoader as AdDisplayer).showIn(adRequest.eventInfo, activity, listener, group)
            }

            AdFormat2.native -> {
                (adLoader as AdRequestHandler).show(adRequest.eventInfo, activity, listener)
            }

            AdFormat2.banner -> {
                (adLoader as BannerAdAdapter).show(adRequest.eventInfo, activity, listener)
            }

            else -> logError(StringFog.decrypt(""))
        }
        // Uses the id from the last startLoad, so a show with no prior load reports under an empty
        // id.
        AdEventReporter.trackEvent(
            StringFog.decrypt(""),
            AdEventReporter.createAdBundle(adUnitId, adStore)
                .putLong(StringFog.decrypt(""), AdEventReporter.getCacheValue(adUnitId, StringFog.decrypt("")))
                .build(),
            adStore.extras
        )
    }

    /**
     * 释放广告
     */
    fun destroy() {
        // Only closes the presenter; the handler, its bound listener and its stored bundles stay
        // with this controller.
        adLoader.close()
    }

    /**
     * Turns callbacks from several ad interfaces into a few outcomes. A ready event caches the
     * controller, sets offer extras, reports an impression and calls onAdSkip. A shown event
     * reports, stamps the time and calls onAdPreload. Click-type events call onAdExpose,
     * close-type events call onAdComplete, load failures call onAdLoadFail and show failures call
     * onAdReward. Which stored bundle a report carries depends on the callback, not on which
     * callback stored it.
     */
    inner class AdLifecycleHandler : RewardVideoCallback, InterstitialCallback, AdEventListener3,
        AdLifecycleListener2, AdCloseListener {

        /**
         * Set only by bindCallback and used by trackAdShown to reach the preferences.
         */
        private lateinit var activity: Activity

        /**
         * Each of the five slots holds the last Bundle written by its callbacks and stays null
         * until one of them fires. Later callbacks overwrite it, so a report attaches whatever was
         * stored most recently.
         */
        private var createdState: Bundle? = null

        private var startedState: Bundle? = null

        private var resumedState: Bundle? = null

        private var pausedState: Bundle? = null

        private var stoppedState: Bundle? = null

        private lateinit var callback: AdLifecycleListener

        /**
         * Called by startLoad and showAd before any presenter call, and by nothing else.
         */
        fun bindCallback(adCallback: AdLifecycleListener, ctx: Activity) {
            callback = adCallback
            activity = ctx
        }

        /**
         * Used only on the empty-session path of startLoad, where no bundle exists yet.
         */
        fun reportPlainEvent(code: AdError2) {
            reportAdEvent(null, code)
        }

        /**
         * Error fields fall back from extraCode to level and from extraMessage to label. For
         * example, an error with a null extraCode and level 3 reports 3. Sent through
         * trackAdEvent, which carries no extras; the load-failure callbacks use it.
         */
        private fun reportAdEvent(bundle: Bundle?, code: AdError2) {
            AdEventReporter.trackAdEvent(
                StringFog.decrypt(""),
                AdEventReporter.createAdBundle(adUnitId, adStore)
                    .putAll(bundle)
                    .putInt(StringFog.decrypt(""), code.extraCode ?: code.level)
                    .putString(StringFog.decrypt(""), code.extraMessage ?: code.label)
                    .putLong(StringFog.decrypt(""), AdEventReporter.getCacheValue(adUnitId, StringFog.decrypt("")))
                    .build()
            )
        }

        /**
         * Same payload as reportAdEvent, but sent through trackEvent with the store's extras; the
         * show-failure callbacks use it.
         */
        private fun reportAdLoaded(bundle: Bundle?, code: AdError2) {
            AdEventReporter.trackEvent(
                StringFog.decrypt(""),
                AdEventReporter.createAdBundle(adUnitId, adStore)
                    .putAll(bundle)
                    .putInt(StringFog.decrypt(""), code.extraCode ?: code.level)
                    .putString(StringFog.decrypt(""), code.extraMessage ?: code.label)
                    .putLong(StringFog.decrypt(""), AdEventReporter.getCacheValue(adUnitId, StringFog.decrypt("")))
                    .build(),
                adStore.extras
            )
        }

        /**
         * Sends the bundle and the cached value with extras and no error fields; the close-type
         * callbacks use it.
         */
        private fun reportAdFailed(bundle: Bundle?) {
            AdEventReporter.trackEvent(
                StringFog.decrypt(""),
                AdEventReporter.createAdBundle(adUnitId, adStore)
                    .putAll(bundle)
                    .putLong(StringFog.decrypt(""), AdEventReporter.getCacheValue(adUnitId, StringFog.decrypt("")))
                    .build(),
                adStore.extras
            )
        }

        /**
         * Same shape as reportAdFailed; the click-type callbacks use it.
         */
        private fun reportAdClicked(bundle: Bundle?) {
            AdEventReporter.trackEvent(
                StringFog.decrypt(""),
                AdEventReporter.createAdBundle(adUnitId, adStore)
                    .putAll(bundle)
                    .putLong(StringFog.decrypt(""), AdEventReporter.getCacheValue(adUnitId, StringFog.decrypt("")))
                    .build(),
                adStore.extras
            )
        }

        /**
         * Same shape again, used only by onAdRequest.
         */
        private fun reportAdRequest(bundle: Bundle?) {
            AdEventReporter.trackEvent(
                StringFog.decrypt(""),
                AdEventReporter.createAdBundle(adUnitId, adStore)
                    .putAll(bundle)
                    .putLong(StringFog.decrypt(""), AdEventReporter.getCacheValue(adUnitId, StringFog.decrypt("")))
                    .build(),
                adStore.extras
            )
        }

        /**
         * The only success report here sent without extras; the ready callbacks call it after
         * caching the controller.
         */
        private fun reportAdImpression(bundle: Bundle?) {
            AdEventReporter.trackAdEvent(
                StringFog.decrypt(""),
                AdEventReporter.createAdBundle(adUnitId, adStore)
                    .putAll(bundle)
                    .putLong(StringFog.decrypt(""), AdEventReporter.getCacheValue(adUnitId, StringFog.decrypt("")))
                    .build()
            )
        }

        /**
         * The shown-type callbacks use it.
         */
        private fun trackAdShown(bundle: Bundle?) {
            AdEventReporter.trackEvent(
                StringFog.decrypt(""),
                AdEventReporter.createAdBundle(adUnitId, adStore)
                    .putAll(bundle)
                    .putLong(StringFog.decrypt(""), AdEventReporter.getCacheValue(adUnitId, StringFog.decrypt("")))
                    .build(),
                adStore.extras
            )
            // Needs the activity from bindCallback; this overwrites the timestamp first written by
            // startLoad.
            SharedPrefs.getDefault(activity).putLong(StringFog.decrypt(""), System.currentTimeMillis())
        }

        /**
         * Only stores the bundle. pausedState is later attached by onLoadFailed, onClosed and
         * onShowFailed.
         */
        override fun onResumed(params: Bundle) {
            pausedState = params
        }

        /**
         * A close-type callback: reports with createdState and tells the listener the ad
         * completed.
         */
        override fun onPaused() {
            logDebug(StringFog.decrypt(""))
            reportAdFailed(createdState)
            callback.onAdComplete(adUnitId, adStore)
        }

        override fun onAdClicked() {
            logDebug(StringFog.decrypt(""))
            reportAdFailed(resumedState)
            callback.onAdComplete(adUnitId, adStore)
        }

        /**
         * A ready callback. The controller goes into AdPriceCache under the session id, the offer
         * takes this bundle as its extras, and then the impression is reported before onAdSkip.
         */
        override fun onSaved(params: Bundle) {
            logDebug(StringFog.decrypt("") + params)
            pausedState = params
            AdPriceCache.put(adUnitId, adStore, this@AdController)
            adStore.getOffer(adUnitId)?.extras = pausedState
            reportAdImpression(params)
            callback.onAdSkip(adUnitId, adStore)
        }

        /**
         * A shown-type callback: stores the bundle, reports it, stamps the time, then calls
         * onAdPreload.
         */
        override fun onAdOpened(params: Bundle) {
            logDebug(StringFog.decrypt("") + params)
            createdState = params
            trackAdShown(params)
            callback.onAdPreload(adUnitId, adStore)
        }

        override fun onAdDismissed() {
            logDebug(StringFog.decrypt(""))
            reportAdClicked(resumedState)
            callback.onAdExpose(adUnitId, adStore)
        }

        /**
         * Reports nothing and passes only the store to the listener, not the unit id.
         */
        override fun onAdHidden(ad: MaxAd) {
            logDebug(StringFog.decrypt(""))
            callback.onAdDestroy(adStore)
        }

        override fun onAdExposed() {
            logDebug(StringFog.decrypt(""))
            reportAdClicked(stoppedState)
            callback.onAdExpose(adUnitId, adStore)
        }

        override fun onAdCollapsed() {
            logDebug(StringFog.decrypt(""))
            reportAdClicked(pausedState)
            callback.onAdExpose(adUnitId, adStore)
        }

        override fun onAdWillShow(params: Bundle) {
            logDebug(StringFog.decrypt("") + params)
            startedState = params
            trackAdShown(params)
            callback.onAdPreload(adUnitId, adStore)
        }

        override fun onAdPresented(params: Bundle) {
            logDebug(StringFog.decrypt("") + params)
            stoppedState = params
            AdPriceCache.put(adUnitId, adStore, this@AdController)
            adStore.getOffer(adUnitId)?.extras = stoppedState
            reportAdImpression(params)
            callback.onAdSkip(adUnitId, adStore)
        }

        /**
         * Only stores the bundle; onAdExposed, onAdFailed, onAdCompleted and onAdRewardError read
         * stoppedState.
         */
        override fun onStateSaved(params: Bundle) {
            stoppedState = params
        }

        override fun onAdTapped() {
            logDebug(StringFog.decrypt(""))
            reportAdClicked(createdState)
            callback.onAdExpose(adUnitId, adStore)
        }

        /**
         * Updates the offer's extras without any event or listener call.
         */
        override fun onAdCached(params: Bundle) {
            startedState = params
            adStore.getOffer(adUnitId)?.extras = startedState
        }

        override fun onAdRequested(params: Bundle) {
            logDebug(StringFog.decrypt("") + params)
            resumedState = params
            trackAdShown(params)
            callback.onAdPreload(adUnitId, adStore)
        }

        /**
         * A load failure: the error is reported with stoppedState and passed to onAdLoadFail.
         */
        override fun onAdFailed(code: AdError2) {
            logError(StringFog.decrypt("") + code)
            reportAdEvent(stoppedState, code)
            callback.onAdLoadFail(adUnitId, adStore, code)
        }

        override fun onAdRendered(params: Bundle) {
            logDebug(StringFog.decrypt("") + params)
            startedState = params
            AdPriceCache.put(adUnitId, adStore, this@AdController)
            adStore.getOffer(adUnitId)?.extras = startedState
            reportAdImpression(params)
            callback.onAdSkip(adUnitId, adStore)
        }

        override fun onLoadFailed(code: AdError2) {
            logError(StringFog.decrypt("") + code)
            reportAdEvent(pausedState, code)
            callback.onAdLoadFail(adUnitId, adStore, code)
        }

        /**
         * Forwards the start with no report.
         */
        override fun onAdStart() {
            logDebug(StringFog.decrypt(""))
            callback.onAdStart(adUnitId, adStore)
        }

        override fun onAdViewReady(view: View, extras: Bundle) {
            logDebug(StringFog.decrypt("") + extras)
            resumedState = extras
            AdPriceCache.put(adUnitId, adStore, this@AdController)
            adStore.getOffer(adUnitId)?.extras = resumedState
            reportAdImpression(extras)
            callback.onAdSkip(adUnitId, adStore)
        }

        /**
         * Like onAdCached, this sets the offer's extras silently and fills createdState for later
         * reports.
         */
        override fun onAdPrepared(params: Bundle) {
            createdState = params
            adStore.getOffer(adUnitId)?.extras = createdState
        }

        override fun onAdCompleted() {
            logDebug(StringFog.decrypt(""))
            reportAdFailed(stoppedState)
            callback.onAdComplete(adUnitId, adStore)
        }

        /**
         * Show-type failures go to onAdReward with the error and are reported with extras through
         * reportAdLoaded.
         */
        override fun onAdDisplayFailed(code: AdError2) {
            logError(StringFog.decrypt("") + code)
            reportAdLoaded(resumedState, code)
            callback.onAdReward(adUnitId, adStore, code)
        }

        override fun onClosed() {
            logDebug(StringFog.decrypt(""))
            reportAdFailed(pausedState)
            callback.onAdComplete(adUnitId, adStore)
        }

        override fun onAdRewardError(code: AdError2) {
            logError(StringFog.decrypt("") + code)
            reportAdLoaded(stoppedState, code)
            callback.onAdReward(adUnitId, adStore, code)
        }

        override fun onAdPlayFailed(code: AdError2) {
            logError(StringFog.decrypt("") + code)
            reportAdLoaded(startedState, code)
            callback.onAdReward(adUnitId, adStore, code)
        }

        override fun onAdStarted(params: Bundle) {
            logDebug(StringFog.decrypt("") + params)
            stoppedState = params
            trackAdShown(params)
            callback.onAdPreload(adUnitId, adStore)
        }

        /**
         * The PriorityKey is passed to the listener unchanged after createdState is reported.
         */
        override fun onAdRequest(adRequest: PriorityKey) {
            logDebug(StringFog.decrypt("") + adRequest)
            reportAdRequest(createdState)
            callback.onAdRequest(adUnitId, adStore, adRequest)
        }

        override fun onStopped() {
            logDebug(StringFog.decrypt(""))
            reportAdClicked(startedState)
            callback.onAdExpose(adUnitId, adStore)
        }

        override fun onRequestFailed(code: AdError2) {
            logError(StringFog.decrypt("") + code)
            reportAdLoaded(createdState, code)
            callback.onAdReward(adUnitId, adStore, code)
        }

        override fun onShowFailed(code: AdError2) {
            logError(StringFog.decrypt("") + code)
            reportAdLoaded(pausedState, code)
            callback.onAdReward(adUnitId, adStore, code)
        }

        /**
         * Calls the listener with no report.
         */
        override fun onAdCancelled() {
            logDebug(StringFog.decrypt(""))
            callback.onAdShowFail(adUnitId, adStore)
        }

        /**
         * Overwrites resumedState, which onAdDisplayFailed, onAdLoadFailed, onAdClicked and
         * onAdDismissed attach later.
         */
        override fun onAdLoaded(params: Bundle) {
            logDebug(StringFog.decrypt(""))
            resumedState = params
        }

        override fun onAdFailedToShow(code: AdError2) {
            logError(StringFog.decrypt("") + code)
            reportAdEvent(startedState, code)
            callback.onAdLoadFail(adUnitId, adStore, code)
        }

        override fun onCreated(entity: Bundle) {
            logDebug(StringFog.decrypt("") + entity)
            pausedState = entity
            trackAdShown(entity)
            callback.onAdPreload(adUnitId, adStore)
        }

        override fun onAdShown(params: Bundle) {
            logDebug(StringFog.decrypt("") + params)
            createdState = params
            AdPriceCache.put(adUnitId, adStore, this@AdController)
            adStore.getOffer(adUnitId)?.extras = createdState
            reportAdImpression(params)
            callback.onAdSkip(adUnitId, adStore)
        }

        override fun onAdLoadFailed(code: AdError2) {
            logError(StringFog.decrypt("") + code)
            reportAdEvent(resumedState, code)
            callback.onAdLoadFail(adUnitId, adStore, code)
        }

        override fun onAdLoadError(code: AdError2) {
            logError(StringFog.decrypt("") + code)
            reportAdEvent(createdState, code)
            callback.onAdLoadFail(adUnitId, adStore, code)
        }

        /**
         * Same handling as onAdHidden: a log line and onAdDestroy with the store only.
         */
        override fun onAdDisplayed(ad: MaxAd) {
            logDebug(StringFog.decrypt(""))
            callback.onAdDestroy(adStore)
        }

        /**
         * A close-type callback that attaches startedState to its report.
         */
        override fun onFinished() {
            logDebug(StringFog.decrypt(""))
            reportAdFailed(startedState)
            callback.onAdComplete(adUnitId, adStore)
        }
    }

    /**
     * Both helpers send to AdLogger, and every log line in the controller and its handler goes
     * through them.
     */
    private fun logDebug(message: String) {
        AdLogger.d(message)
    }

    private fun logError(message: String) {
        AdLogger.e(message)
    }

}
