/*
 * Sends each packet from the actor's channel through the call, one at a time, until the channel
 * closes.
 */
package app.conference

import app.conference.data.ConferencePacket
import kotlinx.coroutines.channels.ActorScope

class SendPacketsCoroutine(private val call: ConferenceCall) {
    suspend fun invokeSuspend(actorScope: ActorScope<ConferencePacket>) {
        for (packet in actorScope.channel) {
            call.apiSendPacket(packet)
        }
    }
}
