package unnamed

import android.app.Activity

import com.bytedance.sdk.openadsdk.core.cache.StringFog

/**
 * Base class for managing an ad slot and its listeners.
 *
 * @property adId Unique identifier for the ad slot.
 * @property slotAdType Type of the ad slot.
 */
open class AdSlotBase(
    protected val adId: String,
    protected val slotAdType: AdFormat2,
    private val name: String,
    protected val manager: AdSdkManager
) {

    abstract inner class EventBridge : AdLifecycleListener {

    }

    /** Listeners registered for each ad format. */
    private var onLoadingListeners: MutableSet<AdEventListener4> = mutableSetOf()
    private var onReadyListeners: MutableSet<AdEventListener4> = mutableSetOf()
    private var onShowListeners: MutableSet<AdEventListener4> = mutableSetOf()
    private var onClickListeners: MutableSet<AdEventListener4> = mutableSetOf()
    private var onCloseListeners: MutableSet<AdEventListener4> = mutableSetOf()

    /**
     * Retrieves the set of listeners for the specified ad type.
     * @param typeAd The type of ad to retrieve listeners for.
     * @return Set of listeners for the specified ad type, or null for an unknown type.
     */
    fun getListeners(typeAd: AdFormat2): Set<AdEventListener4>? {
        val listeners = when (typeAd) {
            AdFormat2.Default -> onLoadingListeners
            AdFormat2.interstitial -> onReadyListeners
            AdFormat2.rewarded -> onShowListeners
            AdFormat2.native -> onClickListeners
            AdFormat2.banner -> onCloseListeners
            else -> {
                AdSdkManager.logger.log(StringFog.decrypt("") + typeAd + StringFog.decrypt(""))
                null
            }
        }
        if (listeners != null && listeners.size == 0) {
            AdSdkManager.logger.log(StringFog.decrypt("") + listeners)
        }
        return listeners
    }

    /**
     * Adds a listener for the specified ad type.
     * @param typeAd The type of ad to add the listener for.
     * @param adEventListener The listener to add.
     */
    fun addListener(typeAd: AdFormat2, adEventListener: AdEventListener4) {
        AdSdkManager.logger.log(StringFog.decrypt("") + typeAd + " " + adEventListener)
        val add = when (typeAd) {
            AdFormat2.Default -> onLoadingListeners.add(adEventListener)
            AdFormat2.interstitial -> onReadyListeners.add(adEventListener)
            AdFormat2.rewarded -> onShowListeners.add(adEventListener)
            AdFormat2.native -> onClickListeners.add(adEventListener)
            AdFormat2.banner -> onCloseListeners.add(adEventListener)
            else -> {
                AdSdkManager.logger.log(StringFog.decrypt(""))
                false
            }
        }
        AdSdkManager.logger.log(
            StringFog.decrypt("") + add + StringFog.decrypt("") + typeAd + " " + adEventListener
        )
    }

    /**
     * Hook that receives the activity of the slot.
     * @param activity The activity, or null if none is available.
     */
    open fun onAttach(activity: Activity?) {
        // Default implementation does nothing
    }

}
