/*
 * Holds one row of the ContactSync table. It can be built from ContactSyncData by copying the
 * lookup key, the display name and the has-phone and has-email flags. Both constructors require a
 * non-null lookupId and contactName. equals and hashCode use all four fields.
 */
package app.contact2;

import app.contact.sync.ContactSyncData;
import kotlin.jvm.internal.Intrinsics;

public final class ContactSyncEntity {
    public final String contactName;
    public final boolean isMail;
    public final boolean isPhone;
    public final String lookupId;

    public ContactSyncEntity(String lookupId, String contactName, boolean isPhone, boolean isMail) {
        Intrinsics.checkNotNullParameter(lookupId, "lookupId");
        Intrinsics.checkNotNullParameter(contactName, "contactName");
        this.lookupId = lookupId;
        this.contactName = contactName;
        this.isPhone = isPhone;
        this.isMail = isMail;
    }

    /**
     * Both strings are null-checked, so a ContactSyncData without a display name cannot be
     * converted, even when only its key is needed for a delete.
     */
    public ContactSyncEntity(ContactSyncData data) {
        Intrinsics.checkNotNullParameter(data, "data");
        String lookupId = data.lookupKey;
        String contactName = data.displayName;
        boolean isPhone = data.hasPhoneNumber;
        boolean isMail = data.hasEmail;
        Intrinsics.checkNotNullParameter(lookupId, "lookupId");
        Intrinsics.checkNotNullParameter(contactName, "contactName");
        this.lookupId = lookupId;
        this.contactName = contactName;
        this.isPhone = isPhone;
        this.isMail = isMail;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("ContactSyncEntity(lookupId=");
        builder.append(this.lookupId);
        builder.append(", contactName=");
        builder.append(this.contactName);
        builder.append(", isPhone=");
        builder.append(this.isPhone);
        builder.append(", isMail=");
        builder.append(this.isMail);
        builder.append(")");
        return builder.toString();
    }

    @Override
    public int hashCode() {
        String lookupId = this.lookupId;
        int contactNameHash = 0;
        int lookupIdHash = (lookupId != null ? lookupId.hashCode() : 0) * 31;
        String contactName = this.contactName;
        if (contactName != null) {
            contactNameHash = contactName.hashCode();
        }
        // Example: lookupId "a" (97), contactName "b" (98), isPhone true, isMail false. This gives
        // (97*31 + 98)*31 = 96255, then (96255 + 1)*31 = 2983936, then plus 0 = 2983936.
        int result = (lookupIdHash + contactNameHash) * 31;
        int phoneHash = this.isPhone ? 1 : 0;
        result = (result + phoneHash) * 31;
        int mailHash = this.isMail ? 1 : 0;
        return result + mailHash;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof ContactSyncEntity) {
                ContactSyncEntity contactSyncEntity = (ContactSyncEntity) o;
                if (!Intrinsics.areEqual(this.lookupId, contactSyncEntity.lookupId) || !Intrinsics.areEqual(this.contactName, contactSyncEntity.contactName) || this.isPhone != contactSyncEntity.isPhone || this.isMail != contactSyncEntity.isMail) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }
}
