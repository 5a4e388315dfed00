/*
 * Holds one row of the ContactSuggestions table, with the phone and mail flags stored as integers
 * rather than booleans. The second constructor copies ContactSuggestionData field by field and
 * turns its two booleans into 1 or 0. Both constructors reject a null lookupId, while contactName
 * and alias may be null. equals and hashCode cover all five fields, so two entities are equal only
 * when every field matches.
 */
package app.contact2;

import app.contact.sync.ContactSuggestionData;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public final class ContactSuggestionEntity {
    public final String alias;
    public final String contactName;
    public final int hasMail;
    public final int hasPhone;
    public final String lookupId;

    public ContactSuggestionEntity(String lookupId, String contactName, String alias, int hasPhone, int hasMail) {
        Intrinsics.checkNotNullParameter(lookupId, "lookupId");
        this.lookupId = lookupId;
        this.contactName = contactName;
        this.alias = alias;
        this.hasPhone = hasPhone;
        this.hasMail = hasMail;
    }

    /**
     * Mapping: lookupKey becomes lookupId, displayName becomes contactName, alias is kept,
     * isPhoneNumber true gives hasPhone 1 and false gives 0, and isEmail sets hasMail the same
     * way.
     */
    public ContactSuggestionEntity(ContactSuggestionData data) {
        int phoneFlag;
        int mailFlag;
        Intrinsics.checkNotNullParameter(data, "data");
        String lookupKey = data.lookupKey;
        String displayName = data.displayName;
        String alias = data.alias;
        boolean isPhoneNumber = data.isPhoneNumber;
        if (isPhoneNumber) {
            phoneFlag = 1;
        } else if (!isPhoneNumber) {
            phoneFlag = 0;
        } else {
            throw new NoWhenBranchMatchedException();
        }
        boolean isEmail = data.isEmail;
        if (isEmail) {
            mailFlag = 1;
        } else if (!isEmail) {
            mailFlag = 0;
        } else {
            throw new NoWhenBranchMatchedException();
        }
        // The null check runs only after both flags are computed, and a null lookupKey is reported
        // under the name lookupId.
        Intrinsics.checkNotNullParameter(lookupKey, "lookupId");
        this.lookupId = lookupKey;
        this.contactName = displayName;
        this.alias = alias;
        this.hasPhone = phoneFlag;
        this.hasMail = mailFlag;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("ContactSuggestionEntity(lookupId=");
        builder.append(this.lookupId);
        builder.append(", contactName=");
        builder.append(this.contactName);
        builder.append(", alias=");
        builder.append(this.alias);
        builder.append(", hasPhone=");
        builder.append(this.hasPhone);
        builder.append(", hasMail=");
        builder.append(this.hasMail);
        builder.append(")");
        return builder.toString();
    }

    @Override
    public int hashCode() {
        String lookupId = this.lookupId;
        int aliasHash = 0;
        // Example: lookupId "a" (hash 97), null contactName and alias, hasPhone 1, hasMail 0. This
        // gives 97*31 = 3007, then 3007*31 = 93217, then (93217*31 + 1)*31 = 89581568, plus 0.
        int lookupIdHash = (lookupId != null ? lookupId.hashCode() : 0) * 31;
        String contactName = this.contactName;
        int contactNameHash = (lookupIdHash + (contactName != null ? contactName.hashCode() : 0)) * 31;
        String alias = this.alias;
        if (alias != null) {
            aliasHash = alias.hashCode();
        }
        return ((((contactNameHash + aliasHash) * 31) + this.hasPhone) * 31) + this.hasMail;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof ContactSuggestionEntity) {
                ContactSuggestionEntity contactSuggestionEntity = (ContactSuggestionEntity) o;
                // Strings are compared with null-safe equality and the two flags by value,
                // matching the fields used by hashCode.
                if (!Intrinsics.areEqual(this.lookupId, contactSuggestionEntity.lookupId) || !Intrinsics.areEqual(this.contactName, contactSuggestionEntity.contactName) || !Intrinsics.areEqual(this.alias, contactSuggestionEntity.alias) || this.hasPhone != contactSuggestionEntity.hasPhone || this.hasMail != contactSuggestionEntity.hasMail) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }
}
