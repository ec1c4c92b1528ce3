/*
 * Wraps one mediated interstitial request around a Daro interstitial loader. loadAd reads the ad
 * unit id, creates the loader with this object's listener and starts the fetch. showAd later asks
 * that same loader to display the ad. The listener turns the fetch result into success or failure
 * on the mediation load callback. After success, it forwards click, close and impression events
 * through the returned interstitial callback. showAd does nothing if loadAd has not created the
 * loader.
 */
package droom.daro.ad.adapter

import android.content.Context

import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationConfiguration
import com.google.android.gms.ads.mediation.MediationInterstitialAd
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration

import droom.daro.ad.core.DaroAdListener
import droom.daro.ad.core.model.DaroAdError
import droom.daro.ad.interstitial.DaroInterstitialAdLoader

internal class DaroInterstitialCustomEventLoader(
    private val mediationInterstitialAdConfiguration: MediationInterstitialAdConfiguration,
    private val mediationAdLoadCallback: MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback>,
) : MediationInterstitialAd {
    companion object {
        private const val TAG = "DaroInterstitialCustomEventLoader"
    }

    /**
     * Kept from loadAd until showAd, so the ad that was fetched is the one shown.
     */
    private var daroInterstitialAdLoader: DaroInterstitialAdLoader? = null
    /**
     * Null until the fetch succeeds, so events that arrive earlier are not forwarded.
     */
    private var interstitialAdCallback: MediationInterstitialAdCallback? = null

    private val adListener = object : DaroAdListener() {
        override fun onAdFetchSucceeded() {
            DaroRtbAdapterLog.debug("$TAG: interstitial ad fetch succeeded")
            // Passing this object as the MediationInterstitialAd is what lets the mediation layer
            // call showAd later.
            interstitialAdCallback = mediationAdLoadCallback.onSuccess(this@DaroInterstitialCustomEventLoader)
        }

        override fun onAdFetchFailed(code: DaroAdError) {
            DaroRtbAdapterLog.error("$TAG: interstitial ad fetch failed. code=$code")
            mediationAdLoadCallback.onFailure("DaroAdError: $code")
        }

        override fun onAdClick() {
            DaroRtbAdapterLog.debug("$TAG: interstitial ad clicked")
            // A single click is reported as opened, left application and clicked, in that order.
            interstitialAdCallback?.onAdOpened()
            interstitialAdCallback?.onAdLeftApplication()
            interstitialAdCallback?.reportAdClicked()
        }

        override fun onAdClosed() {
            DaroRtbAdapterLog.debug("$TAG: interstitial ad closed")
            interstitialAdCallback?.onAdClosed()
        }

        override fun onAdImpression() {
            DaroRtbAdapterLog.debug("$TAG: interstitial ad impression recorded")
            interstitialAdCallback?.reportAdImpression()
        }
    }

    fun loadAd() {
        DaroRtbAdapterLog.debug("$TAG: begin loading interstitial ad")
        val serverParameter = mediationInterstitialAdConfiguration.serverParameters
        // A missing server parameter becomes an empty id rather than null.
        val adUnitId = serverParameter.getString(MediationConfiguration.CUSTOM_EVENT_SERVER_PARAMETER_FIELD).orEmpty()
        DaroRtbAdapterLog.debug("$TAG: server adUnitId=${DaroRtbAdapterLog.mask(adUnitId)}")
        val context = mediationInterstitialAdConfiguration.context

        // The listener is passed at construction, so it is in place before loadAd starts the
        // fetch.
        daroInterstitialAdLoader = DaroInterstitialAdLoader(context, adUnitId, adListener)
        daroInterstitialAdLoader?.loadAd()
    }

    override fun showAd(context: Context) {
        DaroRtbAdapterLog.debug("$TAG: show interstitial ad")
        daroInterstitialAdLoader?.show(context)
    }
}
