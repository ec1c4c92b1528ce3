/*
 * Tests the fullscreen loaders for the order and count of host callbacks. Most tests give the
 * rewarded loader the capturingLoader factory. It stores the DaroRewardedAdListener it is handed,
 * so the test can fire SDK events by hand, and it also records the initial mute flag and counts
 * show calls. Before each test the SDK is initialised and fullscreen-unit is served with a reward
 * property. The default-factory tests rely on that.
 */
package droom.daro.ad.adapter

import android.content.Context
import android.os.Bundle

import droom.daro.a.bid.HostRecorder
import droom.daro.ad.core.DaroAdListener
import droom.daro.ad.core.model.DaroAdError
import droom.daro.ad.rewarded.DaroRewardItem
import droom.daro.ad.rewarded.DaroRewardedAdListener

import com.google.android.gms.ads.mediation.MediationRewardedAd
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration

import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DaroFullscreenAdLoaderTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val host = HostRecorder()
    private lateinit var listener: DaroRewardedAdListener
    /**
     * Stays null until a factory has run.
     */
    private var initialMuted: Boolean? = null
    private var shows = 0

    @Before
    fun serveAds() {
        DaroSdk.init("test-key")
        System.setProperty("daro.ad.fullscreen-unit", "Fullscreen")
        System.setProperty("daro.ad.fullscreen-unit.reward", "COIN:5")
    }

    /**
     * Always uses fullscreen-unit; only the extras change between cases.
     */
    private fun configuration(extras: Bundle) =
        MediationRewardedAdConfiguration(context, Bundle().apply { putString("parameter", "fullscreen-unit") }, extras)

    /** A rewarded loader whose factory hands back the listener it was given and counts shows. */
    private fun capturingLoader(extras: Bundle = Bundle()) = DaroRewardedCustomEventLoader(
        configuration(extras),
        host.loadCallback<MediationRewardedAd, MediationRewardedAdCallback>(),
    ) { _, _, adListener, muted ->
        listener = adListener
        initialMuted = muted
        // Its loadAd does nothing, so no fetch result arrives until the test calls
        // onAdFetchSucceeded or onAdFetchFailed on the listener.
        object : DaroAdapterFullscreenAdLoader {
            override fun loadAd() {}

            override fun show(context: Context) {
                shows++
            }
        }
    }.apply { loadAd() }

    @Test
    fun rewardedLoadsAndShowsThroughTheDefaultFactory() {
        val loader = DaroRewardedCustomEventLoader(configuration(Bundle()), host.loadCallback())
        loader.loadAd()
        loader.showAd(context)
        // Opened comes before impression, the reward follows video complete, and closed comes
        // last.
        assertEquals(
            listOf(
                "onSuccess(DaroRewardedCustomEventLoader)", "onAdOpened()", "reportAdImpression()", "onVideoStart()",
                "onVideoComplete()", "onUserEarnedReward()", "onAdClosed()",
            ),
            host.events,
        )
    }

    @Test
    fun rewardedIsNotShownBeforeASuccessfulLoad() {
        val loader = capturingLoader()
        // This first showAd comes before any fetch success and must not reach the fake, so only
        // the second call counts.
        loader.showAd(context)
        listener.onAdFetchSucceeded()
        loader.showAd(context)
        assertEquals(1, shows)
    }

    @Test
    fun rewardedFetchFailureFailsTheLoadBeforeSuccessAndTheShowAfter() {
        capturingLoader()
        // Before success, a fetch failure fails the load with code 1. After success, it fails the
        // show with code 0. Both use the "so.daro" domain.
        listener.onAdFetchFailed(DaroAdError.NO_FILL)
        capturingLoader()
        listener.onAdFetchSucceeded()
        listener.onAdFetchFailed(DaroAdError.INTERNAL_ERROR)
        assertEquals(
            listOf(
                "onFailure(AdError(1, DaroAdError: NO_FILL, so.daro))", "onSuccess(DaroRewardedCustomEventLoader)",
                "onAdFailedToShow(AdError(0, DaroAdError: INTERNAL_ERROR, so.daro))",
            ),
            host.events,
        )
    }

    @Test
    fun rewardedEventsAreOneShotAndNoRewardFollowsAClose() {
        capturingLoader()
        with(listener) {
            onAdFetchSucceeded()
            onAdImpression()
            onAdOpened()
            // Repeats are reported once, as the expected list shows.
            repeat(2) { onAdVideoCompleted() }
            repeat(2) { onUserEarnedReward(DaroRewardItem("COIN", 5)) }
        }
        capturingLoader()
        with(listener) {
            onAdFetchSucceeded()
            // After a close, a later reward must not reach the host.
            onAdClosed()
            onUserEarnedReward(DaroRewardItem("COIN", 5))
        }
        assertEquals(
            listOf(
                "onSuccess(DaroRewardedCustomEventLoader)", "onAdOpened()", "reportAdImpression()", "onVideoComplete()",
                "onUserEarnedReward()", "onSuccess(DaroRewardedCustomEventLoader)", "onAdClosed()",
            ),
            host.events,
        )
    }

    @Test
    fun muteExtrasReachTheInitialMuteState() {
        // Starting muted gives true, volume 0 gives true, volume 0.5 gives false, and no extras
        // give false.
        val cases = mapOf(
            Bundle().apply { putBoolean(DaroMediationSoundExtras.KEY_START_MUTED, true) } to true,
            Bundle().apply { putFloat(DaroMediationSoundExtras.KEY_APPLICATION_VOLUME, 0f) } to true,
            Bundle().apply { putFloat(DaroMediationSoundExtras.KEY_APPLICATION_VOLUME, 0.5f) } to false,
            Bundle() to false,
        )
        for ((extras, muted) in cases) {
            capturingLoader(extras)
            // The extras' text names the failing case.
            assertEquals("$extras", muted, initialMuted)
        }
    }

    @Test
    fun interstitialLoaderLoadsAndShows() {
        val events = mutableListOf<String>()
        val loader = DaroAdapterInterstitialAdLoader(context, "fullscreen-unit", object : DaroAdListener() {
            override fun onAdFetchSucceeded() { events += "fetched" }

            override fun onAdFetchFailed(code: DaroAdError) { events += "failed $code" }

            override fun onAdClick() { events += "click" }

            override fun onAdClosed() { events += "closed" }

            override fun onAdImpression() { events += "impression" }
        })
        loader.loadAd()
        loader.show(context)
        // Nothing is clicked, so no "click" is expected.
        assertEquals(listOf("fetched", "impression", "closed"), events)
    }
}
