// Stand-in for the core ad SDK (the maker's, not served here): ads come from daro.ad.* system properties.
package droom.daro.ad.banner

import android.content.Context
import android.widget.TextView

import droom.daro.ad.core.DaroAdListener
import droom.daro.ad.core.DaroAdServer

enum class DaroBannerType { BANNER, MREC }

/** Shows the served headline; a click on it is reported to the listener. */
class DaroBannerAdView(context: Context) : TextView(context) {
    private var listener: DaroAdListener? = null
    var bannerType: DaroBannerType? = null
        private set

    init {
        setOnClickListener { listener?.onAdClick() }
    }

    fun setAdListener(listener: DaroAdListener) {
        this.listener = listener
    }

    fun loadAd(adUnitId: String, type: DaroBannerType) {
        val served = DaroAdServer.fetch(adUnitId, { listener?.onAdFetchFailed(it) }) {
            bannerType = type
            text = DaroAdServer.asset(adUnitId)
            listener?.onAdFetchSucceeded()
        }
        if (served) listener?.onAdImpression()
    }
}
