package unnamed

import android.content.Context
import com.bytedance.sdk.openadsdk.core.cache.StringFog
import com.smaato.sdk.core.util.TextUtils

internal class AdCacheCallback(
    context: Context,
    private val entry: Map.Entry<String, String>
) : AdLoader.AdLoaderCallback<AdConfig2>(context) {

    override fun onSuccess(adConfig: AdConfig2, json: String?) {
        CacheManager.getSharedValue(AdCache2.primaryStore, entry.key).let {
            if (TextUtils.isEmpty(it) || json != it) {
                AdCache2.saveAd(
                    entry.key,
                    AdFormat2.fromString(entry.value),
                    adConfig
                )
            } else {
                AdCache2.primaryStore.putLong(
                    StringFog.decrypt("") + entry.key,
                    System.currentTimeMillis()
                )
            }
        }
        AdCache2.logDebug(entry.key, AdFormat2.fromString(entry.value), StringFog.decrypt(""))
    }

    override fun onFailure(error: ErrorCode) {
        AdCache2.logDebug(entry.key, AdFormat2.fromString(entry.value), StringFog.decrypt("") + error)
    }
}
