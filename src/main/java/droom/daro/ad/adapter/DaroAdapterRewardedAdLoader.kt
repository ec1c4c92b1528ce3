/*
 * Adapts DaroRewardedAdLoader to DaroAdapterFullscreenAdLoader by forwarding loadAd and show
 * unchanged; the wrapped loader is built once, at construction, for one ad unit and mute setting.
 */
package droom.daro.ad.adapter

import android.content.Context

import droom.daro.ad.rewarded.DaroRewardedAdListener
import droom.daro.ad.rewarded.DaroRewardedAdLoader

class DaroAdapterRewardedAdLoader(
    context: Context,
    adUnitId: String,
    adListener: DaroRewardedAdListener,
    initialMuted: Boolean = false
) : DaroAdapterFullscreenAdLoader {
    private val loader = DaroRewardedAdLoader(context, adUnitId, adListener, initialMuted)

    override fun loadAd() {
        loader.loadAd()
    }

    override fun show(context: Context) {
        loader.show(context)
    }
}
