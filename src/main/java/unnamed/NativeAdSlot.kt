/*
 * Interstitial slot that holds its activity weakly and forwards work to an AdSlotHelper, using the
 * manager from AdCache.obtain. The helper is built on first use. show, addListener and load pass
 * the current activity, which may be null, to it under the interstitial format.
 */
package unnamed

import android.app.Activity
import android.text.TextUtils

import com.bytedance.sdk.openadsdk.core.cache.StringFog

import java.lang.ref.WeakReference

class NativeAdSlot(activity: Activity, private val natAdUnitId: String) : AbstractEventTracker(
    natAdUnitId, AdFormat2.interstitial
) {
    private val ref = WeakReference(activity)

    /**
     * Built on first access, under a lock.
     */
    private val helper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        AdSlotHelper(
            eventName, AdFormat2.interstitial, this@NativeAdSlot.javaClass
                .simpleName, AdCache.obtain(activity).manager
        )
    }

    init {
        if (TextUtils.isEmpty(this@NativeAdSlot.eventName)) {
            AdSdkManager.logger.warn(StringFog.decrypt(""))
        }
    }


    fun show() {
        helper.onAttach(getActivity())
    }

    fun addListener(adEventListener: AdEventListener4) {
        helper.addListener(AdFormat2.interstitial, adEventListener)
    }

    override fun getActivity(): Activity? {
        return ref.get()
    }

    /**
     * A non-null map goes to showAd with the activity. The call without a map runs when the map is
     * null or the first result is null.
     */
    fun load(exceptionsHandlers: Map<String, Any>?): Boolean {
        var bool = exceptionsHandlers?.let {
            helper.showAd(getActivity(), it)
        }
        if (null != bool) {
            return bool
        }
        bool = helper.showAd(getActivity())
        return bool
    }
}
