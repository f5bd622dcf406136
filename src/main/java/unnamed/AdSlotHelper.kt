/*
 * Runs one ad slot: showAd tries to display an already cached ad, and loadAd reports a request,
 * then either shows at once when AdPriceCache has an entry for adId, fails when there is no
 * network, or opens a locked loading dialog (only when no container was given) and starts a fetch
 * through onAttach. The loader reports back through one lazily built SplashCallbacks instance,
 * which forwards each event to the listeners registered for the ad format, reports an event,
 * closes the dialog and resets the flags. The flag loading marks a load-then-show request, and
 * started blocks a second fetch until a terminal callback clears it. When onAdPreload arrives
 * while loading is true, it calls showAd, which completes the load-then-show path.
 */
package unnamed

import android.app.Activity
import android.view.ViewGroup

import com.bytedance.sdk.openadsdk.core.cache.StringFog

class AdSlotHelper(tag: String, type: AdFormat2, slotId: String, sdk: AdSdkManager) :
    AdSlotBase(tag, type, slotId, sdk) {
    /**
     * The loader gets this slot and the same sdk; its cacheStore also serves as the config in
     * locally raised load failures.
     */
    private val loader: AdCacheLoader = AdCacheLoader(this, sdk)
    /**
     * Created once, on the first loadAd call without a container, and reused by later calls.
     */
    private var countdown: LoadingDialog? = null
    /**
     * Set by loadAd. Read by showAd to skip its own request event, and by onAdLoadFail and
     * onAdPreload. Cleared on the no-network path, by the dialog close listener, and in onAdSkip
     * and onAdReward.
     */
    private var loading = false
    private var container: ViewGroup? = null
    private var hasContainer = false
    /**
     * Stays -1 in this class and is only passed to loader.loadAd on the banner path.
     */
    private var fetchState = -1
    private var adContainer: ViewGroup? = null
    /**
     * True while a fetch started by onAttach is pending, and cleared by onAdExpose, onAdLoadFail,
     * onAdReward and onAdPreload.
     */
    private var started = false
    /**
     * One instance, built on first use, is passed to every loader call, so all loader events for
     * this slot go through the same callbacks.
     */
    private val listener by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        SplashCallbacks(sdk)
    }

    /**
     * Both showAd and loadAd call this, so passing a null vg also clears any container set
     * earlier.
     */
    fun setContainer(vg: ViewGroup?) {
        container = vg
        hasContainer = container != null
    }


    /**
     * Returns true only when an activity can be found (the argument, or else the manager's current
     * one) and tryShowCached reports success. A null from let compares unequal to true and gives
     * false.
     */
    fun showAd(activity: Activity?, extras: Map<String, Any>? = null, vg: ViewGroup? = null): Boolean {
        AdSdkManager.log("" + adId + StringFog.decrypt(""))
        setContainer(vg)
        if (extras != null) {
            loader.cacheStore.extras = extras
            AdSdkManager.log(StringFog.decrypt("") + QueryCodec.encodeMap(extras))
        } else {
            AdSdkManager.log(StringFog.decrypt(""))
        }
        // Inside a loadAd flow, loadAd has already reported the request, so a show that loadAd
        // starts does not report it twice. The status value is 1 when a price entry exists and 0
        // otherwise.
        if (!loading) {
            val status = if (AdPriceCache.hasEntry(adId)) 1 else 0
            AdEventReporter.trackAdEvent(
                StringFog.decrypt(""),
                AdEventReporter.createBasicBundle(adId, slotAdType)
                    .putInt(StringFog.decrypt(""), status)
                    .build(),
                extras
            )
        }
        return (activity ?: manager.currentActivity)?.let {
            loader.tryShowCached(adId, it, listener, vg)
        } == true
    }

    /**
     * A null activity is allowed only when a container is given or the dialog already exists.
     * Otherwise activity!! throws.
     */
    fun loadAd(activity: Activity?, extras: Map<String, Any>? = null, vg: ViewGroup? = null) {
        AdSdkManager.log("" + adId + StringFog.decrypt(""))
        setContainer(vg)
        if (extras != null) {
            loader.cacheStore.extras = extras
            AdSdkManager.log(StringFog.decrypt("") + QueryCodec.encodeMap(extras))
        } else {
            AdSdkManager.log(StringFog.decrypt(""))
        }
        // Set before the show branch below, so the showAd call there skips its duplicate request
        // event.
        loading = true
        val status = if (AdPriceCache.hasEntry(adId)) 1 else 0
        AdEventReporter.trackAdEvent(
            StringFog.decrypt(""),
            AdEventReporter.createBasicBundle(adId, slotAdType)
                .putInt(StringFog.decrypt(""), status)
                .build(),
            extras
        )
        // When a price entry already exists, the cached ad is shown and no fetch starts. loading
        // stays true on this path.
        if (status != 0) {
            showAd(activity, extras, vg)
            return
        }

        if (!NetworkUtils.isNetworkAvailable(activity)) {
            // Cleared before the failure callback, so onAdLoadFail sends only its first event, not
            // the one it adds while loading is true.
            loading = false
            listener.onAdLoadFail("", loader.cacheStore, ErrorCode.getError11011())
            return
        }

        if (!hasContainer) {
            if (countdown == null) {
                countdown = LoadingDialog.create(activity!!)
                countdown?.setListener(object : LoadingDialog.CloseListener {
                    // A result of 0 is reported as error 11005. Any result ends the loading state.
                    override fun onResult(result: Int, payload: Labeled?) {
                        if (result == 0) {
                            listener.onAdLoadFail("", loader.cacheStore, ErrorCode.getError11005())
                        }
                        loading = false
                    }
                })
            }
            countdown?.showLocked()
        }

        // onAttach does the actual fetch and returns early if a fetch is already running or an
        // entry is cached.
        onAttach(activity)
    }

    override fun onAttach(ctx: Activity?) {
        super.onAttach(ctx)
        // A second call while a fetch is pending only logs, so the loader never runs two requests
        // for this slot.
        if (started) {
            AdSdkManager.log(StringFog.decrypt(""))
            return
        }
        AdSdkManager.log("" + adId + StringFog.decrypt(""))
        val cached = AdPriceCache.hasEntry(adId)
        // A cached entry means there is nothing to fetch, and started stays false.
        if (cached) {
            return
        }
        var activity = ctx
        if (activity == null) {
            activity = manager.currentActivity
        }
        // 检测网络
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            listener.onAdLoadFail("", loader.cacheStore, ErrorCode.getError11011())
            return
        }
        // If no activity can be resolved, no request starts and no callback fires.
        if (activity != null) {
            started = true
            // This is a substring test on the value strings, so any format whose value contains
            // the banner value takes the container-based loadAd path, with container and
            // fetchState.
            if (slotAdType.value.contains(AdFormat2.banner.value)) {
                loader.loadAd(adId, slotAdType, activity, container, fetchState, listener)
            } else {
                loader.requestLoad(adId, slotAdType, activity, listener)
            }
        }
    }

    abstract inner class AdCallbacks : EventBridge()

    @Suppress("WeakerAccess")
    protected inner class SplashCallbacks(private val sdk: AdSdkManager) : AdCallbacks() {
        /**
         * Re-enables the loader tick, ends loading, forwards onAdClosed, reports the event and
         * closes the dialog. It leaves started unchanged.
         */
        override fun onAdSkip(adKey: String, config: AdRequestConfig) {
            loader.setTickEnabled(true)

            loading = false

            // 分发给监听者
            val receiverCallbacks = getListeners(config.adFormat)
            if (receiverCallbacks == null) {
                AdSdkManager.log(StringFog.decrypt("") + adKey)
            } else {
                for (cb in receiverCallbacks) {
                    cb.onAdClosed(config, adKey)
                }
            }

            AdEventReporter.trackAdEvent(
                StringFog.decrypt(""),
                AdEventReporter.createAdBundle(adKey, config)
                    .putLong(StringFog.decrypt(""), AdEventReporter.getCacheValue(config.adUnitId, StringFog.decrypt("")))
                    .build(),
                config.extras
            )

            if (!hasContainer) {
                countdown?.dismissWithClose()
            }
        }

        /**
         * Only listeners that are CacheListener instances receive the call, and others are logged
         * by name.
         */
        override fun onAdShowFail(adKey: String, config: AdRequestConfig) {
            // 分发给接收者
            val receiverCallbacks = getListeners(config.adFormat)
            if (receiverCallbacks == null) {
                AdSdkManager.log(StringFog.decrypt("") + adKey)
            } else {
                for (cb in receiverCallbacks) {
                    if (cb is CacheListener) {
                        cb.onAdShowFail(config, adKey)
                    } else {
                        AdSdkManager.log(StringFog.decrypt("") + adKey + StringFog.decrypt("") + cb)
                    }
                }
            }
        }

        /**
         * The event is reported before the listeners are notified, and only CacheListener
         * instances are called.
         */
        override fun onAdRequest(adKey: String, config: AdRequestConfig, result: Marker) {
            AdEventReporter.trackAdEvent(
                StringFog.decrypt(""),
                AdEventReporter.createAdBundle(adKey, config)
                    .putLong(StringFog.decrypt(""), AdEventReporter.getCacheValue(config.adUnitId, StringFog.decrypt("")))
                    .build(),
                config.extras
            )

            val receiverCallbacks = getListeners(config.adFormat)
            if (receiverCallbacks == null) {
                AdSdkManager.log(StringFog.decrypt("") + adKey)
            } else {
                for (cb in receiverCallbacks) {
                    if (cb is CacheListener) {
                        AdSdkManager.log(StringFog.decrypt("") + adKey + StringFog.decrypt("") + cb)
                        cb.onAdRequest(config, result, adKey)
                    } else {
                        AdSdkManager.log(StringFog.decrypt("") + adKey + StringFog.decrypt("") + cb)
                    }
                }
            }
        }

        /**
         * Disables the tick, forwards onAdFailed, closes the dialog and reports the event, then
         * clears started so a later onAttach can fetch again. It does not clear loading.
         */
        override fun onAdExpose(adKey: String, config: AdRequestConfig) {
            loader.setTickEnabled(false)

            // 分发给接收者
            val receiverCallbacks = getListeners(config.adFormat)
            if (receiverCallbacks == null) {
                AdSdkManager.log(StringFog.decrypt("") + adKey)
            } else {
                for (cb in receiverCallbacks) {
                    cb.onAdFailed(config, adKey)
                }
            }

            // 关闭loading
            if (!hasContainer) {
                countdown?.dismissWithClose()
            }

            AdEventReporter.trackAdEvent(
                StringFog.decrypt(""),
                AdEventReporter.createAdBundle(adKey, config)
                    .putLong(StringFog.decrypt(""), AdEventReporter.getCacheValue(config.adUnitId, StringFog.decrypt("")))
                    .build(),
                config.extras
            )

            // 标记不再拉取
            started = false
        }


        /**
         * One event is always sent with the error level and label. A second one follows only while
         * loading is still true. For example, a network failure inside onAttach after loadAd set
         * loading sends two events, while the loadAd network check sends one.
         */
        override fun onAdLoadFail(adKey: String, config: AdRequestConfig, extras: Labeled) {
            AdEventReporter.trackAdEvent(
                StringFog.decrypt(""),
                AdEventReporter.createAdBundle(adKey, config)
                    .putInt(StringFog.decrypt(""), extras.level)
                    .putString(StringFog.decrypt(""), extras.label)
                    .putLong(StringFog.decrypt(""), AdEventReporter.getCacheValue(config.adUnitId, StringFog.decrypt("")))
                    .build(),
                config.extras
            )
            if (loading) {
                AdEventReporter.trackAdEvent(
                    StringFog.decrypt(""),
                    AdEventReporter.createAdBundle(adKey, config)
                        .putInt(StringFog.decrypt(""), extras.level)
                        .putString(StringFog.decrypt(""), extras.label)
                        .putLong(StringFog.decrypt(""), AdEventReporter.getCacheValue(config.adUnitId, StringFog.decrypt("")))
                        .build(),
                    config.extras
                )
            }

            // 分发给监听者
            val receiverCallbacks = getListeners(config.adFormat)

            if (receiverCallbacks == null) {
                AdSdkManager.log(StringFog.decrypt("") + adKey)
            } else {
                for (cb in receiverCallbacks) {
                    cb.onAdRewarded(config, extras, adKey)
                }

            }

            if (!hasContainer) {
                // The dialog is closed with the error payload instead of a plain close.
                countdown?.dismissWithResult(extras)
            }

            // 标记不再拉取
            started = false
        }


        /**
         * Disables the tick, ends loading, forwards onAdError with the payload, closes the dialog
         * with that payload, reports level and label, and frees the slot for a new fetch.
         */
        override fun onAdReward(adKey: String, config: AdRequestConfig, extras: Labeled) {
            loader.setTickEnabled(false)
            loading = false

            // 分发给接收者
            val receiverCallbacks = getListeners(config.adFormat)

            if (receiverCallbacks == null) {
                AdSdkManager.log(StringFog.decrypt("") + adKey)
            } else {
                for (cb in receiverCallbacks) {
                    cb.onAdError(config, extras, adKey)
                }
            }

            if (!hasContainer) {
                countdown?.dismissWithResult(extras)
            }

            AdEventReporter.trackAdEvent(
                StringFog.decrypt(""),
                AdEventReporter.createAdBundle(adKey, config)
                    .putInt(StringFog.decrypt(""), extras.level)
                    .putString(StringFog.decrypt(""), extras.label)
                    .putLong(StringFog.decrypt(""), AdEventReporter.getCacheValue(config.adUnitId, StringFog.decrypt("")))
                    .build(),
                config.extras
            )

            // 标记不再拉取
            started = false
        }


        /**
         * Forwards onAdClicked to every listener and reports the event. It changes no flags.
         */
        override fun onAdComplete(adKey: String, config: AdRequestConfig) {
            val receiverCallbacks = getListeners(config.adFormat)

            if (receiverCallbacks == null) {
                AdSdkManager.log(StringFog.decrypt("") + adKey)
            } else {
                for (cb in receiverCallbacks) {
                    cb.onAdClicked(config, adKey)
                }
            }

            AdEventReporter.trackAdEvent(
                StringFog.decrypt(""),
                AdEventReporter.createAdBundle(adKey, config)
                    .putLong(StringFog.decrypt(""), AdEventReporter.getCacheValue(config.adUnitId, StringFog.decrypt("")))
                    .build(),
                config.extras
            )
        }

        /**
         * Only CacheListener instances get onAdShow, and the rest are logged.
         */
        override fun onAdStart(adKey: String, config: AdRequestConfig) {
            // 分发给接收者
            val receiverCallbacks = getListeners(config.adFormat)
            if (receiverCallbacks == null) {
                AdSdkManager.log(StringFog.decrypt("") + adKey)
            } else {
                for (cb in receiverCallbacks) {
                    if (cb is CacheListener) {
                        cb.onAdShow(config, adKey)
                    } else {
                        AdSdkManager.log(StringFog.decrypt("") + adKey + StringFog.decrypt("") + cb)
                    }
                }
            }
        }

        /**
         * Forwards onAdLoaded and reports the event without config.extras. If a loadAd request is
         * waiting, it shows the ad with the sdk's current activity.
         */
        override fun onAdPreload(adKey: String, config: AdRequestConfig) {
            // 分发给监听者
            val receiverCallbacks = getListeners(config.adFormat)
            if (receiverCallbacks == null) {
                AdSdkManager.log(StringFog.decrypt("") + adKey)
            } else {
                for (cb in receiverCallbacks) {
                    cb.onAdLoaded(config, adKey)
                }
            }

            AdEventReporter.trackAdEvent(
                StringFog.decrypt(""),
                AdEventReporter.createAdBundle(adKey, config)
                    .putLong(StringFog.decrypt(""), AdEventReporter.getCacheValue(config.adUnitId, StringFog.decrypt("")))
                    .build()
            )
            AdSdkManager.logAdMessage(StringFog.decrypt("") + loading, config)
            if (loading) {
                // The container is passed only when one was set. Calling the other form passes a
                // null vg, which keeps hasContainer false.
                if (hasContainer) {
                    showAd(sdk.currentActivity, config.extras, container)
                } else {
                    showAd(sdk.currentActivity, config.extras)
                }
            }

            // Cleared after the show attempt, so a later loadAd or onAttach can fetch again.
            started = false
        }
    }

}
