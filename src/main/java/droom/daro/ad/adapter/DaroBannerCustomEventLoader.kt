/*
 * Bridges one mediated banner request to a Daro banner view. loadAd reads the ad unit id from the
 * server parameters, builds the view, attaches the listener and starts the fetch. The listener
 * reports the fetch outcome to the mediation load callback. On success it keeps the returned
 * banner callback, so later click, close and impression events can be forwarded. getView hands
 * that same view to the mediation layer, so loadAd must run first.
 */
package droom.daro.ad.adapter

import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationBannerAd
import com.google.android.gms.ads.mediation.MediationBannerAdCallback
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration
import com.google.android.gms.ads.mediation.MediationConfiguration

import android.view.View

import droom.daro.ad.banner.DaroBannerAdView
import droom.daro.ad.banner.DaroBannerType
import droom.daro.ad.core.DaroAdListener
import droom.daro.ad.core.model.DaroAdError

internal class DaroBannerCustomEventLoader(
    val mediationBannerAdConfiguration: MediationBannerAdConfiguration,
    val mediationAdLoadCallback: MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback>,
) : MediationBannerAd {
    companion object {
        private const val TAG = "DaroBannerCustomEventLoader"
    }

    /**
     * This is created in loadAd; getView throws if it is still null.
     */
    private var adView: DaroBannerAdView? = null
    /**
     * Set only when the fetch succeeds; until then, click, close and impression events are dropped
     * by the safe calls.
     */
    private var bannerAdCallback: MediationBannerAdCallback? = null

    private val adListener = object : DaroAdListener() {
        override fun onAdFetchSucceeded() {
            DaroRtbAdapterLog.debug("$TAG: banner ad fetch succeeded")
            // onSuccess receives this object as the MediationBannerAd, which is how getView
            // becomes reachable, and it returns the callback used for all later events.
            bannerAdCallback = mediationAdLoadCallback.onSuccess(this@DaroBannerCustomEventLoader)
        }

        override fun onAdFetchFailed(code: DaroAdError) {
            DaroRtbAdapterLog.error("$TAG: banner ad fetch failed. code=$code")
            mediationAdLoadCallback.onFailure("DaroAdError: $code")
        }

        override fun onAdClick() {
            DaroRtbAdapterLog.debug("$TAG: banner ad clicked")
            // A single click is reported as opened, left application and clicked, in that order.
            bannerAdCallback?.onAdOpened()
            bannerAdCallback?.onAdLeftApplication()
            bannerAdCallback?.reportAdClicked()
        }

        override fun onAdClosed() {
            DaroRtbAdapterLog.debug("$TAG: banner ad closed")
            bannerAdCallback?.onAdClosed()
        }

        override fun onAdImpression() {
            DaroRtbAdapterLog.debug("$TAG: banner ad impression recorded")
            bannerAdCallback?.reportAdImpression()
        }
    }

    fun loadAd() {
        DaroRtbAdapterLog.debug("$TAG: begin loading banner ad")
        val serverParameter = mediationBannerAdConfiguration.serverParameters
        // A missing server parameter becomes an empty id rather than null before it reaches the
        // Daro view.
        val adUnitId = serverParameter.getString(MediationConfiguration.CUSTOM_EVENT_SERVER_PARAMETER_FIELD).orEmpty()
        DaroRtbAdapterLog.debug("$TAG: server adUnitId=${DaroRtbAdapterLog.mask(adUnitId)}")

        val context = mediationBannerAdConfiguration.context

        adView = DaroBannerAdView(context)

        val adSize = mediationBannerAdConfiguration.adSize

        adView!!.let { adView ->
            adView.setAdListener(adListener)
            // Only a medium rectangle maps to MREC; every other requested size, BANNER included,
            // loads as BANNER.
            val type = when (adSize) {
                AdSize.MEDIUM_RECTANGLE -> DaroBannerType.MREC
                AdSize.BANNER -> DaroBannerType.BANNER
                else -> DaroBannerType.BANNER
            }
            adView.loadAd(adUnitId, type)
        }
    }

    override fun getView(): View {
        return adView!!
    }
}
