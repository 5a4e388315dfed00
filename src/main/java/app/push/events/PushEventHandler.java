/*
 * Applies chat-room call state pushed over a socket to the shared ChatRoomCache. handlePushEvent
 * reads the event's type and branches on its ordinal. Ordinal 1 decodes one chat-room change and
 * stores it via putChatRoom. Ordinal 2 decodes a full initial state and replaces every entry in
 * the cache's chatRooms map. Any other type, or no type, changes nothing, and absent call fields
 * fall back to false, 0L and 0 in both paths.
 */
package app.push.events;

import app.chatroom.ChatRoomActiveData;
import app.chatroom.ChatRoomCache;
import app.settings.CoroutineUtils;

import crypto.app.legacy.service.BiocodedService;
import crypto.app.proto.PushSocketEvent;
import crypto.app.proto.PushSocketEventChatroomChanged;
import crypto.app.proto.PushSocketEventChatroomInitialState;
import crypto.app.proto.PushSocketEventType;

import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okio.ByteString;

public final class PushEventHandler {
    // Returns true when there is no event or the service is not running.
    public static final boolean handlePushEvent(PushSocketEvent event) throws IOException {
        Map<String, ChatRoomActiveData> map;
        if (event == null || !BiocodedService.running) {
            return true;
        }
        PushSocketEventType push_socket_event = event.push_socket_event;
        if (push_socket_event != null) {
            int ordinal = push_socket_event.ordinal();
            // The ordinal is compared directly, so reordering the constants of PushSocketEventType
            // changes which branch runs.
            if (ordinal != 1) {
                if (ordinal == 2) {
                    PushSocketEventChatroomInitialState pushSocketEventChatroomInitialState = null;
                    // A null payload or a decode failure leaves the state null, and the cache is
                    // then left untouched.
                    try {
                        ByteString byteString = event.encoded_event;
                        if (byteString != null) {
                            pushSocketEventChatroomInitialState = PushSocketEventChatroomInitialState.ADAPTER.decode(byteString);
                        }
                    } catch (Exception e) {
                        // an undecodable initial state is ignored
                    }
                    if (pushSocketEventChatroomInitialState != null) {
                        ChatRoomCache chatRoomCache = ChatRoomCache.instance;
                        List<PushSocketEventChatroomChanged> list = pushSocketEventChatroomInitialState.getChatroom_states();
                        // Sizes the map from the list size, with 10 as the fallback passed to
                        // collectionSizeOrDefault, and never below 16.
                        int capacity = CoroutineUtils.mapCapacity(CoroutineUtils.collectionSizeOrDefault(list, 10));
                        if (capacity < 16) {
                            capacity = 16;
                        }
                        LinkedHashMap linkedHashMap = new LinkedHashMap(capacity);
                        Iterator<PushSocketEventChatroomChanged> iterator = list.iterator();
                        while (iterator.hasNext()) {
                            PushSocketEventChatroomChanged changed = iterator.next();
                            String chatroomId = changed.chatroom_id;
                            // A null id is keyed as the empty string, while the stored
                            // ChatRoomActiveData keeps the null id, so two null-id entries
                            // collapse into one. A repeated id overwrites the earlier value but
                            // keeps its first position in the LinkedHashMap.
                            if (chatroomId == null) {
                                chatroomId = "";
                            }
                            Boolean callActive = changed.call_active;
                            Long callStartEpoch = changed.call_start_epoch;
                            Integer inCallUsers = changed.in_call_users;
                            linkedHashMap.put(chatroomId, new ChatRoomActiveData(changed.chatroom_id,
                                    callActive != null ? callActive.booleanValue() : false,
                                    callStartEpoch != null ? callStartEpoch.longValue() : 0L,
                                    inCallUsers != null ? inCallUsers.intValue() : 0));
                        }
                        // Clearing and refilling happen in place on the map held by chatRooms, so
                        // a reader of that map can see it empty between the two steps. If the held
                        // value is null, neither step runs.
                        Map current = ChatRoomCache.chatRooms.getValue();
                        if (!(current == null || (map = current) == null)) {
                            map.clear();
                        }
                        Map current2 = ChatRoomCache.chatRooms.getValue();
                        if (!(current2 == null || (map = current2) == null)) {
                            map.putAll(linkedHashMap);
                        }
                        // Re-posts the same map instance so observers learn of the in-place
                        // change. With a null value, null is posted again.
                        ChatRoomCache.chatRooms.postValue(ChatRoomCache.chatRooms.getValue());
                    }
                }
            } else {
                ByteString encodedEvent = event.encoded_event;
                if (encodedEvent != null) {
                    // Unlike the initial-state path, decode errors here are not caught and leave
                    // the method through its IOException.
                    PushSocketEventChatroomChanged changed = PushSocketEventChatroomChanged.ADAPTER.decode(encodedEvent);
                    if (changed != null) {
                        ChatRoomCache chatRoomCache = ChatRoomCache.instance;
                        Boolean callActive = changed.call_active;
                        Long callStartEpoch = changed.call_start_epoch;
                        Integer inCallUsers = changed.in_call_users;
                        ChatRoomCache.putChatRoom(new ChatRoomActiveData(changed.chatroom_id,
                                callActive != null ? callActive.booleanValue() : false,
                                callStartEpoch != null ? callStartEpoch.longValue() : 0L,
                                inCallUsers != null ? inCallUsers.intValue() : 0));
                    }
                }
            }
        }
        return false;
    }
}
