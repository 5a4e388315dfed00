package app.conference

import crypto.app.proto.ConferenceKeyData
import kotlin.jvm.internal.Ref
import p1.a.a

internal class KeyDataDecodeCoroutine(
    private val dataRef: Ref.ObjectRef<ByteArray>) {
    /**
     * Any decode failure is logged and turned into null instead of throwing.
     */
    fun run(): ConferenceKeyData? = try {
        ConferenceKeyData.ADAPTER.decode(dataRef.element)
    } catch (e: Exception) {
        a.d.k(e, "Error decoding ConferenceRekeyData")
        null
    }
}
