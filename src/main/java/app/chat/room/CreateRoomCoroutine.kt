package app.chat.room

import app.chat.db.ChatEntity
import app.chatroom.ChatRepository
import app.contact.CryptoContact
import app.core.ServiceProvider
import crypto.app.legacy.chat.ChatObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CreateChatRoomViewModel.createRoomCoroutine(roomName: String, contactIds: List<String>) {
    chatState.postValue(ChatRepository.Status(true, false))
    val chatRoomsDao = ServiceProvider.getChatRoomUseCase()
    val chatRoom: ChatEntity? = withContext(Dispatchers.IO) {
        chatRoomsDao.createChatRoom(roomName, contactIds)
    }
    val event = if (chatRoom != null) {
        chatState.postValue(ChatRepository.Status(false, true))
        createChatRoomEvent(chatRoom)
    } else {
        chatState.postValue(ChatRepository.Status(false, false))
        CreateChatRoomViewModel.Event.ShowError("TODO -> add error")
    }
    events.postValue(event)
}

private fun createChatRoomEvent(chatRoom: ChatEntity): CreateChatRoomViewModel.Event.OpenChatRoom {
    ServiceProvider.getChatRoomUseCase()
    val chatObject = ChatObject.ChatRoom2(
        chatId = chatRoom.chatId,
        title = chatRoom.title,
        numberOfNewMessages = chatRoom.unreadCount,
        createEpoch = chatRoom.createEpoch,
        chatRoom.lastMessageId,
        chatRoom.lastMessageType,
        chatRoom.lastEpoch,
        expirationTime = chatRoom.expiration,
        titleRenamed = chatRoom.titleRenamed,
        notificationType = ChatEntity.NotificationType.Normal,
        chatRoom.locationSharing,
        ChatEntity.ChatState.Normal,
        ArrayList<CryptoContact>(),
        0L,
        chatRoom.chatConfig,
    )
    return CreateChatRoomViewModel.Event.OpenChatRoom(chatObject)
}
