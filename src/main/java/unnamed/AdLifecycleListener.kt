/*
 * Lifecycle callbacks for an ad, from preload and request through expose, start, skip, complete
 * and reward to load or show failures; all but onAdDestroy take the placement id and config.
 */
package unnamed

interface AdLifecycleListener {
    fun onAdPreload(placementId: String, config: AdRequestConfig)
    /**
     * The empty default body means implementers need not override this one callback.
     */
    fun onAdDestroy(config: AdRequestConfig) {}
    fun onAdShowFail(placementId: String, config: AdRequestConfig)
    fun onAdRequest(placementId: String, config: AdRequestConfig, unit: Marker)
    fun onAdExpose(placementId: String, config: AdRequestConfig)
    fun onAdLoadFail(placementId: String, config: AdRequestConfig, error: Labeled)
    fun onAdComplete(placementId: String, config: AdRequestConfig)
    fun onAdStart(placementId: String, config: AdRequestConfig)
    fun onAdReward(placementId: String, config: AdRequestConfig, reward: Labeled)
    fun onAdSkip(placementId: String, config: AdRequestConfig)
}
