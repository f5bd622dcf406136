/*
 * Wraps one native ad unit for a host activity. The unit id and native format go to the tracker
 * base class, and a lazily built AdSlotHelper, tied to the activity's cache manager, handles
 * listener registration, attach and show calls. The activity is held only weakly, so calls made
 * after it is collected pass null to the helper.
 */
package unnamed

import android.app.Activity
import android.text.TextUtils
import com.bytedance.sdk.openadsdk.core.cache.StringFog
import java.lang.ref.WeakReference

class ActivityAdLoader(activity: Activity, unitId: String) :
    AbstractEventTracker(unitId, AdFormat2.native) {

    /**
     * Built once on first access, under a lock; until then the lambda keeps the constructor's
     * activity strongly reachable.
     */
    private val helperLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        AdSlotHelper(
            getEventName(),
            AdFormat2.native, javaClass.simpleName, AdCache.obtain(activity).manager
        )
    }

    init {
        // Only logs when the event name is empty; construction still goes on.
        if (TextUtils.isEmpty(getEventName())) AdSdkManager.logger.logError(StringFog.decrypt(""))
    }

    private fun getHelper(): AdSlotHelper {
        return helperLazy.value
    }

    fun showAd() {
        getHelper().onAttach(getActivity())
    }

    fun setListener(listener: AdEventListener4) {
        getHelper().addListener(AdFormat2.native, listener)
    }

    private val activityRef = WeakReference(activity)

    override fun getActivity(): Activity? = activityRef.get()

    fun showWithExtras(map: Map<String, Any>?): Boolean {
        return if (map != null) {
            getHelper().showAd(getActivity(), map)
        } else {
            getHelper().showAd(getActivity())
        }
    }
}
