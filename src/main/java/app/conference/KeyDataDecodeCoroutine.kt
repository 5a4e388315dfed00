/*
 * Decodes the referenced bytes as ConferenceKeyData, logging a warning and returning null on any
 * decode failure instead of throwing.
 */
package app.conference

import crypto.app.proto.ConferenceKeyData
import kotlin.jvm.internal.Ref
import timber.log.Timber

internal class KeyDataDecodeCoroutine(
    private val dataRef: Ref.ObjectRef<ByteArray>) {
    fun run(): ConferenceKeyData? = try {
        ConferenceKeyData.ADAPTER.decode(dataRef.element)
    } catch (e: Exception) {
        Timber.w(e, "Error decoding ConferenceRekeyData")
        null
    }
}
