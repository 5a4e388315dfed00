/*
 * Coordinates encrypted messaging on top of BiocodedService: it pulls queued server messages
 * through drain requests, pushes stored outgoing messages into a bounded send queue, and turns
 * server handshake data into saved channels. Drains are serialized through a conflated actor, and
 * the drainInProgress and drainAgain flags make a drain requested mid-run start again once the
 * current one and the drain helper's queue are done. Outgoing messages are read from
 * MessageSendTable in batches of up to 50. The queued set keeps a row from being offered twice
 * while it is in flight. NotifySendComplete later either updates the row for a retry or deletes
 * it, and in both cases releases its queued entry. Connectivity changes, setSuspended and started
 * gate sending, and the Android handler reschedules a drain after ten seconds.
 */
package app.legacy.axol

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import app.auth.session.BaseData
import app.auth.session.TimeSync
import app.core.AppController
import crypto.app.legacy.BiocodedNative
import app.core.ServiceProvider
import app.conference.model.ConferenceCallLog
import app.chat.message.AttachmentMessage
import app.chat.message.StoredMessage as AxolotlMessage
import app.chat.message.ChatDrainEvent.ChatDrainMessage
import app.chat.message.ChatDrainEvent.ChatRoomDrainMessage
import app.chat.message.ChatDrainEvent.DrainMore
import app.chat.message.ChatDrainEvent.DrainRoomsEvent
import app.chat.message.ChatMessageEvent.ChatRoomSendMessage
import app.chat.message.ChatMessageEvent.ChatSendMessage
import app.chat.message.ChatroomNameMessage
import app.chat.message.ExpiringMessage
import app.chat.message.NotificationMessage
import crypto.app.legacy.data.message.Message
import app.channel.store.Channel
import app.channel.store.ChannelRepository as ChannelGroup
import crypto.app.legacy.service.BiocodedService
import app.notify.count.MissedCallCounter
import app.chatroom.KeyRequestHandler
import crypto.app.proto.BiocodedMessage
import crypto.app.proto.BiocodedMessageType
import crypto.app.proto.CryptoBadRemoteReq
import crypto.app.proto.CryptoChatRoomUpdates
import crypto.app.proto.CryptoDrainReq
import crypto.app.proto.CryptoDrainResp
import crypto.app.proto.CryptoEncryptedMessageNotificationType
import crypto.app.proto.CryptoGetPreKeysResp
import crypto.app.proto.CryptoHandshakeData
import java.util.LinkedHashSet
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ObsoleteCoroutinesApi
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import okio.ByteString.Companion.encodeUtf8
import com.haroldadmin.cnradapter.NetworkResponse
import com.zplesac.connectionbuddy.interfaces.ConnectivityChangeListener
import com.zplesac.connectionbuddy.models.ConnectivityEvent
import timber.log.Timber
import android.content.ContentValues
import app.chat.message.StoredMessage
import crypto.app.proto.CryptoGetPreKeysReq
import java.time.Instant

/**
 * Listens for connectivity changes so that a restored connection resumes sending; all coroutine
 * work here runs on AppController.scope.
 */
class AxolHelper(val service: BiocodedService) :
    ConnectivityChangeListener {
    val scope: CoroutineScope = AppController.scope
    /**
     * Blocks sendAllUnsentMessages. Set when connectivity is lost and by setSuspended(true);
     * cleared on a state value of 1, by a successful drain and by setSuspended(false).
     */
    var paused = false

    /**
     * Handler() with no arguments binds to the looper of the constructing thread, so this object
     * must be created on a thread that has one; it only carries the delayed drainRunnable.
     */
    var handler: Handler = Handler()
    /**
     * No unsent message is sent until this is true; nothing in this class sets it.
     */
    var started = false
    /**
     * Batch size seen by the previous doSendAllUnsentMessages pass, with -1 meaning none recorded;
     * an equal size on the next pass triggers a 5 s back-off instead of re-offering.
     */
    private var lastQueueSize = -1

    /**
     * A state value of 1 clears paused and starts a send pass unless the send queue is busy; any
     * other value sets paused.
     */
    override fun onConnectionChange(event: ConnectivityEvent) {
        if (event.state.value == 1) {
            paused = false
            if (!sendQueue.isBusy()) {
                sendAllUnsentMessages()
            }
        } else {
            paused = true
        }
    }

    /**
     * Lets at most one doSendAllUnsentMessages pass read the table at a time: getAndSet claims it,
     * and each exit path resets it.
     */
    private val sendingUnsent = AtomicBoolean(false)
    /** Content ids of stored messages handed to the send queue and not settled yet: a reload of the send table skips them. */
    val queued: MutableSet<String?> = java.util.Collections.synchronizedSet(HashSet())

    val messageQueue = AxolDrainMessageHelper(this, scope, Int.MAX_VALUE)
    val sendQueue = AxolSendMessageHelper(this, scope, 50)
    /**
     * Posted by rescheduleDrain; it runs a drain flagged as coming from a push.
     */
    private var drainRunnable = Runnable { this.scheduleDrain(true) }

    /**
     * True from the start of apiDrainMessages until it ends; while it is set, scheduleDrain
     * records drainAgain instead of sending to the ticker.
     */
    private var drainInProgress = false
    /**
     * Set when a drain is requested while one is running or the drain helper is busy; a successful
     * drain consumes it by scheduling one more.
     */
    var drainAgain = false
    var connected = false

    @OptIn(ObsoleteCoroutinesApi::class)
    private val drainTicker: SendChannel<Boolean> by lazy {
        // CONFLATED keeps only the latest pending flag, so a burst of scheduleDrain calls
        // collapses into a single further drain, and the actor runs drains strictly one after
        // another.
        scope.actor<Boolean>(capacity = kotlinx.coroutines.channels.Channel.CONFLATED) {
            for (fromPush in channel) {
                apiDrainMessages(fromPush)
            }
        }
    }

    @OptIn(ObsoleteCoroutinesApi::class)
    private val sendTicker: SendChannel<Unit> by lazy {
        scope.actor<Unit> {
            for (tick in channel) {
                doSendAllUnsentMessages()
            }
        }
    }

    /** Room drains queued by the drain helper, applied one at a time in arrival order. */
    @OptIn(ObsoleteCoroutinesApi::class)
    val roomDrainTicker: SendChannel<CryptoRoomDrain> by lazy {
        // UNLIMITED buffering means sending a room drain never suspends or drops it;
        // RoomDrainCollector is given the channel and consumes it.
        scope.actor<CryptoRoomDrain>(capacity = kotlinx.coroutines.channels.Channel.UNLIMITED) {
            RoomDrainCollector(this@AxolHelper, channel).drainRooms()
        }
    }

    /**
     * skipAll receives the drainFromPush flag sent through drainTicker. The request carries the
     * stored sequence and the chatRoomEpoch preference (0 when unset). Only a Success response
     * with status "ok" is processed; anything else falls through to the failure path.
     */
    suspend fun apiDrainMessages(skipAll: Boolean) {
        val existingSeqValue = sequence

        val chatRoomEpos =
            ServiceProvider.settings().prefs.getLong("chatRoomEpoch", 0)
        // Set before the network call so that scheduleDrain calls made while the request is in
        // flight set drainAgain instead of queueing another drain.
        drainInProgress = true

        val apiResult = ServiceProvider.apiClient().cryptoApi().drain(
            CryptoDrainReq(
                sequence = sequence,
                chatroom_changes = CryptoChatRoomUpdates(
                    true, ServiceProvider.settings().prefs.getLong(
                        "chatRoomEpoch", 0
                    )
                )
            )
        )

        if (apiResult is NetworkResponse.Success) {
            val data = apiResult.body as CryptoDrainResp?
            if (data?.status == "ok") {
                val drainResponse = data
                // A successful drain clears paused and cancels any pending delayed drain.
                paused = false
                handler.removeCallbacks(drainRunnable)
                AppController.instance.notifyStatus.settingsStore.messageQueue.setValue(-1)
                // Individual messages, then room changes, then DrainMore are handed to the drain
                // helper in that sequence, so it sees them in that order.
                for (msg in drainResponse.message_queue) {
                    Timber.d("Adding drained message with sequence %d", msg.seq)
                    messageQueue.handleMessage(ChatDrainMessage(msg))
                }

                drainResponse.chatroom_changes?.let { changes ->
                    Timber.d("Adding drain room %s", changes)
                    messageQueue.handleMessage(DrainRoomsEvent(changes))
                }

                if (drainResponse.drain_more == true) {
                    Timber.d("Adding drain more")
                    messageQueue.handleMessage(DrainMore)
                }

                // Cleared before drainAgain is checked, so the follow-up scheduleDrain is not
                // itself deferred.
                drainInProgress = false
                // a drain was requested while this one was running
                if (!messageQueue.isBusy() && drainAgain) {
                    drainAgain = false
                    // The follow-up is scheduled as not from a push, so a failure of that drain
                    // does not reset the session.
                    scheduleDrain(false)
                }
                return
            }
        }
        // Failure path: only a push-triggered drain resets the session.
        if (skipAll) {
            AppController.instance.notifyStatus.resetSession("")
        }
        drainInProgress = false
    }

    data class CryptoRoomDrain(val roomId: String, val stateChanged: Boolean)

    /**
     * Fetches the room's messages through the chat-room use case and feeds each one to the drain
     * helper, tagged with the room id, in the order returned.
     */
    suspend fun apiDrainRoom(data: CryptoRoomDrain) {
        val messages = ServiceProvider.getChatRoomUseCase().drainRoom(data, service)
        for (m in messages) {
            Timber.d("Adding drain room (%s) message %s", data.roomId, m)
            messageQueue.handleMessage(ChatRoomDrainMessage(data.roomId, m))
        }
    }

    /**
     * Called from NotifySendRetry after a send settles without a retry, where the second argument
     * is the isSent flag. Types not listed here do nothing.
     */
    suspend fun axolSendNotifyCallback(sendMessage: AxolotlMessage, isGroup: Boolean) {
        // dispatch by message type
        when (sendMessage.type) {
            // Type 1 is fire-and-forget on the repository's own scope, so this call returns before
            // the send finishes; types 7, 9 and 6 instead suspend until their IO work completes.
            1 -> {
                val messageRepo = service.messageRepo
                messageRepo.scope.launch(Dispatchers.IO) {
                    messageRepo.sendMessage(sendMessage, isGroup)
                }
            }

            7 -> withContext(Dispatchers.IO) { SendGroupNotifyBytes(isGroup, sendMessage)() }
            9 -> withContext(Dispatchers.IO) { SendGroupNotify(isGroup, sendMessage)() }
            6 -> {
                withContext(Dispatchers.IO) { ServiceProvider.chatRepository().sendRoomMessage(isGroup, sendMessage) }
            }

            // Type 4 runs in the caller's context, which is Main when reached through
            // NotifySendComplete; a message that is not an AttachmentMessage sends a null payload.
            4 -> {
                val groupId = sendMessage.mGroupId
                ServiceProvider.chatRepository()
                    .sendGroupMessage(isGroup, (sendMessage as? AttachmentMessage)?.payload, groupId)
            }

            // Type 3 needs a NotificationMessage: its title and body build a phone call intent,
            // and the service is started only if an intent comes back.
            3 -> {
                val message = sendMessage as? NotificationMessage
                if (message != null) {
                    val intent: Intent? =
                        ServiceProvider.conferenceNavigator()
                            .createPhoneCallIntent(service, message.title, message.body)
                    if (intent != null) {
                        service.startService(intent)
                    }
                }
            }
        }
    }

    /**
     * Entry point for every drain request; once the ticker is closed, requests are dropped.
     * trySend never suspends, so this can be called from plain code such as drainRunnable.
     */
    fun scheduleDrain(drainFromPush: Boolean) {
        if (drainTicker.isClosedForSend) {
            return
        }
        if (drainInProgress || messageQueue.isBusy()) {
            drainAgain = true
        } else {
            drainTicker.trySend(drainFromPush)
        }
    }

    /**
     * Reads up to 50 rows from MessageSendTable with no ordering, builds messages from them and
     * offers each to the send queue, skipping rows whose roomId is already in queued.
     */
    suspend fun doSendAllUnsentMessages() {
        if (sendingUnsent.getAndSet(true)) {
            Timber.d("Already sending unsent messages")
            return
        }
        val sendTable = service.messageTable()
        val messages: MutableList<AxolotlMessage> = ArrayList(50)
        // Reading under the table object's monitor stops other code that synchronizes on it from
        // changing rows mid-read.
        synchronized(sendTable) {
            sendTable.messageDatabaseManager.getDatabase().query(
                "MessageSendTable",
                sendTable.COLUMNS,
                null,  // selection
                null,  // selection args
                null,  // group by
                null,  // having
                null,  // order by
                50.toString()
            )?.use { cursor ->
                if (cursor.moveToFirst()) {
                    do {
                        // Column index 10 holds the row type: 1 builds a NotificationMessage,
                        // while 0, 2 and 3 build an AttachmentMessage.
                        val messageType = cursor.getInt(10)
                        // rows of any other type are skipped
                        val msg: AxolotlMessage? = when (messageType) {
                            1 -> NotificationMessage(cursor)
                            0, 2, 3 -> AttachmentMessage(cursor)
                            else -> null
                        }
                        if (msg != null) {
                            messages.add(msg)
                        }
                    } while (cursor.moveToNext())
                }
            }
        }

        // An empty table releases the guard and ends the pass.
        if (messages.size == 0) {
            Timber.d("No messages to send")
            sendingUnsent.set(false)
            return
        }
        Timber.d("%d messages to send", messages.size)

        // Example: a pass finds 12 rows and records 12. When the next pass also finds 12, it waits
        // 5 s, resets lastQueueSize to -1 and runs a fresh pass, which offers normally because -1
        // never matches. The guard is released before the recursive call because that call must
        // claim it again.
        if (lastQueueSize == messages.size) {
            Timber.d("Delaying sending for 5s")
            delay(5000)
            lastQueueSize = -1
            sendingUnsent.set(false)
            doSendAllUnsentMessages()
            sendingUnsent.set(false)
            return
        }
        lastQueueSize = messages.size
        for (message in messages) {
            // queued.add returns false for a key already in flight, so that message is skipped. On
            // the first rejected offer, the key is released and the rest of the batch waits for a
            // later pass.
            if (!queued.add(message.roomId)) continue
            if (!sendQueue.offer(ChatSendMessage(message))) {
                queued.remove(message.roomId)
                break
            }
        }
        sendingUnsent.set(false)
    }

    /**
     * Validates one handshake and turns it into a Channel ready to save, or returns null. The
     * checks run in order, and the remote is reported as bad only when the local index has no
     * channel or the signature fails to verify. Nothing stored is changed until all checks pass.
     */
    private suspend fun getChannelData(
        data: CryptoHandshakeData,
        chanGroup: ChannelGroup,
        excludeDownloads: LinkedHashSet<String>
    ): Channel? {
        if (data.valid == false) {
            Timber.w("CryptoHandshakeData is not valid. Skipping this handshake")
            return null
        }
        val remoteId = data.remote_id
        if (remoteId.isNullOrEmpty()) {
            Timber.w("Skipping this handshake")
            return null
        }
        val localIndex = data.local_index
        if (localIndex == null) {
            Timber.e("Missing local_index")
            return null
        }
        val channel = ServiceProvider.getChannelRepository().getByIndex(localIndex)
        if (channel == null) {
            Timber.e("Missing channel on local index %d", localIndex)
            ServiceProvider.apiClient().cryptoApi().reportBadRemote(CryptoBadRemoteReq(listOf(remoteId)))
            return null
        }

        var existingRemoteId = channel.remoteId
        // A channel that already has a remote id is never overwritten by a new handshake.
        if (!existingRemoteId.isNullOrEmpty()) {
            Timber.w("Channel (%s) already used on local index %d", existingRemoteId, localIndex)
            return null
        }
        val pubIdk = data.pub_idk?.toByteArray()
        val pubHk = data.pub_hk?.toByteArray()
        val pubRk = data.pub_rk?.toByteArray()

        if (pubIdk == null || pubIdk.isEmpty()) {
            Timber.e("pubIdk is null or empty")
            return null
        }

        if (pubHk == null || pubHk.isEmpty()) {
            Timber.e("pubHk is null or empty")
            return null
        }

        if (pubRk == null || pubRk.isEmpty()) {
            Timber.e("pubRk is null or empty")
            return null
        }

        // if signature is missing we don't validate it
        val signature = data.signature?.toByteArray()
        val signaturePubKey = data.signature_pubkey?.toByteArray()

        // Validation also needs a non-empty signature key; with either part missing or empty, the
        // handshake proceeds without verification.
        if (signature != null && signature.isNotEmpty() && signaturePubKey != null && signaturePubKey.isNotEmpty()) {
            val valid = BiocodedNative.axolValidatePubKey(
                signature,
                signaturePubKey,
                pubIdk,
                pubHk,
                pubRk
            )
            // a non-zero result means the signature did not verify
            if (valid != 0) {
                Timber.e("Channel signature verification error!")
                ServiceProvider.apiClient().cryptoApi().reportBadRemote(CryptoBadRemoteReq(listOf(remoteId)))
                return null
            }
        }

        // A handshake without proto_version is treated as version 1.
        val protoVersion = data.proto_version ?: 1

        val userId = data.user_id
        if (userId == null) {
            Timber.e("Missing user_id")
            return null
        }
        val deviceId = data.device_id
        if (deviceId == null) {
            Timber.e("Missing device_id")
            return null
        }

        // Runs only after every check has passed, with the user, device and local index of the
        // accepted handshake.
        chanGroup.removeObsoleteChannels(userId, deviceId, localIndex)

        // Handshakes from other users are collected so handleHandshakeData can notify
        // onChannelChanged for them; the signed-in user's own devices are left out, compared
        // case-insensitively.
        if (!userId.equals(userName, ignoreCase = true)) {
            excludeDownloads.add(userId)
        }

        // The new channel keeps the local index and takes the remote id and identity key from the
        // handshake. Its state is the result of axolHandshake on the existing channel state with
        // the three public keys.
        return Channel(
            channel.index,
            userId,
            deviceId,
            remoteId,
            BiocodedNative.axolHandshake(
                channel.state,
                pubIdk,
                pubHk,
                pubRk,
                protoVersion
            ),
            signaturePubKey,
            pubIdk
        )
    }

    /**
     * Kotlin would generate getUserName() for this property, which clashes with the getUserName()
     * function below, so JvmName renames the getter. getChannelData uses this property, not
     * handleHandshakeData's userName parameter.
     */
    @get:JvmName("ownUserName")
    private val userName: String get() = BaseData.baseUserData.userName

    /**
     * Requests pre-keys for the given devices. deviceIds are not passed on to handleHandshakeData,
     * so only other users' ids get notified and the channels use case is not reset. A failed call,
     * a non-ok status or a null body yields an empty list.
     */
    suspend fun getPreKeys(userId: String, deviceIds: List<String>): List<Channel> {
        Timber.d("Getting pre keys")
        val apiResult = withContext(Dispatchers.IO) {
            ServiceProvider.apiClient().cryptoApi().getPreKeys(CryptoGetPreKeysReq(deviceIds))
        }
        if (apiResult is NetworkResponse.Success) {
            val data = apiResult.body as CryptoGetPreKeysResp?
            if (data?.status == "ok") {
                return handleHandshakeData(userId, data.handshakes, emptyList())
            }
        }
        return emptyList()
    }


    /**
     * The userName parameter shadows the property and is the one passed to onChannelChanged. If
     * the batch save fails, none of the built channels are returned, even though each passed its
     * checks.
     */
    suspend fun handleHandshakeData(
        userName: String,
        handShakesList: List<CryptoHandshakeData>,
        deviceIds: List<String>
    ): List<Channel> {
        if (handShakesList.isEmpty()) {
            return emptyList()
        }

        // Insertion-ordered and duplicate-free, so each id is notified once: device ids first,
        // then other users in handshake order.
        val excludeDownloads = LinkedHashSet<String>()
        if (deviceIds.isNotEmpty()) {
            excludeDownloads.addAll(deviceIds)
        }


        return withContext(Dispatchers.IO) {
            val channels = ArrayList<Channel>()

            for (data in handShakesList) {
                val channel = getChannelData(data, ServiceProvider.getChannelRepository(), excludeDownloads)
                if (channel != null) {
                    channels.add(channel)
                }
            }

            val chanmel = ServiceProvider.getChannelRepository()
            val result = chanmel.saveHandshakes(channels)
            if (!result) {
                Timber.w("Error saving handshakes")
                // A failed batch save returns nothing and skips every onChannelChanged
                // notification.
                emptyList()
            } else {
                val messageRepo = service.messageRepo
                for (biocodedId in excludeDownloads) {
                    // Debug builds only log instead of notifying. Otherwise each notification runs
                    // as its own launched job and is not awaited.
                    if (BaseData.baseBuildConfig.debug) {
                        Timber.w("Ignoring channel changes")
                    } else {
                        messageRepo.scope.launch(Dispatchers.IO) {
                            messageRepo.onChannelChanged(userName, biocodedId)
                        }
                    }
                }
                // Only callers that pass device ids cause the channels use case to reset.
                if (deviceIds.isNotEmpty()) {
                    ServiceProvider.channelsUseCase().reset(null)
                }
                channels
            }
        }
    }

    fun sendBroadcast(broadcastAction: String) {
        service.messageRepo.broadcastHelper.sendBroadcast(broadcastAction, null)
    }

    suspend fun enqueueMessage(
        message: AxolotlMessage,
        schedule: Boolean,
        sendBroadcast: Boolean
    ) {
        withContext(Dispatchers.IO) {
            service.messageRepo.enqueue(message, schedule, sendBroadcast)
        }
    }

    /**
     * Answers a chat-room key request. KeyRequestHandler produces keys for the group id taken from
     * the request's content_group, and nothing is sent when it returns none.
     */
    suspend fun parseChatRoomKeyReqMessage(axolMessage: ChatroomNameMessage) {
        val groupId = axolMessage.content.content_group?.utf8()
        if (groupId == null) {
            Timber.e("Missing content_group")
            return
        }
        val keys = withContext(Dispatchers.IO) {
            KeyRequestHandler(ServiceProvider.getChatRoomUseCase(), groupId, axolMessage.chatroomName).handleKeyRequest()
        }
        if (keys.isNotEmpty()) {
            val baseUserData = BaseData.baseUserData
            // The reply gets a new id derived from the group id and the signed-in user's name; it
            // serves both as the content id and as the AttachmentMessage id.
            val msgId = Message.generateMessageId(
                groupId, baseUserData.userName
            )
            // The reply is a version 1 chatroom_keys message that carries the keys as metadata, is
            // timestamped from TimeSync and has expires_epoch 0.
            val approveMessage =
                BiocodedMessage.Builder().version(1).message_type(
                    BiocodedMessageType.bmt_chatroom_keys
                ).let {
                    it.content_id(msgId.encodeUtf8()).content_group(groupId.encodeUtf8())
                }
                    .timestamp(TimeSync.currentEpoch())
                    .expires_epoch(0).metadata(keys).build()

            // Addressed only to the requesting chat room name and sent through the normal send
            // path.
            val approveMessageEvent = AttachmentMessage(
                arrayOf(axolMessage.chatroomName),
                msgId,
                groupId,
                approveMessage,
                CryptoEncryptedMessageNotificationType.cemnt_keys,
                0,
                0,
                0,
                null
            )
            sendAxolSendChatMessage(approveMessageEvent)
        }
    }

    /**
     * Read fresh from preferences on every access, 0 when unset; nothing here writes it, so each
     * drain sends whatever value is stored.
     */
    val sequence: Long
        get() = ServiceProvider.settings().prefs.getLong("sequence", 0)

    /**
     * Non-blocking trigger for a send pass that does nothing before started, while paused or while
     * a pass is running. The sendingUnsent check here is only an early exit;
     * doSendAllUnsentMessages claims the guard atomically.
     */
    fun sendAllUnsentMessages() {
        if (!started) {
            return
        }
        Timber.d("Getting unsent messages")
        if (paused) {
            Timber.d("In pause....")
            return
        }
        if (sendingUnsent.get()) {
            Timber.d("Already sending unsent messages")
            return
        }
        scope.launch(Dispatchers.IO) {
            doSendAllUnsentMessages()
        }
    }

    /**
     * Stored messages (mStoreType not 0) are marked in queued and written to the table before the
     * offer, so a concurrent table reload does not offer them a second time. Type 6 goes to the
     * room send path keyed by its group id. Returns the offer result, and on rejection the queued
     * mark is released.
     */
    suspend fun sendAxolSendChatMessage(message: AxolotlMessage): Boolean {
        Timber.d("Adding chat message %s for send", message.messageId)
        if (message.mStoreType != 0) {
            queued.add(message.roomId)
            withContext(Dispatchers.IO) {
                service.messageTable().insert2(message)
            }
        }
        return sendQueue.offer(
            if (message.type == 6) {
                ChatRoomSendMessage(message.mGroupId, message)
            } else {
                ChatSendMessage(message)
            }
        ).also { if (!it) queued.remove(message.roomId) }
    }

    /**
     * Builds a NotificationMessage for a call key and sends it the same way as
     * sendAxolSendChatMessage, always as a ChatSendMessage; storeType 0 skips storage.
     */
    suspend fun sendCallKeyMessage(
        chatId: String,
        deviceId: String,
        remoteId: String,
        msgId: String,
        message: BiocodedMessage,
        type: CryptoEncryptedMessageNotificationType,
        callSid: Int,
        storeType: Int
    ): Boolean {
        Timber.d(
            "Adding call message %s for send", message.content_id?.utf8()
        )
        val messageEvent = NotificationMessage(
            chatId, deviceId, remoteId, msgId, message, type, callSid, storeType
        )

        if (storeType != 0) {
            queued.add(messageEvent.roomId)
            withContext(Dispatchers.IO) {
                service.messageTable().insert2(messageEvent)
            }
        }

        return sendQueue.offer(ChatSendMessage(messageEvent))
            .also { if (!it) queued.remove(messageEvent.roomId) }
    }

    /** The signed-in user's name, which is also this device's own crypto id in channels. */
    fun getUserName(): String = BaseData.baseUserData.userName

    /**
     * Reads drainFromPush from the extras; a null bundle or a missing key means a drain not
     * flagged as coming from a push.
     */
    fun handlePushDrain(intent: Bundle?) {
        val drainFromPush = intent != null && intent.getBoolean("drainFromPush", false)
        scheduleDrain(drainFromPush)
    }

    /**
     * Returns the launched job so callers can wait on it; the parse result is only checked to log
     * a missing chat or chat id.
     */
    fun parseChatMessage(axolMessage: ExpiringMessage): Job {
        return scope.launch {
            val msg = service.messageRepo.parse(axolMessage)
            if (msg?.mChatId.isNullOrEmpty()) {
                Timber.e("Missing chat or chatId while parsing messages")
            }
        }
    }

    /**
     * Replaces any pending delayed drain, so repeated calls keep moving the drain 10 s out rather
     * than stacking runnables.
     */
    fun rescheduleDrain() {
        handler.removeCallbacks(drainRunnable)
        handler.postDelayed(drainRunnable, 10000)
    }

    /**
     * Does nothing unless both ids are non-empty. Otherwise, in one coroutine, it counts the
     * missed call, shows a notification with the contact's display name when a contact is found,
     * and adds a call log entry through addOrIgnore.
     */
    fun showMissedCall(
        chatId: String?,
        conferenceId: String?,
        conferenceCallType: Int
    ) {
        if (!chatId.isNullOrEmpty() && !conferenceId.isNullOrEmpty()) {
            scope.launch {
                val contact = ServiceProvider.contactRepository().findContact(chatId)
                MissedCallCounter.getInstance(service)
                    .recordMissedCall(chatId)
                AppController.getInstance().notificationsUseCase.showMissedCallNotification(
                    chatId, contact?.displayName, conferenceCallType, false
                )
                ServiceProvider.callRepository().addOrIgnore(
                    ConferenceCallLog(
                        conferenceId,
                        chatId,
                        contact?.displayName,
                        conferenceCallType,
                        0,
                        0,
                        2,
                        null
                    )
                )
            }
        }
    }

    /** Login clears the suspension; any messages left unsent are then sent. */
    fun setSuspended(suspended: Boolean) {
        paused = suspended
        if (!suspended) {
            sendAllUnsentMessages()
        }
    }

    /** A push arriving before login is ready: drain again once the current drain is done. */
    fun onPushReceived() {
        drainAgain = true
    }

    fun drainMessages(extras: Bundle?) = handlePushDrain(extras)

    companion object {
        val mutex = Mutex()
    }

    /**
     * A null timestamp throws TypeCastException.
     */
    fun isMessageRecent(message: StoredMessage): Boolean {
        val instant = Instant.now()
        val timestampMs = message.timestamp
        val now = if (timestampMs != null) instant.minusMillis(timestampMs) else throw TypeCastException()
        val reference = now.minusSeconds(3600L)
        return reference.isAfter(Instant.EPOCH)
    }

    /**
     * Settles one send attempt. A message that was neither sent nor errored may be retried: its
     * count grows by one, and its state sets the limit. Example: a state-2 message failing for the
     * fifth time reaches retryCount 5, which is above 4, so it is deleted. A state-1 message is
     * retried only after its first failure (count 1). Retried rows stay, with failed_count
     * updated, and all others are deleted. The queued mark is always released so the next table
     * read can offer a retried row again.
     */
    class NotifySendComplete(
        private val outer: AxolHelper,
        private val sendMessage: StoredMessage,
        private val isSent: Boolean,
        private val isError: Boolean
    ) {
        class NotifySendRetry(private val parent: NotifySendComplete) {
            suspend operator fun invoke() {
                parent.outer.axolSendNotifyCallback(parent.sendMessage, parent.isSent)
            }
        }

        suspend operator fun invoke() {
            val sendMessage = sendMessage
            var isRetried = false
            val messageSendStore = outer.service.getMessageSendStore()
            // An errored or successfully sent message is never retried and goes straight to
            // deletion.
            if (!isError && !isSent) {
                val sendMessage2 = sendMessage
                val retryCount = sendMessage2.retryCount + 1
                sendMessage2.retryCount = retryCount
                val state = sendMessage.state
                // Each state allows its own number of attempts before the message is dropped
                val shouldRetry = when (state) {
                    1 -> sendMessage.retryCount <= 1 && outer.isMessageRecent(sendMessage)
                    2 -> sendMessage.retryCount <= 4 && outer.isMessageRecent(sendMessage)
                    else -> false
                }
                if (shouldRetry) {
                    // The update matches content_id against the message's roomId, the same key
                    // used in queued.
                    synchronized(messageSendStore) {
                        val contentValues = ContentValues()
                        contentValues.put("failed_count", sendMessage.retryCount)
                        messageSendStore.messageDatabaseManager
                            .getDatabase().update("MessageSendTable", contentValues, "content_id=?", arrayOf(sendMessage.roomId))
                    }
                    isRetried = true
                }
            }
            if (!isRetried) {
                messageSendStore.delete2(sendMessage)
            }
            outer.queued.remove(sendMessage.roomId)
            val callbackType = sendMessage.flags
            // Only dropped messages with non-zero flags trigger the type-specific callback, which
            // runs on the main thread with isSent as its second argument.
            if (!isRetried && callbackType != 0) {
                withContext(Dispatchers.Main) {
                    NotifySendRetry(this@NotifySendComplete).invoke()
                }
            }
        }
    }

    /**
     * Tells the chat domain repository that a group message went out, with its tags; a false flag
     * does nothing, and a non-attachment message passes null tags.
     */
    class SendGroupNotify(private val isBinary: Boolean, message: StoredMessage) {
        private val message: StoredMessage = message

        suspend operator fun invoke() {
            if (isBinary) {
                val chatDomainRepository = ServiceProvider.chatDomainRepository()
                val groupId = message.mGroupId
                val tags = (message as? AttachmentMessage)?.tags
                chatDomainRepository.notifyGroupSent(groupId, tags)
            }
        }
    }

    /**
     * Same as SendGroupNotify, but reports the attachment payload instead of tags.
     */
    class SendGroupNotifyBytes(private val isBinary: Boolean, message: StoredMessage) {
        private val message: StoredMessage = message

        suspend operator fun invoke() {
            if (isBinary) {
                val chatDomainRepository = ServiceProvider.chatDomainRepository()
                val groupId = message.mGroupId
                val payload = (message as? AttachmentMessage)?.payload
                chatDomainRepository.notifyGroupBytesSent(groupId, payload)
            }
        }
    }

    /**
     * Returns the raw getPreKeys response as Any?, without checking success or status, so callers
     * must inspect it themselves.
     */
    class GetPreKeysCall(private val channelIds: List<String>) {
        suspend operator fun invoke(): Any? {
            val cryptoApiEndpoint = ServiceProvider.apiClient().cryptoApi()
            val req = CryptoGetPreKeysReq(channelIds)
            return cryptoApiEndpoint.getPreKeys(req)
        }
    }
}
