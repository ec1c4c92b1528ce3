// Stand-in for the core ad SDK (the maker's, not served here): ads come from daro.ad.* system properties.
package droom.daro.ad.nativead

import android.content.Context
import android.view.View

import droom.daro.ad.core.DaroAdListener
import droom.daro.ad.core.DaroAdServer

class DaroNativeAd internal constructor(adUnitId: String, internal val listener: DaroAdListener?) {
    class Image(val imageUri: String)

    val headLine: String? = DaroAdServer.asset(adUnitId)
    val body: String? = DaroAdServer.asset(adUnitId, "body")
    val ctaText: String? = DaroAdServer.asset(adUnitId, "cta")
    val advertiser: String? = DaroAdServer.asset(adUnitId, "advertiser")
    val rating: Double? = DaroAdServer.asset(adUnitId, "rating")?.toDouble()
    val price: String? = DaroAdServer.asset(adUnitId, "price")
    val store: String? = DaroAdServer.asset(adUnitId, "store")
    val icon: Image? = DaroAdServer.asset(adUnitId, "icon")?.let(::Image)
    val mainImage: Image? = DaroAdServer.asset(adUnitId, "image")?.let(::Image)

    internal var boundViews: List<View> = emptyList()

    /** Reports an impression; a click on any of the clickable views is reported to the listener. */
    fun bindView(containerView: View, clickableViews: List<View>) {
        boundViews = clickableViews
        clickableViews.forEach { view -> view.setOnClickListener { listener?.onAdClick() } }
        listener?.onAdImpression()
    }
}

class DaroNativeAdLoader private constructor(
    private val adUnitId: String,
    private val listener: DaroAdListener?,
    private val onNativeAd: (DaroNativeAd) -> Unit,
) {
    class Builder(context: Context, private val adUnitId: String) {
        private var listener: DaroAdListener? = null
        private var onNativeAd: (DaroNativeAd) -> Unit = {}

        fun withAdListener(listener: DaroAdListener) = apply { this.listener = listener }

        fun forNativeAd(onNativeAd: (DaroNativeAd) -> Unit) = apply { this.onNativeAd = onNativeAd }

        fun build() = DaroNativeAdLoader(adUnitId, listener, onNativeAd)
    }

    fun loadAd() {
        DaroAdServer.fetch(adUnitId, { listener?.onAdFetchFailed(it) }) {
            listener?.onAdFetchSucceeded()
            onNativeAd(DaroNativeAd(adUnitId, listener))
        }
    }
}
