// Stand-in for the core ad SDK (the maker's, not served here): ads come from daro.ad.* system properties.
package droom.daro.ad.core

import droom.daro.ad.DaroSdk
import droom.daro.ad.core.model.DaroAdError

/** The served ads: daro.ad.<adUnitId> is the headline, daro.ad.<adUnitId>.<asset> each asset. */
internal object DaroAdServer {
    /** Fetches an ad for the unit, reports the outcome, and tells whether one was served. */
    fun fetch(adUnitId: String, onFailed: (DaroAdError) -> Unit, onSucceeded: () -> Unit): Boolean {
        val error = when {
            DaroSdk.apiKey == null -> DaroAdError.INTERNAL_ERROR
            asset(adUnitId) == null -> DaroAdError.NO_FILL
            else -> null
        }
        if (error != null) onFailed(error) else onSucceeded()
        return error == null
    }

    fun asset(adUnitId: String, name: String? = null): String? =
        System.getProperty(if (name == null) "daro.ad.$adUnitId" else "daro.ad.$adUnitId.$name")
}
