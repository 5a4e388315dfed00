/*
 * Creates a chat room off the main thread and reports the result through the view model's
 * chatState and events holders, both updated with postValue. createGroupChat launches
 * createRoomCoroutine in the view model's scope. That coroutine posts a loading state, calls the
 * chat-room use case on the IO dispatcher, then posts a final state and either an open-room event
 * or an error event. createChatRoomEvent builds the chat object that the open event carries.
 */
package app.chat.room

import app.chat.db.ChatEntity
import app.chatroom.db.ChatRoomUserEntity
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.chatroom.ChatRepository
import app.chat.room.ShareEventsViewModel as CreateChatRoomViewModel
import app.contact.CryptoContact
import app.core.ServiceProvider
import crypto.app.legacy.chat.ChatObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CreateChatRoomViewModel.createRoomCoroutine(roomName: String, contactIds: List<ChatRoomUserEntity>) {
    // The first flag is true only while the use case runs, and both final states clear it; the
    // second flag becomes true only when a room entity comes back.
    chatState.postValue(ChatRepository.CreateChatRoomState(true, false))
    val chatRoomsDao = ServiceProvider.getChatRoomUseCase()
    val chatRoom: ChatEntity? = withContext(Dispatchers.IO) {
        chatRoomsDao.createChatRoom(roomName, contactIds)
    }
    val event = if (chatRoom != null) {
        chatState.postValue(ChatRepository.CreateChatRoomState(false, true))
        createChatRoomEvent(chatRoom)
    } else {
        chatState.postValue(ChatRepository.CreateChatRoomState(false, false))
        CreateChatRoomViewModel.ShareEvent.ShowError("TODO -> add error")
    }
    events.postValue(event)
}

/**
 * Starts creating the room in the view model's scope; chatState and events report the outcome.
 */
fun CreateChatRoomViewModel.createGroupChat(roomName: String, members: List<ChatRoomUserEntity>) {
    viewModelScope.launch { createRoomCoroutine(roomName, members) }
}

/**
 * Copies the stored room's fields into a ChatRoom2. Notification and chat state are fixed to
 * Normal, and the remaining positional arguments get an empty contact list and 0L.
 */
private fun createChatRoomEvent(chatRoom: ChatEntity): CreateChatRoomViewModel.ShareEvent.OpenChatRoom {
    ServiceProvider.getChatRoomUseCase()
    val chatObject = ChatObject.ChatRoom2(
        chatId = chatRoom.chatId,
        title = chatRoom.title,
        unreadCount = chatRoom.unreadCount,
        createdEpoch = chatRoom.createEpoch,
        chatRoom.lastMessageId,
        chatRoom.lastMessageType,
        chatRoom.lastEpoch,
        expiration = chatRoom.expiration,
        isTitleRenamed = chatRoom.titleRenamed,
        notificationState = ChatEntity.NotificationType.Normal,
        chatRoom.locationSharing,
        ChatEntity.ChatState.Normal,
        ArrayList<CryptoContact>(),
        0L,
        chatRoom.chatConfig,
    )
    return CreateChatRoomViewModel.ShareEvent.OpenChatRoom(chatObject)
}
