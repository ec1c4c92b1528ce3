/*
 * Connects a Google Mobile Ads mediation native request to the Daro native loader. loadAd reads
 * the ad unit id from the server parameters and fails at once if the id is empty. Otherwise it
 * builds a Daro loader with a listener and a native-ad handler. When an ad arrives, the handler
 * wraps it in DaroNativeAdMapper and passes it to onSuccess. The callback that onSuccess returns
 * is stored, and the listener forwards later click, impression and close events through it.
 */
package droom.daro.ad.adapter

import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationConfiguration
import com.google.android.gms.ads.mediation.MediationNativeAdCallback
import com.google.android.gms.ads.mediation.MediationNativeAdConfiguration
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper

import droom.daro.ad.adapter.nativead.DaroNativeAdMapper
import droom.daro.ad.core.DaroAdListener
import droom.daro.ad.core.model.DaroAdError
import droom.daro.ad.nativead.DaroNativeAd
import droom.daro.ad.nativead.DaroNativeAdLoader

internal class DaroNativeCustomEventLoader(
    private val mediationNativeAdConfiguration: MediationNativeAdConfiguration,
    private val mediationAdLoadCallback: MediationAdLoadCallback<UnifiedNativeAdMapper, MediationNativeAdCallback>,
) {
    /**
     * Set only in the forNativeAd handler. Until a load succeeds it stays null, so every listener
     * forward is a no-op.
     */
    private var nativeAdCallback: MediationNativeAdCallback? = null

    /**
     * Read from the server parameters on each access. A missing key becomes "", which loadAd
     * treats as a failure.
     */
    private val adUnitId: String
        get() = mediationNativeAdConfiguration.serverParameters.getString(MediationConfiguration.CUSTOM_EVENT_SERVER_PARAMETER_FIELD) ?: ""

    fun loadAd() {
        DaroRtbAdapterLog.debug("$TAG: begin loading native ad")
        if (adUnitId.isEmpty()) {
            DaroRtbAdapterLog.error("$TAG: server adUnitId is empty")
            // Returning here means no Daro loader is ever built for an empty id.
            mediationAdLoadCallback.onFailure("Ad unit ID is empty")
            return
        }
        DaroRtbAdapterLog.debug("$TAG: server adUnitId=${DaroRtbAdapterLog.mask(adUnitId)}")

        val adListener = object : DaroAdListener() {
            override fun onAdFetchSucceeded() {
                DaroRtbAdapterLog.debug("$TAG: native ad fetch succeeded")
            }

            override fun onAdFetchFailed(code: DaroAdError) {
                DaroRtbAdapterLog.error("$TAG: native ad fetch failed. code=$code")
                // The mediation failure message is the error enum's constant name.
                mediationAdLoadCallback.onFailure(code.name)
            }

            // One Daro click is reported to mediation as three events, in this order: opened, left
            // application, clicked.
            override fun onAdClick() {
                DaroRtbAdapterLog.debug("$TAG: native ad clicked")
                nativeAdCallback?.onAdOpened()
                nativeAdCallback?.onAdLeftApplication()
                nativeAdCallback?.reportAdClicked()
            }

            override fun onAdClosed() {
                DaroRtbAdapterLog.debug("$TAG: native ad closed")
                nativeAdCallback?.onAdClosed()
            }

            override fun onAdImpression() {
                DaroRtbAdapterLog.debug("$TAG: native ad impression recorded")
                nativeAdCallback?.reportAdImpression()
            }
        }

        val context = mediationNativeAdConfiguration.context
        val loader = DaroNativeAdLoader.Builder(context, adUnitId)
            .withAdListener(adListener)
            .forNativeAd { nativeAd: DaroNativeAd ->
                val mapper = DaroNativeAdMapper(mediationNativeAdConfiguration.context, nativeAd)
                DaroRtbAdapterLog.debug("$TAG: native mapper created; reporting load success")
                // Keeps the callback that onSuccess returns, so later listener events can reach
                // the mediation layer.
                nativeAdCallback = mediationAdLoadCallback.onSuccess(mapper)
            }
            .build()

        loader.loadAd()
    }

    companion object {
        private const val TAG = "DaroNativeCustomEventLoader"
    }
}
