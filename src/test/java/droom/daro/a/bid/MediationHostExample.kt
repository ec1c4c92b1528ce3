/*
 * Plays the host as one Robolectric test. It reads its input from system properties, applies the
 * init and privacy settings through the DaroAds facade and prints the core SDK state they produce.
 * Then it creates the adapter by class name and drives the one ad format named by the "format"
 * property. Every host callback is printed through HostRecorder's onEvent, and each step prints
 * its own result. Nothing is asserted, so the run passes unless a call throws. For interstitial
 * and rewarded, the library loaders are also called directly after the adapter call.
 */
package droom.daro.a.bid

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.mediation.Adapter
import com.google.android.gms.ads.mediation.InitializationCompleteCallback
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

import droom.daro.ad.adapter.DaroAdapterInterstitialAdLoader
import droom.daro.ad.adapter.DaroAds
import droom.daro.ad.adapter.DaroConsentStatus
import droom.daro.ad.adapter.DaroCoppaStatus
import droom.daro.ad.adapter.DaroRewardedCustomEventLoader
import droom.daro.ad.banner.DaroBannerAdView
import droom.daro.ad.core.DaroAdListener
import droom.daro.ad.core.model.DaroAdError

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

import kotlin.concurrent.thread

/**
 * The ad host's part, run alone from the README: loads the adapter by class name and calls it as the
 * host does, after the app's privacy calls. Input comes from system properties; every result is printed.
 */
@Suppress("DEPRECATION")
@RunWith(RobolectricTestRunner::class)
class MediationHostExample {
    /**
     * Prints each host callback as it is recorded.
     */
    private val host = HostRecorder { println("host callback: $it") }

    /**
     * An empty property counts as missing, so passing "-Dname=" skips that step.
     */
    private fun arg(name: String): String? = System.getProperty(name)?.takeIf { it.isNotEmpty() }

    @Test
    fun run() {
        val context: Context = RuntimeEnvironment.getApplication()
        // For "daro.testMode", toBoolean gives true only for "true" in any case; a missing value
        // or any other text gives false.
        arg("daro.apiKey")?.let { DaroAds.init(it, arg("daro.testMode").toBoolean()) }
        // valueOf throws for a name that is not an enum constant, which ends the run. A missing
        // gdprConsent is passed as an empty string.
        arg("gdpr")?.let { DaroAds.setGdpr(DaroConsentStatus.valueOf(it), arg("gdprConsent").orEmpty()) }
        // The CCPA status is not forwarded; only the string is.
        arg("ccpa")?.let { DaroAds.setCcpa(DaroConsentStatus.AGREE, it) }
        arg("coppa")?.let { DaroAds.setCoppa(DaroCoppaStatus.valueOf(it)) }
        // toBooleanStrictOrNull accepts only exactly "true" or "false", so "TRUE" or "yes" passes
        // null.
        arg("gdprApplies")?.let { DaroAds.updateGdprSignal(it.toBooleanStrictOrNull(), arg("gdprConsent").orEmpty()) }
        arg("usPrivacy")?.let { DaroAds.updateUsPrivacySignal(it) }
        // The core SDK object, read after all the settings so the printout shows their combined
        // result.
        with(droom.daro.ad.DaroSdk) {
            println(
                "core SDK: initialised=${apiKey != null} testMode=$testMode gdpr=$gdprStatus gdprApplies=$gdprApplies " +
                    "gdprConsent=$gdprConsentString usPrivacy=$usPrivacy coppa=$coppaStatus",
            )
        }

        // Created by name, as the host does, which needs a public no-argument constructor.
        val adapter = Class.forName("droom.daro.a.bid.DaroCustomEvent").getDeclaredConstructor().newInstance() as Adapter
        adapter.sdkVersionInfo.let { println("SDK version: ${it.majorVersion}.${it.minorVersion}.${it.microVersion}") }
        adapter.versionInfo.let { println("adapter version: ${it.majorVersion}.${it.minorVersion}.${it.microVersion}") }
        // Without adUnit the server Bundle stays empty.
        val server = Bundle().apply { arg("adUnit")?.let { putString(MediationConfiguration.CUSTOM_EVENT_SERVER_PARAMETER_FIELD, it) } }
        // The single configuration shares the same server Bundle that the loads below use.
        adapter.initialize(context, InitializationCompleteCallback { println("initialize: succeeded") }, listOf(MediationConfiguration(server)))
        // These extras reach the native, interstitial and rewarded configurations. The banner
        // configuration takes no extras. A non-numeric volume makes toFloat throw.
        val extras = Bundle().apply {
            arg("muted")?.let { putBoolean("daro_start_muted", it.toBoolean()) }
            arg("volume")?.let { putFloat("daro_application_volume", it.toFloat()) }
        }

        when (arg("format")) {
            "banner" -> {
                // Any other adSize value, or none, gives BANNER.
                val size = if (arg("adSize") == "MEDIUM_RECTANGLE") AdSize.MEDIUM_RECTANGLE else AdSize.BANNER
                val callback = host.loadCallback<MediationBannerAd, MediationBannerAdCallback>()
                adapter.loadBannerAd(MediationBannerAdConfiguration(context, server, size), callback)
                // Stops quietly when the load failed, since the failure has already been printed
                // through the host callback.
                val view = callback.ad?.view as? DaroBannerAdView ?: return
                println("banner view: ${view.javaClass.simpleName} type=${view.bannerType} text=${view.text}")
                println("clicking the banner")
                view.performClick()
            }
            "native" -> {
                val callback = host.loadCallback<UnifiedNativeAdMapper, MediationNativeAdCallback>()
                adapter.loadNativeAd(MediationNativeAdConfiguration(context, server, extras), callback)
                val mapper = callback.ad ?: return
                with(mapper) {
                    println("headline=$headline body=$body callToAction=$callToAction advertiser=$advertiser")
                    println("starRating=$starRating price=$price store=$store icon=${icon?.uri} images=${images?.size ?: 0}")
                    // Glide must not block the main thread, so the drawables are fetched on another one.
                    thread {
                        // runCatching prints a failed fetch as Failure(...) instead of ending the
                        // run, and a missing asset as Success(null).
                        println("icon drawable: ${runCatching { icon?.drawable?.let { "${it.intrinsicWidth}x${it.intrinsicHeight}" } }}")
                        println("image drawable: ${runCatching { images?.firstOrNull()?.drawable?.let { "${it.intrinsicWidth}x${it.intrinsicHeight}" } }}")
                    }.join()
                    println("mediaView set=${mediaView != null} overrideClickHandling=$overrideClickHandling overrideImpressionRecording=$overrideImpressionRecording")
                    val container = FrameLayout(context)
                    val headlineView = View(context)
                    trackViews(container, mutableMapOf("headline" to headlineView), mutableMapOf())
                    println("clicking the headline view")
                    headlineView.performClick()
                    untrackView(container)
                    // performClick returns true only if a click listener ran.
                    println("untracked; clicking again reaches the host: ${headlineView.performClick()}")
                }
            }
            "interstitial" -> {
                adapter.loadInterstitialAd(
                    MediationInterstitialAdConfiguration(context, server, extras),
                    host.loadCallback<MediationInterstitialAd, MediationInterstitialAdCallback>(),
                )
                println("as a library caller: DaroAdapterInterstitialAdLoader")
                // A missing adUnit becomes an empty string, and a missing "muted" gives false.
                val loader = DaroAdapterInterstitialAdLoader(context, arg("adUnit").orEmpty(), printingListener, arg("muted").toBoolean())
                loader.loadAd()
                // Events from this loader go to printingListener, not to the host.
                loader.show(context)
            }
            "rewarded" -> {
                val configuration = MediationRewardedAdConfiguration(context, server, extras)
                adapter.loadRewardedAd(configuration, host.loadCallback<MediationRewardedAd, MediationRewardedAdCallback>())
                println("as a library caller: DaroRewardedCustomEventLoader")
                // The type arguments come from the loader's constructor. This second callback
                // records into the same host.
                val loader = DaroRewardedCustomEventLoader(configuration, host.loadCallback())
                loader.loadAd()
                loader.showAd(context)
            }
            else -> println("format must be banner, native, interstitial or rewarded")
        }
    }

    /**
     * A property initialiser, so it is built when the class is constructed and is ready before
     * run() reads it.
     */
    private val printingListener = object : DaroAdListener() {
        override fun onAdFetchSucceeded() = println("interstitial: fetch succeeded")

        override fun onAdFetchFailed(code: DaroAdError) = println("interstitial: fetch failed $code")

        override fun onAdClick() = println("interstitial: click")

        override fun onAdClosed() = println("interstitial: closed")

        override fun onAdImpression() = println("interstitial: impression")
    }
}
