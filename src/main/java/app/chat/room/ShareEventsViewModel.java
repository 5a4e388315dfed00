/*
 * Defines a view model that holds two observable streams for a share screen: chatState carries the
 * latest chat-room creation state, and events carries one-off ShareEvent values. ShareEvent is a
 * closed set of two value types, ShowError with an error text and OpenChatRoom with a chat-room
 * object. Each type compares, hashes and prints by its single field. Both types reject a null
 * field when constructed, and because that field is final it stays fixed after construction.
 */
package app.chat.room;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.chatroom.ChatRepository;
import app.camera.logo.SingleLiveEvent;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ShareEventsViewModel extends ViewModel {
    public final MutableLiveData<ChatRepository.CreateChatRoomState> chatState = new MutableLiveData<>();
    /**
     * Kept apart from chatState, which as a MutableLiveData keeps its latest value, so one-off
     * ShareEvent values travel on their own stream.
     */
    public final SingleLiveEvent<ShareEvent> events = new SingleLiveEvent<>();

    public static abstract class ShareEvent {

        public static final class ShowError extends ShareEvent {
            public final String error;

            public ShowError(String error) {
                super(null);
                // Throws on a null error text, so every ShowError carries a message.
                Intrinsics.checkNotNullParameter(error, "error");
                this.error = error;
            }

            @Override
            public boolean equals(Object obj) {
                if (this != obj) {
                    // Two ShowError events are equal when their error strings are equal, so
                    // posting the same text twice yields equal events.
                    return (obj instanceof ShowError) && Intrinsics.areEqual(this.error, ((ShowError) obj).error);
                } else {
                    return true;
                }
            }

            @Override
            public int hashCode() {
                String str = this.error;
                return str != null ? str.hashCode() : 0;
            }

            @Override
            public String toString() {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("ShowError(error=");
                stringBuilder.append(this.error);
                stringBuilder.append(")");
                return stringBuilder.toString();
            }
        }

        public static final class OpenChatRoom extends ShareEvent {
            public final crypto.app.legacy.chat.ChatObject.ChatRoom2 chatRoomObject;

            public OpenChatRoom(crypto.app.legacy.chat.ChatObject.ChatRoom2 chatRoomObject) {
                super(null);
                // Rejects null, so chatRoomObject is always set; equality and hashing below defer
                // to that object's own equals and hashCode.
                Intrinsics.checkNotNullParameter(chatRoomObject, "chatRoomObject");
                this.chatRoomObject = chatRoomObject;
            }

            @Override
            public boolean equals(Object obj) {
                if (this != obj) {
                    return (obj instanceof OpenChatRoom) && Intrinsics.areEqual(this.chatRoomObject, ((OpenChatRoom) obj).chatRoomObject);
                } else {
                    return true;
                }
            }

            @Override
            public int hashCode() {
                crypto.app.legacy.chat.ChatObject.ChatRoom2 chatRoomObject = this.chatRoomObject;
                return chatRoomObject != null ? chatRoomObject.hashCode() : 0;
            }

            @Override
            public String toString() {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("OpenChatRoom(chatRoomObject=");
                stringBuilder.append(this.chatRoomObject);
                stringBuilder.append(")");
                return stringBuilder.toString();
            }
        }

        public ShareEvent() {
        }

        /**
         * Subclasses call this with null; the marker argument is ignored and construction goes
         * straight to the no-argument constructor.
         */
        public ShareEvent(DefaultConstructorMarker marker) {
            this();
        }
    }
}
