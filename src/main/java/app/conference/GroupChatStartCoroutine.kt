/*
 * Runs a group call's signalling. It first performs the start step on the main dispatcher, then
 * repeatedly fetches batches of signal packets and sends each one to the matching group-call
 * action. Each packet's payload is decoded into a typed message by the ordinal of its packet type,
 * and the class of the result selects the handler. An empty batch, an undecodable packet or an
 * unmatched message reports an error and ends the loop. Otherwise the loop runs while the passed
 * scope stays active.
 */
package app.conference

import app.conference.data.ConferenceState

import crypto.app.proto.ConferenceSignalDisconnectFromRemote
import crypto.app.proto.ConferenceSignalEmpty
import crypto.app.proto.ConferenceSignalEphemeralKeysReady
import crypto.app.proto.ConferenceSignalKeysReady
import crypto.app.proto.ConferenceSignalRekeyRequest
import crypto.app.proto.ConferenceSignalRekeyRequired
import crypto.app.proto.ConferenceSignalStateChanged
import crypto.app.proto.ConferenceSignalUnavailable

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

import timber.log.Timber

internal class GroupChatStartCoroutine(private val groupChat: GroupChatCall) {
    suspend fun invokeSuspend(coroutineScope: CoroutineScope) {
        withContext(Dispatchers.Main) {
            StartCallCoroutine(groupChat).run()
        }

        // The scope is checked once per batch, so packets already fetched are still dispatched
        // after it stops being active, unless an error ends the loop.
        while (coroutineScope.isActive) {
            val packets = groupChat.apiReceivePackets()
            // An empty result is treated as a failure rather than a reason to wait again, so the
            // whole signalling loop ends.
            if (packets.isEmpty()) {
                groupChat.onCallError("No messages received")
                return
            }

            for (packet in packets) {
                val sender = packet.from
                val packetData = packet.packet_data
                val type = packet.type

                val signalPacket = ConferenceCall.ConferenceSignalPacketData(
                    packet = when {
                        // A missing payload or type yields null, which the dispatch below turns
                        // into an error.
                        packetData == null || type == null -> null
                        // The payload is decoded according to the ordinal of the packet type.
                        else -> when (type.ordinal) {
                            // For example, a packet whose type has ordinal 11 is decoded as
                            // ConferenceSignalKeysReady, while an ordinal such as 2 has no decoder
                            // and yields null.
                            0 -> ConferenceSignalEmpty.ADAPTER.decode(packetData)
                            1 -> ConferenceSignalStateChanged.ADAPTER.decode(packetData)
                            8 -> ConferenceSignalDisconnectFromRemote.ADAPTER.decode(packetData)
                            10 -> ConferenceSignalUnavailable.ADAPTER.decode(packetData)
                            11 -> ConferenceSignalKeysReady.ADAPTER.decode(packetData)
                            15 -> ConferenceSignalRekeyRequired.ADAPTER.decode(packetData)
                            16 -> ConferenceSignalRekeyRequest.ADAPTER.decode(packetData)
                            18 -> ConferenceSignalEphemeralKeysReady.ADAPTER.decode(packetData)
                            else -> null
                        }
                    },
                    from = sender
                )
                val typedPacket = signalPacket.packet
                when {
                    // Returning here abandons any remaining packets in the current batch.
                    typedPacket == null -> {
                        val error =
                            "Something wrong with call. Received: " + signalPacket.packet
                        groupChat.onCallError(error)
                        return
                    }

                    typedPacket is ConferenceSignalEmpty -> {
                        Timber.e("Received empty message.")
                    }

                    typedPacket is ConferenceSignalStateChanged -> {
                        Timber.e("Received update message.")
                        groupChat.updateCallState(typedPacket)
                    }

                    typedPacket is ConferenceSignalDisconnectFromRemote -> {
                        Timber.e("Received disconnected from remote.")
                        groupChat.stop(ConferenceState.REMOTE_DISCONNECTED)
                    }

                    typedPacket is ConferenceSignalUnavailable -> {
                        Timber.e("Received unavailable from remote.")
                        groupChat.stop(ConferenceState.BUSY)
                    }

                    typedPacket is ConferenceSignalKeysReady -> {
                        Timber.e("Received keys ready from remote.")
                        // Draining runs on the main dispatcher, and this loop waits for it to
                        // finish before handling the next packet.
                        withContext(Dispatchers.Main) {
                            DrainMessagesCoroutine(groupChat).run()
                        }
                    }

                    typedPacket is ConferenceSignalRekeyRequired -> {
                        Timber.e("Received rekey required from remote.")
                        // A rekey-required signal starts a rekey with no argument, while a rekey
                        // request is passed on together with its sender.
                        groupChat.rekey(null)
                    }

                    typedPacket is ConferenceSignalRekeyRequest -> {
                        Timber.e("Received rekey request.")
                        val packetSender = signalPacket.from
                        groupChat.rekeyRequest(typedPacket, packetSender)
                    }

                    typedPacket is ConferenceSignalEphemeralKeysReady -> {
                        Timber.e("Received ephemeral keys.")
                        groupChat.ephemeralKeyReceived(typedPacket)
                    }

                    else -> {
                        // Any decoded message not matched above also reports an error and ends the
                        // loop.
                        groupChat.onCallError("Packet not handled correctly... fix!")
                        return
                    }
                }
            }
        }
    }
}
