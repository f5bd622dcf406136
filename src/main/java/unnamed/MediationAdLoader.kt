/*
 * Loads ads for one ad slot by polling prioritized network configs from the inherited queue one at
 * a time, reusing an AdController per network-and-placement key and either loading it into a
 * container or loading it for later display. Network setup is shared: the first loader for a
 * network calls requestAd, and other loaders for that network wait in nestedCache until result
 * code 1 flags the network in sessionFlags and presents them all. ForwardingListener sits between
 * the controllers and the caller's listener, updating counters and caches, cancelling timeouts and
 * moving to the next queued config when a load fails. showAd and prepareAd set showOnLoad and then
 * go through startLoad, while showBestAd later shows a cached controller from AdPriceCache.
 */
package unnamed

import android.app.Activity
import android.os.Bundle
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.core.cache.StringFog
import java.util.UUID

class MediationAdLoader(
    private val adSlot: AdRequestConfig,
    private val logger: AdSdkManager,
    private val adController: AdReloader
) : AdRequestQueue(logger, adController) {
    /**
     * showAd sets this to true and prepareAd sets it to false; presentAd reads it to choose
     * between loadAdInView and startLoad.
     */
    private var showOnLoad = false
    private var container: ViewGroup? = null
    /**
     * Set to true once requestAd starts network setup, and set back to false when the queue runs
     * out or the proxy gives up; while it is true, startLoad returns without loading.
     */
    private var loading = false
    /**
     * A single proxy is shared by every controller, and attach replaces its delegate, so callbacks
     * go to the listener from the latest loadAd or showBestAd call.
     */
    private val listenerProxy = ForwardingListener()
    /**
     * Keys join the network name and the placement id, so network "A" with session "s1" gives the
     * key "As1".
     */
    private val cachedLoaders = mutableMapOf<String, AdController>()
    /**
     * Holds the sessionId of the last polled config and stays empty until the first poll, so
     * earlier failure callbacks report an empty placement.
     */
    private var placementId = ""
    private var containerId = -1

    fun showAd(
        activity: Activity,
        container: ViewGroup?,
        containerId: Int,
        listener: AdLifecycleListener
    ) {
        showOnLoad = true
        this.container = container
        this.containerId = containerId
        startLoad(activity, listener)
    }

    fun presentAd(
        placement: String,
        controller: AdController?,
        activity: Activity,
        listener: AdLifecycleListener
    ) {
        // A new session id is made for each presentation and stored in the extras Bundle of the
        // offer that loadAd registered, before the controller starts.
        logTrackingInfo(adSlot, StringFog.decrypt(""))
        val sessionId = UUID.randomUUID().toString()
        adSlot.getOffer(placement)?.extras?.putString(StringFog.decrypt(""), sessionId)
        if (showOnLoad) {
            // If the controller is null, neither branch does anything.
            controller?.loadAdInView(sessionId, activity, container, containerId, listenerProxy)
        } else {
            controller?.startLoad(sessionId, activity, listenerProxy)
        }
    }

    fun loadAd(activity: Activity, listener: AdLifecycleListener) {
        // pollNext takes the next config off the queue, and null means the queue is empty.
        val priorityConfig = pollNext()
        if (priorityConfig == null) {
            loading = false
            logAdWarning(adSlot, StringFog.decrypt(""))
            listener.onAdLoadFail(placementId, adSlot, ErrorCode.getError11004())
            return
        }
        // The listener is attached before any early return, so later proxy callbacks reach the
        // current caller.
        listenerProxy.attach(activity, listener)
        // If a price entry already exists for this unit, loading stops, and onAdSkip goes straight
        // to the caller's listener, so the proxy's skip bookkeeping is not run.
        if (AdPriceCache.hasEntry(adSlot.adUnitId)) {
            logTrackingInfo(adSlot, "" + priorityConfig.requestId + StringFog.decrypt(""))
            listener.onAdSkip(placementId, adSlot)
            return
        }

        placementId = priorityConfig.sessionId
        var loader = cachedLoaders[priorityConfig.networkName + placementId]
        // The offer is registered with a fresh Bundle under placementId, replacing any earlier
        // offer for that id.
        adSlot.putOffer(placementId,  AdRequestConfig.AdOffer(placementId, priorityConfig.networkName, priorityConfig.requestId, priorityConfig.price, Bundle()))
        if (loader == null) {
            val wrapper = createListener(logger, priorityConfig)
            if (wrapper == null) {
                logTrackingInfo(adSlot, "" + priorityConfig.requestId + StringFog.decrypt(""))
                // If a wrapper cannot be built, loadAd recurses to the next config; each call
                // polls one entry, so the recursion depth is bounded by the queue length.
                if (requestsByKey.isNotEmpty()) {
                    loadAd(activity, listener)
                } else {
                    listener.onAdLoadFail(placementId, adSlot, ErrorCode.getError11012())
                }
                return
            }
            loader = AdController(adSlot, priorityConfig, wrapper)
            cachedLoaders[priorityConfig.networkName + placementId] = loader
        }
        // The timeout is scheduled before either path below, and the proxy's onAdLoadFail and
        // onAdSkip cancel it.
        scheduleTimeout(placementId, adSlot, listenerProxy)

        // A loader with status 1, or one whose network is already flagged ready, is presented at
        // once without network setup.
        if (loader.status == 1 || sessionFlags[priorityConfig.networkName] == true) {
            presentAd(placementId, loader, activity, listener)
        } else {
            logTrackingInfo(adSlot, StringFog.decrypt(""))
            // The loader waits under its network name, keyed by placement, until setup for that
            // network succeeds.
            var callbackMap = nestedCache[priorityConfig.networkName]
            if (callbackMap == null) {
                callbackMap = HashMap()
            }
            callbackMap[placementId] = loader
            nestedCache[priorityConfig.networkName] = callbackMap
            // If setup for this network is already running, the loader stays queued and the call
            // returns without setting loading.
            if (sessionStates[priorityConfig.networkName] == true) return
            sessionStates[priorityConfig.networkName] = true
            // The network is set up once; loaders queued meanwhile are presented when it succeeds
            loader.requestAd(placementId, activity, object : IntResultListener {
                // The current placement id is captured because the outer field changes on later
                // loadAd calls.
                private val placementId: String = this@MediationAdLoader.placementId

                override fun onResult(resultCode: Int) {
                    when (resultCode) {
                        // Code 0 clears the in-progress mark so a later load can retry setup; the
                        // failure goes through the proxy, which may move on to the next queued
                        // config.
                        0 -> {
                            logTrackingInfo(adSlot, "[" + adSlot.getOffer(placementId)?.offerType + StringFog.decrypt(""))
                            sessionStates.remove(priorityConfig.networkName)
                            listenerProxy.onAdLoadFail(placementId, adSlot, AdError2.getError10002())
                        }

                        1 -> {
                            logTrackingInfo(adSlot, "[" + adSlot.getOffer(placementId)?.offerType + StringFog.decrypt(""))
                            // Code 1 flags the network so later loads present directly, then
                            // presents every loader queued for it; clear() then empties
                            // nestedCache for all networks; other codes are ignored.
                            sessionFlags[priorityConfig.networkName] = true
                            val pending = nestedCache[priorityConfig.networkName]
                            if (pending != null) {
                                pending.forEach { (pid, ctrl) ->
                                    logTrackingInfo(adSlot, StringFog.decrypt("") + pid + StringFog.decrypt(""))
                                    presentAd(pid, ctrl, activity, listener)
                                }
                                nestedCache.clear()
                            }
                        }
                    }
                }
            })
            loading = true
        }
    }

    private fun startLoad(activity: Activity, listener: AdLifecycleListener) {
        if (loading) {
            AdSdkManager.logger.logDebug(StringFog.decrypt("") + adSlot.adUnitId + StringFog.decrypt(""))
            return
        }
        // The queue is refilled from the slot only when nothing is pending.
        if (!hasPending()) {
            loadAds(adSlot)
        }
        loadAd(activity, listener)
    }

    fun prepareAd(activity: Activity, listener: AdLifecycleListener) {
        showOnLoad = false
        startLoad(activity, listener)
    }

    fun showBestAd(activity: Activity, listener: AdLifecycleListener, container: ViewGroup?) {
        listenerProxy.attach(activity, listener)
        val unitId = adSlot.adUnitId
        var controller: AdController? = null
        // Selection order: a queue entry whose token matches either of the first two strings sets
        // the controller, then the filtered-reward networks, then the standard networks; an empty
        // queue falls back to the cache directly.
        if (queue.isNotEmpty()) {
            val filteredReward = mutableListOf<String>()
            val standardNetworks = mutableListOf<String>()
            for (q in queue) {
                when (q.token) {
                    StringFog.decrypt("") -> controller = AdPriceCache.selectBest(unitId)
                    StringFog.decrypt("") -> {
                        controller = AdPriceCache.selectBest(unitId)
                        filteredReward.add(q.networkName)
                    }

                    else -> standardNetworks.add(q.networkName)
                }
            }
            if (controller == null && filteredReward.isNotEmpty()) {
                var highestEcpm = 0.0
                for (network in filteredReward) {
                    val price = AdPriceCache.selectBest(unitId)?.adRequest?.eventInfo?.priceValue ?: 0.0
                    // The price must be positive and at least the best so far; starting from 0.0,
                    // a price of 1.5 is taken, and a price of 0 is never taken.
                    if (price > 0 && price >= highestEcpm) {
                        highestEcpm = price
                        controller = AdPriceCache.selectBest(unitId)
                    }
                }
            }
            if (controller == null && standardNetworks.isNotEmpty()) {
                for (network in standardNetworks) {
                    controller = AdPriceCache.selectBest(unitId)
                    if (controller != null) break
                }
            }
        } else {
            controller = AdPriceCache.selectBest(unitId)
        }
        if (controller != null) {
            controller.showAd(activity, listenerProxy, container)
            // For non-default formats, the shown entry is removed from the price cache; for the
            // default format, it stays.
            if (adSlot.adFormat != AdFormat2.getDefault()) {
                AdPriceCache.removeSelected(adSlot)
            }
        } else {
            // If no controller is found, the caller gets onAdReward with error 10003 rather than a
            // show failure.
            listener.onAdReward(placementId, adSlot, AdError2.getError10003())
        }
    }

    inner class ForwardingListener : AdLifecycleListener {
        private lateinit var activity: Activity
        private var delegate: AdLifecycleListener? = null
        /**
         * Limits the caller to one final load-failure callback; onAdSkip also sets it, and nothing
         * shown resets it.
         */
        private var fallbackSent = false

        fun attach(activity: Activity, listener: AdLifecycleListener) {
            delegate = listener
            this.activity = activity
        }

        override fun onAdPreload(placement: String, ad: AdRequestConfig) {
            delegate?.onAdPreload(placement, ad)
            // Each preload increases both the request count and the daily count for the unit and
            // format.
            AdConfigCache.incrementRequestCount(ad.adUnitId)
            ImpressionCounter().incrementDailyCounts(ad.adUnitId, ad.adFormat.value)
        }

        override fun onAdDestroy(ad: AdRequestConfig) {
            delegate?.onAdDestroy(ad)
        }

        override fun onAdShowFail(placement: String, ad: AdRequestConfig) {
            delegate?.onAdShowFail(placement, ad)
        }

        override fun onAdRequest(placement: String, ad: AdRequestConfig, eventInfo: Marker) {
            delegate?.onAdRequest(placement, ad, eventInfo)
        }

        override fun onAdExpose(placement: String, ad: AdRequestConfig) {
            AdConfigCache.markShownTime(ad.adUnitId)
            delegate?.onAdExpose(placement, ad)
            // A retryCount of 1 triggers a reload after exposure for non-default formats, and it
            // needs attach to have set the delegate first.
            when (adSlot.adSession?.limits?.retryCount) {
                1 -> {
                    if (ad.adFormat.value == AdFormat2.getDefault().value) {
                        AdSdkManager.logger.logDebug(StringFog.decrypt(""))
                        return
                    }
                    AdSdkManager.logger.logAdEvent(StringFog.decrypt(""), ad, placement)
                    adController.reloadAd(ad.adUnitId, ad.adFormat, activity, delegate!!, 1)
                }

                else -> AdSdkManager.logger.logAdEvent(StringFog.decrypt(""), ad, placement)
            }
        }

        override fun onAdLoadFail(placement: String, ad: AdRequestConfig, error: Labeled) {
            cancelTimeout(ad)
            // The loader moves to the next config only if more are pending and no ad is cached for
            // the unit; otherwise loading ends.
            val noCached = AdPriceCache.selectBest(ad.adUnitId) == null
            if (hasPending() && noCached) {
                logTrackingInfo(adSlot, StringFog.decrypt(""))
                loadAd(activity, delegate!!)
            } else {
                loading = false
                if (!fallbackSent) {
                    fallbackSent = true
                    // The incoming error is replaced with 11004 for the caller.
                    delegate?.onAdLoadFail(placement, ad, ErrorCode.getError11004())
                }
            }
        }

        override fun onAdComplete(placement: String, ad: AdRequestConfig) {
            delegate?.onAdComplete(placement, ad)
            ImpressionCounter().incrementTotalCounts(ad.adUnitId, ad.adFormat.value)
        }

        override fun onAdStart(placement: String, ad: AdRequestConfig) {
            delegate?.onAdStart(placement, ad)
        }

        override fun onAdReward(placement: String, ad: AdRequestConfig, error: Labeled) {
            // The selected cache entry is removed before the reward is forwarded.
            AdPriceCache.removeSelected(ad)
            delegate?.onAdReward(placement, ad, error)
        }

        override fun onAdSkip(placement: String, ad: AdRequestConfig) {
            cancelTimeout(ad)
            // Throws if no offer exists for the placement; the offer's name is flagged in
            // sessionFlags, which loadAd checks by network name.
            sessionFlags[ad.getOffer(placement)?.offerName!!] = true
            delegate?.onAdSkip(placement, ad)
            fallbackSent = true
        }
    }
}
