/*
 * Holds one cached ad record and rebuilds it from JSON text; parse fills absent fields with
 * defaults instead of failing. payload is the only field that can change after construction.
 */
package unnamed

import com.bytedance.sdk.openadsdk.core.cache.StringFog
import org.json.JSONObject

class CachedAd(
    private val timestamp: Long,
    val kind: Int,
    private val slotId: String,
    val networkName: String,
    var payload: String,
    val markup: String
) {
    /**
     * Joins every field, including the private timestamp and slot id, between decoded labels, so
     * the whole record shows up in one string.
     */
    override fun toString(): String {
        return ((((StringFog.decrypt("") + this.timestamp) + StringFog.decrypt("")) + this.kind) + StringFog.decrypt("")) + this.slotId + StringFog.decrypt("") + this.networkName + StringFog.decrypt("") + this.payload + StringFog.decrypt("") + this.markup + StringFog.decrypt("")
    }

    companion object {
        @JvmStatic
        fun parse(str: String): CachedAd {
            val jsonObject: JSONObject = JSONObject(str)
            val timestamp = jsonObject.optLong(StringFog.decrypt(""), -1L)
            val kind = jsonObject.optInt(StringFog.decrypt(""), -1)
            val slotId = jsonObject.optString(StringFog.decrypt(""), StringFog.decrypt(""))
            val networkName = jsonObject.optString(StringFog.decrypt(""), StringFog.decrypt(""))
            return CachedAd(
                    timestamp,
                    kind,
                    slotId,
                    networkName,
                    jsonObject.optString(StringFog.decrypt(""), StringFog.decrypt("")),
                    jsonObject.optString(StringFog.decrypt(""), "")
            )
        }
    }
}
