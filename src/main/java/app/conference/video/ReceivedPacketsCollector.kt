/*
 * Drains an actor channel, passing each packet to the owner's decoder in order until the channel
 * closes.
 */
package app.conference.video

import kotlinx.coroutines.channels.ActorScope

internal class ReceivedPacketsCollector(private val owner: BaseVideoRenderer) {
    suspend operator fun invoke(collector: ActorScope<EncoderEvent>) {
        for (packet in collector.channel) {
            owner.decodePacket(packet)
        }
    }
}
