/*
 * Records a chat room's call state: room id, whether a call is active, when it began and how many
 * users are in it. Instances are stored in ChatRoomCache keyed by chatRoomId.
 */
package app.chatroom;

import kotlin.jvm.internal.Intrinsics;

public final class ChatRoomActiveData {
    /**
     * Only this field is final; the other three can be changed in place after construction.
     */
    public final String chatRoomId;
    public boolean active;
    public long startEpoch;
    public int usersCount;

    public ChatRoomActiveData(String chatRoomId, boolean active, long startEpoch, int usersCount) {
        this.chatRoomId = chatRoomId;
        this.active = active;
        this.startEpoch = startEpoch;
        this.usersCount = usersCount;
    }

    @Override
    public String toString() {
        return "ChatRoomActiveData(chatRoomId=" + this.chatRoomId + ", active=" + this.active + ", startEpoch=" + this.startEpoch + ", usersCount=" + this.usersCount + ")";
    }

    @Override
    public int hashCode() {
        String chatRoomId = this.chatRoomId;
        // Example with a null id, active true, startEpoch 0 and usersCount 2: 0, then (0+1)*31 =
        // 31, then 31*31 = 961, plus 2 gives 963.
        int result = (chatRoomId != null ? chatRoomId.hashCode() : 0) * 31;
        int activeHash = this.active ? 1 : 0;

        return ((result + activeHash) * 31 + Long.hashCode(this.startEpoch)) * 31 + this.usersCount;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof ChatRoomActiveData) {
                ChatRoomActiveData other = (ChatRoomActiveData) o;
                // All four fields, including the mutable ones, must match; a null id equals only
                // another null id.
                if (Intrinsics.areEqual(this.chatRoomId, other.chatRoomId) && this.active == other.active && this.startEpoch == other.startEpoch && this.usersCount == other.usersCount) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
