package unnamed

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView

/**
 * The AppLovin MAX network: banners loaded into a container, their impressions and clicks reported.
 */
class GenericAdapter(cache: AdCache) : BaseAdapter(cache), BannerAdAdapter {
    private var adView: MaxAdView? = null

    /** MAX is started by the app itself: nothing to start here. */
    override fun show(params: InitParams, activity: Activity?, callback: AdPresenter.ErrorCallback) {
        callback.onError(1)
    }

    override fun loadIn(data: SignalProvider, activity: Activity, container: ViewGroup?, layoutId: Int,
                        callback: AdCloseListener) {
        val bundle = data.bundle
        callback.onAdStarted(bundle)
        val view = MaxAdView(data.signal, activity)
        adView = view
        view.setListener(object : MaxAdViewAdListener {
            override fun onAdLoaded(ad: MaxAd) {
                container?.addView(view)
                callback.onAdPresented(bundle)
            }

            override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                callback.onAdFailed(AdError2(error.code, error.message))
            }

            override fun onAdDisplayed(ad: MaxAd) {
                AdReporter.reportImpression(ad, AdReporter.getAdDetail(ad) ?: "")
            }

            override fun onAdHidden(ad: MaxAd) {
                callback.onAdCompleted()
            }

            override fun onAdClicked(ad: MaxAd) {
                AdReporter.reportClick(ad, AdReporter.getAdDetail(ad) ?: "")
                callback.onAdExposed()
            }

            override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                callback.onAdRewardError(AdError2(error.code, error.message))
            }
        })
        logMessage("load " + data.adUnitId)
        view.loadAd()
    }

    override fun show(data: SignalProvider, activity: Activity, callback: AdCloseListener) {
        val view = adView
        if (view == null) {
            callback.onAdRewardError(AdError2.getError10006())
        } else {
            view.visibility = View.VISIBLE
        }
    }

    override fun close() {
        adView?.destroy()
        adView = null
    }
}
