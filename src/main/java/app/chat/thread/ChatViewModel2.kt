/*
 * Turns chat-screen actions into Intents for BiocodedService and builds the paged message list for
 * the thread. Most actions put the current chat id, or the value held in chatObjectLiveData, into
 * extras and start the service with an action string. Calls that need the chat object do nothing
 * until setChatObject has stored one. loadPagedMessages feeds a Pager through PagingFlow, which
 * wraps each Message in an ItemModel and inserts date separators. The result is cached in
 * viewModelScope and kept in pagingFlow. Location sharing checks permission through the location
 * module before any service call, while participant and expiration work runs on the IO dispatcher.
 */
package app.chat.thread

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.insertSeparators
import androidx.paging.map
import app.chat.message2.BaseMessage
import app.chat.message2.LiveLocationMessage
import app.chat.message2.VoiceMessage
import app.chat.messages.adapter.MessageDataSource
import app.contact.CryptoContact
import app.core.ServiceProvider
import crypto.app.legacy.chat.ChatObject
import crypto.app.legacy.data.message.FileMessage
import crypto.app.legacy.data.message.Message
import crypto.app.legacy.service.BiocodedService
import info.guardianproject.iocipher.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ChatViewModel2(application: Application) : ChatViewModel(application) {

    /**
     * Asks the service to leave the current chat, passing whatever currentChatId() returns as the
     * chatId extra, null included.
     */
    override fun leaveChat() {
        val serviceIntent = Intent("crypto.app.ACTION_CHAT_LEAVE", null, context, BiocodedService::class.java).apply {
            putExtra("chatId", currentChatId())
        }
        context.startService(serviceIntent)
    }

    /**
     * Asks the service to resend the given message with the current chat object; a call made
     * before chatObjectLiveData holds a value is dropped without notice.
     */
    override fun handleMessage(message: Message) {
        val detailsBundle = Bundle()
        val chatObject = chatObjectLiveData.value

        if (chatObject != null) {
            detailsBundle.putParcelable("chat", chatObject)
            detailsBundle.putParcelable("msgobj", message)
            val serviceIntentRec = Intent("crypto.app.ACTION_RESEND_MSG", null, context, BiocodedService::class.java).apply {
                putExtras(detailsBundle)
            }
            context.startService(serviceIntentRec)
        }
    }

    /**
     * Hands the message to the service under the send action; the reply id is added only when
     * non-null, so a plain message carries no replyMessageId key at all.
     */
    override fun updateDraft(sendMessage: android.os.Parcelable, replyMessageId : String?) {
        val chatObject = chatObjectLiveData.value

        if (chatObject != null) {
            val bundle = Bundle().apply {
                putParcelable("chat", chatObject)
                putParcelable("sendMessageObject", sendMessage)
                replyMessageId?.let { putString("replyMessageId", it) }
            }
            val serviceIntent = Intent("crypto.app.ACTION_SEND_MSG", null, context, BiocodedService::class.java).apply {
                putExtras(bundle)
            }
            context.startService(serviceIntent)
        }
    }

    override fun markRead() {
        val serviceIntent = Intent("crypto.app.ACTION_ACTION_CHAT_MUTE", null, context, BiocodedService::class.java).apply {
            putExtra("chatId", currentChatId())
            putExtra("chatMute", !isMuted())
        }
        context.startService(serviceIntent)
    }

    /**
     * The action depends on the chat type. A single chat always gets the upgrade-share action with
     * its title and contact, whatever enable is. A group chat gets the enable or disable action
     * with its id and the chat object. Example: a group chat with enable true and timeLimit 60
     * sends ACTION_LOCATION_ENABLE with chatExpiration 60.
     */
    fun sendLocationAction(enable: Boolean, timeLimit: Int?, sendMessage: BaseMessage?) {
        val logMessage = "sendLocationAction with timelimit $timeLimit"

        val chatObject = chatObjectLiveData.value
        var action: String? = null
        val reportDetails = Bundle()
        when (chatObject) {
            is ChatObject.SingleChat -> {
                action = "crypto.app.ACTION_CHAT_UPGRADE_SHARE_LOCATION"
                reportDetails.putString("chatName", chatObject.title)
                reportDetails.putParcelable("contact", chatObject.contact)
                reportDetails.putParcelable("sendMessageObject", sendMessage)
            }
            is ChatObject.GroupChat -> {
                action = if (enable) "crypto.app.ACTION_LOCATION_ENABLE" else "crypto.app.ACTION_LOCATION_DISABLE"
                reportDetails.putString("chatId", chatObject.chatId)
                reportDetails.putParcelable("sendMessageObject", sendMessage)
                reportDetails.putParcelable("chatObject", chatObject)
            }
            else -> {}
        }

        // The time limit travels only when enabling and only when given, so a disable request
        // never carries chatExpiration.
        if (enable) {
            if (timeLimit != null) {
                reportDetails.putInt("chatExpiration", timeLimit)
            }
        }

        val reportTaskIntent = Intent(action, null, context, BiocodedService::class.java).apply {
            putExtras(reportDetails)
        }
        context.startService(reportTaskIntent)
    }

    /**
     * When enabling with permission already granted, sharing starts at once. Otherwise the
     * permission prompt runs first, and sharing starts only if it is granted. Both the prompt's
     * first callback and a denial post MissingLocationPermission. Disabling goes straight to the
     * service without the permission check.
     */
    fun requestLocationShare(activity: Activity, enable: Boolean, timeLimit: Int?, sendMessage: LiveLocationMessage?) {

        if (enable) {
            val isLocationEnabled = ServiceProvider.getLocationModule().isPermissionGranted(context)
            if (isLocationEnabled) {
                ServiceProvider.getLocationModule().startLocationShare(context, ReportTaskListener(this, timeLimit, sendMessage))

            } else {
                if (!isLocationEnabled) {
                    ServiceProvider.getLocationModule().showDialog(
                        activity,
                        { postAction(ChatViewModel.Action.MissingLocationPermission.INSTANCE) },
                        { isGranted ->
                            if (isGranted) {
                                ServiceProvider.getLocationModule()
                                    .startLocationShare(context, ReportTaskListener(this, timeLimit, sendMessage))
                            } else {
                                if (!isGranted) {
                                    postAction(ChatViewModel.Action.MissingLocationPermission.INSTANCE)
                                }
                            }
                        },
                    )
                }
            }
        } else {
            //This is disable
            if (!enable) {
                sendLocationAction(false, null, sendMessage)
            }
        }
    }

    /**
     * Sends the chosen contacts to the service to be added to the current chat.
     */
    override fun setItems(contacts: ArrayList<CryptoContact>) {
        val serviceIntent = Intent("crypto.app.ACTION_CHAT_ADDS", null, context, BiocodedService::class.java).apply {
            putExtra("chatId", currentChatId())
            putExtra("contactsList", contacts)
        }
        context.startService(serviceIntent)
    }

    /**
     * Cold flow: each collection subscribes to upstream once and forwards every PagingData it
     * yields after mapping, so downstream gets one emission per upstream page generation.
     */
    private inner class PagingFlow(private val upstream: Flow<PagingData<Message>>) :
        Flow<PagingData<ChatViewModel.ListItem>> {
        override suspend fun collect(collector: FlowCollector<PagingData<ChatViewModel.ListItem>>) {
            // Collects the upstream flow and emits the mapped pages to the given collector.
            upstream.collect(PagingFlowCollector(collector))
        }

        private inner class PagingFlowCollector(private val downstream: FlowCollector<PagingData<ChatViewModel.ListItem>>) :
            FlowCollector<PagingData<Message>> {
            /**
             * insertSeparators passes null for left before the first item and null for right after
             * the last, so dateSeparator receives a null epoch on that side; its result decides
             * whether a header appears at either edge.
             */
            override suspend fun emit(value: PagingData<Message>) {
                downstream.emit(
                    value
                        // Wrap each message in an item and insert date separators between them
                        .map { message ->
                            ChatViewModel.ListItem.ItemModel(message)
                        }.insertSeparators { left: ChatViewModel.ListItem.ItemModel?, right: ChatViewModel.ListItem.ItemModel? ->
                            dateSeparator(left?.message?.mEpoch, right?.message?.mEpoch)
                        }
                )
            }
        }
    }

    /**
     * Each call builds a new Pager, and the factory lambda runs again on every invalidation to
     * create a fresh MessageDataSource. The mapped flow is stored in pagingFlow as well as
     * returned.
     */
    override suspend fun loadPagedMessages(): Flow<PagingData<ChatViewModel.ListItem>> {
        val p = Pager(
            config = pagingConfig,
            pagingSourceFactory = { @Suppress("UNCHECKED_CAST") MessageDataSource(LoadMessagesFunction(this) as (Int, Int) -> List<Message>) }
        )
            .flow

        // cachedIn is applied after mapping, so the separators are computed once per generation
        // and shared by all collectors. The pages also survive re-collection until viewModelScope
        // is cleared.
        val pagedMessageModelFlow = PagingFlow(p)
            .cachedIn(viewModelScope)

        pagingFlow = pagedMessageModelFlow
        return pagedMessageModelFlow
    }


    /**
     * Sends the given messages to the service under the delete action, together with the current
     * chat id.
     */
    override fun onMessagesUpdated(messages: ArrayList<Message?>) {
        val deletePackage = Bundle().apply {
            putString("chatId", currentChatId())
            putParcelableArrayList("messageList", messages)
        }

        val removeIntent = Intent("crypto.app.ACTION_DELETE_MSG", null, context, BiocodedService::class.java).apply {
            putExtras(deletePackage)
        }

        context.startService(removeIntent)
    }

    override fun refresh() {
        val refreshPackage = Bundle().apply {
            putString("chatId", currentChatId())
        }

        val refreshIntent = Intent("crypto.app.ACTION_DELETE_CHAT", null, context, BiocodedService::class.java).apply {
            putExtras(refreshPackage)
        }

        context.startService(refreshIntent)

    }

    /**
     * Acts only on a non-null message whose storage path is non-empty but whose file is absent
     * from the IOCipher file system. It first reports the missing upload id, then requests a new
     * download of the message. A null message or an empty path does nothing.
     */
    override fun handleAction(message: FileMessage?) {
        if (message != null) {
            if (!TextUtils.isEmpty(message.mStoragePath)) {
                val file = File(message.mStoragePath)
                if (!file.exists()) {
                    val serviceIntent = Intent("crypto.app.ACTION_FILE_MISSING", null, context, BiocodedService::class.java).apply {
                        putExtra("uploadId", message.uploadId)

                    }
                    context.startService(serviceIntent)

                    val serviceIntentRec = Intent("crypto.app.ACTION_DOWNLOAD_FILE", null, context, BiocodedService::class.java).apply {
                        putExtra("msgobj", message)

                    }
                    context.startService(serviceIntentRec)
                }
            }
        }
    }

    /**
     * With a chat id, contacts are read from the database on the IO dispatcher so the caller's
     * thread is not blocked; without one, it falls back to getParticipants().
     */
    override suspend fun loadParticipants(): List< CryptoContact> {
        val chatId = currentChatId()
        if (chatId != null) {
            return withContext(Dispatchers.IO) {
                return@withContext ServiceProvider.getChatUseCase().getContactsFromDb(chatId)
            }
        } else {
           return getParticipants()
        }
    }

    /**
     * Assigning value on LiveData must happen on the main thread. Every method above that reads
     * chatObjectLiveData.value sees this object from then on.
     */
    override fun setChatObject(chatObject: ChatObject){
        chatObjectLiveData.value = chatObject
    }

    /**
     * Suspends until SetExpirationContinuation finishes its IO work. It has no effect when there
     * is no current chat id.
     */
    suspend fun setExpiration(expiration: Int) = SetExpirationContinuation(this, expiration)()
}
