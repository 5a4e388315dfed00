/*
 * Keeps an app-wide, observable map of chat rooms' call state keyed by room id. The map is
 * synchronized and keeps insertion order, and putChatRoom writes into it and then posts it again
 * so observers learn of the change.
 */
package app.chatroom;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Intrinsics;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ChatRoomCache {
    public static MutableLiveData<Map<String, ChatRoomActiveData>> chatRooms = new MutableLiveData<>(Collections.synchronizedMap(new LinkedHashMap()));
    public static final ChatRoomCache instance = null;

    public static final void putChatRoom(ChatRoomActiveData chatRoom) {
        Intrinsics.checkNotNullParameter(chatRoom, "chatRoom");
        // Rooms with a null id are skipped, as the map is keyed by id.
        if (chatRoom.chatRoomId != null) {
            Map<String, ChatRoomActiveData> rooms = chatRooms.getValue();
            if (rooms != null) {
                // Putting an existing id replaces its entry but keeps the room's first insertion
                // position.
                rooms.put(chatRoom.chatRoomId, chatRoom);
                // Re-publish the same map so observers are notified of the change
                MutableLiveData<Map<String, ChatRoomActiveData>> liveData = chatRooms;
                liveData.postValue(liveData.getValue());
            }
        }
    }
}
