package droom.daro.ad.adapter

import com.google.android.gms.ads.AdError

import droom.daro.ad.core.model.DaroAdError

/* Error domain reported with every AdMob mediation error raised by this adapter. */
const val DARO_AD_ERROR_DOMAIN = "so.daro"

/**
 * The AdMob error code is the enum ordinal, so reordering DaroAdError changes the reported codes.
 */
fun DaroAdError.toAdError(message: String = "DaroAdError: $name"): AdError {
    return AdError(ordinal, message, DARO_AD_ERROR_DOMAIN)
}
