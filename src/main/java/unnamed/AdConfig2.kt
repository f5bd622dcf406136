/*
 * Parses a JSON text into an immutable ad configuration made of identity strings, an int type, a
 * list of rule maps and a nested FrequencyConfig limits block. parseAdConfig reads the top-level
 * fields with opt* defaults. It hands the array to parseRules and the nested object to
 * FrequencyConfig.fromJson, then passes everything to the constructor. Both toString overrides
 * interleave the field values with strings returned by StringFog.decrypt.
 */
package unnamed

import com.bytedance.sdk.openadsdk.core.cache.StringFog
import java.util.TreeMap
import kotlin.jvm.JvmStatic
import org.json.JSONArray
import org.json.JSONObject

class AdConfig2(
    val id: String,
    val type: Int,
    val name: String,
    val url: String,
    private val token: String,
    val signature: String,
    val key: String,
    val rules: List<Map<String, String>>,
    val limits: FrequencyConfig
) {
    fun getLimitsRef() = limits

    override fun toString() =
        "${StringFog.decrypt("")}$id${StringFog.decrypt("")}$type${StringFog.decrypt("")}$name${StringFog.decrypt("")}$url${StringFog.decrypt("")}$token${StringFog.decrypt("")}$signature${StringFog.decrypt("")}$key${StringFog.decrypt("")}$rules${StringFog.decrypt("")}$limits}"

    /**
     * Constructing this directly leaves every field null by default. Instances built by fromJson
     * always have non-null numeric fields, so only title, label, placement and extra can be null
     * there.
     */
    data class FrequencyConfig(
        val title: String? = null,
        val maxCount: Int? = null,
        val intervalMs: Int? = null,
        val timeoutMs: Int? = null,
        val retryCount: Int? = null,
        private val batchSize: Int? = null,
        val cacheSize: Int? = null,
        val priority: Int? = null,
        val ttlSec: Int? = null,
        val loadDelayMs: Int? = null,
        val expireSec: Int? = null,
        val maxSize: Int? = null,
        val label: String? = null,
        val placement: String? = null,
        val extra: String? = null
    ) {
        override fun toString() =
            "${StringFog.decrypt("")}$title${StringFog.decrypt("")}$maxCount${StringFog.decrypt("")}$intervalMs${StringFog.decrypt("")}$timeoutMs${StringFog.decrypt("")}$retryCount${StringFog.decrypt("")}$batchSize${StringFog.decrypt("")}$cacheSize${StringFog.decrypt("")}$priority${StringFog.decrypt("")}$ttlSec${StringFog.decrypt("")}$loadDelayMs${StringFog.decrypt("")}$expireSec${StringFog.decrypt("")}$maxSize${StringFog.decrypt("")}$label${StringFog.decrypt("")}$placement${StringFog.decrypt("")}$extra${StringFog.decrypt("")}"

        companion object LimitsParser {
            /**
             * Each missing int key falls back to its own default. For example, an empty object
             * gives maxCount 0, batchSize 1, cacheSize 80 and loadDelayMs 300. Missing string keys
             * give null.
             */
            @JvmStatic
            fun fromJson(json: JSONObject) = FrequencyConfig(
                title = json.optString(StringFog.decrypt(""), null),
                maxCount = json.optInt(StringFog.decrypt(""), 0),
                intervalMs = json.optInt(StringFog.decrypt(""), 0),
                timeoutMs = json.optInt(StringFog.decrypt(""), 0),
                retryCount = json.optInt(StringFog.decrypt(""), 0),
                batchSize = json.optInt(StringFog.decrypt(""), 1),
                cacheSize = json.optInt(StringFog.decrypt(""), 80),
                priority = json.optInt(StringFog.decrypt(""), 10),
                ttlSec = json.optInt(StringFog.decrypt(""), 30),
                loadDelayMs = json.optInt(StringFog.decrypt(""), 300),
                expireSec = json.optInt(StringFog.decrypt(""), 10),
                maxSize = json.optInt(StringFog.decrypt(""), 300),
                label = json.optString(StringFog.decrypt(""), null),
                placement = json.optString(StringFog.decrypt(""), null),
                extra = json.optString(StringFog.decrypt(""), null)
            )
        }
    }

    companion object AdConfigParser {
        @JvmStatic
        fun parseAdConfig(jsonStr: String): AdConfig2 {
            val root = JSONObject(jsonStr)

            val id = root.optString(StringFog.decrypt(""), "")
            val router = root.optInt(StringFog.decrypt(""), -1)
            val name = root.optString(StringFog.decrypt(""), "")
            val url = root.optString(StringFog.decrypt(""), "")
            val platform = root.optString(StringFog.decrypt(""), "")
            val spot = root.optString(StringFog.decrypt(""), "")
            val bucket = root.optString(StringFog.decrypt(""), "")
            val rules = parseRules(root.optJSONArray(StringFog.decrypt("")))
            // Unlike the other fields, this block is required: if it is absent or not an object,
            // the !! throws NullPointerException.
            val limits = FrequencyConfig.LimitsParser.fromJson(root.optJSONObject(StringFog.decrypt(""))!!)
            // The locals platform, spot and bucket go into token, signature and key respectively.
            return AdConfig2(
                id = id,
                type = router,
                name = name,
                url = url,
                token = platform,
                signature = spot,
                key = bucket,
                rules = rules,
                limits = limits
            )
        }

        /** 解析数组 -> List<TreeMap<String, String>>，每个值为嵌套对象的 JSON 文本 */
        @JvmStatic
        private fun parseRules(limitsArr: JSONArray?): List<Map<String, String>> {
            val result = mutableListOf<Map<String, String>>()
            val arrLen = limitsArr?.length() ?: 0
            for (i in 0 until arrLen) {
                // A TreeMap keeps each rule's keys in ascending order, whatever order the JSON
                // object used.
                val rule = TreeMap<String, String>()
                // A null array gives arrLen 0 and an empty list. A non-object element skips this
                // block but still adds an empty map, so the result always has one map per array
                // element.
                limitsArr?.optJSONObject(i)?.let { jsonObj ->
                    jsonObj.keys()?.let {
                        while (it.hasNext()) {
                            val key = it.next()
                            // Each value must itself be a JSON object, otherwise getJSONObject
                            // throws and the whole parse fails. For example, {"b":{"x":1},"a":{}}
                            // becomes {a="{}", b="{\"x\":1}"}.
                            rule[key] = jsonObj.getJSONObject(key).toString()
                        }
                    }
                }
                result.add(rule)
            }
            return result
        }
    }
}
