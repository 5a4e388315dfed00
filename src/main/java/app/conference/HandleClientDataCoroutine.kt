/*
 * Sends the call's shared key to one client, using its descriptor and the peer id read from the
 * shared reference when run executes.
 */
package app.conference

import crypto.app.proto.ConferenceClientData
import kotlin.jvm.internal.Ref

internal class HandleClientDataCoroutine(
    private val call: GroupChatCall,
    private val clientId: String,
    private val peerIdRef: Ref.ObjectRef<String>,
    private val clientData: ConferenceClientData) {
    suspend fun run() {
        call.sendSharedKey(
            clientId,
            peerIdRef.element,
            clientData.client_descriptor
        )
    }
}
