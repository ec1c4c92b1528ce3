// Stand-in for the core ad SDK (the maker's, not served here): ads come from daro.ad.* system properties.
package droom.daro.ad.debug

import android.util.Log

object DaroLogger {
    fun debug(tag: String, message: String) {
        Log.d(tag, message)
    }

    fun error(tag: String, message: String) {
        Log.e(tag, message)
    }
}
