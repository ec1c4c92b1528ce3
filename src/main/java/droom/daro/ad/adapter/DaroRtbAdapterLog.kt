/*
 * Routes adapter log lines to DaroLogger under one fixed tag, and masks identifiers before they
 * are logged.
 */
package droom.daro.ad.adapter

import droom.daro.ad.debug.DaroLogger

internal object DaroRtbAdapterLog {
    private const val TAG = "DaroRtbAdapter"

    fun debug(message: String) {
        DaroLogger.debug(TAG, message)
    }

    fun error(message: String) {
        DaroLogger.error(TAG, message)
    }

    /**
     * A blank value comes back unchanged. A value of up to 6 chars becomes "[redacted]", and
     * "abcdefgh" becomes "abcdef...[redacted]".
     */
    fun mask(value: String): String {
        if (value.isBlank()) {
            return value
        }
        return if (value.length <= VISIBLE_PREFIX_LENGTH) {
            "[redacted]"
        } else {
            "${value.take(VISIBLE_PREFIX_LENGTH)}$REDACTED_SUFFIX"
        }
    }

    private const val VISIBLE_PREFIX_LENGTH = 6
    private const val REDACTED_SUFFIX = "...[redacted]"
}
