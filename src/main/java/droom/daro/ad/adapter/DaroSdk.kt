/*
 * Exposes core Daro SDK initialization, passing the key and test-mode flag through unchanged.
 */
package droom.daro.ad.adapter

object DaroSdk {
    @JvmOverloads
    fun init(apiKey: String, testMode: Boolean = false) {
        droom.daro.ad.DaroSdk.init(apiKey, testMode)
    }
}
