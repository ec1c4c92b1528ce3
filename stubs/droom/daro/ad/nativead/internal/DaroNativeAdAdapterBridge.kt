// Stand-in for the core ad SDK (the maker's, not served here): ads come from daro.ad.* system properties.
package droom.daro.ad.nativead.internal

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import droom.daro.ad.nativead.DaroNativeAd

object DaroNativeAdAdapterBridge {
    /** A view for the main image (tagged with its URI, not decoded here), or null when the ad has none. */
    fun createMediaView(ad: DaroNativeAd, context: Context, onClick: () -> Unit): View? {
        val image = ad.mainImage ?: return null
        return ImageView(context).apply {
            tag = image.imageUri
            setOnClickListener { onClick() }
        }
    }

    fun recordClick(ad: DaroNativeAd, context: Context) {
        ad.listener?.onAdClick()
    }

    fun unbindView(ad: DaroNativeAd) {
        ad.boundViews.forEach { it.setOnClickListener(null) }
        ad.boundViews = emptyList()
    }

    fun destroyMediaView(ad: DaroNativeAd, view: View) {
        (view.parent as? ViewGroup)?.removeView(view)
    }
}
