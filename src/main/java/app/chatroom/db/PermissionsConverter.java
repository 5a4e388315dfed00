/*
 * Maps an integer role column back to a permission value. When fromValue finds no match and
 * returns null, crup_none is used instead.
 */
package app.chatroom.db;

import crypto.app.proto.ChatRoomUserPermissions;

public final class PermissionsConverter {
    public final ChatRoomUserPermissions toPermissions(int value) {
        ChatRoomUserPermissions permissions = ChatRoomUserPermissions.Companion.fromValue(value);
        if(permissions == null) {
            permissions = ChatRoomUserPermissions.crup_none;
        }

        return permissions;
    }
}
