/*
 * Adapts a DaroNativeAd to the mediation UnifiedNativeAdMapper. The init block copies the text
 * assets, wraps the icon and main image as NativeAd.Image objects that load drawables through
 * Glide, and attaches a media view. Click handling and impression recording are overridden, so
 * trackViews binds the views to the Daro ad and the loader's listener reports the events. For the
 * same reason, recordImpression and handleClick do nothing. untrackView unbinds the ad and
 * destroys the media view, and the next trackViews creates a new one through ensureMediaView.
 */
package droom.daro.ad.adapter.nativead

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View

import com.bumptech.glide.Glide
import com.google.android.gms.ads.formats.NativeAd
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper

import droom.daro.ad.adapter.DaroRtbAdapterLog
import droom.daro.ad.nativead.DaroNativeAd
import droom.daro.ad.nativead.internal.DaroNativeAdAdapterBridge

internal class DaroNativeAdMapper(
    private val context: Context,
    private val daroNativeAd: DaroNativeAd,
) : UnifiedNativeAdMapper() {

    /**
     * Cached media view. It is null before creation, after untrackView, or when the bridge
     * returned no view.
     */
    private var currentMediaView: View? = null

    init {
        // The headline is always assigned. The other assets are set only when non-null, so missing
        // ones keep the mapper's defaults.
        headline = daroNativeAd.headLine
        daroNativeAd.body?.let { body = it }
        daroNativeAd.ctaText?.let { callToAction = it }
        daroNativeAd.advertiser?.let { advertiser = it }
        daroNativeAd.rating?.let { starRating = it }
        daroNativeAd.price?.let { price = it }
        daroNativeAd.store?.let { store = it }
        daroNativeAd.icon?.let { iconData ->
            icon = object : NativeAd.Image() {
                // submit().get() blocks the calling thread until Glide has finished loading the
                // image.
                override fun getDrawable(): Drawable =
                    Glide.with(context).load(iconData.imageUri).submit().get()

                override fun getUri(): Uri = Uri.parse(iconData.imageUri)

                override fun getScale(): Double = 1.0
            }
        }
        daroNativeAd.mainImage?.let { mainImage ->
            images = listOf(
                object : NativeAd.Image() {
                    override fun getDrawable(): Drawable =
                        Glide.with(context).load(mainImage.imageUri).submit().get()

                    override fun getUri(): Uri = Uri.parse(mainImage.imageUri)

                    override fun getScale(): Double = 1.0
                },
            )
        }
        // Creating the media view at construction lets it be attached before the mapper reaches
        // onSuccess.
        ensureMediaView()
        // Declares that this adapter reports clicks and impressions itself, through the Daro
        // listener.
        overrideClickHandling = true
        overrideImpressionRecording = true
    }

    override fun trackViews(
        containerView: View,
        clickableAssetViews: MutableMap<String, View>,
        nonClickableAssetViews: MutableMap<String, View>,
    ) {
        super.trackViews(containerView, clickableAssetViews, nonClickableAssetViews)
        DaroRtbAdapterLog.debug(
            "DaroNativeAdMapper: trackViews clickable=${clickableAssetViews.size} " +
                "nonClickable=${nonClickableAssetViews.size}",
        )

        val clickableViews = clickableAssetViews.values.toMutableList()
        // Recreates the media view if an earlier untrackView cleared it.
        ensureMediaView()

        // If no clickable asset views are given, the whole container is bound as the clickable
        // view.
        daroNativeAd.bindView(
            containerView,
            clickableViews.ifEmpty { listOf(containerView) },
        )
    }

    override fun recordImpression() {
        // Impressions are reported through the ad listener.
    }

    override fun handleClick(view: View) {
        // Clicks are reported through the ad listener.
    }

    override fun untrackView(view: View) {
        super.untrackView(view)
        DaroRtbAdapterLog.debug("DaroNativeAdMapper: untrackView")
        // Unbinds the ad, then destroys the media view. Clearing the field afterwards makes the
        // next ensureMediaView build a fresh view.
        DaroNativeAdAdapterBridge.unbindView(daroNativeAd)
        currentMediaView?.let { mediaView ->
            DaroNativeAdAdapterBridge.destroyMediaView(daroNativeAd, mediaView)
        }
        currentMediaView = null
    }

    /**
     * Returns the cached view, or asks the bridge for a new one. If the bridge returns null,
     * nothing is cached and the next call tries again.
     */
    private fun ensureMediaView(): View? {
        currentMediaView?.let { return it }
        val mediaView = DaroNativeAdAdapterBridge.createMediaView(
            daroNativeAd,
            context,
        ) {
            // Clicks on the media view are recorded through the bridge, not through handleClick.
            DaroNativeAdAdapterBridge.recordClick(daroNativeAd, context)
        } ?: return null

        currentMediaView = mediaView
        // Registers the view with the mapper, so the mediation layer can place it.
        setMediaView(mediaView)
        return mediaView
    }
}
