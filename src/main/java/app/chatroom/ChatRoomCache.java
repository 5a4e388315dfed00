package app.chatroom;

import c1.r.c0;

import j1.s.b.k;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ChatRoomCache {
    public static c0<Map<String, ChatRoomActiveData>> chatRooms = new c0<>(new LinkedHashMap());
    public static final ChatRoomCache instance = null;

    public static final void putChatRoom(ChatRoomActiveData chatRoom) {
        k.g(chatRoom, "chatRoom");
        // Rooms with a null id are ignored; a repeated id overwrites the earlier entry.
        if (chatRoom.chatRoomId != null) {
            Map<String, ChatRoomActiveData> rooms = chatRooms.d();
            // If no map is currently held, the update is skipped.
            if (rooms != null) {
                rooms.put(chatRoom.chatRoomId, chatRoom);
                // Re-publish the same map so observers are notified of the change
                c0<Map<String, ChatRoomActiveData>> liveData = chatRooms;
                liveData.l(liveData.d());
            }
        }
    }
}
