/*
 * Sends queued ChatMessageEvent items either over pairwise encrypted channels or to a chat room.
 * For pairwise messages it collects stored channels per recipient id and runs a server handshake
 * for ids that have none. It then encrypts one copy per channel under the shared AxolHelper mutex
 * and posts the batch as a targetcast or multicast. Failed or missing remotes in the response lead
 * to a second handshake and a resend to channels that were not in the first batch. Chat room
 * messages are encrypted with a sender key, which is first created and sent over the pairwise path
 * when none exists; every outcome goes back to the helper through enqueueMessage.
 */
package app.legacy.axol

import android.content.ContentValues
import android.database.Cursor
import app.lock.ChatRoomEncryption
import crypto.app.cryptocore.ChatSendKey
import crypto.app.legacy.BiocodedNative
import app.core.ServiceProvider
import app.data.model.StoredItem
import app.chat.message.AttachmentMessage
import app.chat.message.StoredMessage as AxolotlMessage
import app.chat.message.ChatMessageEvent
import app.chat.message.ChatMessageEvent.ChatRoomSendMessage
import app.chat.message.ChatMessageEvent.ChatSendMessage
import app.chat.message.NotificationMessage
import app.chat.thread2.GroupChatInfoStore
import app.channel.store.Channel
import app.channel.store.GetChannels
import app.channel.store.GetChannelsFiltered
import app.chatroom.RmkPubLoader
import app.camera.logo.RootCauseFinder
import crypto.app.proto.BiocodedMessage
import crypto.app.proto.BiocodedMessageType
import crypto.app.proto.ChatRoomEncryptedMessage
import crypto.app.proto.ChatRoomMulticastReq
import crypto.app.proto.ChatRoomMulticastResp
import crypto.app.proto.ClientRiskType
import crypto.app.proto.CryptoEncryptedMessage
import crypto.app.proto.CryptoEncryptedMessageNotificationType
import crypto.app.proto.CryptoHandshakeReq
import crypto.app.proto.CryptoHandshakeResp
import crypto.app.proto.CryptoPublicDataStorePutReq
import crypto.app.proto.CryptoPublicDataStorePutResp
import crypto.app.proto.CryptoSendMulticastReq
import crypto.app.proto.CryptoSendMulticastResp
import crypto.app.proto.CryptoSendTargetcastReq
import crypto.app.proto.GenericErrorResp
import crypto.app.proto.GroupChatInfo
import crypto.app.proto.android.CryptoChatConfig
import com.haroldadmin.cnradapter.NetworkResponse as ApiResult
import java.security.cert.CertPathValidatorException
import java.util.ArrayList
import java.util.HashSet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import net.sqlcipher.database.SQLiteDatabase
import net.sqlcipher.database.SQLiteStatement
import okio.ByteString
import timber.log.Timber as Logger
import com.haroldadmin.cnradapter.NetworkResponse
import timber.log.Timber

/**
 * Entry point is handleMessage, which the base class feeds from its queue of the given capacity.
 * The AxolHelper passed in supplies the user name, broadcasts, handshake data handling and the
 * place where results are enqueued.
 */
class AxolSendMessageHelper(axolHelper: AxolHelper, scope: CoroutineScope, capacity: Int) : AxolHelperBase<ChatMessageEvent>(axolHelper, scope, capacity) {
    /** Whether targetcast sending is available (the service sets it from preferences at login). */
    var available = true

    /**
     * Hands unsent messages back through the helper's sendAllUnsentMessages instead of working
     * through the queue here.
     */
    public override fun release() {
        helper.sendAllUnsentMessages()
    }

    /**
     * Both flags go unchanged to helper.enqueueMessage. They can both be true, as when every
     * remote is unreachable, and both false, as on a plain network failure.
     */
    public data class AxolSendCompleteResult(val message: AxolotlMessage, val success: Boolean, val fatalError: Boolean)
    /**
     * selfIncluded is set when the user's own id is a recipient. selfOnly is set only when that
     * own id had no stored channel, not when self is the sole recipient. notConnectedContacts
     * holds ids whose handshake failed.
     */
    public class ChannelsResult(val channelsToSend: List<Channel>, val notConnectedContacts: List<String>, val selfIncluded: Boolean, val selfOnly: Boolean)
    /**
     * failedIds is the server's failed list on success, or the whole request list when the call or
     * its status fails.
     */
    public class HandshakeResult(val handshakeChannels: List<Channel>, val failedIds: List<String>)

    /**
     * When true, every message whose kind is not 1 goes out through sendTargetcast; otherwise
     * sendMulticast is used.
     */
    var targetcastEnabled: Boolean = false
    
    /**
     * Non-suspending enqueue. It returns false when the queue is closed or trySend fails, for
     * example because the buffer is full, so the caller is never blocked.
     */
    fun canSend(message: ChatMessageEvent): Boolean {
        if (queue.isClosedForSend) {
            return false
        }
        return queue.trySend(message).isSuccess
    }

    /**
     * The when has no else branch, so any other ChatMessageEvent subtype is dropped without a
     * result being enqueued.
     */
    override suspend fun handleMessage(message: ChatMessageEvent) {
        when (message) {
            is ChatSendMessage -> handleAxolMessage(message)
            is ChatRoomSendMessage -> handleChatRoomMessage(message)
        }
    }

    // Holds the shared AxolHelper mutex while encrypting
    suspend fun encryptMessage(channels: List<Channel>, message: AxolotlMessage): List<CryptoEncryptedMessage> {
        // Produces one entry per channel, in channel order. Each channel gets the message
        // encrypted with its index and pubIdk. Channels whose cryptoId is the user's own name get
        // the cemnt_meta notification type, and all others keep the message's type. For example,
        // three channels with one own device give three entries, one of them meta.
        val encryptedMessages = ArrayList<CryptoEncryptedMessage>(channels.size)
        val userName = helper.getUserName()
        // The mutex belongs to AxolHelper itself, so encryption is serialized with every other
        // user of that lock, not just this instance.
        AxolHelper.mutex.withLock {
            for (channel in channels) {
                val encoded = BiocodedMessage.ADAPTER.encode(message.message)
                val encrypted = BiocodedNative.encryptMessage(encoded, channel.index, channel.pubIdk)

                val encoded64 = ByteString.of(*encrypted)

                encryptedMessages.add(CryptoEncryptedMessage.Builder()
                        .remote_id(channel.remoteId)
                        .encryptedBytes(encoded64)
                        .notification_type(if (channel.cryptoId == userName) CryptoEncryptedMessageNotificationType.cemnt_meta else message.notificationType)
                        .build())
            }
        }

        return encryptedMessages
    }

    /**
     * Looks up each tag id's channels on the IO dispatcher. For example, with tags [a, b, self]
     * where a has two channels and b and self have none: two channels are kept, [b, self] go to
     * the handshake, and both selfIncluded and selfOnly become true.
     */
    suspend fun getChannels(m: AttachmentMessage, disableHandshake: Boolean, useSelfAsDevice: Boolean): ChannelsResult {
        val channelsToSend = ArrayList<Channel>(16)
        val missingIds = ArrayList<String>(4)
        var selfIncluded = false
        var selfOnly = false
        val deviceId = helper.getUserName()

        for (id in m.tags) {
            val channels = withContext(Dispatchers.IO) { ServiceProvider.getChannelRepository().getChannels(id) }

            if (channels.isNotEmpty()) {
                channelsToSend.addAll(channels)
            } else {
                // With disableHandshake, ids without channels are skipped entirely and never
                // reported as not connected.
                if (!disableHandshake) {
                    missingIds.add(id)
                }
            }

            if (id == deviceId) {
                selfIncluded = true
                if (channels.isEmpty()) {
                    selfOnly = true
                }
            }
        }

        // When every id already has channels, no network call is made.
        if (missingIds.isEmpty()) {
            return ChannelsResult(channelsToSend, emptyList(), selfIncluded, selfOnly)
        }

        Timber.w("No channels for some biocodedIds, performing handshake")

        // handshake may remove the user's own id from missingIds in place before the request is
        // sent.
        val result = handshake(m.mGroupId, missingIds, selfIncluded, useSelfAsDevice)
        channelsToSend.addAll(result.handshakeChannels)

        return ChannelsResult(channelsToSend, result.failedIds, selfIncluded, selfOnly)
    }

    /**
     * Uses the title as the recipient id and the body as the device id. Stored channels are
     * matched on both. With useSelfAsDevice set, a result is returned even when it is empty, and
     * no handshake is attempted.
     */
    suspend fun getChannels(m: NotificationMessage, useSelfAsDevice: Boolean): ChannelsResult {
        val id = m.title
        val deviceId = m.body

        val channels = withContext(Dispatchers.IO) { ServiceProvider.getChannelRepository().getChannels(id, deviceId) }
        if (channels.isNotEmpty() || useSelfAsDevice) {
            return ChannelsResult(channels, emptyList(), false, false)
        }

        Timber.w("No channels for deviceid")

        // selfIncluded is false here, so handshake never drops the user's own id for this path.
        val result = handshake(m.mGroupId, arrayListOf(id), false, false)
        val handshakeChannels: List<Channel>? = result.handshakeChannels
        val filtered = ArrayList<Channel>()

        // Only handshake channels whose deviceId equals the requested device are kept. failedIds
        // is passed through unchanged.
        if (handshakeChannels != null && handshakeChannels.isNotEmpty()) {
            Timber.d("Filtering channels for deviceid")

            handshakeChannels.forEach {
                if (it.deviceId == deviceId) {
                    filtered.add(it)
                }
            }

            return ChannelsResult(filtered, result.failedIds, false, false)
        }

        Timber.w("Still no channels after handshake")
        return ChannelsResult(emptyList(), result.failedIds, false, false)
    }

    /**
     * Any other message subtype yields an empty result, which sendAxolMessage treats as having no
     * channels and fails fatally.
     */
    suspend fun getChannels(m: AxolotlMessage, disableHandshake: Boolean, useSelfAsDevice: Boolean): ChannelsResult {
        when(m) {
            is AttachmentMessage -> return getChannels(m, disableHandshake, useSelfAsDevice)
            is NotificationMessage -> return getChannels(m, disableHandshake)
        }

        return ChannelsResult(emptyList(), emptyList(), false, false)
    }

    /**
     * Chat room key messages and key requests set disableHandshake. For those, not-connected
     * contacts are reported through MissingConnectionsHandler but do not stop the send.
     */
    suspend fun handleAxolMessage(m: ChatSendMessage) {
        val axolMessage = m.axolMessage
        val messageType = axolMessage.message.message_type
        val disableHandshake = messageType == BiocodedMessageType.bmt_chatroom_keys || messageType == BiocodedMessageType.bmt_chatroom_keys_req
        val callback: (String, List<String>) -> Unit = MissingConnectionsHandler(helper)::notifyMissingConnections

        val result = sendAxolMessage(axolMessage, disableHandshake, callback)
        helper.enqueueMessage(result.message, result.success, result.fatalError)
    }
    
    /**
     * The chat room path reports its result the same way as the pairwise path.
     */
    suspend fun handleChatRoomMessage(m: ChatRoomSendMessage) {
        val result = sendChatRoomMessage(m)
        helper.enqueueMessage(result.message, result.success, result.fatalError)
    }

    /**
     * Only the two known codes cause a broadcast; null or any other string does nothing. handshake
     * also passes a non-ok status here, so a status equal to one of these codes triggers the
     * broadcast.
     */
    fun handleErrorCode(errorCode: String?) {
        if (errorCode == null) {
            return
        }
        when (errorCode) {
            "error_upgrade_required" -> helper.sendBroadcast("crypto.app.BIOCODED_CLIENT_UPGRADE_REQUIRED")
            "error_target_incompatible" -> helper.sendBroadcast("crypto.app.BIOCODED_CLIENT_INCOMPATIBLE")
        }
    }

    /**
     * The caller's list is mutated, because ids is the same object as biocodedIds. On an ok
     * status, helper.handleHandshakeData turns the handshakes into channels. Every other outcome
     * returns no channels and reports all requested ids as failed.
     */
    suspend fun handshake(groupId: String, biocodedIds: MutableList<String>, selfIncluded: Boolean, useSelfAsDevice: Boolean): HandshakeResult {
        val ids = biocodedIds
        // The own id is dropped unless the caller allows sending to the user's own devices.
        if (selfIncluded && !useSelfAsDevice) {
            Timber.d("Removing self from handshake")
            ids.remove(helper.getUserName())
        }

        // Avoids a request when only the own id was left, or none at all.
        if (ids.isEmpty()) {
            Timber.d("Nothing to handshake")
            return HandshakeResult(emptyList(), emptyList())
        }

        val result = ServiceProvider.getAppModule().getCryptoRepo().handshake(CryptoHandshakeReq(ids))

        if (result is NetworkResponse.Success) {
            val response = result.body as CryptoHandshakeResp

            return if (response.status == "ok") {
                HandshakeResult(helper.handleHandshakeData(groupId, response.handshakes, ids), response.failed_handshakes)
            } else {
                handleErrorCode(response.status)
                HandshakeResult(emptyList(), ids)
            }
        }

        // Each error type yields a description for handleErrorCode, then falls through to the
        // all-failed result below.
        if (result is NetworkResponse.ServerError) {
            handleErrorCode((result.body as GenericErrorResp?)?.error_details?.description)
        } else if (result is NetworkResponse.NetworkError) {
            handleErrorCode(result.error.message)
        } else if (result is NetworkResponse.UnknownError) {
            handleErrorCode(result.error.message)
        }

        return HandshakeResult(emptyList(), ids)
    }

    /**
     * Runs these steps in order: find channels, refresh group chat info for kinds 2 and 3,
     * encrypt, send, then repair channels from the server's failed and missing remote lists. A
     * success here may still have left some recipients without delivery.
     */
    suspend fun sendAxolMessage(m: AxolotlMessage, disableHandshake: Boolean, callback: ((String, List<String>) -> Unit)?): AxolSendCompleteResult {
        Timber.d("Sending message %s", m.messageId)

        // The lookup always runs with the handshake on and self excluded; the disableHandshake
        // parameter only affects the check below.
        val channelsResult = getChannels(m, false, false)

        // Contacts whose handshake failed are reported to the callback, if one is given. Unless
        // disableHandshake is set, the whole message is then failed as fatal.
        if (channelsResult.notConnectedContacts.isNotEmpty()) {
            Timber.w("Not connected with some contacts")
            callback?.invoke(m.mGroupId, channelsResult.notConnectedContacts)
            if (!disableHandshake) {
                return AxolSendCompleteResult(m, false, true)
            }
        }

        if (channelsResult.channelsToSend.isEmpty()) {
            Timber.w("No channels to send message")
            return AxolSendCompleteResult(m, false, true)
        }


        // Kinds 2 and 3 carry group chat info, which has to be uploaded and valid in
        // GroupChatInfoTable before the message may go out.
        if (m.kind == 2 || m.kind == 3) {
            val groupStore = helper.service.groupChatInfoStore
            val chatInfo = m.message.group_chat_info
            var storedItem : StoredItem? = null

            // The row is found by chat id and the datastore id carried in the message. The column
            // name datatstore_id is used as the table spells it.
            if (chatInfo != null) {
                val datastoreId = chatInfo.datastore_id
                if (!datastoreId.isNullOrEmpty()) {
                    val groupId = m.mGroupId
                    // Every database access in this method locks on groupStore, and the cursor is
                    // closed inside the lock.
                    storedItem = synchronized(groupStore) {
                        val cursor: Cursor? = groupStore.messageDatabaseManager.getDatabase().query("GroupChatInfoTable",
                                GroupChatInfoStore.COLUMNS, "chat_id=? AND datatstore_id =?",
                                arrayOf(groupId, datastoreId), null, null, null)
                        var item: StoredItem? = null
                        if (cursor != null) {
                            if (cursor.moveToFirst()) {
                                item = StoredItem(cursor)
                            }
                            cursor.close()
                        }
                        item
                    }
                    // Only items in state 1 or 3 get uploaded
                    if (storedItem != null) {
                        // A matching row with any version other than 1 or 3 is treated as not
                        // needing an upload.
                        if (storedItem.version != 1 && storedItem.version != 3) {
                            storedItem = null
                        }
                    }
                }
            }

            if (storedItem != null) {
                Timber.d("Uploading groupchatinfo data")

                // The item's digest bytes are uploaded, and its path is used as the current
                // datastore id in the WHERE clause of the update below.
                val path = storedItem.path
                val encryptedDataStore = storedItem.digest
                val putResult = ServiceProvider.getAppModule().getCryptoRepo().putPublicData(CryptoPublicDataStorePutReq(
                        ByteString.of(*encryptedDataStore)))

                // On an ok status, the returned ds_id becomes the row's datastore id and the row's
                // state is set to 0.
                if (putResult is NetworkResponse.Success && (putResult.body as CryptoPublicDataStorePutResp?)?.status == "ok") {
                    val putResponse = putResult.body as CryptoPublicDataStorePutResp
                    val newId = putResponse.ds_id
                    val groupId = m.mGroupId
                    synchronized(groupStore) {
                        val database: SQLiteDatabase = groupStore.messageDatabaseManager.getDatabase()
                        val values = ContentValues()
                        values.put("chat_id", groupId)
                        values.put("datatstore_id", newId)
                        values.put("state", 0)
                        database.update("GroupChatInfoTable", values, "chat_id=? AND datatstore_id =? ",
                                arrayOf(groupId, path))
                    }

                    // Keeps, for this chat, only the row whose datastore id belongs to the newest
                    // row by datastore_epoch whose state is not 3. For example, with A (epoch 5,
                    // state 0), B (epoch 7, state 3) and C (epoch 6, state 1), C stays while A and
                    // B are deleted. The transaction makes the delete all or nothing.
                    val chatId = m.mGroupId
                    synchronized(groupStore) {
                        val database: SQLiteDatabase = groupStore.messageDatabaseManager.getDatabase()
                        database.beginTransaction()
                        try {
                            val statement: SQLiteStatement = database.compileStatement("DELETE FROM GroupChatInfoTable WHERE chat_id=? AND datatstore_id NOT IN (SELECT datatstore_id FROM GroupChatInfoTable WHERE chat_id=? AND state != 3 ORDER BY datastore_epoch DESC LIMIT 1);")
                            statement.bindString(1, chatId)
                            statement.bindString(2, chatId)
                            statement.executeUpdateDelete()
                            statement.close()
                            database.setTransactionSuccessful()
                        } finally {
                            database.endTransaction()
                        }
                    }

                    // The chat state refresh is launched on the updater's own scope, so the send
                    // does not wait for it.
                    val updatedChatId = m.mGroupId
                    if (updatedChatId != null) {
                        val chatStateUpdater = helper.service.chatStateUpdater
                        chatStateUpdater.scope.launch { chatStateUpdater.updateChatState(updatedChatId) }
                    }

                    Timber.d("Groupchatinfo upload ok")
                } else {
                    // A failed or non-ok upload stops the send as fatal, so the message never goes
                    // out with stale group info.
                    Timber.w("Groupchatinfo upload failed")
                    return AxolSendCompleteResult(m, false, true)
                }
            }

            // Whether or not an upload ran, the stored group chat info must exist and have version
            // 0. A row still at version 1 or 3 therefore blocks the send.
            val groupChatInfoItem = groupStore.getGroupChatInfo(m.mGroupId)
            if (groupChatInfoItem == null || groupChatInfoItem.version != 0) {
                Timber.w("Groupchatinfo state not ok")
                return AxolSendCompleteResult(m, false, true)
            }

            // Rebuilds the message's group_chat_info from the stored item: path becomes
            // datastore_id, preview becomes key, state becomes epoch and label becomes user_id.
            val allChatInfo = m.message.newBuilder()
            val chatInfoBuilder = GroupChatInfo.Builder().datastore_id(groupChatInfoItem.path)
                .key(ByteString.of(*groupChatInfoItem.preview))
                .epoch(groupChatInfoItem.state)
                .user_id(groupChatInfoItem.label)

            // m.message is replaced before encryptMessage below, so every channel receives the
            // updated group chat info.
            m.message = allChatInfo.group_chat_info(chatInfoBuilder.build()).build()
        }

        // An empty result is treated as a fatal failure.
        val encryptedMessages = encryptMessage(channelsResult.channelsToSend, m)
        if (encryptedMessages.isEmpty()) {
            Timber.w("No encrypted messages to send")
            return AxolSendCompleteResult(m, false, true)
        }

        // The targetcast request carries no group id, while the multicast request is addressed by
        // mGroupId.
        val result = if (targetcastEnabled && m.kind != 1) {
            val sendTargetcastReq = CryptoSendTargetcastReq(encryptedMessages, true)
            ServiceProvider.getAppModule().getCryptoRepo().sendTargetcast(sendTargetcastReq)
        } else {
            val sendMulticastReq = CryptoSendMulticastReq(m.mGroupId, encryptedMessages)
            ServiceProvider.getAppModule().getCryptoRepo().sendMulticast(sendMulticastReq)
        }

        // A server error can trigger an upgrade or incompatibility broadcast, and the flow then
        // ends in the generic non-fatal failure.
        if (result is NetworkResponse.ServerError) {
            val errorCode = (result.body as GenericErrorResp?)?.error_details?.description
            handleErrorCode(errorCode)
        }

        // When every channel is unreachable, for example three of three, the message is marked
        // sent but fatal.
        if (result is NetworkResponse.Success && (result.body as CryptoSendMulticastResp?)?.status == "ok") {
            val body = result.body as CryptoSendMulticastResp
            val unreachableCount = body.unreachable_remotes.size
            if (unreachableCount == channelsResult.channelsToSend.size) {
                Timber.e("All remotes are unreachable!")
                return AxolSendCompleteResult(m, true, true)
            }

            // A non-empty blocked list is taken as the message already having been delivered, so
            // this counts as a non-fatal success.
            if (body.blocked.isNotEmpty()) {
                Timber.w("Message already sent!")
                return AxolSendCompleteResult(m, true, false)
            }

            val missingRemotes = body.missing_remotes
            val failedRemotes = body.failed_remotes
            // Any failed or missing remote, or an own id with no channel, starts a repair: the
            // affected ids are handshaked again and the message is resent to new channels.
            if (missingRemotes.isNotEmpty() || failedRemotes.isNotEmpty() || channelsResult.selfOnly) {
                val missingIds = HashSet<String>()
                val channelRepository = ServiceProvider.getChannelRepository()
                // Each non-empty failed remote id is resolved to its cryptoId first. Only
                // afterwards are the channels for those remote ids removed.
                if (failedRemotes.isNotEmpty()) {
                    Timber.d("We have %d failed remotes", failedRemotes.size)
                    var channel : Channel? = null
                    failedRemotes.forEach {
                        if (it.isNotEmpty()) {
                            channel = channelRepository.getByRemoteId(it)
                            val biocodedId = channel?.cryptoId
                            if (biocodedId != null) {
                                missingIds.add(biocodedId)
                            }
                        }
                    }

                    channelRepository.removeChannels(failedRemotes)
                }

                // Missing remotes are resolved the same way, but their channels are kept.
                if (missingRemotes.isNotEmpty()) {
                    Timber.d("We have %d missing remotes", missingRemotes.size)
                    var channel : Channel? = null
                    missingRemotes.forEach {
                        if (it.isNotEmpty()) {
                            channel = channelRepository.getByRemoteId(it)
                            val biocodedId = channel?.cryptoId
                            if (biocodedId != null) {
                                missingIds.add(biocodedId)
                            }
                        }
                    }
                }

                // Adds the own id so the handshake can build a channel to the user's own devices.
                if (channelsResult.selfOnly) {
                    missingIds.add(helper.getUserName())
                }

                // If no remote id could be resolved, nothing is repaired and the send counts as a
                // success.
                if (missingIds.isEmpty()) {
                    return AxolSendCompleteResult(m, true, false)
                }

                // can_selfcast defaults to false when absent. It decides whether the own id
                // survives the handshake and whether the own device is kept in the second lookup.
                val canSelfcast = body.can_selfcast ?: false
                handshake(m.mGroupId, missingIds.toMutableList(), channelsResult.selfIncluded, canSelfcast)

                val channelsToSendCurrent = channelsResult.channelsToSend
                // The second lookup runs with the handshake disabled, so ids that are still
                // without channels trigger no further handshake.
                val updatedChannelsResult = getChannels(m, true, canSelfcast)
                val updatedChannels = updatedChannelsResult.channelsToSend

                if (updatedChannels.isNotEmpty()) {
                    Timber.d("Resending %s to new channels", m.message.content_id?.utf8())
                    // Keep only channels that were not part of the first send
                    val remainingChannels = ArrayList<Channel>()
                    // Channels are matched by index. For example, if the first send used indexes 1
                    // and 2 and the lookup now returns 1, 2 and 5, only 5 is resent.
                    for (update in updatedChannels) {
                        var found = false
                        for (current in channelsToSendCurrent) {
                            if (current.index == update.index) {
                                found = true
                                break
                            }
                        }
                        if (!found) {
                            remainingChannels.add(update)
                        }
                    }

                    if (remainingChannels.isNotEmpty()) {
                        val updatedMessages = encryptMessage(remainingChannels, m)
                        val req = CryptoSendMulticastReq(m.mGroupId, updatedMessages)
                        // The resend's response is not checked; the message counts as a success
                        // either way.
                        ServiceProvider.getAppModule().getCryptoRepo().sendMulticast(req)
                    }
                }

                return AxolSendCompleteResult(m, true, false)
            }

            return AxolSendCompleteResult(m, true, false)
        }

        // When an unknown error's root cause is a certificate path failure, a bad-certificate risk
        // event is recorded.
        if (result is NetworkResponse.UnknownError) {
            val cause = RootCauseFinder.getRootCause(result.error)
            if (cause is CertPathValidatorException) {
                ServiceProvider.getRiskEventUseCase().recordRiskEvent(ClientRiskType.criskt_TLS_BAD_CERTIFICATE)
            }
        }

        // Every other outcome, including a non-ok status and network errors, is a non-fatal
        // failure.
        Timber.w("Sending failed")
        return AxolSendCompleteResult(m, false, false)
    }

    /**
     * Loads the chat's config on the IO dispatcher and decodes it. A missing config, a decode
     * failure or a missing ChatRoomDao ends the send as fatal before any network call is made.
     */
    suspend fun sendChatRoomMessage(m: ChatRoomSendMessage): AxolSendCompleteResult {
        val chatRoomId = m.roomId
        val configResult = withContext(Dispatchers.IO) { ServiceProvider.getChatRepository().getChat(chatRoomId)?.chatConfig }
        if (configResult == null) {
            Timber.w("Missing chatConfig")
            return AxolSendCompleteResult(m.axolMessage, false, true)
        }

        val chatConfig: CryptoChatConfig
        try {
            chatConfig = CryptoChatConfig.ADAPTER.decode(configResult)
        } catch (e: Exception) {
            Timber.w("Can't decrypt chat config")
            return AxolSendCompleteResult(m.axolMessage, false, true)
        }

        val repo = ServiceProvider.getChatRoomUseCase()
        val chatDao = repo.getChatRoomDao(chatRoomId)
        if (chatDao == null) {
            Timber.w("Missing ChatRoomDao")
            return AxolSendCompleteResult(m.axolMessage, false, true)
        }

        // The key is looked up by the config's sendKeyId. When that id is null or not found, a new
        // key pair is created, saved and announced before this message is encrypted.
        var sendKey = chatConfig.sendKeyId?.let { chatDao.findChatRoom(it) }
        if (sendKey == null) {
            val newSigKey = ChatSendKey.create()
            val newSecretKey = ChatSendKey.create()
            // The first element of the returned pair becomes the key used to encrypt below.
            sendKey = repo.saveSenderKeys(chatRoomId, chatDao, chatConfig, newSigKey, newSecretKey).first

            val chatConfigData = withContext(Dispatchers.IO) { RmkPubLoader(chatConfig, chatDao).getRmkPub() }
            val senderKeyMessage = repo.generateSenderKeyMessage(chatRoomId, newSigKey, newSecretKey, chatConfigData)
            if (senderKeyMessage == null) {
                Timber.w("Missing senderKey to send")
                return AxolSendCompleteResult(m.axolMessage, false, true)
            }

            val keysMessage = senderKeyMessage.message
            // The sender key goes out through sendAxolMessage with disableHandshake true and no
            // callback. Contacts without channels therefore do not stop it, but any failure makes
            // the chat room send fatal.
            val senderKeyAxolMessage = AttachmentMessage(senderKeyMessage.biocodedIds.toTypedArray(),
                    keysMessage.content_id?.utf8(), chatRoomId, keysMessage,
                    CryptoEncryptedMessageNotificationType.cemnt_keys, senderKeyMessage.notify, 0, 0, null)
            Timber.d("Sending SenderKey over axol")
            if (!sendAxolMessage(senderKeyAxolMessage, true, null).success) {
                Timber.w("Error sending senderKey")
                return AxolSendCompleteResult(m.axolMessage, false, true)
            }
        }

        val sendKeyId = sendKey.keyId
        val sendKeyData = sendKey.keyData

        Timber.d("Encrypting chatroom message with %s", sendKeyId)
        
        // The encoded message is encrypted with the send key. A missing signature or missing bytes
        // is a non-fatal failure.
        val encryptedChatRoomMessage = ChatRoomEncryption.encrypt(chatDao, sendKeyId, sendKeyData, m.axolMessage.message.encode())
        val sig = encryptedChatRoomMessage.sig
        if (sig == null) {
            Timber.w("Missing message signature")
            return AxolSendCompleteResult(m.axolMessage, false, false)
        }

        val msg = encryptedChatRoomMessage.bytes
        if (msg == null) {
            Timber.w("Missing message bytes")
            return AxolSendCompleteResult(m.axolMessage, false, false)
        }

        val encryptedMessage = ChatRoomEncryptedMessage.Builder().sender_key_id(sendKeyId)
            .message_signature(ByteString.of(*sig))
            .encrypted_message(ByteString.of(*msg)).build()

        // The send succeeds only on a successful response whose status is ok. All failures here
        // are non-fatal.
        val sendResult = ServiceProvider.getAppModule().getChatRoomRepo().mcastChatRoom(ChatRoomMulticastReq(chatRoomId, encryptedMessage))

        val success = if (sendResult is NetworkResponse.Success && (sendResult.body as ChatRoomMulticastResp?)?.status == "ok") {
            true
        } else {
            Timber.w("Error sending chatRoom (%s) message", chatRoomId)
            false
        }

        return AxolSendCompleteResult(m.axolMessage, success, false)
    }

}
