// Stand-in for the core ad SDK (the maker's, not served here): ads come from daro.ad.* system properties.
package droom.daro.ad

enum class DaroConsentStatus { AGREE, DISAGREE }

enum class DaroCoppaStatus { CHILD, NOT_CHILD }

/** Keeps what the app last set; ads are served only after init. */
object DaroSdk {
    var apiKey: String? = null
        private set
    var testMode = false
        private set
    var gdprStatus: DaroConsentStatus? = null
        private set
    var gdprApplies: Boolean? = null
        private set
    var gdprConsentString: String? = null
        private set
    var usPrivacy: String? = null
        private set
    var coppaStatus: DaroCoppaStatus? = null
        private set

    fun init(apiKey: String, testMode: Boolean = false) {
        this.apiKey = apiKey
        this.testMode = testMode
    }

    fun setGdpr(status: DaroConsentStatus, consentString: String) {
        gdprStatus = status
        gdprConsentString = consentString
    }

    fun setCcpa(consentString: String) {
        usPrivacy = consentString
    }

    fun setCoppa(status: DaroCoppaStatus) {
        coppaStatus = status
    }

    fun updateGdprSignal(applies: Boolean?, consentString: String) {
        gdprApplies = applies
        gdprConsentString = consentString
    }

    fun updateUsPrivacySignal(usPrivacy: String?) {
        this.usPrivacy = usPrivacy
    }
}
