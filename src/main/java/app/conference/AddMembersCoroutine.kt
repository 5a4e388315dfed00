/*
 * Sends a conference invite for each given ID on the main dispatcher, first recording the ID as
 * ringing in the group call and then handing an invite signal packet that carries the ID to the
 * call's offerPacket.
 */
package app.conference

import app.conference.data.ConferencePacket

import crypto.app.proto.ConferenceSignalInvite
import crypto.app.proto.ConferenceSignalPacket
import crypto.app.proto.ConferenceSignalType

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okio.ByteString

internal class AddMembersCoroutine(
    private val groupChat: GroupChatCall,
    private val biocodedIds: List<String>
) {
    suspend fun invokeSuspend() {
        withContext(Dispatchers.Main) {
            biocodedIds.forEach { id ->
                groupChat.ringingUserIds.add(id)
                // The encoded invite bytes become the payload of an invite-typed signal packet,
                // and the second ConferencePacket argument is left null.
                val bytes = ConferenceSignalInvite.Builder()
                    .biocoded_id(id)
                    .build()
                    .encode()
                groupChat.offerPacket(
                    ConferencePacket(
                        ConferenceSignalPacket.Builder()
                            .type(ConferenceSignalType.cnfpt_invite)
                            .packet_data(ByteString.of(*bytes))
                            .build(),
                        null
                    )
                )
            }
        }
    }
}
