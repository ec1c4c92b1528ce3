/*
 * Contract for loading a fullscreen ad, then showing it later.
 */
package droom.daro.ad.adapter

import android.content.Context

interface DaroAdapterFullscreenAdLoader {
    fun loadAd()

    fun show(context: Context)
}
