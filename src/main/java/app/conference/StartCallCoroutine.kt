/*
 * Offers the opening signalling packets of a group call through offerPacket. A remote call first
 * offers an ephemeral init packet whose descriptor carries the stored identity, conference public
 * key and signature. Then the initiator offers one ringing packet, while any other side offers one
 * invite per user; connectionState guards both branches so a repeated run sends nothing new.
 */
package app.conference

import app.conference.data.ConferencePacket
import app.conference.data.ConferenceState
import app.core.ServiceProvider
import crypto.app.proto.ConferenceClientDescriptor
import crypto.app.proto.ConferenceSignalEphemeralClientInit
import crypto.app.proto.ConferenceSignalInvite
import crypto.app.proto.ConferenceSignalPacket
import crypto.app.proto.ConferenceSignalRinging
import crypto.app.proto.ConferenceSignalType
import okio.ByteString
import timber.log.Timber

internal class StartCallCoroutine(
    private val call: GroupChatCall) {
    fun run() {
        // Runs before the ringing or invite branch, so for a remote call the init packet is
        // offered first.
        if (call.isRemote) {
            Timber.d("Ephemeral call init")
            val prefsHelper = ServiceProvider.getPrefsHelper()
            val identityKey = prefsHelper.getEncryptedIdentity()
            val conferencePubKey = prefsHelper.getEncryptedPublicKey()
            val conferencePubKeySignature = prefsHelper.getEncryptedSignature()
            // is_ephemeral is always true here, since this block runs only when isRemote is set;
            // version is fixed at 1.
            val descriptor =
                ConferenceClientDescriptor.Builder()
                    .is_ephemeral(call.isRemote)
                    .identity_key(ByteString.of(*identityKey))
                    .conference_pubkey(ByteString.of(*conferencePubKey))
                    .conference_pubkey_signature(ByteString.of(*conferencePubKeySignature))
                    .version(1)
                    .build()
            val initRoot =
                ConferenceSignalEphemeralClientInit.Builder().client_descriptor(descriptor)
                    .build()
            // The packet data is the encoded init message; the second ConferencePacket argument is
            // null here and for every other packet offered in run.
            call.offerPacket(
                ConferencePacket(
                    ConferenceSignalPacket.Builder()
                        .type(ConferenceSignalType.cnfpt_ephemeral_init)
                        .packet_data(
                            ByteString.of(
                                *initRoot.encode()
                            )
                        )
                        .build(),
                    null)
            )
        }
        if (call.isInitiator) {
            // Relies on ConferenceState ordering: a call already at RINGING or any later state is
            // left unchanged and no packet is sent.
            if (call.connectionState >= ConferenceState.RINGING) {
                Timber.w("Already in RINGING state! Ignoring!")
            } else {
                Timber.d("Ringing")
                // State is set before the packet is offered, so a second run sees RINGING and
                // skips.
                call.connectionState = ConferenceState.RINGING
                val ringingRoot =
                    ConferenceSignalRinging.Builder().build()
                call.offerPacket(
                    ConferencePacket(
                        ConferenceSignalPacket.Builder().type(ConferenceSignalType.cnfpt_ringing)
                            .packet_data(ByteString.of(*ringingRoot.encode()))
                            .build(),
                        null
                    )
                )
            }
        } else {
            // Same guard as the ringing branch, checked against JOINING.
            if (call.connectionState >= ConferenceState.JOINING) {
                Timber.w("Already in JOINING state! Ignoring!")
            } else {
                call.connectionState = ConferenceState.JOINING
                // With no users the state still becomes JOINING, but no invite is sent.
                for (user in call.users) {
                    // Each user id is recorded in ringingUserIds before its invite packet is
                    // offered.
                    call.ringingUserIds.add(user.cryptoUserId)
                    val inviteRoot =
                        ConferenceSignalInvite.Builder().biocoded_id(user.cryptoUserId).build()
                    call.offerPacket(
                        ConferencePacket(
                            ConferenceSignalPacket.Builder().type(ConferenceSignalType.cnfpt_invite)
                                .packet_data(ByteString.of(*inviteRoot.encode()))
                                .build(),
                            null
                        )
                    )
                }
            }
        }
    }
}
