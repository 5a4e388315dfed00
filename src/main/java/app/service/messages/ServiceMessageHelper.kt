package app.service.messages

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import app.chat.db.ChatEntity
import app.chat.message2.BaseMessage
import app.chat.thread2.GroupChatInfoStore
import app.chat.thread2.MessageReportStore
import app.chat.thread2.MessageTable
import app.core.AppController
import app.core.ServiceProvider
import app.notification.ChatNotifier
import crypto.app.legacy.chat.ChatObject
import app.legacy.axol.AxolHelper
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
    val storeProvider: BiocodedService get() = service

    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    val handler = Handler(Looper.getMainLooper())
    val transferManager = TransferManager(service)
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

    /** Tells the screens that the chat changed. */
    fun refreshChat(chatId: String) {
        val data = Bundle()
        data.putString("chatId", chatId)
        messageHub.send("crypto.app.BIOCODED_CHAT_UPDATED", data)
    }

    fun publishChat(chat: ChatEntity) = refreshChat(chat.chatId)

    /** Stores a message in its chat's table and announces it. */
    suspend fun saveMessage(chatId: String, message: Message) {
        withContext(Dispatchers.IO) { messageHub.messageTable(chatId).insertMessage(message) }
        insertMessage(chatId, message)
    }

    suspend fun saveMessage(chat: ChatEntity?, message: Message) {
        if (chat != null) saveMessage(chat.chatId, message)
    }

    fun insertMessage(chatId: String, message: Message?) {
        if (message == null) return
        val data = Bundle()
        data.putString("chatId", chatId)
        data.putParcelable("msgobj", message)
        messageHub.send("crypto.app.BIOCODED_NEW_MESSAGE", data)
    }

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
}
