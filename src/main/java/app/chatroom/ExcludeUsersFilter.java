/*
 * Removes from a list of chat room users every user whose cryptoId is in a given exclusion list,
 * returning a new list in the original order.
 */
package app.chatroom;

import app.chatroom.db.ChatRoomUserEntity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ExcludeUsersFilter extends Lambda implements Function1 {
    public final List excludedUsers;

    @Override
    public Object invoke(Object value) {
        // The argument must be a List of ChatRoomUserEntity; anything else fails the cast.
        Iterable currentUsers = (List) value;
        Intrinsics.checkNotNullParameter(currentUsers, "currentUsers");
        Collection remaining = new ArrayList();
        Iterator iterator = currentUsers.iterator();

        while (iterator.hasNext()) {
            Object element = iterator.next();
            ChatRoomUserEntity user = (ChatRoomUserEntity) element;
            // List.contains compares with equals and scans the whole list, so cost grows with both
            // list sizes; duplicate users in the input are kept.
            if (!this.excludedUsers.contains(user.cryptoId)) {
                remaining.add(element);
            }
        }

        // The input list is not changed; an empty input gives an empty list.
        return remaining;
    }

    public ExcludeUsersFilter(List excludedUsers) {
        // Arity 1: the function takes one argument.
        super(1);
        this.excludedUsers = excludedUsers;
    }
}
