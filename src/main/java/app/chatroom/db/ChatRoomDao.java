/*
 * Declares the data operations on one chat room's database: keys, users and their permissions.
 * Every method except observeUsers takes a Continuation last and returns Object, the Kotlin
 * convention for suspend functions, so callers must run them from a coroutine. observeUsers
 * instead returns a Flow that yields the user list as a stream.
 */
package app.chatroom.db;

import crypto.app.proto.ChatRoomUserPermissions;

import kotlin.Unit;

import java.util.List;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public interface ChatRoomDao {
    Object findChatRoom(String chatRoomId, Continuation<? super ChatRoomKeyEntity> continuation);

    Object getChatRoomKey(String chatRoomId, Continuation<? super String> continuation);

    Object saveUserKey(ChatRoomKeyEntity key, Continuation<? super Unit> continuation);

    /**
     * Overwrites keyData and maxMsgId of the stored key named by keyId.
     */
    Object saveChatRoom(String keyId, byte[] keyData, long maxMsgId, Continuation<? super Unit> continuation);

    Object saveUsers(List<ChatRoomUserEntity> users, Continuation<? super Unit> continuation);

    Object deleteAllChatRooms(Continuation<? super Unit> continuation);

    Object getUsers(Continuation<? super List<ChatRoomUserEntity>> continuation);

    Object getUsersByPermissions(ChatRoomUserPermissions permissions, Continuation<? super List<ChatRoomUserEntity>> continuation);

    Flow<List<ChatRoomUserEntity>> observeUsers();

    /**
     * Takes a keyId, the same key name used by saveChatRoom.
     */
    Object deleteChatRoom(String keyId, Continuation<? super Unit> continuation);

    Object removeUsers(List<ChatRoomUserEntity> users, Continuation<? super Unit> continuation);

    /**
     * Selects by KeyType instead of by room id.
     */
    Object fetchChatRoomDao(KeyType type, Continuation<? super ChatRoomKeyEntity> continuation);
}
