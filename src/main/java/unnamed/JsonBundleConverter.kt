/*
 * Converts org.json trees into Android Bundles. convertObject walks an object's keys and calls
 * convertArray for arrays of objects, which calls convertObject back for each element, so nesting
 * of any depth becomes nested Bundles; safeGetItem guards indexed reads.
 */
package unnamed

import android.os.Bundle

import com.bytedance.sdk.openadsdk.core.cache.StringFog

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object JsonBundleConverter {

    @JvmField
    val defaultValue = StringFog.decrypt("")

    /** Converts a JSONArray into an ArrayList of Bundles. */
    fun convertArray(jsonArray: JSONArray?): ArrayList<Bundle> {
        // Null or empty input gives a new empty list, never null.
        if (jsonArray == null || jsonArray.length() == 0) {
            return ArrayList()
        }
        val result = ArrayList<Bundle>(jsonArray.length())
        val length = jsonArray.length()
        for (i in 0 until length) {
            // optJSONObject gives null for an element that is not an object, which becomes an
            // empty Bundle.
            result.add(convertObject(jsonArray.optJSONObject(i)))
        }
        return result
    }

    /** Null-safe indexed accessor for JSONArray. */
    fun safeGetItem(jsonArray: JSONArray?, index: Int, defaultVal: Any?): Any? {
        // An index at or beyond the length returns defaultVal without touching the array.
        return if (jsonArray == null || jsonArray.length() <= index) defaultVal
        else try {
            jsonArray.get(index)
        } catch (e: JSONException) {
            defaultVal
        }
    }

    /** Converts a JSONObject into a Bundle, preserving nested structures. */
    fun convertObject(jsonObject: JSONObject?): Bundle {
        if (jsonObject == null || jsonObject.length() == 0) {
            return Bundle()
        }
        val result = Bundle()
        for (key in jsonObject.keys()) {
            val keyStr = key as String
            // isNull is true for a JSON null, which is kept as a null string entry.
            if (jsonObject.isNull(keyStr)) {
                result.putString(keyStr, null)
            } else {
                val value = jsonObject.opt(keyStr)
                when {
                    value is JSONObject -> result.putBundle(keyStr, convertObject(value))
                    value is JSONArray -> {
                        if (value.length() == 0) {
                            result.putStringArrayList(keyStr, ArrayList())
                        } else if (safeGetItem(value, 0, null) is String) {
                            val list = ArrayList<String?>(value.length())
                            val len = value.length()
                            for (i in 0 until len) {
                                list.add(safeGetItem(value, i, null) as String?)
                            }
                            result.putStringArrayList(keyStr, list)
                        } else {
                            result.putParcelableArrayList(keyStr, convertArray(value))
                        }
                    }
                    value is Boolean -> result.putBoolean(keyStr, value)
                    value is String -> result.putString(keyStr, value)
                    // An Int is stored as text, so 5 becomes "5", while Long and Double keep their
                    // types; values of any other type match no branch and are not put.
                    value is Int -> result.putString(keyStr, value.toString())
                    value is Long -> result.putLong(keyStr, value)
                    value is Double -> result.putDouble(keyStr, value)
                }
            }
        }
        return result
    }
}
