package app.chatroom.db;

import crypto.app.proto.ChatRoomUserPermissions;

import j1.m;

import java.util.List;

/**
 * Every method except observeUsers takes a continuation as its last parameter and returns Object;
 * observeUsers returns its stream directly.
 */
public interface ChatRoomDao {
    Object findChatRoom(String chatRoomId, j1.p.d<? super ChatRoomKeyEntity> continuation);

    Object getChatRoomKey(String chatRoomId, j1.p.d<? super String> continuation);

    Object saveChatRoom(ChatRoomKeyEntity chatRoom, j1.p.d<? super m> continuation);

    /**
     * The key is stored from raw bytes with an epoch, while getChatRoomKey hands it back as a
     * String.
     */
    Object saveChatRoomKey(String chatRoomId, byte[] key, long epoch, j1.p.d<? super m> continuation);

    Object saveUsers(List<ChatRoomUserEntity> users, j1.p.d<? super m> continuation);

    Object deleteAllChatRooms(j1.p.d<? super m> continuation);

    Object getUsers(j1.p.d<? super List<ChatRoomUserEntity>> continuation);

    Object getUsersByPermissions(ChatRoomUserPermissions permissions, j1.p.d<? super List<ChatRoomUserEntity>> continuation);

    x0.a.l2.f_2<List<ChatRoomUserEntity>> observeUsers();

    Object deleteUsersByCryptoId(String cryptoId, j1.p.d<? super m> continuation);

    Object removeUsers(List<ChatRoomUserEntity> users, j1.p.d<? super m> continuation);

    Object fetchChatRoomDao(ChatRoomQuery query, j1.p.d<? super ChatRoomKeyEntity> continuation);
}
