/*
 * Checks that the public facades write through to the core droom.daro.ad.DaroSdk object, which is
 * read after each call, and it checks DaroRtbAdapterLog.mask. The core is one shared object, so
 * each expectation depends on the calls before it. The adapter package's enums must map onto the
 * core's constants of the same name.
 */
package droom.daro.ad.adapter

import org.junit.Assert.assertEquals
import org.junit.Test

@Suppress("DEPRECATION")
class DaroAdsTest {
    private val core = droom.daro.ad.DaroSdk

    @Test
    fun facadesForwardToTheCoreSdk() {
        DaroAds.init("app-key", testMode = true)
        assertEquals("app-key" to true, core.apiKey to core.testMode)
        DaroSdk.init("adapter-key")
        // The adapter-package init also resets testMode to false.
        assertEquals("adapter-key" to false, core.apiKey to core.testMode)

        DaroAds.setGdpr(DaroConsentStatus.AGREE, "tcf")
        assertEquals(droom.daro.ad.DaroConsentStatus.AGREE to "tcf", core.gdprStatus to core.gdprConsentString)
        DaroAds.setGdpr(DaroConsentStatus.DISAGREE)
        assertEquals(droom.daro.ad.DaroConsentStatus.DISAGREE to "", core.gdprStatus to core.gdprConsentString)
        DaroAds.setCoppa(DaroCoppaStatus.CHILD)
        assertEquals(droom.daro.ad.DaroCoppaStatus.CHILD, core.coppaStatus)
        DaroAds.setCoppa(DaroCoppaStatus.NOT_CHILD)
        assertEquals(droom.daro.ad.DaroCoppaStatus.NOT_CHILD, core.coppaStatus)

        DaroAds.setCcpa(DaroConsentStatus.DISAGREE, "1YYN")
        assertEquals("1YYN", core.usPrivacy)
        DaroAds.updateUsPrivacySignal(null)
        assertEquals(null, core.usPrivacy)
        DaroAds.updateGdprSignal(true, "tcf2")
        assertEquals(true to "tcf2", core.gdprApplies to core.gdprConsentString)
        DaroAds.updateGdprSignal(null)
        assertEquals(null, core.gdprApplies)
    }

    @Test
    fun maskRedactsAllButSixCharacters() {
        // A single space comes back unchanged. Six characters are fully redacted. Eight keep the
        // first six, then "...[redacted]".
        assertEquals(listOf(" ", "[redacted]", "abcdef...[redacted]"), listOf(" ", "abcdef", "abcdefgh").map(DaroRtbAdapterLog::mask))
    }
}
