/*
 * Turns the result of an OkHttp call into a success or a failure on an AdLoaderCallback. A
 * transport failure is posted to the main thread and given to handleError, together with a task
 * that calls AdLoader.fetch again with the same path, request, type and callback. A received body
 * is parsed as CachedAd. When its kind is 200, the markup is compared with the stored one to
 * decide whether to reuse the stored payload or store the new one. The payload is then
 * Base64-decoded and parsed into AdConfig2. Any other outcome goes to dispatchFailure, which does
 * not retry.
 */
package unnamed

import com.bytedance.sdk.openadsdk.core.cache.StringFog
import com.smaato.sdk.core.util.TextUtils
import java.io.IOException
import java.lang.reflect.Type
import java.net.HttpURLConnection
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import unnamed.AdLoader.AdLoaderCallback

/**
 * prefs and key locate the stored markup and payload. cached is the value read before the request
 * was sent.
 */
class ResponseCallback<T>(
    private val callback: AdLoaderCallback<T>,
    private val prefs: SharedPrefs?,
    private val key: String?,
    private val type: Type,
    private val cached: String?,
    private val path: String,
    private val apiRequest: CacheRecord
) : Callback {
    /**
     * 请求失败
     * @param call Call
     * @param ex Exception
     */
    override fun onFailure(call: Call, ex: IOException) {
        // 出现失败的时候 可以替换域名 再次尝试 失败2次了 就直接 notifyFailure 通知上层吧
        MainThreadRunner.instance.runOnMainThread { this.handleFailure(ex, callback, path, apiRequest, type) }
    }

    /**
     * A retry reruns the whole fetch, including a new offline check, a new timestamp and
     * signature, and a fresh read of the stored value.
     */
    private fun retryFetch(
        api: String,
        req: CacheRecord,
        type: Type,
        callBack: AdLoaderCallback<T>
    ) {
        Logger.log(StringFog.decrypt(""), StringFog.decrypt(""))
        AdLoader.fetch(api, req, type, callBack)
    }

    /**
     * @param ex Throwable
     * @param callback 回调
     * @param api api
     * @param req req
     */
    private fun handleFailure(
        ex: IOException,
        callback: AdLoaderCallback<T>,
        api: String,
        req: CacheRecord,
        type: Type
    ) {
        val localizedMessage = ex.message ?: ex.toString() ?: StringFog.decrypt("")
        Logger.logDebug(StringFog.decrypt("") + localizedMessage, StringFog.decrypt(""))
        // The exception is passed along so handleError can inspect its message to choose a domain
        // switch. The error itself always carries code -11100.
        callback.handleError(
            AdError2(
                -11100,
                ex.message ?: ex.localizedMessage ?: StringFog.decrypt("")
            ),
            ex,
        { retryFetch(api, req, type, callback) }
        )
    }

    /**
     * 通知本次尝试失败并通知上层
     */
    fun dispatchFailure(callback: AdLoaderCallback<T>, code: Int, message: String) {
        // onAttemptFailed runs before notifyFailure, and this path never retries.
        val adError = AdError2(code, message)
        callback.onAttemptFailed(adError)
        callback.notifyFailure(adError)
    }

    /**
     * 获取结果
     * @param call Call
     * @param realResponse Response
     */
    @Suppress("UNCHECKED_CAST")
    override fun onResponse(call: Call, realResponse: Response) {
        // This runs on the OkHttp thread, and the HTTP status of the response is not checked.
        // Success depends only on the kind parsed from the body.
        Logger.log(StringFog.decrypt(""), StringFog.decrypt(""))
        try {
            val p = realResponse.body

            // With no body, onComplete runs and error 11006 is reported to both onAttemptFailed
            // and notifyFailure.
            if (p == null) {
                Logger.logDebug(StringFog.decrypt(""), StringFog.decrypt(""))
                callback.onComplete()
                callback.onAttemptFailed(ErrorCode.getError11006())
                callback.notifyFailure(ErrorCode.getError11006())
                return
            }

            val json = p.string()



            Logger.log(StringFog.decrypt("") + json, StringFog.decrypt(""))
            val apiResponse = CachedAd.parse(json)
            if (HttpURLConnection.HTTP_OK == apiResponse.kind) {
                // 比较 markup 值，与本地保存的一致则使用本地缓存，否则替换
                val cacheable = CacheManager
                val cachedMarkup = cacheable.getSharedValue(prefs, key)
                // The stored payload is reused only when the stored markup is non-empty and equals
                // the new markup. An empty stored markup always takes the else branch.
                if (!TextUtils.isEmpty(cachedMarkup) && apiResponse.markup == cachedMarkup) {
                    Logger.log(
                        StringFog.decrypt(
                            ""
                        ) + cachedMarkup + StringFog.decrypt("") + apiResponse.markup + StringFog.decrypt(
                            ""
                        ), StringFog.decrypt("")
                    )

                    // 从本地缓存中读取 然后更新给 apiResponse
                    apiResponse.payload = cacheable.getLocalValue(prefs, key) ?: ""
                } else {
                    Logger.log(
                        StringFog.decrypt(
                            ""
                        ) + cachedMarkup + StringFog.decrypt("") + apiResponse.markup + StringFog.decrypt(""), StringFog.decrypt("")
                    )
                    // The new markup is always stored, but the payload is stored only when it is
                    // non-empty.
                    cacheable.putSharedValue(prefs, apiResponse.markup, key)
                    if (!TextUtils.isEmpty(apiResponse.payload)) {
                        cacheable.putLocalValue(prefs, apiResponse.payload, key)
                    }
                }
                // If decoding returns null, adConfig stays null, and a kind of 200 is then
                // reported as a failure.
                val s = Base64Util.decode(apiResponse.payload)
                var adConfig: AdConfig2? = null
                if (s != null) {
                    // Only AdConfig2 is ever parsed, so any other requested type always ends in
                    // dispatchFailure.
                    if (type == AdConfig2::class.java) {
                        adConfig = AdConfig2.parseAdConfig(s)
                    }
                }
                Logger.log(StringFog.decrypt("") + s, StringFog.decrypt(""))
                if (adConfig != null) {
                    val config = adConfig
                    // Only onSuccess is posted to the main thread. The failure calls in this
                    // method run on the OkHttp thread.
                    MainThreadRunner.instance.runOnMainThread { callback.onSuccess(config as T, cached) }
                } else {
                    Logger.logDebug(StringFog.decrypt("") + apiResponse, StringFog.decrypt(""))
                    dispatchFailure(callback, apiResponse.kind, apiResponse.networkName)
                }
            } else {
                Logger.logDebug(StringFog.decrypt("") + apiResponse, StringFog.decrypt(""))
                dispatchFailure(callback, apiResponse.kind, apiResponse.networkName)
            }
        } catch (e: Exception) {
            // Any exception, including one from parsing or a bad cast, is reported using the level
            // of error 11002 as its code.
            e.printStackTrace()
            Logger.logDebug(StringFog.decrypt("") + e, StringFog.decrypt(""))
            dispatchFailure(
                callback,
                ErrorCode.getError11002().level,
                e.message ?: e.toString() ?: StringFog.decrypt("")
            )
        }
    }
}
