/*
 * Records every call made on the host's callbacks, in order, as one "name(arguments)" string per
 * call. adCallback builds a reflective proxy for any callback interface. LoadCallback keeps the
 * loaded ad and returns such a proxy from onSuccess, so the ad's later events land in the same
 * list. describe prints an AdError as its code, message and domain, and any other value with
 * toString.
 */
package droom.daro.a.bid

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.mediation.MediationAdLoadCallback

import java.lang.reflect.Proxy

/** Fakes of the host's callbacks: each call is recorded as "name(arguments)" and handed to onEvent. */
class HostRecorder(private val onEvent: (String) -> Unit = {}) {
    val events = mutableListOf<String>()

    fun record(event: String) {
        events += event
        onEvent(event)
    }

    inline fun <reified C> adCallback(): C = Proxy.newProxyInstance(
        C::class.java.classLoader,
        arrayOf(C::class.java),
    ) { _, method, args ->
        if (method.declaringClass == Any::class.java) return@newProxyInstance method.invoke(this, *args.orEmpty())
        record("${method.name}(${args.orEmpty().joinToString { describe(it) }})")
        null
    } as C

    inline fun <A, reified C> loadCallback() = LoadCallback<A, C>(this, adCallback())

    class LoadCallback<A, C>(private val recorder: HostRecorder, private val adCallback: C) : MediationAdLoadCallback<A, C> {
        var ad: A? = null

        override fun onSuccess(ad: A): C {
            this.ad = ad
            recorder.record("onSuccess(${ad!!::class.java.simpleName})")
            return adCallback
        }

        override fun onFailure(error: AdError) {
            recorder.record("onFailure(${describe(error)})")
        }

        override fun onFailure(message: String) {
            recorder.record("onFailure($message)")
        }
    }

    companion object {
        fun describe(value: Any?): String =
            if (value is AdError) "AdError(${value.code}, ${value.message}, ${value.domain})" else "$value"
    }
}
