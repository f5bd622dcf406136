/*
 * Keeps one shared AdCache around an AdSdkManager and replaces it whenever the requested key
 * differs from the current manager's appId. create builds and wires a new manager under a lock,
 * obtain takes the key from ConfigLoader, and load passes a callback to the shared manager's
 * initAsync.
 */
package unnamed

import android.content.Context
import android.text.TextUtils

import com.bytedance.sdk.openadsdk.core.cache.StringFog

class AdCache private constructor(
    val manager: AdSdkManager
) {
    private fun register(callback: OnReadyListener) {
        manager.initAsync(callback)
    }

    fun getCacheKey() = manager.appId

    companion object {
        private val lock = Any()
        private var instance: AdCache? = null

        fun create(context: Context, key: String?): AdCache {
            // A null or empty key is only logged, and creation still goes on with it.
            if (key.isNullOrEmpty()) {
                logInfo(StringFog.decrypt(""))
            }
            return synchronized(lock) {
                var cacheInstance = instance
                // TextUtils.equals counts two nulls as equal, so a null key reuses a cached
                // manager whose appId is also null.
                if (cacheInstance == null || !TextUtils.equals(cacheInstance.getCacheKey(), key)) {
                    val manager = AdSdkManager()
                    cacheInstance = AdCache(manager)
                    manager.init(context, key)
                    manager.debugEnabled = Logger2.isLoggable()
                    manager.listener = cacheInstance
                    instance = cacheInstance
                }
                cacheInstance
            }
        }

        fun obtain(context: Context) = create(
            context, ConfigLoader.getFsId(context).toString()
        )
    }

    fun load(context: Context, callback: OnReadyListener) {
        // The receiver is not used; the callback goes to whatever instance obtain returns.
        obtain(context).register(callback)
    }

    interface OnReadyListener {
        fun onLoaded(manager: AdSdkManager)
    }
}
