/*
 * Sends a signed POST request for a configuration and routes the outcome through a callback that
 * can retry failed attempts. fetch checks connectivity, serializes and Base64-encodes the request,
 * signs it with a cached id and the current time, records the target URL on the callback, reads
 * the value stored for the request key, and enqueues the call with a ResponseCallback.
 * AdLoaderCallback keeps its retry counters in retryCounts, so the same instance must be reused
 * across attempts for the counters to add up. handleError uses them to switch the base URL or wait
 * before rerunning a task, and it reports through notifyFailure once two retries are used.
 */
package unnamed

import android.content.Context
import com.bytedance.sdk.openadsdk.core.cache.StringFog
import java.lang.reflect.Type

/**
 * 广告加载器
 * 1、处理2个异常情况的网络 切换网络尝试；
 * 2、处理异常情况的延迟重试；
 * 3、子类真 FAIL 需要在 logFailure 子类覆写记录逻辑，并且真 FAIL 需要在 onFailure 中 通知上层；
 */
object AdLoader {
    /**
     * 获取 adConfig 配置信息
     * @param api 方法名
     * @param apiRequest 请求体
     * @param type 返回体类型
     * @param callBack 回调对象
     */
    fun <T> fetch(
        api: String,
        apiRequest: CacheRecord,
        type: Type,
        callBack: AdLoaderCallback<T>
    ) {
        // Connectivity is checked on every access of isOffline; when offline, the call fails at
        // once with error 11001, builds no request and does not retry.
        if (callBack.isOffline) {
            callBack.notifyFailure(ErrorCode.getError11001())
            return
        }
        // The request key is used twice: to read the stored value before sending, and again in
        // ResponseCallback to compare and store the new result.
        val cacheKey = apiRequest.key
        val json = apiRequest.toString()
        val logger = Logger
        logger.log(StringFog.decrypt("") + json, StringFog.decrypt(""))
        // The signer receives the UTF-8 JSON in Base64 plus the cached id, which falls back to an
        // empty string when the cache returns null.
        val base64 = Base64Util.encode(json.toByteArray(Charsets.UTF_8))
        val id: String =
            AdCache.obtain(callBack.context).getCacheKey() ?: ""
        val requestSigner = RequestSigner(base64, id)
        // One timestamp feeds both computeHash and the time argument of the POST call, so the
        // signature and the sent time always match.
        val nowTime = System.currentTimeMillis()
        val authorization = requestSigner.computeHash(nowTime)
        logger.log(StringFog.decrypt("") + requestSigner, StringFog.decrypt(""))
        val appConfig = ApiClient
        logger.log(StringFog.decrypt("") + appConfig.getInstance().getBaseUrl() + api, StringFog.decrypt(""))
        // 记录当次请求的接口地址
        callBack.lastToken = appConfig.getInstance().getBaseUrl() + api
        callBack.onPrepare(callBack.context, StringFog.decrypt(""))
        val cacheStore = CacheRegistry.getCache(callBack.context, StringFog.decrypt(""))
        // The stored value is sent with the request and is also passed to ResponseCallback as
        // cached, which later hands it to onSuccess.
        val sharedValue = CacheManager.getSharedValue(cacheStore, cacheKey)
        val post = appConfig.getInstance().newPostCall(authorization, nowTime.toString(), sharedValue, api, requestSigner.toString())
        logger.log(
            StringFog.decrypt("") + authorization + StringFog.decrypt("") + nowTime + StringFog.decrypt(
                ""
            ) + sharedValue + StringFog.decrypt(""), StringFog.decrypt("")
        )
        // The call runs asynchronously, and ResponseCallback keeps every argument needed to call
        // fetch again unchanged.
        post.enqueue(ResponseCallback<T>(callBack, cacheStore, cacheKey, type, sharedValue, api, apiRequest))
    }

    /**
     * Subclasses implement onSuccess and onFailure. The retry state lives on this instance, and
     * ResponseCallback calls handleError on the main thread.
     */
    abstract class AdLoaderCallback<T>
    /**
     * @param context 上下文
     */(val context: Context) {
        /**
         * 上次拉取广告 URL
         */
        var lastToken: String? = null

        /**
         * 请求重试计数
         *
         * @return map
         */
        val retryCounts = HashMap<String, Int>()

        /**
         * 请求数据前
         *
         * @param context 上下文
         */
        open fun onPrepare(context: Context, adId: String) {

        }

        val isOffline: kotlin.Boolean
            /**
             * 是否离线
             *
             * @return true：已断网
             */
            get() = !NetworkChecker.instance.isNetworkAvailable(context)

        /**
         * 数据请求完毕 回调
         * @param config 配置对象
         * @param json  json
         */
        abstract fun onSuccess(config: T, json: String?)

        /**
         * 1、加载失败
         * 不能抛出 Exception 记录 Throwable，否则重试将执行不到！
         *
         * @param adError 错误信息
         */
        abstract fun onFailure(adError: ErrorCode)

        /**
         * 2、尝试不同域名失败
         * 不能抛出 Exception 记录 Throwable，否则重试将执行不到！
         *
         * @param adError 错误信息
         */
        open fun onAttemptFailed(adError: ErrorCode) {
        }

        /**
         * 请求数据完成
         */
        fun onComplete() {
        }

        /**
         * 3、加载失败 记录逻辑 子类自行覆写
         *
         * @param adError 失败原因
         */
        open fun logFailure(adList: String, adError: ErrorCode) {}

        /**
         * 4、开始处理错误
         *
         * @param adError 错误信息
         * @param throwable 异常
         * @param task 任务
         */
        fun handleError(adError: ErrorCode, throwable: Throwable, task: Runnable) {
            // logFailure runs for every error, including errors that go on to be retried.
            logFailure(StringFog.decrypt(""), adError)
            // The cap covers all branches together. The first and second failures each add one to
            // COUNT_KEY and retry, and the third failure goes to notifyFailure.
            if ((retryCounts[COUNT_KEY] ?: 0) >= 2) {
                notifyFailure(adError)
                return
            }
            val localizedMessage = throwable.localizedMessage
            // A case-insensitive match on the exception message picks the first domain switch: the
            // base URL becomes a prefix plus loadOrFetchValue, and the task reruns on the main
            // thread with no delay.
            if (null != localizedMessage && localizedMessage.contains(FIRST_CALLBACK, true)) {
                Logger.log(StringFog.decrypt(""), StringFog.decrypt(""))
                retryCounts[FIRST_CALLBACK] = 1
                retryCounts[COUNT_KEY] = (retryCounts[COUNT_KEY] ?: 0) + 1
                ApiClient.getInstance()
                    .setBaseUrl(StringFog.decrypt("") + ServerConfig.getInstance().loadOrFetchValue())
                MainThreadRunner.instance.runOnMainThread(task)
            } else if (throwable.localizedMessage?.contains(SECOND_CALLBACK, true) == true) {
                Logger.log(StringFog.decrypt(""), StringFog.decrypt(""))
                retryCounts[SECOND_CALLBACK] = 1
                retryCounts[COUNT_KEY] = (retryCounts[COUNT_KEY] ?: 0) + 1
                ApiClient.getInstance().setBaseUrl(StringFog.decrypt("") + ServerConfig.getInstance().getDefaultDomain()
                )
                MainThreadRunner.instance.runOnMainThread(task)
            } else if ((retryCounts[COUNT_KEY]
                    ?: 0) < 2
            ) {
                // 按重试次数递增延迟（每次 30 秒）后重试
                retryCounts[COUNT_KEY] = (retryCounts[COUNT_KEY] ?: 0) + 1
                retryCounts[DELAY_KEY] = retryCounts[COUNT_KEY] ?: 0
                // The delay is the count times 30 s. For example, after one earlier retry
                // COUNT_KEY becomes 2, so delayTime = 2 * 30 * 1000 = 60000 ms.
                val delayTime = ((retryCounts[DELAY_KEY] ?: 0) * 30 * 1000).toLong()
                Logger.log(
                    StringFog.decrypt("") + delayTime / 1000 + StringFog.decrypt("") + (retryCounts[COUNT_KEY]
                        ?: 0
                    ) + StringFog.decrypt(""), StringFog.decrypt("")
                )
                // The configured base URL is restored before a delayed retry, which undoes any
                // domain switch made by an earlier branch.
                ApiClient.getInstance().setBaseUrl(ServerConfig.getInstance().getBaseUrl())
                MainThreadRunner.instance.runDelayed({ runTask(task) }, delayTime)
            }
        }

        private fun runTask(task: Runnable) {
            task.run()
        }

        /**
         * 5、真正加载 真 FAIL
         *
         * @param adError 错误信息
         */
        fun notifyFailure(adError: ErrorCode) {
            // Every final failure reaches onFailure through here, whether it comes from the
            // offline check, the retry cap or ResponseCallback.
            Logger.logDebug(StringFog.decrypt("") + adError.label, StringFog.decrypt(""))
            this.onFailure(adError)
        }

        /**
         * These keys index retryCounts, and FIRST_CALLBACK and SECOND_CALLBACK are also matched
         * against exception messages.
         */
        companion object {
            private val FIRST_CALLBACK = StringFog.decrypt("")
            private val SECOND_CALLBACK = StringFog.decrypt("")

            @JvmField
            val COUNT_KEY: kotlin.String = StringFog.decrypt("")

            @JvmField
            val DELAY_KEY: kotlin.String = StringFog.decrypt("")
        }
    }
}
