package app.conference.video

import kotlinx.coroutines.channels.ActorScope

internal class ReceivedPacketsCollector(private val owner: VideoRendererBase) {
    suspend operator fun invoke(collector: ActorScope<VideoPacket>) {
        // Runs until the actor's channel is closed, decoding one packet at a time in arrival
        // order.
        for (packet in collector.channel) {
            owner.decodePacket(packet)
        }
    }
}
