/*
 * Connects a thread chat screen to background work and paged message display. User actions become
 * explicit intents to BiocodedService, or suspend calls on the chat-room use case and API. Almost
 * every method first reads currentChatId() from the base class; a missing id makes the method do
 * nothing, return null, or put a null id into the intent. loadPagedMessages builds a cached paging
 * flow from the thread's database helper and stores it in the shared pagingFlow field, running
 * per-open side effects each time new page data arrives.
 */
package app.chat.thread

import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.paging.Pager
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.insertSeparators
import androidx.paging.map
import app.chat.message2.BaseMessage
import crypto.app.legacy.data.message.FileMessage
import app.chat.thread.ChatViewModel.ListItem
import app.chat.thread.ChatViewModel.ListItem.ItemModel
import app.chatroom.ChatRepository as ChatRoomRepository
import app.chatroom.db.ChatRoomActiveState
import app.contact.CryptoContact
import app.core.AppController
import app.core.ServiceProvider
import app.camera.chat.ChatActivityTracker
import app.camera.logo.ExpiryTimes
import com.haroldadmin.cnradapter.NetworkResponse as ApiResult
import crypto.app.legacy.data.message.Message
import crypto.app.legacy.service.BiocodedService
import crypto.app.proto.ChatRoomActiveStateReq
import crypto.app.proto.ChatRoomActiveStateResp
import crypto.app.proto.ChatRoomUserPermissions
import info.guardianproject.iocipher.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.lifecycle.viewModelScope
import timber.log.Timber

class ThreadChatRoomViewModel(application: Application) : ChatViewModel(application) {

    override fun leaveChat() {
        Timber.e("Leaving chat")
        // Without a current chat id nothing happens. The leave call runs on viewModelScope, so it
        // is cancelled if the view model is cleared before the call finishes.
        currentChatId()?.let { chatId ->
            viewModelScope.launch {
                ServiceProvider.getChatRoomUseCase().leaveChat(chatId)
            }
        }
    }

    override fun handleMessage(message: Message) {
        // Without a loaded chat object the resend is dropped silently, since the service needs the
        // chat as well as the message.
        val chat = chatObjectLiveData.value ?: return
        val data = Bundle()
        data.putParcelable("chat", chat)
        data.putParcelable("msgobj", message)
        // The resend itself is left to the service, which gets the chat and message as parcelables
        // under the keys "chat" and "msgobj".
        val msgIntent = Intent(
            "crypto.app.ACTION_RESEND_MSG",
            null,
            context,
            BiocodedService::class.java
        )
        msgIntent.putExtras(data)
        context.startService(msgIntent)
    }

    override fun updateDraft(sendMessage: android.os.Parcelable, replyMessageId: String?) {
        val chat = chatObjectLiveData.value ?: return
        val data = Bundle()
        data.putParcelable("chat", chat)
        data.putParcelable("sendMessageObject", sendMessage)
        replyMessageId?.let {
            data.putString("replyMessageId", it)
        }
        val msgIntent = Intent(
            "crypto.app.ACTION_SEND_MSG",
            null,
            context,
            BiocodedService::class.java
        )
        msgIntent.putExtras(data)
        context.startService(msgIntent)
    }

    override fun markRead() {
        val intent = Intent(
            "crypto.app.ACTION_ACTION_CHAT_MUTE",
            null,
            context,
            BiocodedService::class.java
        )
        intent.putExtra("chatId", currentChatId())
        intent.putExtra("chatMute", !isMuted())
        context.startService(intent)
    }

    /**
     * Requests the room's activity and call state; null when the chat id, a successful "ok"
     * response or its last change time is missing.
     */
    suspend fun getActiveState(): ChatRoomActiveState? {
        // Only the network call moves to the IO dispatcher; the checks on the response run in the
        // caller's context.
        val chatId = currentChatId() ?: return null
        val response = withContext(Dispatchers.IO) {
            val api = ServiceProvider.getAppModule().getChatRoomApi()
            api.chatRoomActiveState(ChatRoomActiveStateReq(chatId))
        }
        if (response !is ApiResult.Success) return null
        val body = response.body ?: return null
        if (body.status != "ok") return null
        val lastRoomChange = body.last_room_change ?: return null
        // A null call_active counts as no call. Missing user counts and start times fall back to
        // 0, and availability falls back to the response type's default, so only last_room_change
        // must be present.
        val callActive = body.call_active == true
        val inCallUsers = body.in_call_users ?: 0
        val callStartEpoch = body.call_start_epoch ?: 0L
        val availability = body.availability ?: ChatRoomActiveStateResp.DEFAULT_AVAILABILITY
        return ChatRoomActiveState(lastRoomChange, callActive, inCallUsers, callStartEpoch, availability)
    }

    override suspend fun loadPagedMessages(): Flow<PagingData<ListItem>>? {
        Timber.e("buildMessagePagedListAndLoad start")
        // A missing chat id or thread database helper gives null rather than an empty flow, so
        // callers must handle null.
        val chatId = currentChatId() ?: return null
        val threadHelper = ServiceProvider.getChatRoomUseCase().getThreadDbHelper(chatId) ?: return null
        // The age limit from ExpiryTimes becomes a cut-off epoch: the epoch of the record that
        // findByMaxAge returns. With no age limit or no such record, epoch stays null and the
        // whole history is paged.
        val epoch = withContext(Dispatchers.IO) {
            ExpiryTimes.INSTANCE.ageSeconds()?.let { maxage ->
                threadHelper.dao.findByMaxAge(maxage)?.epoch
            }
        }
        val pager = Pager(
            config = pagingConfig,
            pagingSourceFactory = {
                if (epoch == null) {
                    threadHelper.dao.pagingSource()
                } else {
                    // The factory runs again on every invalidation, so a new deletion up to the
                    // same epoch is launched for each new paging source.
                    viewModelScope.launch { DeleteOldMessagesCoroutine(threadHelper, epoch).invokeSuspend() }
                    threadHelper.dao.pagingSourceFrom(epoch)
                }
            }
        )
        // These side effects run on every new PagingData emission, which means after each
        // invalidation and not only once per open. Each emission cancels the chat notification,
        // resets the unread count and records the chat as opened.
        val messages = pager.flow.map { pagedData ->
            Timber.e("buildMessagePagedListAndLoad map pagingData")
            AppController.getInstance().notificationsUseCase.cancelChatNotification(chatId)
            ServiceProvider.getChatRepository().resetUnreadCount(chatId)
            ChatActivityTracker.getInstance(context).onChatOpened(chatId, chatType())
            // Each entity is turned into a Message by the thread helper, then dateSeparator
            // decides what goes between neighbours. At the head before is null, and at the tail
            // after is null, so a null epoch is passed there.
            pagedData.map { messageEntity ->
                ItemModel(threadHelper.toMessage(messageEntity))
            }.insertSeparators { before, after ->
                dateSeparator(before?.message?.mEpoch, after?.message?.mEpoch)
            }
        }.cachedIn(viewModelScope)

        // The same cached flow is stored for the base class and returned to the caller. Because of
        // cachedIn, collectors share one upstream load for the life of viewModelScope.
        pagingFlow = messages
        return messages
    }

    override fun onMessagesUpdated(messages: ArrayList<Message>) {
        val data = Bundle()
        data.putString("chatId", currentChatId())
        data.putParcelableArrayList("messageList", messages)
        val delIntent = Intent(
            "crypto.app.ACTION_DELETE_MSG",
            null,
            context,
            BiocodedService::class.java
        )
        delIntent.putExtras(data)
        context.startService(delIntent)
    }

    override fun refresh() {
        val data = Bundle()
        data.putString("chatId", currentChatId())
        val delIntent = Intent(
            "crypto.app.ACTION_DELETE_CHAT",
            null,
            context,
            BiocodedService::class.java
        )
        delIntent.putExtras(data)
        context.startService(delIntent)
    }

    override fun handleAction(chatAction: FileMessage?) {
        if (chatAction != null) {
            val path = chatAction.mStoragePath
            // Work happens only for a non-null file message whose storage path is non-empty and
            // whose file is absent from the IOCipher file system. Any other input does nothing.
            if (!TextUtils.isEmpty(path)) {
                if (!File(path).exists()) {
                    val downloadIntent = Intent(
                        "crypto.app.ACTION_FILE_MISSING",
                        null,
                        context,
                        BiocodedService::class.java
                    )
                    // Two intents go out in order: the first reports the missing file by its
                    // upload id, the second asks for the whole message to be downloaded again.
                    downloadIntent.putExtra("uploadId", chatAction.getUploadId())
                    context.startService(downloadIntent)
                    val reDownloadIntent = Intent(
                        "crypto.app.ACTION_DOWNLOAD_FILE",
                        null,
                        context,
                        BiocodedService::class.java
                    )
                    reDownloadIntent.putExtra("msgobj", chatAction)
                    context.startService(reDownloadIntent)
                }
            }
        }
    }

    /**
     * The base class's getParticipants is used both when there is no chat id and when the use case
     * returns null, because the elvis operator covers the whole let result.
     */
    override suspend fun loadParticipants() =
        currentChatId()?.let { chatId ->
            withContext(Dispatchers.IO) {
                ServiceProvider.getChatRoomUseCase().getBiocodedContacts(chatId)
            }
        }
            ?: getParticipants()

    override fun setItems(contacts: ArrayList<CryptoContact>) {
        currentChatId()?.let { chatId ->
            viewModelScope.launch {
                // Each contact is added by cryptoId and display name with crup_none permissions,
                // and the mapped list is copied into a java.util.ArrayList for the use case call.
                ServiceProvider.getChatRoomUseCase().addUsers(chatId,java.util.ArrayList( contacts.map { contact ->
                    app.chatroom.ChatRoomUseCase.ChatRoomAddUser(
                        contact.cryptoId,
                        contact.displayName,
                        ChatRoomUserPermissions.crup_none
                    )
                }))
            }
        }
    }
}
