/*
 * Deprecated two-value consent choice, mapped one-to-one onto droom.daro.ad.DaroConsentStatus by
 * DaroAds.
 */
package droom.daro.ad.adapter

import androidx.annotation.Keep

import kotlin.ReplaceWith

@Deprecated(
    message = "Use droom.daro.ad.DaroConsentStatus from daro-ad.",
    replaceWith = ReplaceWith("droom.daro.ad.DaroConsentStatus")
)
@Keep
enum class DaroConsentStatus {
    AGREE, DISAGREE
}
