package droom.daro.ad.adapter

import droom.daro.ad.DaroSdk

/** Compatibility facade for the legacy adapter module. Prefer [droom.daro.ad.DaroSdk]. */
@Deprecated("Use droom.daro.ad.DaroSdk and the privacy status enums from daro-ad.")
object DaroAds {
    /**
     * Initializes the Daro SDK.
     *
     * @param apiKey Developer API key.
     * @param testMode Enables Daro test serving mode.
     */
    @JvmOverloads
    fun init(apiKey: String, testMode: Boolean = false) {
        DaroSdk.init(apiKey = apiKey, testMode = testMode)
    }

    /**
     * Updates GDPR status and TCF consent string.
     *
     * @param status GDPR status.
     * @param consentString TCF v2 consent string.
     */
    @JvmOverloads
    fun setGdpr(status: DaroConsentStatus, consentString: String = "") {
        DaroSdk.setGdpr(status = status.toCore(), consentString = consentString)
    }

    /**
     * Updates the IAB US Privacy String.
     *
     * @param status CCPA status; not forwarded.
     * @param consentString IAB US Privacy String.
     */
    @JvmOverloads
    fun setCcpa(status: DaroConsentStatus, consentString: String = "") {
        DaroSdk.setCcpa(consentString = consentString)
    }

    /** Updates COPPA status. */
    fun setCoppa(status: DaroCoppaStatus) {
        DaroSdk.setCoppa(status = status.toCore())
    }

    /** Updates a GDPR applicability signal. */
    fun updateGdprSignal(applies: Boolean?, consentString: String = "") {
        // A null applies value is passed through unchanged, so the core SDK decides what an
        // unknown applicability means.
        DaroSdk.updateGdprSignal(applies = applies, consentString = consentString)
    }

    /** Updates a U.S. Privacy String signal. */
    fun updateUsPrivacySignal(usPrivacy: String?) {
        DaroSdk.updateUsPrivacySignal(usPrivacy = usPrivacy)
    }
}

/**
 * Maps each deprecated adapter constant to the core constant of the same name. The when is
 * exhaustive, so adding a constant fails to compile until it is mapped.
 */
private fun DaroConsentStatus.toCore(): droom.daro.ad.DaroConsentStatus = when (this) {
    DaroConsentStatus.AGREE -> droom.daro.ad.DaroConsentStatus.AGREE
    DaroConsentStatus.DISAGREE -> droom.daro.ad.DaroConsentStatus.DISAGREE
}

/**
 * The same one-to-one mapping for COPPA, so both enums have to change together.
 */
private fun DaroCoppaStatus.toCore(): droom.daro.ad.DaroCoppaStatus = when (this) {
    DaroCoppaStatus.CHILD -> droom.daro.ad.DaroCoppaStatus.CHILD
    DaroCoppaStatus.NOT_CHILD -> droom.daro.ad.DaroCoppaStatus.NOT_CHILD
}
