/*
 * Runs a conference call tied to a chat room, with key handling between the room's sender keys and
 * a native call layer. A polling loop in initClient decodes signal packets. Each state-change
 * signal goes through updateCallState. That method starts the native client once a call session
 * exists, sends this device's own key, and then passes every known user to addMembersToCall. For
 * each eligible remote member, addMembersToCall looks up the sender key, asks the use case for
 * that member's content key, and turns the result into a CallAction. handleCall applies each
 * CallAction to the native layer and records per-index epochs in lastSeenByIndex and
 * mutedSinceByIndex. Keys that are absent locally or fail to decrypt are reported to the chat room
 * API once per sender key id, until stop clears that record.
 */
package app.conference

import app.conference.data.ConferencePacket
import app.conference.data.ConferenceState
import app.conference.data.ConferenceUser
import app.core.ServiceProvider
import app.auth.session.TimeSync
import com.haroldadmin.cnradapter.NetworkResponse
import crypto.app.legacy.BiocodedNative
import crypto.app.legacy.conference.ConferenceRoomSlots
import crypto.app.proto.ChatRoomMissingKeyReq
import crypto.app.proto.ChatRoomMissingKeyResp
import crypto.app.proto.ChatRoomMissingKeySpec
import crypto.app.proto.ConferenceClientData
import crypto.app.proto.ConferenceClientState
import crypto.app.proto.ConferenceSignalDisconnectFromRemote
import crypto.app.proto.ConferenceSignalEmpty
import crypto.app.proto.ConferenceSignalEphemeralKeysReady
import crypto.app.proto.ConferenceSignalKeysReady
import crypto.app.proto.ConferenceSignalRekeyRequest
import crypto.app.proto.ConferenceSignalRekeyRequired
import crypto.app.proto.ConferenceSignalSendResp
import crypto.app.proto.ConferenceSignalStateChanged
import crypto.app.proto.ConferenceSignalType
import crypto.app.proto.ConferenceSignalUnavailable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Starts as a ConferenceCall in CONNECTING state with an empty user list; members are added later
 * from signals instead of being known up front.
 */
class RoomCall(
    conferenceId: String,
    conferenceIndex: Int,
    val roomId: String,
    private val useCase: ConferenceRoomUseCases,
    private val myKey: ByteArray,
    chatTitle: String,
    session: String,
    biocodedOrigin: String,
    shouldStartCall: Boolean,
    coroutineScope: CoroutineScope,
    callDelay: Int,
) :
    ConferenceCall(
        useCase.context,
        false,
        conferenceId,
        conferenceIndex,
        emptyList(),
        ConferenceState.CONNECTING,
        chatTitle,
        false,
        session,
        biocodedOrigin,
        shouldStartCall,
        coroutineScope,
        callDelay
    ) {

    /**
     * Built from the same callDelay given to the base call and handed out by getConferenceSlots.
     */
    private val slots: ConferenceRoomSlots = ConferenceRoomSlots(callDelay)
    /**
     * Sender key ids whose missing-key report the server accepted with status "ok";
     * reportMissingKey skips these, and stop empties the list.
     */
    private val requestedMissingKeys = arrayListOf<String>()
    /**
     * -1 means the call has never reached CALL_CONNECTED; onStateChanged sets it only once.
     */
    private var callConnectedAt = -1L

    /**
     * Process the new members of the conference call updating the content key, deleting bad keys, and reporting missing ones
     *
     * @param members List of ConferenceUser to update
     */
    suspend fun addMembersToCall(members: List<ConferenceUser>) {
        withContext(Dispatchers.IO) {
            // Does nothing until the native relay is running; members skipped here are seen again
            // because updateCallState passes the whole user list on every state change.
            if (!relayStarted) return@withContext
            for (user in members) {
                val userIdx = user.index
                val roomState = user.encryptedRoomState
                val cUserId = user.cryptoUserId
                val userState = user.clientState
                // Skips this device's own user, users without an encrypted room state, and states
                // outside CONNECTING..CALL_CONNECTED by ConferenceState's ordering.
                if (cUserId != baseUserId && roomState != null && userState >= ConferenceState.CONNECTING && userState <= ConferenceState.CALL_CONNECTED) {
                    //If new user or last seen is bigger
                    val epoch = roomState.created_at ?: 0L
                    // -1 for an unseen index lets any epoch through, even 0 from a missing
                    // created_at: with no entry, -1 < 0 processes it; once handleCall stores 0,
                    // the next pass skips it.
                    val lastSeenEpoch = lastSeenByIndex[userIdx] ?: -1L
                    if (lastSeenEpoch < epoch) {
                        // Only a newer room state than the last applied one reaches here, so
                        // lastSeenByIndex stays unchanged until a key is actually applied, and
                        // failures below are retried on a later update.
                        val senderKeyId = roomState.sender_key_id

                        if (senderKeyId != null) {
                            val senderKey = withContext(Dispatchers.IO) {
                                // Local lookup of the room's stored sender key; null means this
                                // device has never received it.
                                getSenderKey(useCase, roomId, senderKeyId)
                            }
                            if (senderKey == null) {
                                //No local sender key, ask the room for it
                                reportMissingKey(senderKeyId, cUserId)
                            } else {
                                val res = useCase.getKeyForUser(roomId, roomState, senderKey)
                                // Absent means the stored sender key could not decrypt the room
                                // state, so it is deleted and a fresh copy is requested like a
                                // missing one.
                                if (res == ConferenceRoomUseCases.KeyResult.Absent) {
                                    Timber.i("Error decrypting ConferenceRoomEncryptedState")
                                    Timber.i("Deleting sender key: $senderKeyId")
                                    withContext(Dispatchers.IO) {
                                        DeleteSenderKeyCoroutine(useCase,
                                            roomId,
                                            senderKeyId
                                        )
                                    }

                                    reportMissingKey(senderKeyId, cUserId)
                                } else if (res == ConferenceRoomUseCases.KeyResult.Invalid) {
                                    // Invalid and Failed are only logged; because no key is
                                    // applied, the same room state is tried again on the next
                                    // state change.
                                    Timber.i("Missing data to decrypt ConferenceRoomEncryptedState")

                                } else if (res == ConferenceRoomUseCases.KeyResult.Failed) {
                                    Timber.i("Proto error while decrypting ConferenceRoomEncryptedState")

                                } else if (res is ConferenceRoomUseCases.KeyResult.Found) {
                                    val key = res.keyBytes

                                    //Add member to call
                                    callMethodInNative(CallAction.KeyUpdate(userIdx, key, epoch))
                                }
                            }
                        } else {
                            Timber.i("Missing keyId")
                        }
                    }
                }

            }
        }
    }

    /**
     * Asks the chat room API to redistribute one sender key of one user. An id is remembered only
     * after an "ok" reply, so network errors or other statuses leave it free to be requested again
     * on the next pass.
     */
    suspend fun reportMissingKey(senderKeyId: String, userId: String) {
        Timber.i("Missing key")
        if (senderKeyId !in requestedMissingKeys) {
            //Creates the needed params
            val keyToRequest = ChatRoomMissingKeySpec(
                user_id = userId,
                sender_key_id = senderKeyId,
            )

            // Send to server to get new key request
            val api = ServiceProvider.getAppModule().getChatRoomApi()
            // Sends exactly one user id and one matching key spec per request.
            val reqParams = ChatRoomMissingKeyReq(
                chatroom_id = roomId,
                missing_key_userids = listOf(userId),
                missing_key_specs = listOf(keyToRequest),
            )

            val resultApi = api.missingKey(reqParams)
            if (resultApi is NetworkResponse.Success) {
                // Any body whose status is not exactly "ok", including a null body, counts as not
                // requested.
                val rawData = resultApi.body as ChatRoomMissingKeyResp?
                if (rawData?.status == "ok") {
                    requestedMissingKeys.add(senderKeyId)
                }
            }
        }
    }

    /**
     * Process a user to update it's state.
     *
     * @param cUserId Crypto user id of the remote use
     * @param clientData ConferenceClientData object received from signal
     * @param deviceId device ID of the user to update
     * @param conferenceIndex index of the user in the conference call
     */
    override suspend fun buildUser(
        cUserId: String,
        clientData: ConferenceClientData?,
        deviceId: String?,
        conferenceIndex: Int,
    ): ConferenceUser {

        // With client data the user gets a mapped state and its encrypted room state; without it,
        // a bare user is returned with the constructor defaults.
        if (clientData != null) {
            val state = clientData.client_state ?: ConferenceClientState.cnfcs_unknown
            val devId = clientData.device_id ?: ""
            val clientState = clientData.encrypted_room_state
            // A disconnect whose room state is newer than the recorded removal removes the member
            // natively: created_at 500 with mutedSince 300 sends Delay; with mutedSince 500
            // nothing is sent.
            if (state == ConferenceClientState.cnfcs_disconnected) {
                val epoch = clientState?.created_at ?: 0L
                val epochRemoved = mutedSinceByIndex[conferenceIndex] ?: -1L
                if (epoch > epochRemoved) {
                    callMethodInNative(
                        CallAction.Delay(
                            conferenceIndex,
                            epoch
                        )
                    )
                }
            }

            //Add user to conference
            val key = this@RoomCall.getDisplayName(cUserId, deviceId)

            // The when has no else branch, so every ConferenceClientState needs a case. Note that
            // cnfcs_connected maps to CONNECTING and cnfcs_connected_call to CALL, not
            // CALL_CONNECTED.
            val stateEx = when (state) {
                ConferenceClientState.cnfcs_unknown -> ConferenceState.UNKNOWN
                ConferenceClientState.cnfcs_thinking -> ConferenceState.WAITING
                ConferenceClientState.cnfcs_joining_call -> ConferenceState.JOINING
                ConferenceClientState.cnfcs_ringing -> ConferenceState.RINGING
                ConferenceClientState.cnfcs_connected -> ConferenceState.CONNECTING
                ConferenceClientState.cnfcs_connected_call -> ConferenceState.CALL
                ConferenceClientState.cnfcs_disconnected -> ConferenceState.DISCONNECTED
                ConferenceClientState.cnfcs_disconnected_from_call -> ConferenceState.REMOTE_DISCONNECTED
                ConferenceClientState.cnfcs_busy -> ConferenceState.BUSY
            }

            return ConferenceUser(
                cryptoUserId = cUserId,
                displayName = key,
                index = conferenceIndex,
                clientState = stateEx,
                deviceId = devId,
                encryptedRoomState = clientState
            )
        }

        //User removed conference
        val key = this@RoomCall.getDisplayName(cUserId, deviceId)

        // No client data is treated as the user having left the conference.
        return ConferenceUser(
            cryptoUserId = cUserId,
            displayName = key,
            index = conferenceIndex,
        )

    }

    /**
     * Applies key and removal actions to the native layer and returns true once one of them is
     * handled, even if it changed nothing; any other action returns false.
     */
    override fun handleCall(member: CallAction): Boolean {
        when (member) {
            is CallAction.KeyUpdate -> {
                // No entry adds the member, an older epoch updates its key, and an equal or newer
                // stored epoch is ignored: stored 100 with timestamp 100 returns without a native
                // call.
                val lastEpoch = lastSeenByIndex[member.index]
                if (lastEpoch == null) {
                    BiocodedNative.confAddMember(member.index, member.key)
                    Timber.e("[BCAV <--] conf_add_member done")
                } else if (lastEpoch < member.timestamp) {
                    BiocodedNative.confUpdateMember(member.index, member.key)
                    Timber.e("[BCAV <--] conf_update_member done")
                } else return true

                // Recorded only after a native add or update, so stale or repeated keys cannot
                // roll the epoch back.
                lastSeenByIndex[member.index] = member.timestamp
                return true
            }
            is CallAction.Delay -> {
                // Removal applies only when it is newer than the last one for this index.
                val lastEpoch = mutedSinceByIndex[member.index]
                if (lastEpoch == null || lastEpoch < member.millis) {
                    BiocodedNative.confLeftMember(member.index)
                    Timber.e("[BCAV <--] conf_left_member done")
                    mutedSinceByIndex[member.index] = member.millis
                    // Clearing the last-seen epoch makes the next KeyUpdate for this index call
                    // confAddMember again instead of confUpdateMember.
                    lastSeenByIndex.remove(member.index)
                }
                return true
            }
            else -> return false
        }
    }

    override fun onStateChanged(state: ConferenceState) {
        super.onStateChanged(state)
        //Remember the first moment the call got connected
        if (state == ConferenceState.CALL_CONNECTED && callConnectedAt == -1L)
            // Set once, so later state changes back to CALL_CONNECTED keep the first connect time.
            callConnectedAt = TimeSync.currentEpochMillis()
        // the call screen and the notification read the connect time as lastSignalTime
        lastSignalTime = callConnectedAt
    }


    override suspend fun updateCallState(signal: ConferenceSignalStateChanged): Boolean {


        val stateChanged = super.updateCallState(signal)
        // If the base class reports no change, the native start and member processing are skipped.
        if (stateChanged == false) return stateChanged

        //Update the call zero
        if (!relayStarted && ConferenceCallStore.callSession != null) {
            startNativeClient()

            //Finally send my key to the call
            callMethodInNative(CallAction.KeyUpdate(conferenceIndex, myKey, TimeSync.currentEpoch().toLong()))
            // State is assigned on the main dispatcher, matching stop, which also sets state
            // there.
            withContext(Dispatchers.Main) {
                state = ConferenceState.CALL_CONNECTED
            }
        }

        // Copies the current user list before processing, so this pass works from one snapshot.
        val users = users
        addMembersToCall(users)

        return true
    }

    /**
     * Send responses need no handling for room calls.
     */
    override suspend fun onPacketSent(dispatcherState: ConferencePacket, resp: ConferenceSignalSendResp?) {
    }


    override fun initClient() {
        super.initClient()

        //CALL LOOP
        coroutineScope.launch(Dispatchers.IO) {
            while (isActive) {
                // An empty batch ends the loop with a call error instead of polling again.
                val allWccomingMessages = apiReceivePackets()
                if (allWccomingMessages.isEmpty()) {
                    onCallError("No messages received")
                    return@launch
                }

                for (conferenceMessage in allWccomingMessages) {
                    //Parse signal to update call
                    val rawPacketType = conferenceMessage.type
                    val from = conferenceMessage.from
                    val packetData = conferenceMessage.packet_data

                    //Build the message
                    val rawPacket =
                        if (packetData != null && rawPacketType != null) {
                            when (rawPacketType) {
                                ConferenceSignalType.cnfpt_empty -> {
                                    ConferenceSignalEmpty.ADAPTER.decode(packetData)
                                }
                                ConferenceSignalType.cnfpt_unavailable -> {
                                    ConferenceSignalUnavailable.ADAPTER.decode(packetData)
                                }
                                ConferenceSignalType.cnfpt_ephemeral_keys_ready -> {
                                    ConferenceSignalEphemeralKeysReady.ADAPTER.decode(packetData)
                                }
                                ConferenceSignalType.cnfpt_remote_disconnect -> {
                                    ConferenceSignalDisconnectFromRemote.ADAPTER.decode(packetData)
                                }
                                ConferenceSignalType.cnfpt_keys_ready -> {
                                    ConferenceSignalKeysReady.ADAPTER.decode(packetData)
                                }
                                ConferenceSignalType.cnfpt_rekey_request -> {
                                    ConferenceSignalRekeyRequest.ADAPTER.decode(packetData)
                                }
                                ConferenceSignalType.cnfpt_state_changed -> {
                                    ConferenceSignalStateChanged.ADAPTER.decode(packetData)
                                }
                                ConferenceSignalType.cnfpt_rekey_required -> {
                                    ConferenceSignalRekeyRequired.ADAPTER.decode(packetData)
                                }
                                else -> {
                                    null
                                }
                            }
                        } else {
                            null
                        }

                    //Check if the packet parsed correctly
                    val packet = ConferenceSignalPacketData(rawPacket, from)
                    // Any undecodable packet stops the whole loop, not only the current message.
                    if (packet.packet == null) {
                        onCallError("Something wrong with call. Received: ${packet.packet}")
                        return@launch
                    }

                    // Either a Proto response or a packet wrapped in a signal, handle cases
                    when (packet.packet) {
                        is ConferenceSignalEmpty -> {
                            Timber.e("Received empty message.")
                        }
                        is ConferenceSignalStateChanged -> {
                            Timber.e("Received update message.")
                            // Awaited inside the loop, so state changes are applied one at a time
                            // in arrival order.
                            updateCallState(packet.packet)
                        }
                        else -> {
                            onCallError("Packet not handled correctly... fix!")
                            return@launch
                        }
                    }
                }
            }
        }
    }

    override fun getConferenceSlots(): ConferenceRoomSlots {
        // Pushes the current slot list to the native layer on every call before returning the
        // slots.
        BiocodedNative.activeSlots(slots.getSlots())
        return slots
    }

    /**
     * Stop the call manually
     */
    override suspend fun stop(newState: ConferenceState) {
        Timber.e("Stopping")
        // Returns early once the state is DISCONNECTED or later in ordering, so repeated stops do
        // nothing.
        if (state >= ConferenceState.DISCONNECTED) return

        // The new state, the cleared key requests and the use case reset happen on the main
        // dispatcher before the base stop runs.
        withContext(Dispatchers.Main) {
            state = newState

            //Forget requested keys and clear the session data
            requestedMissingKeys.clear()
            useCase.destroy(forceReset = true)
        }
        super.stop(newState)
    }

}
