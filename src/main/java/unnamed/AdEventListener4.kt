package unnamed

interface AdEventListener4 {
    fun onAdLoaded(unit: AdUnitInfo, placement: String)
    fun onAdError(unit: AdUnitInfo, error: Labeled, adType: String)
    fun onAdClosed(unit: AdUnitInfo, adType: String)
    fun onAdRewarded(unit: AdUnitInfo, error: Labeled, adType: String)
    fun onAdClicked(unit: AdUnitInfo, adType: String)
    fun onAdFailed(unit: AdUnitInfo, adType: String)
}
