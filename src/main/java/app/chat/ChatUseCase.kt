/*
 * Handles chat storage and navigation to chat screens, using the chat, chat-user and contact
 * repositories, native id generation and the navigation controller. Chats take two forms:
 * ChatObject subtypes used by screens and ChatEntity rows in storage. saveChat turns the first
 * form into the second plus a contact list, and toChatObject builds the first form back from a
 * stored entity and its contacts. Single-chat ids are derived from the local user name and the
 * contact's cryptoId, so getCryptoChatId, getContactChatId and createSingleChat agree for the same
 * contact, and createChatWithContact depends on that. Most navigation methods read an action id
 * from ReflectCache and quietly do nothing when it or the controller is null.
 */
package app.chat

import android.app.Activity
import androidx.core.os.bundleOf
import androidx.navigation.Navigation
import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.NavController
import androidx.navigation.NavGraph

import com.biokoda.biocoded.R

import crypto.app.legacy.BiocodedNative
import crypto.app.legacy.chat.ChatObject
import crypto.app.legacy.data.message.FileMessage
import crypto.app.legacy.data.message.Message
import crypto.app.legacy.thread.share.ThreadShare

import app.navigateTo
import app.core.AppController
import app.core.ServiceProvider
import app.auth.session.NativeBridge
import app.auth.session.ReflectCache
import app.auth.session.TimeSync
import app.chat.db.ChatEntity
import app.chat.db.ChatEntity.ChatType
import app.chat.db.ChatEntity.NotificationType
import app.chat.db.ChatRepository
import app.chat.db.SaveContactsContinuation
import app.chat.db.UpdateChatsTask
import app.chatuser.ChatUserRepository
import app.chatuser.GetAllChatsWithUserCoroutine
import app.contact.CryptoContact
import app.contact2.ContactRepository
import app.data.model.Participant

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ChatUseCase(
    private val contactRepository: ContactRepository,
    val chatRepository: ChatRepository,
    private val chatUserRepository: ChatUserRepository
) {

    /**
     * Refreshes every stored chat that includes any of the given users. Ids are gathered in a set,
     * so a chat shared by several of these users is updated only once. Chats the repository no
     * longer returns are dropped. Each chat is updated in memory against the user repository and
     * the group info store, then UpdateChatsTask writes the whole batch on the IO dispatcher. An
     * empty input still runs the task, with an empty list.
     */
    suspend fun contactsUpdated(cryptoIds: List<String>){
        val chatIds = mutableSetOf<String>()
        cryptoIds.forEach { cryptoId ->
            val allChatsWithUser = withContext(Dispatchers.IO, GetAllChatsWithUserCoroutine(cryptoId, null) as suspend CoroutineScope.() -> List<String>?)
            if (!allChatsWithUser.isNullOrEmpty()){
                chatIds.addAll(allChatsWithUser)
            }
        }
        val infoStore = AppController.getInstance().getGroupChatInfoStore()
        val chats = chatIds.mapNotNull {
            chatRepository.getChat(it)
        }.onEach { it.updateChat(chatUserRepository, infoStore) }
        withContext(Dispatchers.IO, UpdateChatsTask(chats, null) as suspend CoroutineScope.() -> Unit)
    }

    suspend fun getContactsFromDb(chatId: String): List<CryptoContact> {
        val users = chatUserRepository.getAllUsers(chatId)
        return mapChatUsersToBiocodedContacts(users)
    }

    /**
     * Returns one contact per participant, in participant order, asking getContactWithFallback for
     * each participant's mContactId.
     */
    suspend fun mapChatUsersToBiocodedContacts(users: List<Participant>): List<CryptoContact> {
        return users.map {
            contactRepository.getContactWithFallback(it.mContactId)
        }
    }

    /**
     * Stores a chat as a ChatEntity and then stores its contacts under the same chatId. A single
     * chat supplies its one contact as a one-element list.
     */
    suspend fun saveChat(chat: ChatObject) {
        val contacts = when (chat) {
            is ChatObject.SingleChat -> listOf(chat.contact)
            is ChatObject.GroupChat -> chat.contacts
            is ChatObject.ChatRoom2 -> chat.contacts
        }
        // Single chats are always stored with state Normal. Only ChatRoom2 keeps its drainSeq and
        // config; the other two store 0 and null. This when has no else branch, so a new
        // ChatObject subtype must be handled here and in the when above.
        val chatEntity = when (chat) {
            is ChatObject.SingleChat -> ChatEntity(
                chatId = chat.chatId,
                title = chat.title,
                unreadCount = chat.unreadCount,
                createEpoch = chat.createdEpoch,
                lastMessageId = chat.lastMessage,
                lastMessageType = chat.lastMessageType,
                lastEpoch = chat.lastEpoch,
                state = ChatEntity.ChatState.Normal,
                type = ChatEntity.ChatType.Single,
                expiration = chat.expiration,
                titleRenamed = chat.isTitleRenamed,
                notificationType = chat.notificationState,
                locationSharing = chat.locationSharing,
                drainSeq = 0L,
                chatConfig = null
            )
            is ChatObject.GroupChat -> ChatEntity(
                chatId = chat.chatId,
                title = chat.title,
                unreadCount = chat.unreadCount,
                createEpoch = chat.createdEpoch,
                lastMessageId = chat.lastMessage,
                lastMessageType = chat.lastMessageType,
                lastEpoch = chat.lastEpoch,
                state = chat.chatState,
                type = ChatEntity.ChatType.Group,
                expiration = chat.expiration,
                titleRenamed = chat.isTitleRenamed,
                notificationType = chat.notificationState,
                locationSharing = chat.locationSharing,
                drainSeq = 0L,
                chatConfig = null
            )
            is ChatObject.ChatRoom2 -> ChatEntity(
                chatId = chat.chatId,
                title = chat.title,
                unreadCount = chat.unreadCount,
                createEpoch = chat.createdEpoch,
                lastMessageId = chat.lastMessage,
                lastMessageType = chat.lastMessageType,
                lastEpoch = chat.lastEpoch,
                state = chat.chatState,
                type = ChatEntity.ChatType.ChatRoom,
                expiration = chat.expiration,
                titleRenamed = chat.isTitleRenamed,
                notificationType = chat.notificationState,
                locationSharing = chat.locationSharing,
                drainSeq = chat.drainSeq,
                chatConfig = chat.config
            )
        }
        chatRepository.saveChat(chatEntity)
        // Runs after the entity save, on IO, with the contacts keyed by the saved entity's chatId.
        withContext(Dispatchers.IO) { SaveContactsContinuation(chatRepository, chatEntity.chatId, contacts).invokeSuspend() }
    }

    fun newGroupChatId(): String {
        return BiocodedNative.createGroupChatId()
    }

    /**
     * Returns the owner scoped to the thread navigation graph, so view models taken from it are
     * shared by the destinations inside that graph. NavController throws IllegalArgumentException
     * when that graph is not on the back stack.
     */
    fun getThreadNavGraphOwner(navController: NavController): ViewModelStoreOwner {
        val navGraphId = R.id.nav_graph_thread
        return navController.getViewModelStoreOwner(navGraphId)
    }

    /**
     * Opens the chat's media from a screen of the activity's navigation host; type is "chat" or
     * "room".
     */
    fun openMedia(activity: Activity?, chatId: String, type: String) {
        // With a null activity the controller is null, and navigateToChat then navigates nowhere.
        val navController = activity?.let { Navigation.findNavController(it, R.id.nav_host_fragment_activity) }
        navigateToChat(navController, chatId, type)
    }

    /**
     * Navigation is skipped when ReflectCache.loginCode is null or the controller is null. The
     * bundle keys chat_id and chat_type must match the destination's argument names.
     */
    fun navigateToChat(navController: NavController?, chatId: String, type: String) {
        val action = ReflectCache.loginCode ?: return
        navController?.navigateTo(action, bundleOf(Pair("chat_id", chatId), Pair("chat_type", type)))
    }

    fun navigateToChatPin(
        navController: NavController?,
        chatObject: ChatObject,
        startNewPin: Boolean,
        showPinMessageId: String?
    ) {
        // Follows the same null-skipping pattern as navigateToChat, using ReflectCache.wipeCode;
        // showPinMessageId may be null and is passed on as is.
        val action = ReflectCache.wipeCode ?: return
        navController?.navigateTo(action, bundleOf(Pair("chatObject", chatObject), Pair("startNewPin", startNewPin), Pair("showPinMessageId", showPinMessageId)))
    }

    fun navigateToThreadMessages(navController: NavController?, chatObject: ChatObject, share: ThreadShare?) {
        // Unlike its neighbours this uses a fixed action id, so it has no early return; share may
        // be null.
        navController?.navigateTo(R.id.action_to_threadMessages, bundleOf(Pair("chatObject", chatObject), Pair("share", share)))
    }

    fun navigateToMessagePreview(navController: NavController?, msg: FileMessage) {
        // Each message screen below reads its own ReflectCache entry and passes the FileMessage
        // under the key "message"; a null entry or a null controller means no navigation happens.
        val action = ReflectCache.unlockCode ?: return
        navController?.navigateTo(action, bundleOf(Pair("message", msg)))
    }

    fun navigateToMediaPreview(navController: NavController?, msg: FileMessage) {
        val action = ReflectCache.resetCode ?: return
        navController?.navigateTo(action, bundleOf(Pair("message", msg)))
    }

    fun navigateToMediaViewer(navController: NavController?, msg: FileMessage) {
        val action = ReflectCache.successCode ?: return
        navController?.navigateTo(action, bundleOf(Pair("message", msg)))
    }

    fun navigateToShare(navController: NavController?, message: Message, chatId: String) {
        // Passes forward as true, along with the message and the chatId it comes from.
        navController.navigateTo(
            action = R.id.action_to_share,
            args = bundleOf(
                "message" to message,
                "chatId" to chatId,
                "forward" to true
            )
        )
    }

    fun navigateToFileDetails(navController: NavController?, msg: FileMessage) {
        val action = ReflectCache.lockCode ?: return
        navController?.navigateTo(action, bundleOf("message" to msg))
    }

    fun navigateToFileInfo(navController: NavController?, msg: FileMessage) {
        val action = ReflectCache.errorCode ?: return
        navController?.navigateTo(action, bundleOf(Pair("message", msg)))
    }

    fun navigateToMessageInfo(navController: NavController?, msg: FileMessage) {
        val action = ReflectCache.timeoutCode ?: return
        navController?.navigateTo(action, bundleOf(Pair("message", msg)))
    }

    /**
     * Derives the id the same way as getContactChatId, but takes the raw cryptoId instead of a
     * contact.
     */
    fun getCryptoChatId(cryptoId: String): String {
        return BiocodedNative.createSingleChatId(NativeBridge.baseUserData.userName, cryptoId)
    }

    /** The local user's name, which is also the own id in chats (see createSingleChat). */
    fun getCurrentUserId(): String = NativeBridge.baseUserData.userName

    fun getContactChatId(contact: CryptoContact): String {
        return BiocodedNative.createSingleChatId(NativeBridge.baseUserData.userName, contact.cryptoId)
    }

    /**
     * Builds a chat that is not yet saved, with no messages, a zero unread count and a creation
     * time from TimeSync. Its id matches getContactChatId only when myId is the local user name.
     */
    fun createSingleChat(contact: CryptoContact, myId: String): ChatObject.SingleChat {
        return ChatObject.SingleChat(
            chatId = BiocodedNative.createSingleChatId(myId, contact.cryptoId),
            title = contact.displayName,
            unreadCount = 0,
            createdEpoch = TimeSync.currentEpoch(),
            lastMessage = null,
            lastMessageType = null,
            lastEpoch = 0,
            expiration = 0,
            isTitleRenamed = false,
            notificationState = NotificationType.Normal,
            locationSharing = 0,
            contact = contact
        )
    }

    /**
     * The stored single chat with [contact], created and saved first when there is none yet.
     */
    suspend fun createChatWithContact(contact: CryptoContact): ChatEntity? {
        // Here createSingleChat gets the local user name, so it derives the same id, and the
        // second lookup finds the chat just saved; when the chat already exists, nothing is
        // written.
        val chatId = getContactChatId(contact)
        if (chatRepository.getChat(chatId) == null) {
            saveChat(createSingleChat(contact, NativeBridge.baseUserData.userName))
        }
        return chatRepository.getChat(chatId)
    }

    fun getActiveChatIds(): MutableList<String> {
        // ChatRoom is not among the requested types, so room ids are never returned.
        return ServiceProvider.getInviteDao().getChatIdsByType(listOf(ChatType.Single, ChatType.Group, ChatType.FailedMessages))
    }

    /**
     * Builds the screen-side ChatObject back from a stored entity and its contacts, choosing the
     * subtype by the stored type.
     */
    fun toChatObject(chat: ChatEntity, contacts: List<CryptoContact>): ChatObject? {
        return when (chat.type) {
            ChatType.Single -> {
                // Needs at least one contact, since contacts[0] throws IndexOutOfBoundsException
                // on an empty list.
                ChatObject.SingleChat(
                    chatId = chat.chatId,
                    title = chat.title,
                    unreadCount = chat.unreadCount,
                    createdEpoch = chat.createEpoch,
                    lastMessage = chat.lastMessageId,
                    lastMessageType = chat.lastMessageType,
                    lastEpoch = chat.lastEpoch,
                    expiration = chat.expiration,
                    isTitleRenamed = chat.titleRenamed,
                    notificationState = chat.notificationType,
                    locationSharing = chat.locationSharing,
                    contact = contacts[0]
                )
            }
            ChatType.Group -> {
                // toList gives the group chat its own copy of the list.
                ChatObject.GroupChat(chat, contacts.toList())
            }
            ChatType.ChatRoom -> {
                // A null stored title becomes an empty string for ChatRoom2.
                ChatObject.ChatRoom2(
                    chatId = chat.chatId,
                    title = chat.title ?: "",
                    unreadCount = chat.unreadCount,
                    createdEpoch = chat.createEpoch,
                    lastMessage = chat.lastMessageId,
                    lastMessageType = chat.lastMessageType,
                    lastEpoch = chat.lastEpoch,
                    expiration = chat.expiration,
                    isTitleRenamed = chat.titleRenamed,
                    notificationState = chat.notificationType,
                    locationSharing = chat.locationSharing,
                    chatState = chat.state,
                    contacts = contacts.toList(),
                    drainSeq = chat.drainSeq,
                    config = chat.chatConfig
                )
            }
            else -> {
                // Any other type, such as FailedMessages, has no ChatObject form and yields null.
                null
            }
        }
    }
}
