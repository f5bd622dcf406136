package unnamed

/**
 * A slot listener that also hears of show failures, rewards and the start of showing.
 */
interface CacheListener : AdEventListener4 {
    fun onAdShowFail(unit: AdRequestConfig, adType: String)

    fun onAdRequest(unit: AdRequestConfig, reward: Marker, adType: String)

    fun onAdShow(unit: AdRequestConfig, adType: String)
}
