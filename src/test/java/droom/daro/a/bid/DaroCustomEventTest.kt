/*
 * Drives DaroCustomEvent through the host's adapter calls under Robolectric and checks what
 * reaches the host's callbacks, which HostRecorder keeps as "name(arguments)" strings in its
 * events list. Ads are served by setting system properties named "daro.ad." plus the ad unit id,
 * with suffixes for the native assets. An ad unit with no property set is expected to fail with
 * NO_FILL. The properties are never cleared, so they stay set for later tests in the same JVM, and
 * each test uses its own unit names. Each load gets a server Bundle that carries the ad unit id
 * under "parameter".
 */
package droom.daro.a.bid

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.VersionInfo
import com.google.android.gms.ads.mediation.InitializationCompleteCallback
import com.google.android.gms.ads.mediation.MediationBannerAd
import com.google.android.gms.ads.mediation.MediationBannerAdCallback
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration
import com.google.android.gms.ads.mediation.MediationInterstitialAd
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration
import com.google.android.gms.ads.mediation.MediationNativeAdCallback
import com.google.android.gms.ads.mediation.MediationNativeAdConfiguration
import com.google.android.gms.ads.mediation.MediationRewardedAd
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper

import droom.daro.ad.adapter.DaroSdk
import droom.daro.ad.banner.DaroBannerAdView
import droom.daro.ad.banner.DaroBannerType

import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class DaroCustomEventTest {
    /**
     * JUnit creates a new instance for each test method, so every test gets a fresh adapter.
     */
    private val adapter = DaroCustomEvent()
    /**
     * Also fresh for each test, so events holds only that test's calls.
     */
    private val host = HostRecorder()
    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * "parameter" is the same key as MediationConfiguration.CUSTOM_EVENT_SERVER_PARAMETER_FIELD.
     */
    private fun server(adUnitId: String) = Bundle().apply { putString("parameter", adUnitId) }

    /**
     * Joins the three parts with dots, so one string comparison checks all of them.
     */
    private fun VersionInfo.text() = "$majorVersion.$minorVersion.$microVersion"

    @Before
    fun initSdk() {
        // Runs before every test, so each test starts with the SDK initialised whatever ran before
        // it.
        DaroSdk.init("test-key")
    }

    @Test
    fun reportsSdkAndAdapterVersions() {
        assertEquals("0.4.1", adapter.sdkVersionInfo.text())
        assertEquals("0.0.0", adapter.versionInfo.text())
    }

    @Test
    fun parseVersionFoldsBuildIntoPatchAndRejectsOtherShapes() {
        assertEquals("1.2.304", DaroCustomEvent.parseVersion("1.2.3.4").text())
        assertEquals("1.2.3", DaroCustomEvent.parseVersion("1.2.3").text())
        // Two parts, five parts, or a non-numeric middle or last part all give 0.0.0. The bad
        // input is passed as the assertion message so a failure names it.
        for (bad in listOf("1.2", "1.2.3.4.5", "1.x.3", "1.2.3.x")) {
            assertEquals(bad, "0.0.0", DaroCustomEvent.parseVersion(bad).text())
        }
    }

    @Test
    fun initializeReportsSuccess() {
        var succeeded = false
        // The assertion comes straight after the call, so success must be reported before
        // initialize returns.
        adapter.initialize(context, InitializationCompleteCallback { succeeded = true }, emptyList())
        assertTrue(succeeded)
    }

    /**
     * Returns the callback so the caller can read the loaded ad from its ad field, which stays
     * null if the load failed.
     */
    private fun loadBanner(adUnitId: String, size: AdSize): HostRecorder.LoadCallback<MediationBannerAd, MediationBannerAdCallback> {
        val callback = host.loadCallback<MediationBannerAd, MediationBannerAdCallback>()
        adapter.loadBannerAd(MediationBannerAdConfiguration(context, server(adUnitId), size), callback)
        return callback
    }

    @Test
    fun bannerHandsTheViewToTheHostAndReportsAClickAsOpenedLeftClicked() {
        // The value of this property is what the test expects as the banner view's text.
        System.setProperty("daro.ad.banner-unit", "Banner headline")
        // The !! fails the test if the load failed, and the cast also checks that the view is a
        // DaroBannerAdView.
        val view = loadBanner("banner-unit", AdSize.BANNER).ad!!.view as DaroBannerAdView
        assertEquals("Banner headline", view.text)
        // Drops the load's own events so that only the click's events are compared.
        host.events.clear()
        view.performClick()
        // One click must give these three host calls, in this order.
        assertEquals(listOf("onAdOpened()", "onAdLeftApplication()", "reportAdClicked()"), host.events)
    }

    @Test
    fun bannerTypeFollowsTheSizeAndAFetchFailureReportsItsCode() {
        System.setProperty("daro.ad.size-unit", "Sized")
        // 300x250 is expected to give MREC. 728x90, which is not one of the named sizes, is
        // expected to give BANNER.
        assertEquals(DaroBannerType.MREC, (loadBanner("size-unit", AdSize.MEDIUM_RECTANGLE).ad!!.view as DaroBannerAdView).bannerType)
        assertEquals(DaroBannerType.BANNER, (loadBanner("size-unit", AdSize(728, 90)).ad!!.view as DaroBannerAdView).bannerType)
        host.events.clear()
        loadBanner("unserved-unit", AdSize.BANNER)
        // The text has no "AdError(" wrapper, so the banner failure arrives through the String
        // overload of onFailure.
        assertEquals(listOf("onFailure(DaroAdError: NO_FILL)"), host.events)
    }

    private fun loadNative(adUnitId: String): UnifiedNativeAdMapper? {
        val callback = host.loadCallback<UnifiedNativeAdMapper, MediationNativeAdCallback>()
        // Native loads get an empty extras Bundle.
        adapter.loadNativeAd(MediationNativeAdConfiguration(context, server(adUnitId), Bundle()), callback)
        return callback.ad
    }

    @Test
    fun nativeMapsTheServedAdAndReportsClicksOnTrackedViews() {
        // Writes a real 6x4 PNG, so the drawable size checked below can only come from loading
        // this file.
        val iconFile = File.createTempFile("icon", ".png").apply { deleteOnExit() }
        ImageIO.write(BufferedImage(6, 4, BufferedImage.TYPE_INT_RGB), "png", iconFile)
        // The bare key holds the headline and each suffix holds one asset. The rating is given as
        // the string "4.5".
        mapOf(
            "" to "Native headline", ".body" to "Body", ".cta" to "Install", ".advertiser" to "Advertiser",
            ".rating" to "4.5", ".price" to "Free", ".store" to "Store", ".icon" to iconFile.toURI().toString(),
            ".image" to "file:///main.png",
        ).forEach { (suffix, value) -> System.setProperty("daro.ad.native-unit$suffix", value) }

        val mapper = loadNative("native-unit")!!
        with(mapper) {
            // The rating is compared with the Double 4.5, so the mapper must hold it as a number,
            // not as text.
            assertEquals(listOf("Native headline", "Body", "Install", "Advertiser", 4.5, "Free", "Store"),
                listOf(headline, body, callToAction, advertiser, starRating, price, store))
            // The main image file does not exist, so only its URI is checked.
            assertEquals(listOf("file:///main.png"), images.map { it.uri.toString() })
            assertNotNull(mediaView)
            assertTrue(overrideClickHandling && overrideImpressionRecording)
        }
        // Written on the other thread and read after join(), which makes the write visible here.
        var iconSize = ""
        // Glide refuses to block the main thread.
        thread { iconSize = mapper.icon.drawable.let { "${it.intrinsicWidth}x${it.intrinsicHeight}" } }.join()
        assertEquals("6x4", iconSize)

        val headlineView = View(context)
        // Only the headline asset view is registered; the other two maps are empty.
        mapper.trackViews(FrameLayout(context), mutableMapOf("headline" to headlineView), mutableMapOf())
        headlineView.performClick()
        // The list was not cleared after the load, so it starts with onSuccess. Tracking is
        // expected to report the impression, and the click adds opened, left application and
        // clicked.
        assertEquals(
            listOf("onSuccess(DaroNativeAdMapper)", "reportAdImpression()", "onAdOpened()", "onAdLeftApplication()", "reportAdClicked()"),
            host.events,
        )
        mapper.untrackView(headlineView)
        // performClick returns false when no click listener runs, so after untrackView the view
        // must have no listener left.
        assertFalse(headlineView.performClick())
    }

    @Test
    fun nativeFailuresAndAbsentAssets() {
        // An empty ad unit id fails with its own message, and the mapper stays null.
        assertNull(loadNative(""))
        assertNull(loadNative("unserved-unit"))
        // Neither failure is wrapped in "AdError(", so both go through the String overload.
        assertEquals(listOf("onFailure(Ad unit ID is empty)", "onFailure(NO_FILL)"), host.events)

        System.setProperty("daro.ad.bare-unit", "Only a headline")
        // Assets with no property come back as null, including icon, images and mediaView.
        with(loadNative("bare-unit")!!) {
            assertEquals(listOf("Only a headline", null, null, null, null, null, null, null, null, null),
                listOf(headline, body, callToAction, advertiser, starRating, price, store, icon, images, mediaView))
        }
    }

    @Test
    fun interstitialAndRewardedAreRefusedAtOnce() {
        // The load is refused at once, and the callback never gets an ad.
        adapter.loadInterstitialAd(
            MediationInterstitialAdConfiguration(context, server("any-unit"), Bundle()),
            host.loadCallback<MediationInterstitialAd, MediationInterstitialAdCallback>(),
        )
        adapter.loadRewardedAd(
            MediationRewardedAdConfiguration(context, server("any-unit"), Bundle()),
            host.loadCallback<MediationRewardedAd, MediationRewardedAdCallback>(),
        )
        assertEquals(
            listOf("onFailure(Daro RTB interstitial is not supported)", "onFailure(Daro RTB rewarded is not supported)"),
            host.events,
        )
    }
}
