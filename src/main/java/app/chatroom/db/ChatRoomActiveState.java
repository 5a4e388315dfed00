/*
 * Holds an immutable snapshot of a chat room's state: the time of its last change, whether a call
 * is running, how many users are in it, when the call began and the room status. Equality and
 * hashing cover all five fields, so two snapshots match only when every field is equal.
 */
package app.chatroom.db;

import crypto.app.proto.ChatRoomActiveStateStatus;

import kotlin.jvm.internal.Intrinsics;

public final class ChatRoomActiveState {
    public final long lastRoomChange;
    public final boolean isCallActive;
    public final int inCallUsers;
    public final long callStartEpoch;
    public final ChatRoomActiveStateStatus roomStatus;

    public ChatRoomActiveState(long lastRoomChange, boolean isCallActive, int inCallUsers, long callStartEpoch, ChatRoomActiveStateStatus roomStatus) {
        // roomStatus is checked here, so it is never null once built and the null branch in
        // hashCode is not reached.
        Intrinsics.checkNotNullParameter(roomStatus, "roomStatus");
        this.lastRoomChange = lastRoomChange;
        this.isCallActive = isCallActive;
        this.inCallUsers = inCallUsers;
        this.callStartEpoch = callStartEpoch;
        this.roomStatus = roomStatus;
    }

    @Override
    public String toString() {
        return "ChatRoomActiveState(lastRoomChange=" + this.lastRoomChange + ", isCallActive=" + this.isCallActive + ", inCallUsers=" + this.inCallUsers + ", callStartEpoch=" + this.callStartEpoch + ", roomStatus=" + this.roomStatus + ")";
    }

    @Override
    public int hashCode() {
        int result = Long.hashCode(this.lastRoomChange) * 31;
        int callActiveHash = this.isCallActive ? 1 : 0;

        // Example: lastRoomChange 1, call active, 2 users, callStartEpoch 0 gives 31, 32, 992,
        // 994, 30814, 30814, then 955234 before the status hash is added.
        int combined = (((result + callActiveHash) * 31 + this.inCallUsers) * 31 + Long.hashCode(this.callStartEpoch)) * 31;
        ChatRoomActiveStateStatus roomStatus = this.roomStatus;
        return combined + (roomStatus != null ? roomStatus.hashCode() : 0);
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof ChatRoomActiveState) {
                ChatRoomActiveState other = (ChatRoomActiveState) o;
                // Primitive fields compare by value; the status compares with its own equals.
                if (this.lastRoomChange == other.lastRoomChange && this.isCallActive == other.isCallActive && this.inCallUsers == other.inCallUsers && this.callStartEpoch == other.callStartEpoch && Intrinsics.areEqual(this.roomStatus, other.roomStatus)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
