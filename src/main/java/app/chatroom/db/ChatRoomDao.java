package app.chatroom.db;

import crypto.app.proto.ChatRoomUserPermissions;

import kotlin.Unit;

import java.util.List;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Every method except observeUsers takes a continuation as its last parameter and returns Object;
 * observeUsers returns its stream directly.
 */
public interface ChatRoomDao {
    Object findChatRoom(String chatRoomId, Continuation<? super ChatRoomKeyEntity> continuation);

    Object getChatRoomKey(String chatRoomId, Continuation<? super String> continuation);

    Object saveChatRoom(ChatRoomKeyEntity chatRoom, Continuation<? super Unit> continuation);

    /**
     * The key is stored from raw bytes with an epoch, while getChatRoomKey hands it back as a
     * String.
     */
    Object saveChatRoomKey(String chatRoomId, byte[] key, long epoch, Continuation<? super Unit> continuation);

    Object saveUsers(List<ChatRoomUserEntity> users, Continuation<? super Unit> continuation);

    Object deleteAllChatRooms(Continuation<? super Unit> continuation);

    Object getUsers(Continuation<? super List<ChatRoomUserEntity>> continuation);

    Object getUsersByPermissions(ChatRoomUserPermissions permissions, Continuation<? super List<ChatRoomUserEntity>> continuation);

    Flow<List<ChatRoomUserEntity>> observeUsers();

    Object deleteUsersByCryptoId(String cryptoId, Continuation<? super Unit> continuation);

    Object removeUsers(List<ChatRoomUserEntity> users, Continuation<? super Unit> continuation);

    Object fetchChatRoomDao(ChatRoomQuery query, Continuation<? super ChatRoomKeyEntity> continuation);
}
