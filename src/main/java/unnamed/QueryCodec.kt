/*
 * Companion helpers that hold no state. Two encoders write a map as a fixed prefix,
 * key-separator-value entries and a suffix. A parser reads a flat JSON object back into a string
 * map.
 */
package unnamed

import android.text.TextUtils
import com.bytedance.sdk.openadsdk.core.cache.StringFog
import org.json.JSONException
import org.json.JSONObject

internal class QueryCodec {

    companion object {
        private val instanceLazy: Lazy<QueryCodec> =
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) { QueryCodec() }

        fun encodeMap(m: Map<String, Any?>): String {
            val keys = m.keys.toTypedArray()
            val sb = StringBuilder(StringFog.decrypt(""))
            // Entries follow the key set's iteration order. A separator goes between entries but
            // not after the last one, and an empty map yields only the prefix and suffix.
            for (j in keys.indices) {
                // A null value is written as the text null, because toString is called on it. Both
                // branches append the same text for each entry.
                if (m[keys[j]].toString().isEmpty()) {
                    sb.append("" + keys[j] + "")
                        .append(StringFog.decrypt(""))
                        .append("" + m[keys[j]] + "")
                } else {
                    sb.append("" + keys[j] + "")
                        .append(StringFog.decrypt(""))
                        .append(m[keys[j]].toString())
                }
                if (j != keys.size - 1) sb.append(StringFog.decrypt(""))
            }
            return sb.append(StringFog.decrypt("")).toString()
        }

        fun encodeStringMap(m: MutableMap<String, String>): String {
            val keys = m.keys.toTypedArray()
            val sb = StringBuilder(StringFog.decrypt(""))
            for (j in keys.indices) {
                if (m[keys[j]].toString().isEmpty()) {
                    sb.append("" + keys[j] + "")
                        .append(StringFog.decrypt(""))
                        .append("" + m[keys[j]].toString() + "")
                } else {
                    sb.append("" + keys[j] + "")
                        .append(StringFog.decrypt(""))
                        .append(m[keys[j]].toString())
                }
                if (j != keys.size - 1) sb.append(StringFog.decrypt(""))
            }
            return sb.append(StringFog.decrypt("")).toString()
        }

        fun parseJsonToMap(json: String): MutableMap<String, String> {
            val result = mutableMapOf<String, String>()
            if (TextUtils.isEmpty(json)) return mutableMapOf()
            try {
                val obj = JSONObject(json)
                val keys = obj.keys()
                while (keys.hasNext()) {
                    val key = keys.next().toString()
                    // Non-string values are stored in their string form. A value equal to one
                    // fixed marker string is stored as empty.
                    val value = obj.getString(key)
                    result[key] = if (value == StringFog.decrypt("")) "" else value
                }
            } catch (e: JSONException) {
                e.printStackTrace()
                return mutableMapOf()
            }
            return result
        }
    }
}
