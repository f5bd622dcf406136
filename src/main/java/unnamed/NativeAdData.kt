/*
 * Holds a parsed native ad, built from a JSON string by the static parse method. That method reads
 * an item array, a title, a body and one field with a fallback default, and the getters expose the
 * results.
 */
package unnamed

import com.bytedance.sdk.openadsdk.core.cache.StringFog
import kotlin.jvm.JvmStatic
import org.json.JSONObject

class NativeAdData(
    private val name: String,
    private val description: String,
    private val items: List<Any>,
    private val extra: Any
) {

    companion object {
        /**
         * Malformed JSON throws JSONException; if the array key is absent, optJSONArray returns
         * null and the length() call throws NullPointerException.
         */
        @JvmStatic
        fun parse(json: String): NativeAdData {
            val obj = JSONObject(json)
            val array = obj.optJSONArray(StringFog.decrypt(""))

            val itemList = mutableListOf<Any>()
            for (i in 0 until array.length()) {
                val itemObj = array.optJSONObject(i)
                // Each item is kept as its JSON text, not as a parsed object.
                itemList.add(itemObj.toString())
            }

            val title = obj.optString(StringFog.decrypt(""))
            val body = obj.optString(StringFog.decrypt(""))
            // Falls back to a stored default when the key is absent, while the two optString calls
            // above give an empty string instead.
            val advertiser = obj.optString(StringFog.decrypt(""), StringFog.decrypt(""))

            // Argument order maps title to name, body to description and advertiser to extra.
            return NativeAdData(title, body, itemList, advertiser)
        }
    }

    fun getDescription(): String {
        return description
    }

    fun getName(): String {
        return name
    }

    fun getExtra(): Any {
        return extra
    }

    fun getItems(): List<Any> {
        return items
    }

    override fun toString(): String {
        return StringFog.decrypt("") + name + StringFog.decrypt("") + description + StringFog.decrypt("") + items + StringFog.decrypt("") + extra + ""
    }
}
