/*
 * Stores the keys from the shared reference on the call, then runs the call's data step.
 */
package app.conference

import app.conference.data.ConferenceKeys
import kotlin.jvm.internal.Ref

internal class EphemeralKeyCoroutine(
    private val call: GroupChatCall,
    private val keysRef: Ref.ObjectRef<ConferenceKeys>) {
    suspend fun run() {
        call.keys = keysRef.element
        call.dataCall()
    }
}
