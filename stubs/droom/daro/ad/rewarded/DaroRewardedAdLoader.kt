// Stand-in for the core ad SDK (the maker's, not served here): ads come from daro.ad.* system properties.
package droom.daro.ad.rewarded

import android.content.Context

import droom.daro.ad.core.DaroAdServer
import droom.daro.ad.core.model.DaroAdError

class DaroRewardItem(val type: String, val amount: Int)

interface DaroRewardedAdListener {
    fun onAdFetchSucceeded()

    fun onAdFetchFailed(code: DaroAdError)

    fun onAdClick()

    fun onAdClosed()

    fun onAdImpression()

    fun onAdOpened()

    fun onAdVideoStarted()

    fun onAdVideoCompleted()

    fun onUserEarnedReward(reward: DaroRewardItem)
}

/** The reward is served in daro.ad.<adUnitId>.reward as TYPE:AMOUNT; without it none is earned. */
class DaroRewardedAdLoader(
    context: Context,
    private val adUnitId: String,
    private val listener: DaroRewardedAdListener,
    initialMuted: Boolean,
) {
    private var loaded = false

    fun loadAd() {
        loaded = DaroAdServer.fetch(adUnitId, listener::onAdFetchFailed, listener::onAdFetchSucceeded)
    }

    /** Plays the loaded ad once; without one it does nothing. */
    fun show(context: Context) {
        if (!loaded) return
        loaded = false
        listener.onAdOpened()
        listener.onAdImpression()
        listener.onAdVideoStarted()
        listener.onAdVideoCompleted()
        DaroAdServer.asset(adUnitId, "reward")?.split(":", limit = 2)?.let { (type, amount) ->
            listener.onUserEarnedReward(DaroRewardItem(type, amount.toInt()))
        }
        listener.onAdClosed()
    }
}
