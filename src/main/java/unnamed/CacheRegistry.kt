/*
 * Hands out one SharedPrefs per store name, creating it on first request and returning the cached
 * instance afterwards; getDefaultCache is the same lookup under DEFAULT_NAME.
 */
package unnamed

import android.content.Context
import com.bytedance.sdk.openadsdk.core.cache.StringFog
import java.util.HashMap

object CacheRegistry {
    val DEFAULT_NAME: String = StringFog.decrypt("")
    private val cache: MutableMap<String, SharedPrefs> = HashMap()

    fun getDefaultCache(context: Context): SharedPrefs {
        return getCache(context, DEFAULT_NAME)
    }

    fun getCache(context: Context, storeName: String): SharedPrefs {
        var cache: SharedPrefs? = this.cache[storeName]
        if (cache != null) {
            return cache
        }
        // The application context is passed on so the cached store does not keep a short-lived
        // context alive.
        val appContext = context.applicationContext
        cache = SharedPrefs.getOrCreate(appContext, storeName)
        this.cache[storeName] = cache
        return cache
    }
}
