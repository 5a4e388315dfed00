/*
 * Fetches the encrypted state for the keys held in the shared reference and the call's client
 * descriptor.
 */
package app.conference

import app.conference.data.ConferenceKeys
import kotlin.jvm.internal.Ref

internal class EncryptedStateCoroutine(
    private val call: GroupChatCall,
    private val keysRef: Ref.ObjectRef<ConferenceKeys>) {
    suspend fun run() =
        call.groupUseCases.getEncryptedState(
        keysRef.element,
        call.clientDescriptor
    )
}
