/*
 * Acts as the Google Mobile Ads mediation adapter entry point for Daro. Initialization reports
 * success at once. Banner and native requests go to a new loader object per request, and that
 * loader talks to the mediation callback itself. Interstitial and rewarded requests fail
 * immediately. Version strings become VersionInfo through the shared parseVersion helper, which
 * falls back to 0.0.0 whenever a string does not parse.
 */
package droom.daro.a.bid

import android.content.Context

import com.google.android.gms.ads.VersionInfo
import com.google.android.gms.ads.mediation.Adapter
import com.google.android.gms.ads.mediation.InitializationCompleteCallback
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationBannerAd
import com.google.android.gms.ads.mediation.MediationBannerAdCallback
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration
import com.google.android.gms.ads.mediation.MediationConfiguration
import com.google.android.gms.ads.mediation.MediationInterstitialAd
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration
import com.google.android.gms.ads.mediation.MediationNativeAdCallback
import com.google.android.gms.ads.mediation.MediationNativeAdConfiguration
import com.google.android.gms.ads.mediation.MediationRewardedAd
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper

import droom.daro.ad.adapter.DaroBannerCustomEventLoader
import droom.daro.ad.adapter.DaroNativeCustomEventLoader
import droom.daro.ad.adapter.DaroRtbAdapterLog

class DaroCustomEvent : Adapter() {
    /**
     * "0.4.1" splits into three numeric parts, so the reported SDK version is 0.4.1.
     */
    override fun getSDKVersionInfo(): VersionInfo = parseVersion("0.4.1")

    /**
     * "null" contains no dot, so split yields a single part, which is outside 3..4, and
     * parseVersion returns 0.0.0.
     */
    override fun getVersionInfo(): VersionInfo = parseVersion("null")

    override fun initialize(
        context: Context,
        callback: InitializationCompleteCallback,
        configurations: List<MediationConfiguration>,
    ) {
        // Nothing is checked or prepared here; success is reported whatever the configuration list
        // holds, including an empty list.
        DaroRtbAdapterLog.debug("initialize succeeded. configurationCount=${configurations.size}")
        callback.onInitializationSucceeded()
    }

    override fun loadBannerAd(
        adConfiguration: MediationBannerAdConfiguration,
        callback: MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback>,
    ) {
        DaroRtbAdapterLog.debug("loadBannerAd invoked. adSize=${adConfiguration.adSize}")
        // The loader keeps the callback and calls onSuccess or onFailure on it when the Daro fetch
        // ends, so this method returns before the outcome is known.
        DaroBannerCustomEventLoader(
            mediationBannerAdConfiguration = adConfiguration,
            mediationAdLoadCallback = callback,
        ).loadAd()
    }

    override fun loadNativeAd(
        adConfiguration: MediationNativeAdConfiguration,
        callback: MediationAdLoadCallback<UnifiedNativeAdMapper, MediationNativeAdCallback>,
    ) {
        DaroRtbAdapterLog.debug("loadNativeAd invoked.")
        DaroNativeCustomEventLoader(
            mediationNativeAdConfiguration = adConfiguration,
            mediationAdLoadCallback = callback
        ).loadAd()
    }

    override fun loadInterstitialAd(
        adConfiguration: MediationInterstitialAdConfiguration,
        callback: MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback>,
    ) {
        // This fails synchronously with a message, so no loader object is ever created for this
        // format here.
        DaroRtbAdapterLog.error("loadInterstitialAd rejected. Daro RTB interstitial is not supported")
        callback.onFailure("Daro RTB interstitial is not supported")
    }

    override fun loadRewardedAd(
        adConfiguration: MediationRewardedAdConfiguration,
        callback: MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback>,
    ) {
        DaroRtbAdapterLog.error("loadRewardedAd rejected. Daro RTB rewarded is not supported")
        callback.onFailure("Daro RTB rewarded is not supported")
    }

    companion object {
        /**
         * Only three or four dot-separated parts are accepted; any other count gives 0.0.0.
         */
        internal fun parseVersion(versionString: String): VersionInfo = versionString
            .split(".")
            .takeIf { it.size in (3..4) }
            ?.let { versionParts ->
                val major = versionParts.getOrNull(0)?.toIntOrNull()
                val minor = versionParts.getOrNull(1)?.toIntOrNull()
                val patch = versionParts.getOrNull(2)?.toIntOrNull()
                val build = versionParts.getOrNull(3)?.toIntOrNull()

                // A non-numeric major, minor or patch part collapses the whole result to 0.0.0
                // instead of keeping the parts that did parse.
                if (major == null || minor == null || patch == null) {
                    VersionInfo(0, 0, 0)
                } else if (versionParts.size == 3) {
                    VersionInfo(major, minor, patch)
                } else if (build == null) {
                    // With four parts, a non-numeric build also gives 0.0.0; for example,
                    // "1.2.3.x" ends here.
                    VersionInfo(0, 0, 0)
                } else {
                    VersionInfo(major, minor, patch * 100 + build)
                }
            } ?: VersionInfo(0, 0, 0)
    }
}
