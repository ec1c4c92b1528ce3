// Stand-in for the core ad SDK (the maker's, not served here): ads come from daro.ad.* system properties.
package droom.daro.ad.core.model

enum class DaroAdError { INTERNAL_ERROR, NO_FILL }
