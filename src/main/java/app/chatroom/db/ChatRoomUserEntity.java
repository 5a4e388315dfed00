/*
 * Immutable value type for one row of the users table: a crypto id, a server display name and a
 * permission role. Equality, hashing and the text form all cover the three fields together.
 */
package app.chatroom.db;

import crypto.app.proto.ChatRoomUserPermissions;

import kotlin.jvm.internal.Intrinsics;

public final class ChatRoomUserEntity {
    public final String cryptoId;
	public final String srvDisplayName;
    public final ChatRoomUserPermissions role;

    public final String getCryptoId() {
        return this.cryptoId;
    }

    public ChatRoomUserEntity(String cryptoId, String srvDisplayName, ChatRoomUserPermissions role) {
        // Each check throws when its argument is null. So a users row read back with a NULL
        // cryptoId or srvDisplayName fails here, when the DAO builds the entity.
        Intrinsics.checkNotNullParameter(cryptoId, "cryptoId");
        Intrinsics.checkNotNullParameter(srvDisplayName, "srvDisplayName");
        Intrinsics.checkNotNullParameter(role, "role");
        this.cryptoId = cryptoId;
        this.srvDisplayName = srvDisplayName;
        this.role = role;
    }

    @Override
    public boolean equals(Object other) {
        if(this == other) {
			return true;
		} else if(other instanceof ChatRoomUserEntity) {
            ChatRoomUserEntity otherEntity = (ChatRoomUserEntity)other;
            return Intrinsics.areEqual(this.cryptoId, otherEntity.cryptoId) && Intrinsics.areEqual(this.srvDisplayName, otherEntity.srvDisplayName) && Intrinsics.areEqual(this.role, otherEntity.role);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Combines the three field hashes in declaration order with multiplier 31. Objects that
        // equals treats as equal therefore hash alike.
        int result = this.cryptoId != null?this.cryptoId.hashCode():0;
        result = result * 31 + (this.srvDisplayName != null?this.srvDisplayName.hashCode():0);
        result = result * 31 + this.role.hashCode();
        return result;
    }

    @Override
    public String toString() {
    	StringBuilder builder = new StringBuilder("ChatRoomUsersEntity(cryptoId="); //$NON-NLS-1$
        
        builder = builder.append(this.cryptoId);
        builder = builder.append(", srvDisplayName="); //$NON-NLS-1$
        builder = builder.append(this.srvDisplayName);
        builder = builder.append(", role="); //$NON-NLS-1$
        builder = builder.append(this.role);
        builder.append(")"); //$NON-NLS-1$
        
        return builder.toString();
    }
}
