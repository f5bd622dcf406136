package unnamed

import android.app.Activity
import android.text.TextUtils

import com.bytedance.sdk.openadsdk.core.cache.StringFog

import java.lang.ref.WeakReference

/**
 * Fullscreen ad slot bound to an activity.
 *
 * @param activity The activity used for the ad; held through a weak reference.
 * @param unitId The ad unit id of this slot.
 */
class FullScreenAdSlot(
    activity: Activity, unitId: String
) : AbstractEventTracker(unitId, AdFormat2.rewarded) {

    /**
     * Weak reference to the activity to avoid memory leaks.
     */
    private val activityRef = WeakReference(activity)
    private val appContext = activity.applicationContext

    /**
     * Helper instance for managing ad display and lifecycle.
     * Lazily initialized in a thread-safe manner.
     */
    private val helper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        AdSlotHelper(
            eventName,
            AdFormat2.rewarded,
            this@FullScreenAdSlot.javaClass.simpleName,
            AdCache.obtain(appContext).manager
        )
    }

    init {
        if (TextUtils.isEmpty(eventName)) {
            AdSdkManager.logger.warn(StringFog.decrypt(""))
        }
    }

    /**
     * Hands the current activity to the helper.
     */
    fun show() {
        helper.onAttach(getActivity())
    }

    /**
     * Adds a listener to handle fullscreen ad events.
     *
     * @param listener The listener to add.
     */
    fun addListener(listener: CacheListener) {
        helper.addListener(AdFormat2.rewarded, listener)
    }

    /**
     * Returns the activity reference held by this slot.
     *
     * @return The activity, or null if the reference is cleared.
     */
    override fun getActivity(): Activity? = activityRef.get()

    /**
     * Returns the helper's result for the given properties, or for none when [props] is null.
     *
     * @param props Optional map of properties to configure the ad.
     */
    fun isReady(props: Map<String, Any>?): Boolean {
        return props?.let {
            helper.showAd(getActivity(), it)
        } ?: helper.showAd(getActivity())
    }

    /**
     * Shows the ad with the given properties, or without any when [props] is null.
     *
     * @param props Optional map of properties to configure the ad.
     */
    fun showWithParams(props: Map<String, Any>?) {
        props?.let {
            helper.loadAd(getActivity(), it)
        } ?: helper.loadAd(getActivity())
    }
}
