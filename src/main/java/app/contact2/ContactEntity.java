/*
 * Holds one stored contact as an immutable value: twenty public final fields, set once by a
 * constructor and compared by value. The cursor mappers in this package pass each row they read
 * straight to the full constructor. The second constructor builds an entity from a
 * UserContactAllDetailsResp plus a sync time and fills in defaults. equals, hashCode and toString
 * all cover every field, so two instances are equal only when each field matches, syncedAt and
 * photoUri included.
 */
package app.contact2;

import crypto.app.proto.UserContactAllDetailsResp;

import kotlin.jvm.internal.Intrinsics;

public final class ContactEntity {
    public final String cryptoId;
    public final String firstName;
    public final String middleName;
    public final String lastName;
    public final String nickname;
    public final String displayName;
    public final boolean isFavorite;
    public final boolean isAccepted;
    public final boolean isBlocked;
    public final boolean isPending;
    public final boolean isHidden;
    public final String primaryBiocodedId;
    public final String externalId;
    public final String sourceId;
    public final String sourceType;
    public final boolean isCircleEditable;
    public final boolean isContactEditable;
    /**
     * Set from the caller's syncedOn in the response constructor, and read back as a long column
     * by the cursor mappers.
     */
    public final long syncedAt;
    public final boolean nameInConflict;
    public final String photoUri;

    /**
     * Stores each argument as given, with no null checks or defaults; the cursor mappers pass null
     * for any NULL text column, so every String field may be null.
     */
    public ContactEntity(String cryptoId, String firstName, String middleName, String lastName, String nickname, String displayName,
                          boolean isFavorite, boolean isAccepted, boolean isBlocked, boolean isPending, boolean isHidden,
                          String primaryBiocodedId, String externalId, String sourceId, String sourceType,
                          boolean isCircleEditable, boolean isContactEditable, long syncedAt,
                          boolean nameInConflict, String photoUri) {
        this.cryptoId = cryptoId;
        this.firstName = firstName;
        this.middleName = middleName;
        this.lastName = lastName;
        this.nickname = nickname;
        this.displayName = displayName;
        this.isFavorite = isFavorite;
        this.isAccepted = isAccepted;
        this.isBlocked = isBlocked;
        this.isPending = isPending;
        this.isHidden = isHidden;
        this.primaryBiocodedId = primaryBiocodedId;
        this.externalId = externalId;
        this.sourceId = sourceId;
        this.sourceType = sourceType;
        this.isCircleEditable = isCircleEditable;
        this.isContactEditable = isContactEditable;
        this.syncedAt = syncedAt;
        this.nameInConflict = nameInConflict;
        this.photoUri = photoUri;
    }

    @Override
    public int hashCode() {
        // Folds all twenty fields in declaration order with the factor 31, counting a null as 0
        // and a true flag as 1. Because photoUri is folded last, two entities that differ only in
        // photoUri being null or "x" differ in hash by exactly 120, the hash of "x". Any field
        // added to the class must be added here and in equals to keep the two consistent.
        int result = cryptoId != null ? cryptoId.hashCode() : 0;
        result = result * 31 + (firstName != null ? firstName.hashCode() : 0);
        result = result * 31 + (middleName != null ? middleName.hashCode() : 0);
        result = result * 31 + (lastName != null ? lastName.hashCode() : 0);
        result = result * 31 + (nickname != null ? nickname.hashCode() : 0);
        result = result * 31 + (displayName != null ? displayName.hashCode() : 0);
        result = result * 31 + (isFavorite ? 1 : 0);
        result = result * 31 + (isAccepted ? 1 : 0);
        result = result * 31 + (isBlocked ? 1 : 0);
        result = result * 31 + (isPending ? 1 : 0);
        result = result * 31 + (isHidden ? 1 : 0);
        result = result * 31 + (primaryBiocodedId != null ? primaryBiocodedId.hashCode() : 0);
        result = result * 31 + (externalId != null ? externalId.hashCode() : 0);
        result = result * 31 + (sourceId != null ? sourceId.hashCode() : 0);
        result = result * 31 + (sourceType != null ? sourceType.hashCode() : 0);
        result = result * 31 + (isCircleEditable ? 1 : 0);
        result = result * 31 + (isContactEditable ? 1 : 0);
        result = result * 31 + Long.hashCode(syncedAt);
        result = result * 31 + (nameInConflict ? 1 : 0);
        result = result * 31 + (photoUri != null ? photoUri.hashCode() : 0);
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Also returns false for null; the class is final, so no subclass can make the comparison
        // one-sided.
        if (!(other instanceof ContactEntity)) {
            return false;
        }
        ContactEntity entity = (ContactEntity) other;
        // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals; syncedAt is
        // compared exactly, so the same contact stored at two sync times is not equal.
        return Intrinsics.areEqual(cryptoId, entity.cryptoId)
                && Intrinsics.areEqual(firstName, entity.firstName)
                && Intrinsics.areEqual(middleName, entity.middleName)
                && Intrinsics.areEqual(lastName, entity.lastName)
                && Intrinsics.areEqual(nickname, entity.nickname)
                && Intrinsics.areEqual(displayName, entity.displayName)
                && isFavorite == entity.isFavorite
                && isAccepted == entity.isAccepted
                && isBlocked == entity.isBlocked
                && isPending == entity.isPending
                && isHidden == entity.isHidden
                && Intrinsics.areEqual(primaryBiocodedId, entity.primaryBiocodedId)
                && Intrinsics.areEqual(externalId, entity.externalId)
                && Intrinsics.areEqual(sourceId, entity.sourceId)
                && Intrinsics.areEqual(sourceType, entity.sourceType)
                && isCircleEditable == entity.isCircleEditable
                && isContactEditable == entity.isContactEditable
                && syncedAt == entity.syncedAt
                && nameInConflict == entity.nameInConflict
                && Intrinsics.areEqual(photoUri, entity.photoUri);
    }

    @Override
    public String toString() {
        // Lists every field as name=value inside ContactEntity(...), with null fields printed as
        // null.
        return "ContactEntity(cryptoId=" + this.cryptoId + ", firstName=" +
                this.firstName + ", middleName=" + this.middleName +
                ", lastName=" + this.lastName + ", nickname=" + this.nickname +
                ", displayName=" + this.displayName + ", isFavorite=" +
                this.isFavorite + ", isAccepted=" + this.isAccepted +
                ", isBlocked=" + this.isBlocked + ", isPending=" +
                this.isPending + ", isHidden=" + this.isHidden +
                ", primaryBiocodedId=" + this.primaryBiocodedId +
                ", externalId=" + this.externalId + ", sourceId=" +
                this.sourceId + ", sourceType=" + this.sourceType +
                ", isCircleEditable=" + this.isCircleEditable +
                ", isContactEditable=" + this.isContactEditable +
                ", syncedAt=" + this.syncedAt + ", nameInConflict=" +
                this.nameInConflict + ", photoUri=" + this.photoUri + ")";
    }

    /**
     * Maps the response fields onto the full constructor. Missing favourite, accepted, blocked and
     * pending flags become false, and isHidden is true only when is_hidden is Boolean.TRUE, so
     * null also gives false. Missing source and source_type become empty strings. The single
     * is_editable value feeds both isCircleEditable and isContactEditable and defaults to true:
     * null gives true and true, FALSE gives false and false. nameInConflict always starts false
     * and photoUri null.
     */
    public ContactEntity(UserContactAllDetailsResp response, long syncedOn) {
        this(response.id, response.name, response.contact_middle_name,
                response.surname, response.nickname, response.display_name,
                (response.is_favourite != null ? response.is_favourite : false), (
                        response.accepted != null ? response.accepted : false), (
                        response.is_blocked != null ? response.is_blocked : false), (
                        response.is_pending != null ? response.is_pending : false),
                Intrinsics.areEqual(response.is_hidden, Boolean.TRUE),
                response.primary_biocoded_id, response.external_id,
                (response.source != null ? response.source : ""),
                (response.source_type != null ? response.source_type : ""),
                (response.is_editable != null ? response.is_editable : true),
                (response.is_editable != null ? response.is_editable : true),
                syncedOn,
                false,
                null);
    }
}
