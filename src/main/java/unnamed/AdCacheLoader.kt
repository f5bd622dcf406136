/*
 * Loads the ad configuration for an ad unit, either from AdConfigCache or from a network fetch
 * through AdLoader, and hands the ready config to a MediationAdLoader that shows banners at once
 * and prepares other formats. requestLoad records the request, stores the unit id and format in
 * cacheStore, then calls fetchAd. fetchAd uses a cached config right away, refreshing it in the
 * background when it is not fresh, or else waits for requestAd's onSuccess. Each ready config
 * starts a repeating timer whose ticks re-fetch with loadTimes 2 when AdPriceCache has no best
 * entry. The controller is built lazily and dropped after each show and each new request.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.core.cache.StringFog
import com.smaato.sdk.core.util.TextUtils
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

/**
 * displayHost receives onAttach whenever the controller asks for a reload; logger supplies appId,
 * extras and the initialized flag used by requestAd.
 */
class AdCacheLoader(
    private val displayHost: AdSlotHelper,
    private val logger: AdSdkManager
) {

    /**
     * adId, adSlot, activity and listener are saved by requestLoad so a countdown tick can
     * re-fetch; the tick dereferences activity and listener with !!, so requestLoad must have run
     * before a re-fetch happens.
     */
    private var adId: String? = null
    private var adSlot: AdFormat2? = null
    private var activity: Activity? = null
    private var listener: AdLifecycleListener? = null
    /**
     * Stays -1 until loadAd sets it; only the banner path passes it on to showAd.
     */
    private var priority = -1
    private var container: ViewGroup? = null
    /**
     * 2 after setTickEnabled(true) and 0 otherwise; at 2 the countdown ticks only log and never
     * re-fetch.
     */
    private var loadMode = 0
    /**
     * Shared request state handed to the controller and to every onAdLoadFail call; onAdReady
     * fills in its placement, request, source and session fields.
     */
    val cacheStore = AdRequestConfig()
    private var controller: MediationAdLoader? = null

    /**
     * Single-thread scheduler for the countdown; null means no timer is running, which
     * startCountdown relies on to avoid starting a second one.
     */
    private var countdownExecutor: ScheduledExecutorService? = null

    /**
     * Runs on the scheduler thread, not the main thread, which is why the re-fetch below is posted
     * to MainThreadRunner.
     */
    private fun onCountdownTick(adt: AdConfig2, countdown: Int) {
        // A destroyed activity stops the timer for good; only a later startCountdown can create a
        // new one.
        if (activity?.isDestroyed == true) {
            countdownExecutor?.shutdown()
            countdownExecutor = null
            return
        }
        if (loadMode == 2) {
            AdSdkManager.AdLogger.log(
                StringFog.decrypt("") + countdown + StringFog.decrypt("") + AdEventReporter.getCacheValue(
                    adt.id,
                    StringFog.decrypt("")
                ) / 1000L + StringFog.decrypt("")
            )
            return
        }
        // Looks up the best cached price entry for this config's id; its absence is what triggers
        // a re-fetch.
        val best = AdPriceCache.selectBest(adt.id)
        val hasBest = best != null
        AdSdkManager.AdLogger.log(
            StringFog.decrypt("") + countdown + StringFog.decrypt("") + hasBest
                    + StringFog.decrypt("") + best?.adRequest?.token + " " + best?.adRequest?.sessionId + "]"
        )
        // With no best entry, fetchAd runs again with loadTimes 2 using the saved fields; an empty
        // saved adId makes fetchAd return at its empty check.
        if (!hasBest) {
            MainThreadRunner.instance.runOnMainThread {
                fetchAd(
                    adId ?: "",
                    adSlot ?: AdFormat2.unknown,
                    activity!!,
                    listener!!,
                    2
                )
            }
        }
    }

    fun startCountdown(adt: AdConfig2) {
        // A null timeoutMs counts as 0, which takes the non-positive branch and stops any timer.
        val countdown = adt.limits.timeoutMs ?: 0
        // A config whose url equals the Default format value gets no timer, and any running timer
        // is stopped.
        if (adt.url == AdFormat2.Default.value) {
            AdSdkManager.AdLogger.log(StringFog.decrypt(""))
            countdownExecutor?.shutdown()
            countdownExecutor = null
            return
        }

        if (countdown <= 0) {
            AdSdkManager.AdLogger.log(
                StringFog.decrypt("") + countdown + StringFog.decrypt("")
            )
            countdownExecutor?.shutdown()
            countdownExecutor = null
            return
        }

        AdSdkManager.AdLogger.log(
            StringFog.decrypt("") + countdown + StringFog.decrypt("")
        )

        // Only the first config starts a timer; while one runs, later calls leave it alone, so
        // ticks keep using the first adt and countdown. With timeoutMs 30 the first tick comes
        // after 30 seconds and then every 30 seconds, because the value is scheduled in
        // TimeUnit.SECONDS.
        if (countdownExecutor == null) {
            countdownExecutor = Executors.newScheduledThreadPool(1)
            countdownExecutor?.scheduleAtFixedRate(
                { onCountdownTick(adt, countdown) },
                countdown.toLong(), countdown.toLong(), TimeUnit.SECONDS
            )
        }
    }

    /**
     * Builds the controller on first use over cacheStore and logger; its reload callback only
     * calls displayHost.onAttach with the given activity and ignores the other arguments.
     */
    fun getController(): MediationAdLoader {
        if (controller == null) {
            controller =
                MediationAdLoader(cacheStore, logger, object : AdReloader {
                    override fun reloadAd(
                        adUnitId: String,
                        adFormat: AdFormat2,
                        activity: Activity,
                        adLifecycleListener: AdLifecycleListener,
                        loadTimes: Int
                    ) {
                        displayHost.onAttach(activity)
                    }
                })
        }
        return controller!!
    }

    private fun showInto(
        activity: Activity,
        listener: AdLifecycleListener,
        container: ViewGroup?
    ) {
        getController().showBestAd(activity, listener, container)
        // Clearing the controller after a show makes the next getController build a new
        // MediationAdLoader.
        controller = null
    }

    /**
     * Switches the countdown between log-only ticks (mode 2) and ticks that may re-fetch (mode 0).
     */
    fun setTickEnabled(enabled: Boolean) {
        loadMode = if (enabled) {
            2
        } else {
            0
        }

        AdSdkManager.AdLogger.logDebug(
            StringFog.decrypt("") + enabled + StringFog.decrypt("") + loadMode + " " + this
        )
    }

    fun loadAd(
        adUnitId: String,
        adFormat: AdFormat2,
        activity: Activity,
        container: ViewGroup?,
        priority: Int,
        adLifecycleListener: AdLifecycleListener
    ) {
        // container and priority are stored before the request because the banner branch of
        // onAdReady reads them later, possibly after a network round trip.
        this.container = container
        this.priority = priority
        requestLoad(adUnitId, adFormat, activity, adLifecycleListener)
    }

    /**
     * Returns false without showing when AdConfigCache.tryLoadAd refuses with loadTimes -1;
     * otherwise posts the show to the main thread and returns true before the show has run.
     */
    fun tryShowCached(
        adUnitId: String,
        activity: Activity,
        adLifecycleListener: AdLifecycleListener,
        container: ViewGroup?
    ): Boolean {
        if (!AdConfigCache.tryLoadAd(cacheStore, adLifecycleListener, -1)) return false
        MainThreadRunner.instance.runOnMainThread {
            showInto(activity, adLifecycleListener, container)
        }
        return true
    }

    fun requestLoad(
        adUnitId: String,
        adFormat: AdFormat2,
        activity: Activity,
        adLifecycleListener: AdLifecycleListener
    ) {
        adId = adUnitId
        adSlot = adFormat
        this.activity = activity
        listener = adLifecycleListener
        // Resetting the controller makes each new request build its own MediationAdLoader.
        controller = null
        // 记录 请求时间
        AdEventReporter.logEvent(
            StringFog.decrypt(""),
            AdEventReporter.createBasicBundle(adUnitId, adFormat).build()
        )
        // Stores the request time in the default shared preferences under a fixed key, overwriting
        // the previous request's time.
        SharedPrefs.getDefault(activity)
            .putLong(StringFog.decrypt(""), System.currentTimeMillis())
        // cacheStore gets the unit and format here so that failures reported before onAdReady
        // already carry them.
        cacheStore.adUnitId = adUnitId
        cacheStore.adFormat = adFormat
        fetchAd(adUnitId, adFormat, activity, adLifecycleListener, 0)
    }

    /**
     * Called once a usable config exists, either directly from the cache path or from requestAd's
     * onSuccess when notifyReady is true.
     */
    interface AdReadyListener {
        fun onAdReady(adt: AdConfig2)
    }

    fun fetchAd(
        adUnitId: String,
        adFormat: AdFormat2,
        activity: Activity,
        adLifecycleListener: AdLifecycleListener,
        loadTimes: Int
    ) {
        if (adUnitId.isEmpty()) {
            AdSdkManager.AdLogger.logDebug(StringFog.decrypt(""))
            return
        }

        // Starts the countdown, copies the config into cacheStore, initializes CacheManager with
        // the config limits, then asks AdConfigCache.tryLoadAd with this loadTimes; a false result
        // ends the attempt without showing or preparing.
        val rel = object : AdReadyListener {
            override fun onAdReady(adt: AdConfig2) {
                startCountdown(adt)
                AdConfigCache.logDebug(
                    adUnitId,
                    adFormat,
                    StringFog.decrypt("") + adt.limits
                )
                cacheStore.placementId = adt.name
                cacheStore.requestId = adt.signature
                cacheStore.mediationSource = adt.key
                cacheStore.adSession = adt
                CacheManager.instance.init(activity, adUnitId, adt.limits)
                if (!AdConfigCache.tryLoadAd(cacheStore, adLifecycleListener, loadTimes)) {
                    return
                }
                // Banner detection is a substring test, so any format whose value contains the
                // banner value is shown into the container; all other formats are only prepared.
                if (adFormat.value.contains(AdFormat2.banner.value)) {
                    getController().showAd(activity, container, priority, adLifecycleListener)
                } else {
                    getController().prepareAd(activity, adLifecycleListener)
                }
            }
        }

        AdEventReporter.logEvent(
            StringFog.decrypt(""),
            AdEventReporter.createBasicBundle(adUnitId, adFormat)
                .putInt(StringFog.decrypt(""), loadTimes).build()
        )

        val adt = AdConfigCache.getCachedAd(adUnitId, adFormat)
        if (adt != null) {
            // A cached config saved under a different format fails with error 11010 and makes no
            // network request.
            if (AdFormat2.fromString(adt.url) != adFormat) {
                adLifecycleListener.onAdLoadFail(
                    "",
                    cacheStore,
                    ErrorCode.getError11010()
                )
                return
            }

            // A stale cache starts a background request with notifyReady false, so the cached
            // config is used now and the fetched one is only saved for later calls.
            if (!AdConfigCache.isCacheFresh(cacheStore)) {
                requestAd(activity, adUnitId, adFormat, false, adLifecycleListener, rel)
            }
            rel.onAdReady(adt)
        } else {
            // With nothing cached, notifyReady is true, so onAdReady runs only after the network
            // returns.
            requestAd(activity, adUnitId, adFormat, true, adLifecycleListener, rel)
        }
    }


    private fun requestAd(
        context: Context,
        adUnitId: String,
        adFormat: AdFormat2,
        notifyReady: Boolean,
        adLifecycleListener: AdLifecycleListener,
        adReadyListener: AdReadyListener
    ) {
        AdSdkManager.AdLogger.log("" + adUnitId + StringFog.decrypt(""))
        val param = CacheRecord(logger.appId, adUnitId, adFormat.value)
        param.applyTracking(logger.extras)
        // A fresh random id per call is attached to every event from this request so they can be
        // matched to each other.
        val requestId = UUID.randomUUID().toString()
        val prefs = CacheRegistry.getCache(context, StringFog.decrypt(""))
        AdLoader.fetch(
            StringFog.decrypt(""),
            param,
            AdConfig2::class.java,
            object : AdLoader.AdLoaderCallback<AdConfig2>(context) {
                override fun onSuccess(adt: AdConfig2, token: String?) {
                    logger.initialized = true
                    val sharedValue = CacheManager.getSharedValue(prefs, adUnitId)
                    // 1 when the returned token equals the one already stored for this unit
                    val sameToken = if (!TextUtils.isEmpty(token) && token == sharedValue) 1 else 0
                    AdEventReporter.logEvent(
                        StringFog.decrypt(""),
                        AdEventReporter.createEventBundle(
                            adUnitId,
                            adFormat,
                            adt.signature,
                            adt.key
                        )
                            .putString(StringFog.decrypt(""), requestId)
                            .putString(StringFog.decrypt(""), sharedValue)
                            .putInt(StringFog.decrypt(""), sameToken)
                            .putString(StringFog.decrypt(""), lastToken ?: "")
                            .putInt(
                                StringFog.decrypt(""),
                                retryCounts[StringFog.decrypt("")] ?: 0
                            )
                            .putLong(
                                StringFog.decrypt(""),
                                AdEventReporter.getCacheValue(adUnitId, StringFog.decrypt(""))
                            )
                            .build()
                    )

                    // A repeated token only refreshes a timestamp key built from a fixed prefix
                    // plus the unit id and keeps the cached config; a new or empty token saves the
                    // returned config through AdConfigCache.saveAd.
                    if (sameToken == 1) {
                        prefs.putLong(StringFog.decrypt("") + adUnitId, System.currentTimeMillis())
                    } else {
                        AdConfigCache.saveAd(adUnitId, adFormat, adt)
                    }

                    // In the stale-cache path onAdReady has already run with the cached config, so
                    // notifyReady false keeps it from running twice.
                    if (notifyReady) {
                        adReadyListener.onAdReady(adt)
                    }
                }

                // Only this final failure reaches the lifecycle listener; per-attempt failures are
                // just logged.
                override fun onFailure(errorCode: ErrorCode) {
                    adLifecycleListener.onAdLoadFail(
                        "",
                        cacheStore,
                        errorCode
                    )
                }


                // Logs each failed attempt with the error level and label after the base
                // callback's own handling.
                override fun onAttemptFailed(errorCode: ErrorCode) {
                    super.onAttemptFailed(errorCode)
                    AdEventReporter.logEvent(
                        StringFog.decrypt(""),
                        AdEventReporter.createBasicBundle(adUnitId, adFormat)
                            .putString(StringFog.decrypt(""), requestId)
                            .putString(StringFog.decrypt(""), lastToken ?: "")
                            .putInt(
                                StringFog.decrypt(""),
                                retryCounts[StringFog.decrypt("")] ?: 0
                            )
                            .putLong(
                                StringFog.decrypt(""),
                                AdEventReporter.getCacheValue(adUnitId, StringFog.decrypt(""))
                            )
                            .putInt(StringFog.decrypt(""), errorCode.level)
                            .putString(StringFog.decrypt(""), errorCode.label)
                            .build()
                    )
                }

                // Logs a failure event with the same request fields as onAttemptFailed; the string
                // errorCode argument is not written into the event.
                override fun logFailure(errorCode: String, errorCode2: ErrorCode) {
                    AdEventReporter.logEvent(
                        StringFog.decrypt(""),
                        AdEventReporter.createBasicBundle(adUnitId, adFormat)
                            .putString(StringFog.decrypt(""), requestId)
                            .putString(StringFog.decrypt(""), lastToken ?: "")
                            .putInt(
                                StringFog.decrypt(""),
                                retryCounts[StringFog.decrypt("")] ?: 0
                            )
                            .putLong(
                                StringFog.decrypt(""),
                                AdEventReporter.getCacheValue(adUnitId, StringFog.decrypt(""))
                            )
                            .putInt(StringFog.decrypt(""), errorCode2.level)
                            .putString(StringFog.decrypt(""), errorCode2.label)
                            .build()
                    )

                }

                // Logs an event whose name is the token itself, together with the request id and
                // the stored value for this unit.
                override fun onPrepare(context: Context, token: String) {
                    val sharedValue = CacheManager.getSharedValue(prefs, adUnitId)
                    AdEventReporter.logEvent(
                        token,
                        AdEventReporter.createBasicBundle(adUnitId, adFormat)
                            .putString(StringFog.decrypt(""), requestId)
                            .putString(StringFog.decrypt(""), lastToken ?: "")
                            .putInt(
                                StringFog.decrypt(""),
                                retryCounts[StringFog.decrypt("")] ?: 0
                            )
                            .putString(StringFog.decrypt(""), sharedValue)
                            .build()
                    )
                }
            })
    }

}
