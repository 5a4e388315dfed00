package app.service.messages

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import app.chat.db.ChatEntity
import app.auth.session.NativeBridge
import app.auth.session.TimeSync
import app.chat.message2.BaseMessage
import app.chat.message2.ChatInfoMessage
import app.chat.message2.GroupEventMessage
import app.contact.CryptoContact
import app.data.model.Participant
import crypto.app.proto.DataStoreChatInfo
import crypto.app.proto.GroupChatUser
import app.chat.thread2.GroupChatInfoStore
import app.chat.thread2.MessageReportStore
import app.chat.thread2.MessageTable
import app.core.AppController
import app.core.ServiceProvider
import app.data.model.StoredItem
import app.notification.ChatNotifier
import crypto.app.legacy.chat.ChatObject
import app.legacy.axol.AxolHelper
import crypto.app.legacy.data.message.FileMessage
import crypto.app.legacy.data.message.Message
import crypto.app.legacy.service.BiocodedService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.chat.message.AttachmentMessage
import app.chat.message.StoredMessage
import app.chat.message.MediaMessage
import app.chat.message2.DocumentMessage
import app.chat.thread2.GroupChatInfoStore as InfoStore
import app.chat.thread2.MessageDatabaseManager
import app.chat.thread2.MessageSendStore
import app.chat.db.UpdateLastMessageTask
import app.chatroom.ChatRoomUseCase
import app.chatuser.ChatUserRepository
import app.camera.logo.CryptoPreferences
import app.data.message.ThreadDbHelper
import app.data.model.MessageLists
import app.storage.StorageUseCase
import crypto.app.proto.BiocodedMessage
import crypto.app.proto.BiocodedMessageMeta
import crypto.app.proto.BiocodedMessageReportType
import crypto.app.proto.BiocodedMessageType
import crypto.app.proto.CryptoEncryptedMessageNotificationType
import crypto.app.proto.ReportMetaData
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import okio.ByteString.Companion.encodeUtf8
import okio.ByteString.Companion.toByteString
import app.chat.message2.NoteMessage
import app.chat.message2.ContactMessage
import app.chat.message2.FileTransferMessage
import app.chat.message2.ImageMessage
import app.chat.message2.ImageMessage2
import app.chat.message2.LinkMessage
import app.chat.message2.LiveLocationMessage
import app.chat.message2.LocationMessage
import app.chat.message2.LocationMessage2
import app.chat.message2.PinMessage
import app.chat.message2.TimedMediaMessage
import app.chat.message2.TimedMessage
import app.chat.message2.VoiceMessage
import app.chat.message2.MediaMessage as VoiceNote
import app.chat.message2.PlainMessage as SendText
import crypto.app.legacy.thread.share.ThreadShare.TextShare
import app.download.transfer.UploadTask
import timber.log.Timber

/**
 * Message side of BiocodedService: holds the scope, handler and transfer manager that the jobs
 * in this package run on, and the chat/message store and broadcast access they share.
 */
class ServiceMessageHelper(@JvmField val service: BiocodedService) {
    companion object {
        /** SendLastLocationTask: the chat's stored item joins the location share, so the fixes go to it. */
        @JvmStatic
        fun sendLocation(helper: ServiceMessageHelper, item: StoredItem) = helper.refreshSharing(item)
    }

    @JvmField
    val context: Context = service

    /** The service is the store provider (chat stores, group chat info) of every job. */
    @JvmField
    val databaseProvider: BiocodedService = service
    val provider: BiocodedService get() = service
    val broadcastService: BiocodedService get() = service
    val storeProvider: BiocodedService get() = service

    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    val handler = Handler(Looper.getMainLooper())
    val transferManager = TransferManager(service)
    /** Uploads (thumbnails, files) run one at a time on the transfer manager's upload thread. */
    val executor get() = transferManager.uploadExecutor
    val appController: AppController get() = AppController.getInstance()
    val notifications: ChatNotifier get() = appController.notificationsUseCase
    val notifier: ChatNotifier get() = notifications

    /** Local broadcasts and the stores behind them; the jobs reach it under several names. */
    val messageHub = Hub()
    val broadcaster get() = messageHub
    val eventBus get() = messageHub
    val messageService get() = messageHub

    inner class Hub {
        val axolHelper: AxolHelper get() = service.syncController!!

        fun send(action: String, data: Bundle?) = service.sendBroadcast(action, data)
        fun post(action: String, data: Bundle?) = send(action, data)
        fun broadcast(action: String, data: Bundle?) = send(action, data)
        fun messageTable(chatId: String): MessageTable = service.getChatStore(chatId)
        fun tableFor(chatId: String): MessageTable = messageTable(chatId)
        fun reportStore(): MessageReportStore = service.repository
        fun groupChatStore(): GroupChatInfoStore = service.groupChatInfoStore
        fun getThread(chatId: String): MessageTable = messageTable(chatId)
        /** FenleRix chunk counts are kept with the broadcast's stored file. */
        fun getChunkTracker(fileId: String): StorageUseCase = ServiceProvider.getStorageUseCase()
    }

    suspend fun getChat(chatId: String): ChatEntity? = ChatDataFetcher(chatId).fetch()
    suspend fun getChatEntity(chatId: String): ChatEntity? = getChat(chatId)
    suspend fun loadChat(chatId: String): ChatEntity? = getChat(chatId)
    suspend fun findChatEntity(chatId: String): ChatEntity? = getChat(chatId)
    suspend fun getChatEntity(chat: ChatObject): ChatEntity? = getChat(chat.chatId)

    /** Writes the chat row back (the DAO inserts or replaces). */
    suspend fun saveChat(chat: ChatEntity) = withContext(Dispatchers.IO) { ServiceProvider.chatDao().insert(chat) }
    suspend fun saveChatEntity(chat: ChatEntity) = saveChat(chat)

    /** Removes the chat's messages (its message table dropped, as DeleteAllCoroutine drops each) and then its row. */
    suspend fun deleteChatData(chatId: String) = withContext(Dispatchers.IO) {
        synchronized(MessageTable::class.java) {
            MessageDatabaseManager.getInstance(appController).getDatabase().execSQL("DROP TABLE IF EXISTS " + MessageTable.tableNameFor(chatId))
            MessageTable.sChats.remove(chatId)
        }
        ServiceProvider.chatDao().deleteMessages(chatId)
        ServiceProvider.chatDao().deleteChat(chatId)
    }

    /** Deletes the chat and reports it, as ACTION_DELETE_CHAT does. */
    suspend fun deleteChat(chatId: String) = DeleteChatCoroutine()(this, chatId)

    suspend fun sendMessage(chat: ChatEntity?, message: Message?) = SendMessageCoroutine(this, chat, message).run()

    /** A failed message goes out again through the send path (which resets its state). */
    suspend fun resendMessage(chat: ChatEntity?, message: Message) = sendMessage(chat, message)

    /** Tells the screens that the chat changed. */
    fun refreshChat(chatId: String) {
        val data = Bundle()
        data.putString("chatId", chatId)
        messageHub.send("crypto.app.BIOCODED_CHAT_UPDATED", data)
    }

    fun publishChat(chat: ChatEntity) = refreshChat(chat.chatId)
    fun notifyUsersAdded(chatId: String) = refreshChat(chatId)
    suspend fun updateChat(chat: ChatEntity) = saveChat(chat)

    /** Stores a new message (a received one) in its chat's table and announces it. */
    suspend fun saveNewMessage(chatId: String, message: Message) {
        withContext(Dispatchers.IO) { storeNewMessage(chatId, message) }
        insertMessage(chatId, message)
    }

    /** A chat room's messages are kept in the room's thread store, which its screen pages (as the send path keeps them). */
    suspend fun storeNewMessage(chatId: String, message: Message) {
        if (GetChatType(chatId)() != ChatEntity.ChatType.ChatRoom) messageHub.messageTable(chatId).insertMessage(message)
        else ServiceProvider.getChatRoomUseCase().getThreadDbHelper(chatId)?.let { AddOrUpdateMessageContinuation(it, message).invoke() }
    }

    /**
     * A message its chat's table holds already and that changed there (its state set by reports,
     * a file's duration): announced as updated (UpdatedMessagesNotifier, MessageFetchAndStore).
     */
    fun saveMessage(chatId: String, message: Message) = saveMessageUpdate(chatId, message)

    /** A group event of the own user (group made, chat left): stored in the chat and sent to its members. */
    suspend fun saveMessage(chat: ChatEntity?, message: Message) = sendMessage(chat, message)

    suspend fun addMessage(chat: ChatEntity?, message: Message) = saveMessage(chat, message)

    fun insertMessage(chatId: String, message: Message?) {
        if (message == null) return
        val data = Bundle()
        data.putString("chatId", chatId)
        data.putParcelable("msgobj", message)
        messageHub.send("crypto.app.BIOCODED_NEW_MESSAGE", data)
    }

    /**
     * ACTION_SEND_MSG / ACTION_FENLERIX_SEND_MSG. Extras: chat (ChatObject), sendMessageObject and
     * an optional replyMessageId. sendMessageObject is what the thread hands over: a send request
     * (BaseMessage of its control code), typed text (TextShare) or a chat Message. A request becomes
     * the chat Message of its kind with the chat's expiry; a one-to-one chat not stored yet is
     * stored first. A missing chat or an object of no kind sends nothing.
     */
    fun sendFenleRixMessage(extras: Bundle?) {
        val chatObject = extras?.getParcelable<ChatObject>("chat") ?: return
        val request = extras.getParcelable<android.os.Parcelable>("sendMessageObject")
        val replyId = extras.getString("replyMessageId")
        scope.launch {
            val chat = findOrCreateChat(chatObject) ?: return@launch
            val expireType = Message.getDefaultExpireType(chat.expiration)
            val message = when (request) {
                is Message -> request.also { m -> replyId?.let { m.mReplyMessageId = it } }
                is BaseMessage -> createMessage(request, chat.chatId, chat.expiration, expireType, replyId)
                is TextShare -> request.text?.takeIf { it.isNotEmpty() }
                    ?.let { createMessage(SendText(it), chat.chatId, chat.expiration, expireType, replyId) }
                else -> null
            } ?: return@launch
            sendMessage(chat, message)
        }
    }

    /**
     * The chat message a send request of the thread becomes, by its kind: text, picture, file,
     * voice note, group event, FenleRix video, location pin or live location; the own user is the
     * author. Null for a kind that is not a chat message (a FenleRix note goes out as file meta).
     */
    fun createMessage(request: BaseMessage, chatId: String, expire: Int, expireType: Int, replyMessageId: String?): Message? {
        val me = NativeBridge.baseUserData.getCryptoId()
        return when (request) {
            is ChatInfoMessage -> createMessage(request, chatId, expire, expireType, replyMessageId)
            is SendText -> LinkMessage(request, me, expire, expireType, chatId, replyMessageId)
            is TimedMediaMessage -> ImageMessage(request, me, expire, expireType, chatId, replyMessageId)
            is TimedMessage -> FileTransferMessage(request, me, expire, expireType, chatId, replyMessageId)
            is VoiceNote -> VoiceMessage(request, me, expire, expireType, chatId, replyMessageId)
            is ContactMessage -> ImageMessage2(request, me, expire, expireType, chatId, replyMessageId)
            is PinMessage -> LocationMessage2(request, me, expire, expireType, chatId, replyMessageId)
            is LiveLocationMessage -> LocationMessage(request, me, expire, expireType, chatId, replyMessageId)
            else -> null
        }
    }

    /** A chat and its send request in one bundle ("chat", "sendMessageObject"): sent as ACTION_SEND_MSG is. */
    fun sendBundle(bundle: Bundle) = sendFenleRixMessage(bundle)

    fun sendChatBundle(bundle: Bundle) = sendFenleRixMessage(bundle)

    suspend fun findChat(chatId: String): ChatEntity? = getChat(chatId)

    /**
     * ACTION_DOWNLOAD_FILE: downloads a file message's attachment on the transfer manager (one at a
     * time, keyed by upload id) unless it is stored already. Single chats route via their peer.
     */
    fun downloadFile(message: Message?) {
        val file = message as? FileMessage ?: return
        scope.launch {
            val chat = getChat(file.mChatId)
            val target = chat?.takeIf { it.type == ChatEntity.ChatType.Single }?.chatId
            handler.post(StartDownloadRunnable(transferManager, file, file.uploadId, target))
        }
    }

    /** Keeps sharing the location into this group chat: the location module tracks its stored info. */
    fun refreshSharing(groupChatInfo: StoredItem) = ServiceProvider.getLocationModule().addItem(groupChatInfo)

    /** Extras: chatId, keepSharing flag given by the action, optional sendMessageObject and chatObject. */
    fun toggleLocation(extras: Bundle?, enable: Boolean) {
        val chatId = extras?.getString("chatId")
        if (extras == null || chatId.isNullOrEmpty()) return
        scope.launch {
            EnableLocationServicesTask(
                this@ServiceMessageHelper, chatId, enable, extras,
                extras.getParcelable<BaseMessage>("sendMessageObject"), extras.getParcelable<ChatObject>("chatObject")
            ).run()
        }
    }

    // ---- Group chats: a change (create, rename, members) goes out as a ChatInfoMessage that
    // carries the chat's DataStoreChatInfo, wrapped in a GroupEventMessage of the chat. ----

    /** The chat's users as the chat user repository holds them. */
    suspend fun chatUsers(chatId: String): List<Participant> = ServiceProvider.getChatUserRepository().getAllUsers(chatId)

    /**
     * The chat info sent to the members: the given participants (the stored ones when null), each
     * once, the new name or else the current title, stamped with the current epoch.
     */
    suspend fun buildChatInfo(chat: ChatEntity, participants: List<Participant>?, newName: String?): DataStoreChatInfo {
        val users = (participants ?: chatUsers(chat.chatId)).map { it.mContactId }.distinct()
        return DataStoreChatInfo.Builder()
            .chat_title(newName ?: chat.title)
            .epoch(TimeSync.currentEpoch())
            .chat_users(users.map { GroupChatUser.Builder().biocoded_id(it).build() })
            .build()
    }

    suspend fun createChatInfo(chat: ChatEntity, participants: List<Participant>?, newName: String?) = buildChatInfo(chat, participants, newName)

    /** The picture is not part of the chat info the members get. */
    suspend fun buildGroupChatInfo(chat: ChatEntity, participants: List<Participant>?, picture: String?) = buildChatInfo(chat, participants, null)

    /**
     * The chat message for a group event: sent by the own user into chatId, with the given
     * expiry and expiry type. Group events quote no message, so replyMessageId is not kept.
     */
    fun createMessage(info: ChatInfoMessage, chatId: String, expire: Int, expireType: Int, replyMessageId: String?): Message =
        GroupEventMessage(info, NativeBridge.baseUserData.getCryptoId(), expire, expireType, chatId)

    fun buildMessage(info: ChatInfoMessage, chatId: String, expire: Int, expireType: Int, replyMessageId: String?) =
        createMessage(info, chatId, expire, expireType, replyMessageId)

    /** Sends a message into the chat (stored, then sent to its members). */
    suspend fun sendToChat(chat: ChatEntity?, message: Message?) = sendMessage(chat, message)

    /** Tells the screens that a message of chatId changed (BIOCODED_MESSAGE_UPDATE with msgobj). */
    fun saveMessageUpdate(chatId: String, message: Message) {
        val data = Bundle()
        data.putString("chatId", chatId)
        data.putParcelable("msgobj", message)
        messageHub.send("crypto.app.BIOCODED_MESSAGE_UPDATE", data)
    }

    /** The chat's expiry time goes back to 0 (ChatDao.setPinned runs "UPDATE Chats SET expiration = ?"). */
    suspend fun clearChatExpiration(chat: ChatEntity) = withContext(Dispatchers.IO) { ServiceProvider.chatDao().setPinned(chat.chatId, 0) }

    /** The ids of the chat's members, the own user included. */
    suspend fun resolveRecipients(chat: ChatEntity): Array<String> {
        val ids = chatUsers(chat.chatId).map { it.mContactId }.toMutableList()
        val me = NativeBridge.baseUserData.getCryptoId()
        if (me !in ids) ids += me
        return ids.distinct().toTypedArray()
    }

    suspend fun getRecipientIds(chat: ChatEntity) = resolveRecipients(chat)

    /** After a message was stored: the chat's last-message summary is recomputed and published. */
    suspend fun cleanupChat(chat: ChatEntity) = UpdateChatFromLastMessageTask(this, chat).run()

    suspend fun cleanupChat(chatId: String) {
        getChat(chatId)?.let { cleanupChat(it) }
    }

    /** The chat's state (normal, read-only, left) is worked out again from its members and stored. */
    suspend fun refreshChatState(chat: ChatEntity) {
        chat.updateChat(ServiceProvider.getChatUserRepository(), service.groupChatInfoStore)
        saveChat(chat)
    }

    /** After a member change: the chat's state is stored anew and the chat is published. */
    suspend fun syncChatState(chat: ChatEntity) {
        refreshChatState(chat)
        publishChat(chat)
    }

    suspend fun processChat(chat: ChatEntity) = syncChatState(chat)

    /**
     * Stores a new chat (a group when isGroup, else a one-to-one chat) with its members, created
     * now, read and unmuted, and returns it.
     */
    suspend fun createChat(chatId: String, members: List<CryptoContact>, expiration: Int, title: String, isGroup: Boolean): ChatEntity {
        val now = TimeSync.currentEpoch()
        val chat = ChatEntity(
            chatId = chatId,
            title = title,
            unreadCount = 0,
            createEpoch = now,
            lastEpoch = now,
            state = ChatEntity.ChatState.Normal,
            type = if (isGroup) ChatEntity.ChatType.Group else ChatEntity.ChatType.Single,
            expiration = expiration,
            notificationType = ChatEntity.NotificationType.Normal
        )
        saveChat(chat)
        withContext(Dispatchers.IO) { ServiceProvider.getChatUserRepository().addUsers(chatId, members) }
        publishChat(chat)
        return chat
    }

    /** The stored chat of chatObject; a one-to-one chat not stored yet is stored first. */
    suspend fun findOrCreateChat(chatObject: ChatObject): ChatEntity? {
        getChatEntity(chatObject)?.let { return it }
        if (chatObject !is ChatObject.SingleChat) return null
        ServiceProvider.getChatUseCase().saveChat(chatObject)
        return getChatEntity(chatObject)
    }

    /**
     * A received chat message: stored in its chat as the Message of its kind (a chat not stored yet
     * is created from the message first), announced, the chat's summary updated and a notification
     * posted. An author that the group's chat info does not list gets the failure message in the
     * one-to-one chat instead. Null when there is no chat for it or it is of no stored kind.
     */
    suspend fun loadMessage(message: app.chat.message.ExpiringMessage): Message? {
        val chatId = message.mChatId
        if (chatId.isNullOrEmpty()) return null
        val chat = getChat(chatId) ?: run {
            val created = CreateReceivedChatCoroutine(this, message, chatId)()
            created.second?.let { return loadMessage(it) }
            created.first as ChatEntity?
        } ?: return null
        val stored = receivedMessageOf(message, chat.chatId) ?: return null
        // a received file's upload id and key are kept as a sent one's are (a broadcast's stream and key)
        if (stored is FileMessage) ServiceProvider.getStorageUseCase().saveFileMessage(stored)
        saveNewMessage(chat.chatId, stored)
        cleanupChat(chat)
        // Messages of the own user (another device) only change the unread state.
        val isMessage = stored.mAuthorId != NativeBridge.baseUserData.getCryptoId()
        notifications.delayHandler.post(notifications.DelayedNotification(chat.chatId, chat.title, stored, isMessage))
        return stored
    }

    /** A group chat without a stored title is named after its members, e.g. "Ann, Bob". */
    fun buildChatTitle(members: List<CryptoContact>): String =
        members.joinToString(", ") { if (it.displayName.isNullOrEmpty()) it.cryptoId else it.displayName }

    fun buildDefaultChatTitle(members: List<CryptoContact>) = buildChatTitle(members)

    /** A message already written to its chat's table is announced to the screens. */
    fun storeMessage(chatId: String, message: Message?) = insertMessage(chatId, message)

    /** A changed message (e.g. a location that stopped being live) is announced as updated. */
    fun publishMessage(chatId: String, message: Message) = saveMessageUpdate(chatId, message)

    /** Adds the users with these ids to the group chat and tells the members (AddUsersCoroutine). */
    suspend fun addMembers(groupChat: ChatEntity, members: List<String>) {
        val contacts = ArrayList(members.map { ServiceProvider.getContactRepository().getContactWithFallback(it) })
        AddUsersCoroutine(this, groupChat.chatId, contacts).addUsers()
    }

    // ---- Members the jobs of this package call under these names ----

    /** LeaveChatTask hands the expiry over as Long. */
    fun createMessage(info: ChatInfoMessage, chatId: String, expire: Long, expireType: Long, replyMessageId: String?): Message =
        createMessage(info, chatId, expire.toInt(), expireType.toInt(), replyMessageId)

    /** Users that can't be added (already members, or the own user): logged, and the chat's screens reload. */
    fun reportError(chatId: String, userIds: String) {
        Timber.w("Can't add %s to chat %s", userIds, chatId)
        refreshChat(chatId)
    }

    /** Messages whose state changed by reports: the chat's last-message summary is recomputed. */
    suspend fun persistUpdatedMessages(chatId: String, messages: ArrayList<Message>) = cleanupChat(chatId)

    /** A group chat's datastore (chat info): decrypted with its key; null without both or when it can't be read. */
    fun reloadDataStore(key: okio.ByteString?, data: okio.ByteString?): DataStoreChatInfo? =
        if (key == null || data == null) null else DataStoreChatInfoDecryptor(data, key).decrypt()

    fun fetchDataStoreChatInfo(key: okio.ByteString?, data: okio.ByteString?) = reloadDataStore(key, data)

    /** The encrypted datastore a received group chat info names, fetched from its author's public data. */
    suspend fun getChatKey(info: crypto.app.proto.GroupChatInfo): okio.ByteString? {
        val author = info.user_id ?: return null
        val datastoreId = info.datastore_id ?: return null
        return DataStoreChatInfoCoroutine(author, datastoreId)()
    }

    /** The chat info stored for a group chat (GroupChatInfoTable row), decrypted. */
    fun parseGroupInfo(chat: ChatEntity, item: StoredItem): DataStoreChatInfo? =
        reloadDataStore(item.preview?.toByteString(), item.digest?.toByteString())

    /** The chat takes the members and title of the chat info (others than the own user). */
    suspend fun updateChatEntity(chat: ChatEntity, info: DataStoreChatInfo?) {
        if (info == null) return
        val me = NativeBridge.baseUserData.getCryptoId()
        val contacts = info.chat_users.mapNotNull { it.biocoded_id }.filter { it != me }
            .map { ServiceProvider.getContactRepository().getContactWithFallback(it) }
        ChatTitleUpdater(this, chat, kotlin.jvm.internal.Ref.ObjectRef<List<CryptoContact>>().also { it.element = contacts }, info).update()
    }

    suspend fun applyChatInfo(chat: ChatEntity, info: DataStoreChatInfo?): Boolean {
        if (info == null) return false
        updateChatEntity(chat, info)
        return true
    }

    /** Fetches the group chat's datastore again from the server and applies it to the stored chat. */
    suspend fun requestChatInfo(chatId: String) {
        val item = withContext(Dispatchers.IO) { service.groupChatInfoStore.getGroupChatInfo(chatId) } ?: return
        val data = DataStoreChatInfoCoroutine(item.label ?: return, item.path ?: return)() ?: return
        val chat = getChat(chatId) ?: return
        if (applyChatInfo(chat, reloadDataStore(item.preview?.toByteString(), data))) {
            saveChat(chat)
            publishChat(chat)
        }
    }

    /** A failed send: the message's stored content is removed and the message is marked failed. */
    suspend fun removeContent(chatId: String, messageId: String) {
        ServiceProvider.getStorageUseCase().deleteContent(chatId, messageId)
        // the thread shows it as failed, and a tap on it offers the resend (ACTION_RESEND_MSG)
        withContext(Dispatchers.IO) { messageHub.messageTable(chatId).updateState(messageId, Message.STATE_FAILED) }?.let { saveMessageUpdate(chatId, it) }
    }

    /** A new group chat with these members (ids), created by the own user. */
    suspend fun createGroupChat(ownerId: String, members: List<String>, expiration: Int, title: String, isGroup: Boolean): ChatEntity {
        val contacts = members.filter { it != ownerId }.map { ServiceProvider.getContactRepository().getContactWithFallback(it) }
        return createChat(ServiceProvider.getChatUseCase().newGroupChatId(), contacts, expiration, title.ifEmpty { buildChatTitle(contacts) }, isGroup)
    }

    /** The own user among the users to add: refused as reportError does. */
    fun handleOwnIdInMembers(chatId: String, ownId: String) = reportError(chatId, ownId)

    /** After location sharing of the chat was switched (EnableLocationServicesTask), its screens reload. */
    fun runLocationSubtask(chatId: String) = refreshChat(chatId)

    /** The group chat's stored info goes to the location module, which shares the location into it. */
    fun saveStoredItem(groupChatInfo: StoredItem) = refreshSharing(groupChatInfo)

    /** The stored chat of a ChatObject (a one-to-one chat is stored first). */
    suspend fun chatStorageProvider(chatObject: ChatObject): ChatEntity? = findOrCreateChat(chatObject)

    /** The message of chatId changed in its table: the screens get it as updated. */
    fun notifyChatUpdated(chatId: String, message: Message?) {
        if (message != null) saveMessageUpdate(chatId, message)
    }

    /** Read reports: each loaded message gets the number of members that read it. */
    suspend fun processReports(chatId: String, messages: ArrayList<Message>) =
        withContext(Dispatchers.IO) { ReadReportsUpdater(messageHub.reportStore(), chatId, messages).update() }

    /**
     * The loaded messages whose report is still to be sent: MessageTable.addMessageFromCursor puts
     * those with a pending read report in [MessageLists.sent], with a pending expiration report in drafts.
     */
    fun buildMessageList(lists: MessageLists, expiration: Boolean): List<Message> = if (expiration) lists.drafts else lists.sent

    fun membersFor(lists: MessageLists, expiration: Boolean) = buildMessageList(lists, expiration)

    /** Sends the read reports of these messages to the chat's members (one bmt_report message). */
    suspend fun sendReports(chat: ChatEntity, messages: List<Message>) = sendReports(chat, messages, BiocodedMessageReportType.bmrt_read)

    suspend fun updateChatMembers(chat: ChatEntity, messages: List<Message>) = sendReports(chat, messages)

    suspend fun sendReports(chat: ChatEntity, messages: List<Message>, type: BiocodedMessageReportType) {
        if (messages.isEmpty()) return
        val now = TimeSync.currentEpoch()
        val msgId = Message.generateMessageId(chat.chatId, NativeBridge.baseUserData.getCryptoId())
        val report = BiocodedMessage.Builder().version(1).message_type(BiocodedMessageType.bmt_report)
            .content_id(msgId.encodeUtf8()).content_group(chat.chatId.encodeUtf8()).timestamp(now)
            .reports(messages.map { ReportMetaData.Builder().message_id(it.mMessageId).timestamp(now).type(type).build() })
            .build()
        messageHub.axolHelper.sendAxolSendChatMessage(
            AttachmentMessage(resolveRecipients(chat), msgId, chat.chatId, report, CryptoEncryptedMessageNotificationType.cemnt_meta, 0, 0, 0, null)
        )
    }

    /**
     * Sends a stored chat message to the recipients: its content goes out as a BiocodedMessage of
     * the message's kind, with its id, chat, time, expiry and reply as the receiver's parsers read them.
     */
    suspend fun sendToRecipients(chat: ChatEntity, recipients: Array<String>, message: Message): Boolean {
        // Each kind goes out as the wire type the receiver (AxolDrainMessageHelper, receivedMessageOf)
        // reads back as the same kind: bmt_file as ImageMessage, bmt_rt_video as FileTransferMessage,
        // bmt_image as ImageMessage2.
        val type = when (message.mType) {
            Message.TYPE_IMAGE -> BiocodedMessageType.bmt_file
            Message.TYPE_FILE -> BiocodedMessageType.bmt_rt_video
            Message.TYPE_AUDIO -> BiocodedMessageType.bmt_voicemsg
            Message.TYPE_GROUP_ACTION_RENAME -> BiocodedMessageType.bmt_rename_chat
            Message.TYPE_GROUP_ACTION_ADD -> BiocodedMessageType.bmt_add_users
            Message.TYPE_GROUP_ACTION_LEAVE -> BiocodedMessageType.bmt_leave_chat
            Message.TYPE_LOCATION_PIN -> BiocodedMessageType.bmt_location_pin
            Message.TYPE_LOCATION_LIVE -> BiocodedMessageType.bmt_location_live_start
            Message.TYPE_FENLERIX_VIDEO -> BiocodedMessageType.bmt_image
            else -> BiocodedMessageType.bmt_text
        }
        val meta = ArrayList<BiocodedMessageMeta>()
        when (message.mExpireType) {
            Message.EXPIRE_TYPE_EPOCH -> "epoch"
            Message.EXPIRE_TYPE_AFTER_LOAD -> "afterLoad"
            else -> null
        }?.let { meta += BiocodedMessageMeta.Builder().key("expireType").value(it.encodeUtf8()).build() }
        message.mReplyMessageId?.let { meta += BiocodedMessageMeta.Builder().key("replyMsgId").value(it.encodeUtf8()).build() }
        // A file's name and key: the receiver's FileMessage2 reads them to fetch and decrypt the upload.
        if (message is FileMessage) {
            message.mFileName?.let { meta += BiocodedMessageMeta.Builder().key("filename").value(it.encodeUtf8()).build() }
            message.mKey?.let { meta += BiocodedMessageMeta.Builder().key("encryptionKey").value(it.toByteString()).build() }
        }
        val content = BiocodedMessage.Builder().version(1).message_type(type)
            .content_id(message.mMessageId.encodeUtf8()).content_group(chat.chatId.encodeUtf8())
            .content_bytes(message.mMessage).timestamp(message.mEpoch).expires_epoch(message.mExpireTime)
            .metadata(meta)
            .accepted_reports(listOf(BiocodedMessageReportType.bmrt_delivered, BiocodedMessageReportType.bmrt_read, BiocodedMessageReportType.bmrt_expiration_start))
            .group_chat_info((message as? GroupEventMessage)?.chatInfo?.takeIf { chat.type == ChatEntity.ChatType.Group }?.let { storeChatInfo(chat, it) })
            .build()
        val kind = if (chat.type == ChatEntity.ChatType.Group) CryptoEncryptedMessageNotificationType.cemnt_group_message
            else CryptoEncryptedMessageNotificationType.cemnt_message
        // Send kinds, as AxolHelper.doSendAllUnsentMessages reads a queued row back: 0 a one-to-one message, 2 a group message,
        // 3 a group action (AxolSendMessageHelper); 1 is a NotificationMessage to one device.
        val sendKind = if (Message.isGroupActionMessage(message.mType)) 3 else if (chat.type == ChatEntity.ChatType.Group) 2 else 0
        // Callback type (AxolHelper.axolSendNotifyCallback): 1 a chat message, settled by axolMessageSent;
        // 6 a chat room message, sent on the room path. Store type 2: kept and retried while recent.
        val callbackType = if (chat.type == ChatEntity.ChatType.ChatRoom) 6 else 1
        return messageHub.axolHelper.sendAxolSendChatMessage(AttachmentMessage(recipients, message.mMessageId, chat.chatId, content, kind, callbackType, 2, sendKind, null))
    }

    /**
     * A group event's chat info, encrypted under a new key into a temporary datastore row of the
     * chat, which the send uploads to the public datastore before the message goes out.
     */
    private fun storeChatInfo(chat: ChatEntity, info: DataStoreChatInfo): crypto.app.proto.GroupChatInfo {
        val key = crypto.app.legacy.BiocodedNative.generateChatKey()
        val data = java.io.ByteArrayOutputStream().also { app.core.FileUtils.encryptBytes(info.encode(), it, null, key) }.toByteArray()
        val me = NativeBridge.baseUserData.getCryptoId()
        val id = TempDatastoreIdCoroutine(this, 3, chat.chatId, info.epoch ?: 0, key, me, data)()
        return crypto.app.proto.GroupChatInfo.Builder().datastore_id(id).key(key.toByteString()).epoch(info.epoch).user_id(me).build()
    }

    /** An upload refused as expired (code 7): the message is expired in its table and shown so. */
    suspend fun handleExpiredMessage(message: Message) {
        val table = messageHub.messageTable(message.mChatId)
        withContext(Dispatchers.IO) { synchronized(table) { table.expireMessage(table.dbHelper.getDatabase(), message) } }
        saveMessageUpdate(message.mChatId, message)
    }

    /** Deletes one message of the chat (table, stored content, reports) as ACTION_DELETE_MESSAGES does. */
    suspend fun deleteMessage(chatId: String, messageId: String) {
        val message = withContext(Dispatchers.IO) { messageHub.messageTable(chatId).getMessage(messageId) } ?: return
        DeleteMessagesCoroutine()(this, chatId, arrayListOf(message))
    }

    /**
     * A file's meta (bmt_file_meta, content id and bytes = the file id) to the chat's members: the
     * receiver's ParseMessageJob stores the duration and downloads the thumbnail it names.
     */
    suspend fun sendFileMeta(chat: ChatEntity, fileId: String, meta: List<BiocodedMessageMeta>): Boolean {
        val msgId = Message.generateMessageId(chat.chatId, NativeBridge.baseUserData.getCryptoId())
        val content = BiocodedMessage.Builder().version(1).message_type(BiocodedMessageType.bmt_file_meta)
            .content_id(fileId.encodeUtf8()).content_group(chat.chatId.encodeUtf8()).content_bytes(fileId.encodeUtf8())
            .timestamp(TimeSync.currentEpoch()).metadata(meta).build()
        return messageHub.axolHelper.sendAxolSendChatMessage(
            AttachmentMessage(resolveRecipients(chat), msgId, chat.chatId, content, CryptoEncryptedMessageNotificationType.cemnt_meta, 0, 0, 0, null)
        )
    }

    /** A finished FenleRix broadcast: its duration (the note's position) goes to the members. */
    suspend fun createFile(chat: ChatEntity, note: NoteMessage) =
        sendFileMeta(chat, note.title, listOf(fileMeta("duration", note.position.toString().encodeUtf8())))

    /** A live broadcast's uploaded thumbnail: its upload id and key go to the members. */
    suspend fun sendFileMessage(chat: ChatEntity, thumbnail: ThumbnailMeta) = sendFileMeta(chat, thumbnail.fileId,
        listOfNotNull(fileMeta("thumbnailId", thumbnail.uploadId.encodeUtf8()), thumbnail.key?.let { fileMeta("encryptionKey", it.toByteString()) }))

    private fun fileMeta(key: String, value: okio.ByteString) = BiocodedMessageMeta.Builder().key(key).value(value).build()

    /** A one-to-one chat becomes a group chat: a new group chat, named by the title or its members, without members yet. */
    suspend fun groupChatFromSingleChat(single: SingleChatUpgrade): ChatEntity {
        val contacts = single.members.map { ServiceProvider.getContactRepository().getContactWithFallback(it) }
        val title = single.title.ifEmpty { buildChatTitle(contacts) }
        return createChat(ServiceProvider.getChatUseCase().newGroupChatId(), emptyList(), 0, title, true)
    }
}

/** A one-to-one chat to be upgraded: the ids of its members and the title the group chat gets. */
class SingleChatUpgrade(val members: List<String>, val title: String)

fun singleChatFromMembers(members: List<String>, title: String) = SingleChatUpgrade(members, title)

// ---- Store and job members the jobs of this package call under these names ----

val MessageDatabaseManager.writableDatabase get() = getDatabase()
val MessageDatabaseManager.readableDatabase get() = getDatabase()
val MessageTable.allColumns: Array<String> get() = tableColumns
val MessageTable.messageIdColumns: Array<String> get() = messageIdColumn
val MessageTable.primaryHelper: MessageDatabaseManager get() = dbHelper
/** MessageTable.updateExpiration under the name SendLiveBroadcastFinishedJob uses. */
fun MessageTable.updateStatus(messageId: String, expirationType: Int, expirationTime: Int): Message? = updateExpiration(messageId, expirationType, expirationTime)
fun MessageTable.toUpdate(messageId: String): Message? = getMessage(messageId)
val MessageSendStore.dbHelper: MessageDatabaseManager get() = messageDatabaseManager
val MessageReportStore.dbHelper: MessageDatabaseManager get() = messageDatabaseManager
val InfoStore.dbHelper: MessageDatabaseManager get() = messageDatabaseManager
operator fun InfoStore.get(chatId: String): StoredItem? = getGroupChatInfo(chatId)
val MessageLists.mMessages: ArrayList<Message> get() = inbox

/** A media message's stored file is keyed by its content id; its chat is the content group. */
val MediaMessage.mUploadId: String get() = contentId
val MediaMessage.mChatId: String get() = groupId
val DocumentMessage.mThumbnailData get() = content
/** The file the thumbnail belongs to: the content bytes of the file meta (ParseMessageJob). */
val DocumentMessage.mFileId: String get() = filePath

suspend fun StorageUseCase.getFileStatus(messageId: String): Int = repository.getFileStatus(messageId) ?: 4
suspend fun StorageUseCase.updateState(state: Int, messageId: String) = repository.updateState(messageId, state)
/** A FenleRix broadcast made available offline: its chunk counts go back to 0. */
suspend fun StorageUseCase.markOffline(fileId: String, realChunks: Int, softChunks: Int) = updateStatus(fileId, realChunks, softChunks)

suspend fun ChatUserRepository.addUsersToChat(chatId: String, users: List<CryptoContact>) = addUsers(chatId, users)
suspend fun ChatUserRepository.deleteAll() = withContext(Dispatchers.IO, CoroutineBody<Unit>(app.chatuser.DeleteAllCoroutine(null)))

suspend fun ChatRoomUseCase.findChatRoom(chatId: String): ThreadDbHelper? = getThreadDbHelper(chatId)
suspend fun ChatRoomUseCase.getThread(chatId: String): ThreadDbHelper? = getThreadDbHelper(chatId)
suspend fun ChatRoomUseCase.getThreadHelper(chatId: String): ThreadDbHelper? = getThreadDbHelper(chatId)
/** Read off the main thread: the room thread store is a Room database. */
suspend fun ThreadDbHelper.lastChatMessage(): Message? = withContext(Dispatchers.IO) { getLastChatMessage() }

/** The rmk key message goes out on the axol send path, as the chat room key replies do. */
val BiocodedService.keyManager: AxolHelper get() = axolHelper
suspend fun AxolHelper.send(message: AttachmentMessage): Boolean = sendAxolSendChatMessage(message)
suspend fun AxolHelper.sendCallKeyMessage(chatId: String?, deviceId: String?, remoteId: String?, msgId: String?, message: BiocodedMessage,
    type: CryptoEncryptedMessageNotificationType, callSid: Int, storeType: Int): Boolean =
    sendCallKeyMessage(chatId.orEmpty(), deviceId.orEmpty(), remoteId.orEmpty(), msgId.orEmpty(), message, type, callSid, storeType)

/** After a one-to-one message the contact discovery prompt starts counting again. */
fun CryptoPreferences.resetState() = setContactDiscoveryDismissCount(0)

// ---- The coroutine bodies (SuspendLambda classes) the jobs run directly ----

private suspend fun Function2<Any?, Any?, Any?>.runBody(): Any? = suspendCoroutineUninterceptedOrReturn { invoke(null, it) }

/** A coroutine body class (SuspendLambda) with the type of its result. */
class CoroutineBody<T>(val body: Function2<Any?, Any?, Any?>)

@Suppress("UNCHECKED_CAST")
suspend fun <T> withContext(context: CoroutineContext, body: CoroutineBody<T>): T = withContext(context) { body.body.runBody() as T }
@Suppress("UNCHECKED_CAST")
suspend fun <T> ChatUserRepository.action(body: CoroutineBody<T>): T = body.body.runBody() as T
fun ChatUserReplaceContactsAction(chatId: String, contacts: List<CryptoContact>) = CoroutineBody<Unit>(app.chatuser.ChatUserReplaceContactsAction(chatId, contacts, null))
fun ChatUserRemoveContactAction(chatId: String, contactId: String) = CoroutineBody<Unit>(app.chatuser.ChatUserRemoveContactAction(chatId, contactId, null))
suspend fun UpdateLastMessageTask.run(): ChatEntity? = runBody() as ChatEntity?
suspend fun app.chat.db.LeaveChatTask.run() { runBody() }
suspend fun app.storage.entity.UpdateFileThumbnailTask.run() { runBody() }
fun UpdateFileThumbnailTask(fileId: String, thumbnail: app.chat.message2.ImageInfo?) = app.storage.entity.UpdateFileThumbnailTask(fileId, thumbnail, null)
fun CheckUsersInChatCoroutine(users: List<CryptoContact>, chatId: String) = CoroutineBody<String?>(app.chatuser.CheckUsersInChatCoroutine(users, chatId, null))
fun AddOrUpdateMessageContinuation(helper: ThreadDbHelper, message: Message) = app.data.message.AddOrUpdateMessageContinuation(helper, message, null)
suspend operator fun app.data.message.AddOrUpdateMessageContinuation.invoke() { runBody() }

/**
 * ACTION_REQUEST_CHATROOM_KEY: asks these members (the room's admins) for the keys of the chat
 * room with a bmt_chatroom_keys_req message; they answer with bmt_chatroom_keys.
 */
suspend fun AxolHelper.requestChatroomKey(adminIds: ArrayList<*>, keyId: String, chatId: String): Boolean {
    val msgId = Message.generateMessageId(chatId, getUserName())
    val request = BiocodedMessage.Builder().version(1).message_type(BiocodedMessageType.bmt_chatroom_keys_req)
        .content_id(msgId.encodeUtf8()).content_group(chatId.encodeUtf8()).content_bytes(keyId.encodeUtf8())
        .timestamp(TimeSync.currentEpoch()).expires_epoch(0).build()
    val ids = adminIds.map { it.toString() }.toTypedArray()
    return sendAxolSendChatMessage(AttachmentMessage(ids, msgId, chatId, request, CryptoEncryptedMessageNotificationType.cemnt_keys, 0, 0, 0, null))
}

/** The thumbnail of a live broadcast that was uploaded: the broadcast's id, the upload id and its key. */
class ThumbnailMeta(val fileId: String, val uploadId: String, val key: ByteArray?)

fun StoredMessage(fileId: String, uploadId: String, key: ByteArray?) = ThumbnailMeta(fileId, uploadId, key)

val UploadTask.uploadState get() = uploadInfo
val StoredItem.mDatastoreId: String get() = path ?: ""

/** A file to upload (as TimedMediaMessage) from a stored file, e.g. a broadcast's thumbnail. */
object MessageFileHelper {
    fun createEncryptedFile(file: java.io.File, expireTimeSecs: Int, key: ByteArray?) = TransferManager.toStoredFileMessage(file, expireTimeSecs, key)
}

/** The stored copies of an upload: once it ended (sent or failed) they are removed from storage. */
object UploadRegistry {
    fun removeChatId(uploadId: String) {
        val storage = ServiceProvider.getStorageUseCase()
        storage.scope.launch { storage.removeChatId(uploadId) }
    }
}

val Participant.uuid: String get() = mContactId

/** The one-to-one chat with this contact, as ChatUseCase.getContactChatId names it. */
fun app.chat.ChatUseCase.createChannelId(contactId: String?): String =
    crypto.app.legacy.BiocodedNative.createSingleChatId(NativeBridge.baseUserData.userName, contactId)

fun StoredMessage.getMessageId(): String = messageId
fun StoredMessage.getMessage(): BiocodedMessage = message
fun InfoStore.getMessageDatabaseManager(): MessageDatabaseManager = messageDatabaseManager
@JvmName("writableDatabaseOf")
fun MessageDatabaseManager.getWritableDatabase() = getDatabase()
fun StoredItem.getPreview(): ByteArray? = preview
fun StoredItem.getDigest(): ByteArray? = digest
fun ChatEntity.getState() = state
/** A sent message: its state becomes 1 (transmitted) and the stored message is returned. */
fun MessageTable.loadMessage(messageId: String, state: Int): Message? = updateState(messageId, state)
val BiocodedService.chatInfoTable: InfoStore get() = groupChatInfoStore
val app.auth.session.DeviceInfo2.biocodedId: String get() = getCryptoId()

/** A received message whose author is not a member of the group chat fails validation. */
fun ChatFailureMessage(content: BiocodedMessage, authorId: String, service: BiocodedService) =
    app.chat.message.ChatFailureMessage(content, authorId, service, Message.TYPE_FAIL_VALIDATE)

/** The stored type of a chat (null when it isn't stored). */
class GetChatType(private val chatId: String) {
    suspend operator fun invoke(): ChatEntity.ChatType? = ServiceProvider.getChatRepository().getChat(chatId)?.type
}
/** A chat room is renamed by storing its state with the new name (ChatRoomUseCase.updateState). */
suspend fun ChatRoomUseCase.renameChannel(chatId: String, title: String, addRmkKey: Boolean) = updateState(chatId, title, addRmkKey, false)
