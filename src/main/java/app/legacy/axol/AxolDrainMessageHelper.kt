/*
 * Turns queued drain events into app actions. Idle events schedule a new drain, and room-change
 * batches are stored and forwarded to the room drain ticker. Encrypted one-to-one or room messages
 * are decrypted, decoded from the proto, mapped to a message class by type and checked against
 * their sender before each result goes to a parser, notifier, call service or key saver. Decrypt
 * and validation failures become ChatFailureMessage objects with a numeric reason, or they lead to
 * a bad-remote report or a key request. badRemoteIds, badSenderKeys and the cached userName
 * persist across events and shape how later messages are treated.
 */
package app.legacy.axol

import app.chatroom.ReceivedKeysSaver
import app.chat.message.BaseMessage
import app.chat.message.CallMessage
import app.chat.message.CallRingMessage
import app.chat.message.ChatDrainEvent
import app.chat.message.ChatFailureMessage
import app.chat.message.ChatroomKeyMessage
import app.chat.message.ChatroomNameMessage
import app.chat.message.ContentMessage
import app.chat.message.DocumentMessage
import app.chat.message.EmptyMessage
import app.chat.message.ExpiringMessage
import app.chat.message.ForwardedVideoMessage
import app.chat.message.ImageMessage
import app.chat.message.IndexedMessage
import app.chat.message.MediaMessage
import app.chat.message.MentionMessage
import app.chat.message.PendingVideoMessage
import app.chat.message.PlainMessage
import app.chat.message.PlainMessage2
import app.chat.message.ReportMessage
import app.chat.message.StickerMessage
import app.chat.message.TextMessage
import app.chat.message.VideoMessage
import app.core.ServiceProvider
import app.auth.session.BaseData
import app.auth.session.TimeSync
import crypto.app.legacy.BiocodedNative
import crypto.app.legacy.data.message.Message
import crypto.app.proto.BiocodedMessage
import crypto.app.proto.BiocodedMessageType
import crypto.app.proto.CryptoBadRemoteReq
import crypto.app.proto.CryptoDrainedMessage
import okio.ByteString
import okio.ByteString.Companion.encodeUtf8
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import com.haroldadmin.cnradapter.NetworkResponse
import timber.log.Timber

/**
 * Events travel through the base class's channel, buffered up to capacity; dispatchMessage feeds
 * it and the overridden handleMessage processes each event.
 */
class AxolDrainMessageHelper(axolHelper: AxolHelper, scope: CoroutineScope, capacity: Int) :
    AxolHelperBase<ChatDrainEvent>(
        axolHelper, scope, capacity
    ) {
    /**
     * Remote ids whose bad-remote report succeeded; decryptChatMessage drops later messages from
     * these ids, and nothing here clears the list.
     */
    private val badRemoteIds = mutableListOf<String>()
    /**
     * Sender keys whose key request returned true, so each key is requested only once after a
     * successful call.
     */
    private val badSenderKeys = mutableListOf<String>()
    /**
     * Read once at construction; isValidMessage reloads it while it is still empty.
     */
    private var userName = BaseData.baseUserData.userName

    /**
     * The flag is cleared before scheduling, so a second reset without a new request schedules
     * nothing.
     */
    override fun resetSession() {
        if (helper.drainAgain) {
            helper.drainAgain = false
            helper.scheduleDrain(false)
        }
    }

    // Decrypts a one-to-one drained message with the session of the sender's channel
    private suspend fun decryptChatMessage(info: CryptoDrainedMessage): DecryptResult? {
        // A missing seq counts as 0, so it is dropped whenever helper.sequence is 0 or more. With
        // sequence 10, seq 10 is dropped and seq 11 continues.
        val seq = info.seq ?: 0L
        if (seq <= helper.sequence) {
            Timber.w("Message already parsed")
            return null
        }

        Timber.d("Updating sequence %d", seq)
        // The new sequence is saved before the field checks and decryption, so a message that
        // later returns null still moves the stored sequence forward.
        ServiceProvider.prefsHelper.cryptoPrefs.edit().putLong("sequence", seq).apply()

        val groupId = info.group_id ?: run {
            Timber.w("Missing group_id")
            return null
        }
        val remoteId = info.remote_id ?: run {
            Timber.w("Missing remote_id")
            return null
        }

        // With no local channel, pre-keys are fetched for this group and remote. Contacts are
        // refreshed only when that fetch yields a channel with the same remoteId.
        val channel = ServiceProvider.channelRepository.getByRemoteId(remoteId)

        val ch = channel ?: run {
            val channels = helper.getPreKeys(groupId, listOf(remoteId))
            if (channels.isEmpty()) return null
            val found = channels.find { c -> c.remoteId == remoteId } ?: return null
            ServiceProvider.contactsUseCase.refresh(null)
            found
        }

        // Any channel here may have come from the pre-key fetch, so the bad-remote list is checked
        // after the lookup.
        if (badRemoteIds.contains(ch.remoteId)) {
            Timber.w("Channel already reported as badremote. Ignoring.")
            return null
        }

        val bytes = info.encrypted_bytes?.toByteArray() ?: run {
            Timber.w("Missing encrypted_bytes")
            return null
        }
        // Native decryption runs under the shared AxolHelper mutex, serialising it with other code
        // that locks the same mutex.
        val p = AxolHelper.mutex.withLock { BiocodedNative.decryptMessage(bytes, ch.index, ch.state) }

        // Failure is reported, yet a result with a null payload and no senderKey is still
        // returned; decryptMessage turns that into a failed message with reason 5.
        if (p == null) {
            decryptFailed(ch.remoteId!!)
        }

        // The channel's cryptoId becomes the author, and the drained group id becomes the chat id.
        return DecryptResult(p, ch.cryptoId!!, groupId)
    }

    /**
     * Only a successful response with status "ok" deletes the local channel and marks the remote
     * as bad. Any other outcome is just logged, so later messages from that remote are decrypted
     * again.
     */
    private suspend fun decryptFailed(remoteId: String) {
        Timber.w("Decrypt failed")

        val result =
            ServiceProvider.appModule.cryptoApi.reportBadRemote(CryptoBadRemoteReq(listOf(remoteId)))
        if (result !is NetworkResponse.Success || result.body?.status != "ok") {
            if (result is NetworkResponse.ServerError) {
                Timber.e("Bad remotes request unsuccessful: %s", result.code)
            } else {
                Timber.e("Bad remotes request failed")
            }
        } else {
            Timber.d("Clearing bad remote from db")

            withContext(Dispatchers.IO) { ServiceProvider.channelRepository.removeByRemoteId(remoteId) }

            badRemoteIds.add(remoteId)
        }
    }

    /**
     * A null payload means there is no plaintext. senderKey and decrypted let decryptMessage tell
     * a missing room key, an already handled message and a real failure apart.
     */
    class DecryptResult(
        val payload: ByteArray?,
        val authorId: String,
        val chatId: String,
        val senderKey: String? = null,
        val decrypted: Boolean = false
    )

    private suspend fun decryptMessage(m: ChatDrainEvent): BaseMessage? {
        val dr = when (m) {
            is ChatDrainEvent.ChatDrainMessage -> decryptChatMessage(m.encryptedMessage)
            is ChatDrainEvent.ChatRoomDrainMessage -> ServiceProvider.chatRoomUseCase.decryptChatRoomMessage(
                m.roomId,
                m.encryptedMessage
            )

            else -> null
        }

        /**
         * Passed as v to validateMessage, where room messages are checked by chat-room membership
         * instead of chat id.
         */
        val roomMsg = m is ChatDrainEvent.ChatRoomDrainMessage

        val payload = dr?.payload
        /**
         * Cases: a null dr gives a failure with no author, which createFailedMessage turns into
         * null. A null payload with decrypted=true is dropped. A null payload with no senderKey
         * gives reason 5. A null payload with a senderKey triggers a key request.
         */
        if (dr == null || payload == null) {
            return if (dr == null || dr.senderKey == null) {
                if (dr != null && dr.decrypted) {
                    Timber.d("Message already decrypted")
                    return null
                }
                createFailedMessage(dr?.authorId, dr?.chatId, 5)
            } else {
                Timber.d("Missing senderKey")

                // A request that returns false leaves the key unrecorded, so the next message with
                // that key asks again.
                if (!badSenderKeys.contains(dr.senderKey)) {
                    val senderKey = dr.senderKey

                    val list = listOf(dr.authorId)

                    val ok = withContext(Dispatchers.IO) {
                        RequestKeyCall(list, senderKey, dr.chatId)()
                    }
                    if (ok) badSenderKeys.add(senderKey)
                }
                // The key-request path returns null, so handleMessage takes no further action on
                // this message.
                null
            }
        } else {
            val authorId = dr.authorId

            val msg =
                try {
                    // A decode error yields null, which falls through to a reason 7 failed message
                    // below.
                    BiocodedMessage.ADAPTER.decode(payload)
                } catch (ex: IOException) {
                    Timber.w("Can't decode BiocodedMessage")
                    null
                }

            // the message type is matched by its position in the proto enum
            @Suppress("IfThenToElvis")
            val base: BaseMessage? = if (msg == null)
                null
            else
                when ((msg.message_type ?: BiocodedMessage.DEFAULT_MESSAGE_TYPE).ordinal) {
                    0 -> EmptyMessage(msg)
                    1 -> PlainMessage(msg)
                    2 -> TextMessage(msg, authorId)
                    3 -> PendingVideoMessage(msg, authorId)
                    4 -> ForwardedVideoMessage(msg, authorId)
                    5 -> CallMessage(msg)
                    6 -> ContentMessage(msg, authorId)
                    7 -> VideoMessage(msg, authorId)
                    8 -> ChatFailureMessage(msg, authorId, helper.service, 6)
                    9 -> ReportMessage(msg, authorId)
                    10 -> IndexedMessage(msg, authorId, 9)
                    11 -> IndexedMessage(msg, authorId, 10)
                    12 -> IndexedMessage(msg, authorId, 8)
                    // These ordinals, and 22 or 23 when image messages are disabled, produce null
                    // and therefore a reason 7 failed message.
                    13, 18, 19 -> null
                    14 -> DocumentMessage(msg, authorId)
                    15 -> MediaMessage(msg, authorId)
                    16 -> PlainMessage2(msg)
                    17 -> StickerMessage(msg, authorId)
                    20 -> CallRingMessage(msg)
                    21 -> MentionMessage(msg, authorId)
                    22, 23 -> {
                        if (BaseData.baseBuildConfig.imageMessagesEnabled) {
                            ImageMessage(msg, authorId)
                        } else {
                            null
                        }
                    }

                    24 -> ChatroomKeyMessage(msg, authorId)
                    25 -> ChatroomNameMessage(msg, authorId)
                    else -> throw NoWhenBranchMatchedException()
                }

            if (base == null) {
                return createFailedMessage(authorId, dr.chatId, 7)
            }
            // Only ExpiringMessage instances other than the two chat-room classes are validated;
            // everything else is returned unchecked.
            return if (base is ChatroomKeyMessage || base is ChatroomNameMessage || base !is ExpiringMessage) base else
                validateMessage(
                    base, roomMsg
                )
        }
    }

    suspend fun dispatchMessage(message: ChatDrainEvent) {
        // send suspends while the buffer holds capacity events.
        if (channel.isClosedForSend)
            return
        channel.send(message)
    }

    /**
     * The branches are tested in order, so a message that fits several types goes only to the
     * first one that matches.
     */
    override suspend fun handleMessage(m: ChatDrainEvent) {
        if (m is ChatDrainEvent.ChatIdleEvent) {
            helper.scheduleDrain(
                drainFromPush = false
            )
        } else if (m is ChatDrainEvent.DrainRoomsEvent) {
            val info = m.roomChanges
            // The next epoch is stored before any room is forwarded.
            info.next_resolve_epoch?.also { ne ->
                ServiceProvider.prefsHelper.cryptoPrefs.edit()
                    .putLong("chatRoomEpoch", ne).apply()
            }

            // stops at the first room without an id
            for (room in info.updated_chatrooms) {
                // A null room_id ends the loop, so rooms listed after it are not forwarded.
                val roomId = room.room_id ?: break
                val stateChanged = room.room_state_change ?: false

                // trySend does not suspend; if the ticker cannot take the request right now, that
                // room update is not delivered.
                val t = helper.roomDrainTicker
                if (!t.isClosedForSend) {
                    t.trySend(
                        AxolHelper.CryptoRoomDrain(
                            roomId, stateChanged
                        )
                    )
                }
            }
        } else if (m is ChatDrainEvent.ChatDrainMessage || m is ChatDrainEvent.ChatRoomDrainMessage) {
            // A null result means the message was dropped, had its keys requested or could not
            // become a failed message, so nothing more happens.
            val s = decryptMessage(m) ?: return

            if (s is ChatFailureMessage) {
                Timber.d("Parsing failed message")

                // Launched on the helper's scope and not awaited, unlike parseChatMessage, which
                // completes before handleMessage returns.
                helper.scope.launch {
                    ParseFailedMessage(helper, s)()
                }
            } else if (s is IndexedMessage) {
                Timber.d("Parsing group message")
                helper.parseChatMessage(s)
            } else if (s is ExpiringMessage) {
                Timber.d("Parsing chat message")
                helper.parseChatMessage(s)
            } else if (s is ReportMessage) {
                Timber.d("Report message")

                helper.scope.launch {
                    ParseReportMessage(helper, s)()
                }
            } else if (s is MediaMessage) {
                Timber.d("FileMeta message")

                helper.scope.launch {
                    ParseFileMetaMessage(helper, s)()
                }
            } else if (s is CallMessage) {
                Timber.d("Parsing call message")
            } else if (s is CallRingMessage) {
                Timber.d("Parsing conference message")
                val intent = ServiceProvider.conferenceModule.createCallIntent(helper.service, s)
                if (intent != null) {
                    helper.service.startService(intent)
                }
            } else if (s is ContentMessage) {
                Timber.d("Missed call message")
                helper.showMissedCall(s.ownerId, s.text, s.timestamp)
            } else if (s is MentionMessage) {
                Timber.d("Missed call message")
                val conferenceId = s.text
                val timestamp = s.timestamp

                // Without a conference id there is nothing to show.
                if (conferenceId == null || conferenceId.isEmpty()) {
                    Timber.w("Missing conferenceId in missed call message")
                    return
                }

                s.userIds.let { users ->
                    Timber.d("Received missed call message with %d users", users?.size ?: 0)

                    val me = BaseData.baseUserData.userName

                    // Removes the local user by exact, case-sensitive match. If nobody is left,
                    // the event is ignored; one user gets a direct missed-call entry, and several
                    // go to the conference notifier.
                    val users2 = users?.filter { userId -> userId != me }

                    if (users2.isNullOrEmpty()) {
                        Timber.w("No users in missed call message, ignoring!")
                    } else if (users2.size == 1)
                        helper.showMissedCall(users2[0], conferenceId, timestamp)
                    else {
                        helper.scope.launch {
                            MissedCallNotifier(helper, users2, conferenceId, timestamp).showConferenceMissedCall()
                        }
                    }
                }
            } else if (s is PlainMessage) {
                Timber.d("Silent message")
            } else if (s is EmptyMessage) {
                Timber.d("System message")
            } else if (s is PlainMessage2) {
                Timber.d("Missed call read message")
            } else if (s is ChatroomKeyMessage) {
                Timber.d("Chatroom keys")

                val chatRoomUseCase = ServiceProvider.chatRoomUseCase
                // The saver is given the IO coroutine scope it runs in.
                withContext(Dispatchers.IO) {
                    ReceivedKeysSaver(chatRoomUseCase, s)(this)
                }
            } else if (s is ChatroomNameMessage) {
                Timber.d("Chatroom keys")
                helper.parseChatRoomKeyReqMessage(s)
            }
            return
        }
    }

    /**
     * Checks run in order. The local user as sender, compared ignoring case, is always accepted.
     * Room messages (v) then depend on room membership. One-to-one messages need chatId to equal
     * createSingleChatId(userName, sender). Group messages need stored membership or a chat that
     * is not stored locally.
     */
    private suspend fun isValidMessage(v: Boolean, parsedMessage: ExpiringMessage): Boolean {
        if (userName.isEmpty())
            userName = BaseData.baseUserData.userName

        val chatId = parsedMessage.mChatId
        val sender = parsedMessage.mAuthorId

        if (userName.equals(sender, true))
            return true

        if (v) {
            return ServiceProvider.chatRoomUseCase.isUserInChat(chatId, sender)
        }

        if (parsedMessage.groupChatInfo == null) {
            val sIdCalc = BiocodedNative.createSingleChatId(userName, sender)
            if (sIdCalc != chatId) {
                Timber.w(
                    "Single chatId is not valid (%s != %s), me=%s",
                    sIdCalc,
                    chatId,
                    userName
                )
            } else {
                // This branch runs when both ids are equal.
                Timber.w("Single chatId is valid (%s != %s)", sIdCalc, chatId)
            }
            return sIdCalc == chatId
        } else {
            val result = withContext(Dispatchers.IO) {
                ServiceProvider.chatUserRepository.isChatUser(
                    chatId,
                    sender
                )
            }
            if (result) return true

            val chat = ServiceProvider.chatRepository.getChat(
                chatId
            )
            if (chat != null) {
                Timber.w("ChatId exists but user not found")
                return false
            }

            // A group chat not stored locally is accepted, since there is nothing to check the
            // sender against.
            return true
        }
    }

    /**
     * Returns null for a null or empty sender or when failed decrypts are ignored. Otherwise it
     * builds an unknown-type message in the sender's crypto chat, with a fresh id, the current
     * epoch and the original chatId as UTF-8 bytes, or empty bytes if chatId is null.
     */
    private fun createFailedMessage(
        sender: String?,
        chatId: String?,
        reason: Int
    ): BaseMessage? {
        Timber.w("Parse failed (author=%s, chat=%s)", sender, chatId)

        if (sender.isNullOrEmpty()) {
            return null
        }

        if (BaseData.baseBuildConfig.ignoreFailedDecrypts) {
            Timber.w("Ignoring could not decrypt message")
            return null
        }

        val gId = ServiceProvider.chatUseCase.getCryptoChatId(sender)

        val br = if (chatId != null)
            chatId.encodeUtf8()
        else
            ByteString.EMPTY

        val mId = Message.generateMessageId(gId, sender)

        val msg = BiocodedMessage.Builder().version(1)
            .message_type(BiocodedMessageType.bmt_unknown)
            .content_id(mId.encodeUtf8())
            .content_group(gId.encodeUtf8())
            .content_bytes(br)
            .timestamp(TimeSync.currentEpoch())
            .build()

        return ChatFailureMessage(msg, sender, helper.service, reason)
    }

    /**
     * A message that fails validation is replaced by a reason 16 failed message. It is placed in
     * the one-to-one chat between the local user and the sender, keeps content3 as its bytes, and
     * has its group info cleared.
     */
    private suspend fun validateMessage(parsedMessage: ExpiringMessage, v: Boolean): BaseMessage? {
        val result = isValidMessage(v, parsedMessage)

        if (result) {
            return parsedMessage
        }

        val sender = parsedMessage.mAuthorId

        // override all the data
        val sIdCalc = BiocodedNative.createSingleChatId(userName, sender)

        val displayText = parsedMessage.content3 ?: ByteString.EMPTY
        val mId = Message.generateMessageId(sIdCalc, parsedMessage.mAuthorId)

        val msg = BiocodedMessage.Builder().version(1)
            .message_type(BiocodedMessageType.bmt_unknown)
            .content_id(mId.encodeUtf8())
            .content_group(sIdCalc.encodeUtf8())
            .content_bytes(displayText)
            .timestamp(TimeSync.currentEpoch())
            .group_chat_info(null)
            .build()

        return ChatFailureMessage(msg, parsedMessage.mAuthorId, helper.service, 16)
    }
}
