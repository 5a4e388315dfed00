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

/**
 * Message side of BiocodedService: holds the scope, handler and transfer manager that the jobs
 * in this package run on, and the chat/message store and broadcast access they share.
 */
class ServiceMessageHelper(@JvmField val service: BiocodedService) {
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
    }

    suspend fun getChat(chatId: String): ChatEntity? = ChatDataFetcher(chatId).fetch()
    suspend fun getChatEntity(chatId: String): ChatEntity? = getChat(chatId)
    suspend fun loadChat(chatId: String): ChatEntity? = getChat(chatId)
    suspend fun findChatEntity(chatId: String): ChatEntity? = getChat(chatId)
    suspend fun getChatEntity(chat: ChatObject): ChatEntity? = getChat(chat.chatId)

    /** Writes the chat row back (the DAO inserts or replaces). */
    suspend fun saveChat(chat: ChatEntity) = withContext(Dispatchers.IO) { ServiceProvider.chatDao().insert(chat) }
    suspend fun saveChatEntity(chat: ChatEntity) = saveChat(chat)

    /** Removes the chat's messages and then its row. */
    suspend fun deleteChatData(chatId: String) = withContext(Dispatchers.IO) {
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

    /** Stores a message in its chat's table and announces it. */
    suspend fun saveMessage(chatId: String, message: Message) {
        withContext(Dispatchers.IO) { messageHub.messageTable(chatId).insertMessage(message) }
        insertMessage(chatId, message)
    }

    suspend fun saveMessage(chat: ChatEntity?, message: Message) {
        if (chat != null) saveMessage(chat.chatId, message)
    }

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
     * an optional replyMessageId; a missing chat or a message of another kind sends nothing.
     */
    fun sendFenleRixMessage(extras: Bundle?) {
        val chatObject = extras?.getParcelable<ChatObject>("chat") ?: return
        val message = extras.getParcelable<android.os.Parcelable>("sendMessageObject") as? Message ?: return
        extras.getString("replyMessageId")?.let { message.mReplyMessageId = it }
        scope.launch { sendMessage(getChatEntity(chatObject), message) }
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

    /** Extras: chatId, keepSharing flag given by the action, optional sendMessageObject and chat. */
    fun toggleLocation(extras: Bundle?, enable: Boolean) {
        val chatId = extras?.getString("chatId")
        if (extras == null || chatId.isNullOrEmpty()) return
        scope.launch {
            EnableLocationServicesTask(
                this@ServiceMessageHelper, chatId, enable, extras,
                extras.getParcelable<BaseMessage>("sendMessageObject"), extras.getParcelable<ChatObject>("chat")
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
}
