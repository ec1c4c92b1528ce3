/*
 * Contract for any task that starts an ad load through loadAd.
 */
package droom.daro.ad.adapter

interface DaroCustomEventLoadTask {
    fun loadAd()
}
