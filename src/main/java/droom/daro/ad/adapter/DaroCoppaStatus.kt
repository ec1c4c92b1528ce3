/*
 * Deprecated child-audience flag, mapped one-to-one onto droom.daro.ad.DaroCoppaStatus by DaroAds.
 */
package droom.daro.ad.adapter

import androidx.annotation.Keep

import kotlin.ReplaceWith

@Deprecated(
    message = "Use droom.daro.ad.DaroCoppaStatus from daro-ad.",
    replaceWith = ReplaceWith("droom.daro.ad.DaroCoppaStatus")
)
@Keep
enum class DaroCoppaStatus {
    CHILD, NOT_CHILD
}
