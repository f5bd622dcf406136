/*
 * Wraps one named SharedPreferences file with a single reused editor. Every put or clear commits
 * at once and synchronously, so it is on disk when the call returns. Reads return 0, 0L, 0f or
 * null when a key is missing.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import com.bytedance.sdk.openadsdk.core.cache.StringFog

class SharedPrefs(context: Context, name: String) {
    private val prefs: SharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)
    /**
     * All writes share this one editor, and each write is followed by its own commit, whose
     * boolean result is ignored.
     */
    private val editor: SharedPreferences.Editor = prefs.edit()

    fun putLong(key: String, value: Long) {
        editor.putLong(key, value)
        editor.commit()
    }

    fun getFloat(key: String): Float {
        return prefs.getFloat(key, 0f)
    }

    /**
     * Removes every key in this file, and the commit applies it at once.
     */
    fun clear() {
        editor.clear()
        editor.commit()
    }

    fun getInt(key: String): Int {
        return prefs.getInt(key, 0)
    }

    fun putString(key: String, value: String) {
        editor.putString(key, value)
        editor.commit()
    }

    /**
     * Passes null as the default, so a missing string reads as null, while missing numbers read as
     * zero.
     */
    fun getString(key: String): String? {
        return getString(key, null)
    }

    fun putInt(key: String, value: Int) {
        editor.putInt(key, value)
        editor.commit()
    }

    fun getLong(key: String): Long {
        return prefs.getLong(key, 0L)
    }

    fun putFloat(key: String, value: Float) {
        editor.putFloat(key, value)
        editor.commit()
    }

    fun getString(key: String, defaultValue: String?): String? {
        return prefs.getString(key, defaultValue)
    }

    companion object {
        private var instance: SharedPrefs? = null

        // Returns the shared instance if one is set, otherwise a new one.
        fun getOrCreate(context: Context, name: String): SharedPrefs {
            // When instance is null, each call builds a new wrapper, and the name is used only in
            // that case.
            return instance ?: SharedPrefs(context, name)
        }

        fun getDefault(context: Context): SharedPrefs {
            return instance ?: SharedPrefs(context, StringFog.decrypt(""))
        }
    }
}
