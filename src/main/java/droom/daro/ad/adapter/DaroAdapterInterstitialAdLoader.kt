/*
 * Adapts DaroInterstitialAdLoader to DaroAdapterFullscreenAdLoader by forwarding loadAd and show
 * unchanged; the wrapped loader is built once, at construction, for one ad unit and mute setting.
 */
package droom.daro.ad.adapter

import android.content.Context

import droom.daro.ad.core.DaroAdListener
import droom.daro.ad.interstitial.DaroInterstitialAdLoader

class DaroAdapterInterstitialAdLoader(
    context: Context,
    adUnitId: String,
    adListener: DaroAdListener,
    initialMuted: Boolean = false
) : DaroAdapterFullscreenAdLoader {
    private val loader = DaroInterstitialAdLoader(context, adUnitId, adListener, initialMuted)

    override fun loadAd() {
        loader.loadAd()
    }

    override fun show(context: Context) {
        loader.show(context)
    }
}
