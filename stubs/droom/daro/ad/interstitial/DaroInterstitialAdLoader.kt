// Stand-in for the core ad SDK (the maker's, not served here): ads come from daro.ad.* system properties.
package droom.daro.ad.interstitial

import android.content.Context

import droom.daro.ad.core.DaroAdListener
import droom.daro.ad.core.DaroAdServer

class DaroInterstitialAdLoader(
    context: Context,
    private val adUnitId: String,
    private val listener: DaroAdListener,
    initialMuted: Boolean = false,
) {
    private var loaded = false

    fun loadAd() {
        loaded = DaroAdServer.fetch(adUnitId, listener::onAdFetchFailed, listener::onAdFetchSucceeded)
    }

    /** Plays the loaded ad once; without one it does nothing. */
    fun show(context: Context) {
        if (!loaded) return
        loaded = false
        listener.onAdImpression()
        listener.onAdClosed()
    }
}
