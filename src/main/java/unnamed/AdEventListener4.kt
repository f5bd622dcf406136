/*
 * Callback contract for ad events tied to an AdRequestConfig; error and reward details arrive as a
 * Labeled value next to the ad type string.
 */
package unnamed

interface AdEventListener4 {
    fun onAdLoaded(unit: AdRequestConfig, placement: String)
    fun onAdError(unit: AdRequestConfig, error: Labeled, adType: String)
    fun onAdClosed(unit: AdRequestConfig, adType: String)
    fun onAdRewarded(unit: AdRequestConfig, error: Labeled, adType: String)
    fun onAdClicked(unit: AdRequestConfig, adType: String)
    fun onAdFailed(unit: AdRequestConfig, adType: String)
}
