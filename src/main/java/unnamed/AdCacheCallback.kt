/*
 * Handles the result of refetching one restored ad entry, whose key is an ad unit id and whose
 * value is its format string. On success the new config is saved when the stored value is empty or
 * differs from the returned json; otherwise only a timestamp under the key is refreshed. Both
 * outcomes are logged.
 */
package unnamed

import android.content.Context
import com.bytedance.sdk.openadsdk.core.cache.StringFog
import com.smaato.sdk.core.util.TextUtils

internal class AdCacheCallback(
    context: Context,
    private val entry: Map.Entry<String, String>
) : AdLoader.AdLoaderCallback<AdConfig2>(context) {

    override fun onSuccess(adConfig: AdConfig2, json: String?) {
        CacheManager.getSharedValue(AdConfigCache.primaryStore, entry.key).let {
            // A null json also differs from any stored value, so it leads to a save.
            if (TextUtils.isEmpty(it) || json != it) {
                AdConfigCache.saveAd(
                    entry.key,
                    AdFormat2.fromString(entry.value),
                    adConfig
                )
            } else {
                AdConfigCache.primaryStore.putLong(
                    StringFog.decrypt("") + entry.key,
                    System.currentTimeMillis()
                )
            }
        }
        AdConfigCache.logDebug(entry.key, AdFormat2.fromString(entry.value), StringFog.decrypt(""))
    }

    override fun onFailure(error: ErrorCode) {
        AdConfigCache.logDebug(entry.key, AdFormat2.fromString(entry.value), StringFog.decrypt("") + error)
    }
}
