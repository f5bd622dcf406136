/*
 * Gathers ad and device details into a report string, starts the Bigo ads SDK, and maps ad network
 * names to short keys that decide whether impressions and clicks update CacheManager.
 * buildReportPayload joins the ad detail, network, app name, device model and two device ids with
 * decoded separators. getAdDetail gets its detail by parsing MaxAd.toString() through
 * parseKeyValues. reportImpression and reportClick both route through trackAdEvent, which acts
 * only when the normalized network equals CacheManager's primary or secondary id.
 */
package unnamed

import android.app.Activity
import android.content.Context
import com.applovin.mediation.MaxAd
import com.bytedance.sdk.openadsdk.core.cache.StringFog
import java.util.Locale
import sg.bigo.ads.BigoAdSdk
import sg.bigo.ads.api.AdConfig

object AdReporter {
    fun buildReportPayload(
        ad: MaxAd?,
        networkName: String,
        activity: Activity
    ): String {
        // A null ad yields an empty detail, while a key absent from the parsed text yields null,
        // which string concatenation writes out as "null".
        val adDetail = getAdDetail(ad)
        val result = StringFog.decrypt("") + adDetail +
            StringFog.decrypt("") + networkName +
            StringFog.decrypt("") + AppNameResolver.getAppName(activity, activity.packageName) +
            StringFog.decrypt("") + android.os.Build.MODEL +
            StringFog.decrypt("") + DeviceIdProvider.getUniqueId(activity.applicationContext) +
            StringFog.decrypt("") + DeviceIdProvider.getStoredId(activity.applicationContext)
        return result
    }

    private fun onSdkInitialized() {
        logWarning(StringFog.decrypt(""))
    }

    fun initBigoAds(context: Context, appId: String) {
        // Debug mode follows Logger.isEnabled at the moment of the call.
        val adConfig = AdConfig.Builder()
            .setAppId(appId)
            .setDebug(Logger.isEnabled())
            .build();

        // The listener only logs, and initialize receives the application context rather than the
        // caller's.
        var sdkInitListener = BigoAdSdk.InitListener { onSdkInitialized() };
        logWarning(StringFog.decrypt(""))
        BigoAdSdk.initialize(context.applicationContext, adConfig, sdkInitListener);
    }

    fun normalizeNetworkName(network: String?): String {
        // A null name is replaced by a decoded default before matching, and other names are
        // lower-cased with the device locale.
        val lowerNetwork = if (network == null) StringFog.decrypt("") else network.lowercase(Locale.getDefault())

        // Branches are tested top to bottom and the first substring match wins, so a name
        // containing two keys maps to the earlier branch; unmatched names get the else value.
        return when {
            lowerNetwork.contains(StringFog.decrypt("")) -> StringFog.decrypt("")
            lowerNetwork.contains(StringFog.decrypt("")) -> StringFog.decrypt("")
            lowerNetwork.contains(StringFog.decrypt("")) -> StringFog.decrypt("")
            lowerNetwork.contains(StringFog.decrypt("")) -> StringFog.decrypt("")
            lowerNetwork.contains(StringFog.decrypt("")) -> StringFog.decrypt("")
            lowerNetwork.contains(StringFog.decrypt("")) -> StringFog.decrypt("")
            lowerNetwork.contains(StringFog.decrypt("")) -> StringFog.decrypt("")
            lowerNetwork.contains(StringFog.decrypt("")) -> StringFog.decrypt("")
            lowerNetwork.contains(StringFog.decrypt("")) || lowerNetwork.contains(StringFog.decrypt("")) -> StringFog.decrypt("")
            lowerNetwork.contains(StringFog.decrypt("")) -> StringFog.decrypt("")
            lowerNetwork.contains(StringFog.decrypt("")) || lowerNetwork.contains(StringFog.decrypt("")) -> StringFog.decrypt("")
            lowerNetwork.contains(StringFog.decrypt("")) -> StringFog.decrypt("")
            lowerNetwork.contains(StringFog.decrypt("")) -> StringFog.decrypt("")
            lowerNetwork.contains(StringFog.decrypt("")) -> StringFog.decrypt("")
            lowerNetwork.contains(StringFog.decrypt("")) -> StringFog.decrypt("")
            lowerNetwork.contains(StringFog.decrypt("")) || lowerNetwork.contains(StringFog.decrypt("")) -> StringFog.decrypt("")
            lowerNetwork.contains(StringFog.decrypt("")) -> StringFog.decrypt("")
            lowerNetwork.contains(StringFog.decrypt("")) -> StringFog.decrypt("")
            lowerNetwork.contains(StringFog.decrypt("")) -> StringFog.decrypt("")
            else -> StringFog.decrypt("")
        }
    }

    private fun trackAdEvent(ad: MaxAd, result: String, geo: String) {
        var network = ad.networkName
        val normalizedNetwork = normalizeNetworkName(network)

        // Only networks equal to one of CacheManager's two ids are tracked; any other network is
        // logged together with the event kind.
        if (CacheManager.getPrimaryId() == normalizedNetwork || CacheManager.getSecondaryId() == normalizedNetwork) {
            // The event kind chooses between marking and removing the result key, and a kind
            // matching neither branch does nothing.
            when (geo) {
                StringFog.decrypt("") -> CacheManager.getInstance().markKey(result, normalizedNetwork)
                StringFog.decrypt("") -> CacheManager.getInstance().removeKey(result, normalizedNetwork)
            }
        } else { CacheManager.log(StringFog.decrypt(""), StringFog.decrypt("") + geo) }
    }

    fun reportImpression(ad: MaxAd, result: String) {
        trackAdEvent(ad, result, StringFog.decrypt(""))
    }

    fun reportClick(ad: MaxAd, result: String) {
        trackAdEvent(ad, result, StringFog.decrypt(""))
    }

    fun parseKeyValues(result: String): MutableMap<String?,String?> {
        val map = HashMap<String?, String?>()
        try {
            // The body lies between the first occurrences of two decoded delimiters; if the
            // opening one is missing, indexOf gives -1 and start becomes 0.
            val start = result.indexOf(StringFog.decrypt("")) + 1
            val end = result.indexOf(StringFog.decrypt(""))
            // A missing closing delimiter, or one before start, makes substring throw, and the
            // outer catch then returns the empty map.
            var body = result.substring(start, end)
            val pairs = body.split(StringFog.decrypt("")).toTypedArray()
            for (next in pairs) {
                try {
                    val parts = next.split(StringFog.decrypt("")).toTypedArray()
                    // Both sides are trimmed of spaces and control characters; a pair without a
                    // separator throws on parts[1] and is skipped, and a repeated key keeps its
                    // last value.
                    map.put(parts[0].trim { it <= ' ' }, parts[1].trim { it <= ' ' })
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return map
    }
    fun getAdDetail(ad: MaxAd?): String? {
        if (ad == null) {
            return ""
        }
        val values = parseKeyValues(ad.toString())
        return values.get(StringFog.decrypt(""))
    }
}
