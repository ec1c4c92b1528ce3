// Stand-in for the core ad SDK (the maker's, not served here): ads come from daro.ad.* system properties.
package droom.daro.ad.core

import droom.daro.ad.core.model.DaroAdError

abstract class DaroAdListener {
    abstract fun onAdFetchSucceeded()

    abstract fun onAdFetchFailed(code: DaroAdError)

    abstract fun onAdClick()

    abstract fun onAdClosed()

    abstract fun onAdImpression()
}
