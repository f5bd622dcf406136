/*
 * Wraps one ad unit and hands listener registration, loading and showing to an AdSlotHelper that
 * is created lazily. It keeps only a weak reference to the activity, so getActivity can return
 * null once the activity is collected, and that null is passed straight on to the helper.
 */
package unnamed

import android.app.Activity
import android.text.TextUtils
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.core.cache.StringFog
import java.lang.ref.WeakReference
import kotlin.LazyThreadSafetyMode

class NativeAdController(activity: Activity, private val adUnitId: String) :
    AbstractEventTracker(adUnitId, AdFormat2.Default) {

    private var activityRef: WeakReference<Activity>
    /**
     * The helper is built from the application context, so the cache and manager do not hold the
     * activity.
     */
    private val appContext = activity.applicationContext

    /**
     * Built on first use, and only once even if several threads reach it together. It takes the
     * event name, the default format, this class's simple name and the manager from AdCache.
     */
    private val tracker: AdSlotHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        AdSlotHelper(
            getEventName(),
            AdFormat2.Default,
            javaClass.simpleName,
            AdCache.obtain(appContext).manager
        )
    }

    init {
        this.activityRef = WeakReference(activity)
        // TextUtils.isEmpty is true for both null and "", and both cases are only logged;
        // construction continues.
        if (TextUtils.isEmpty(getEventName())) {
            AdSdkManager.logger
                .log(StringFog.decrypt(""))
        }
    }

    fun release(){
        tracker.onAttach(getActivity())
    }

    fun setAdListener(listener: AdEventListener){
        tracker.addListener(AdFormat2.Default,listener)
    }

    override fun getActivity(): Activity?{
        return activityRef.get()
    }

    fun showAd(container: ViewGroup, extra: Map<String, Any>?): Boolean {
        // When extra is null, the call made without it falls back to the helper's own default for
        // that argument.
        return extra?.let { tracker.showAd(getActivity(), it, container) }
            ?: tracker.showAd(getActivity(), vg = container)
    }

    fun renderAd(container: ViewGroup, extra: Map<String, Any>?) {
        extra?.let { tracker.loadAd(getActivity(), it, container) }
            ?: tracker.loadAd(getActivity(), vg = container)
    }
}
