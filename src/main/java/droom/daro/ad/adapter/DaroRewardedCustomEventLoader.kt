/*
 * Bridges an AdMob mediation rewarded request to a Daro rewarded loader and relays Daro events
 * back to AdMob. loadAd reads the ad unit id and mute setting from the configuration and starts
 * the loader. A fetch success hands this object to the load callback, which returns the
 * MediationRewardedAdCallback that later events use. showAd proceeds only after that success.
 * Boolean flags, never reset, limit the opened, video-complete and reward reports to one each and
 * block rewards after a close or failure, so an instance serves a single load and show.
 */
package droom.daro.ad.adapter

import android.content.Context

import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationConfiguration
import com.google.android.gms.ads.mediation.MediationRewardedAd
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration

import droom.daro.ad.core.model.DaroAdError
import droom.daro.ad.rewarded.DaroRewardItem
import droom.daro.ad.rewarded.DaroRewardedAdListener

class DaroRewardedCustomEventLoader(
    private val mediationRewardedAdConfiguration: MediationRewardedAdConfiguration,
    private val mediationAdLoadCallback: MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback>,
    private val fullscreenAdLoaderFactory: (
        Context,
        String,
        DaroRewardedAdListener,
        Boolean
    ) -> DaroAdapterFullscreenAdLoader = { context, adUnitId, adListener, initialMuted ->
        DaroAdapterRewardedAdLoader(context, adUnitId, adListener, initialMuted)
    }
) : DaroCustomEventLoadTask, MediationRewardedAd {

    // Null until a fetch succeeds, so click, impression, video and reward events before then go
    // unreported.
    private var rewardedAdCallback: MediationRewardedAdCallback? = null
    private var fullscreenAdLoader: DaroAdapterFullscreenAdLoader? = null
    private var loadSucceeded = false
    private var videoCompleteReported = false
    private var rewardReported = false
    private var openedReported = false
    private var terminalReported = false

    override fun loadAd() {
        DaroRtbAdapterLog.debug("$TAG: begin loading rewarded ad")
        // A missing server parameter becomes an empty ad unit id rather than null.
        val adUnitId = mediationRewardedAdConfiguration.serverParameters.getString(MediationConfiguration.CUSTOM_EVENT_SERVER_PARAMETER_FIELD).orEmpty()
        DaroRtbAdapterLog.debug("$TAG: server adUnitId=${DaroRtbAdapterLog.mask(adUnitId)}")

        val initialMuted = DaroMediationSoundExtras.initialMuted(mediationRewardedAdConfiguration.mediationExtras)
        DaroRtbAdapterLog.debug("$TAG: initialMuted=$initialMuted")

        fullscreenAdLoader = fullscreenAdLoaderFactory(
            mediationRewardedAdConfiguration.context,
            adUnitId,
            adListener,
            initialMuted
        )
        fullscreenAdLoader?.loadAd()
    }

    override fun showAd(context: Context) {
        DaroRtbAdapterLog.debug("$TAG: show rewarded ad")
        val loader = fullscreenAdLoader
        // Showing before a successful fetch, or before loadAd, reports a show failure instead of
        // calling the loader.
        if (loader == null || !loadSucceeded) {
            rewardedAdCallback?.onAdFailedToShow(
                DaroAdError.INTERNAL_ERROR.toAdError("Daro rewarded ad is not ready to show")
            )
            return
        }

        loader.show(context)
    }

    private val adListener = object : DaroRewardedAdListener {
        override fun onAdFetchSucceeded() {
            DaroRtbAdapterLog.debug("$TAG: rewarded ad fetch succeeded")
            loadSucceeded = true
            // Keeps the callback returned by onSuccess; every later event is forwarded through it.
            rewardedAdCallback = mediationAdLoadCallback.onSuccess(this@DaroRewardedCustomEventLoader)
        }

        override fun onAdFetchFailed(code: DaroAdError) {
            DaroRtbAdapterLog.error("$TAG: rewarded ad fetch failed. code=$code")
            // A failure after a successful load is reported as a show failure, because the load
            // callback has already been answered; in either case later rewards are suppressed.
            terminalReported = true
            if (loadSucceeded) {
                rewardedAdCallback?.onAdFailedToShow(code.toAdError())
            } else {
                mediationAdLoadCallback.onFailure(code.toAdError())
            }
        }

        override fun onAdClick() {
            DaroRtbAdapterLog.debug("$TAG: rewarded ad clicked")
            rewardedAdCallback?.reportAdClicked()
        }

        override fun onAdClosed() {
            DaroRtbAdapterLog.debug("$TAG: rewarded ad closed")
            // Marking terminal here drops any reward that arrives after the close.
            terminalReported = true
            rewardedAdCallback?.onAdClosed()
        }

        override fun onAdImpression() {
            DaroRtbAdapterLog.debug("$TAG: rewarded ad impression recorded")
            // Reports opened first if onAdOpened has not already done so, which keeps opened ahead
            // of the impression.
            reportOpenedIfNeeded()
            rewardedAdCallback?.reportAdImpression()
        }

        override fun onAdOpened() {
            DaroRtbAdapterLog.debug("$TAG: rewarded ad opened")
            reportOpenedIfNeeded()
        }

        override fun onAdVideoStarted() {
            DaroRtbAdapterLog.debug("$TAG: rewarded ad video started")
            rewardedAdCallback?.onVideoStart()
        }

        override fun onAdVideoCompleted() {
            // Repeated completion events are ignored after the first.
            if (videoCompleteReported) return
            videoCompleteReported = true
            DaroRtbAdapterLog.debug("$TAG: rewarded ad video completed")
            rewardedAdCallback?.onVideoComplete()
        }

        override fun onUserEarnedReward(reward: DaroRewardItem) {
            // Only the first reward counts, and none is reported after a close or fetch failure;
            // the type and amount are logged but not forwarded.
            if (rewardReported || terminalReported) return
            rewardReported = true
            DaroRtbAdapterLog.debug("$TAG: rewarded ad reward earned. type=${reward.type}, amount=${reward.amount}")
            rewardedAdCallback?.onUserEarnedReward()
        }
    }

    // Shared by onAdOpened and onAdImpression, so whichever arrives first triggers the single
    // onAdOpened report.
    private fun reportOpenedIfNeeded() {
        if (openedReported) return
        openedReported = true
        rewardedAdCallback?.onAdOpened()
    }

    companion object {
        private const val TAG = "DaroRewardedCustomEventLoader"
    }
}
