package app.chatroom;

import app.chatroom.db.ChatRoomUserEntity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Returns a new list of users whose cryptoId is not in excludedUsers; the input is left unmodified
 * and order is kept.
 */
public final class ExcludeUsersFilter extends j1.s.b.l implements j1.s.a.l {
    public final List excludedUsers;

    @Override
    public Object n(Object value) {
        Iterable currentUsers = (List) value;
        j1.s.b.k.g(currentUsers, "currentUsers");
        Collection remaining = new ArrayList();
        Iterator iterator = currentUsers.iterator();

        while (iterator.hasNext()) {
            Object element = iterator.next();
            ChatRoomUserEntity user = (ChatRoomUserEntity) element;
            // List.contains is linear, so the cost grows with the product of both list sizes.
            if (!this.excludedUsers.contains(user.cryptoId)) {
                remaining.add(element);
            }
        }

        return remaining;
    }

    public ExcludeUsersFilter(List excludedUsers) {
        super(1);
        this.excludedUsers = excludedUsers;
    }
}
