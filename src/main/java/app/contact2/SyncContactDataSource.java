package app.contact2;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged source whose rows become ContactEntity objects. Its row mapping is identical to
 * ContactSuggestionDataSource, so a column change must be made in both.
 */
public class SyncContactDataSource extends c1.a0.e0.a<ContactEntity> {
    public SyncContactDataSource(ContactDao2_Impl.SyncContactSourceFactory factory, c1.a0.p db, c1.a0.y query,
            boolean inTransaction, String... tables) {
        super(db, query, inTransaction, tables);
    }

    // Maps each row of the cursor to a ContactEntity
    @Override
    public List<ContactEntity> c(Cursor cursor) {
        // All twenty column positions are resolved once per call, before the loop, and each row is
        // then read by position only. The names must match the table's column names exactly.
        int cryptoIdIndex = c1.w.a0.c.i(cursor, "cryptoId");
        int firstNameIndex = c1.w.a0.c.i(cursor, "firstName");
        int middleNameIndex = c1.w.a0.c.i(cursor, "middleName");
        int lastNameIndex = c1.w.a0.c.i(cursor, "lastName");
        int nicknameIndex = c1.w.a0.c.i(cursor, "nickname");
        int displayNameIndex = c1.w.a0.c.i(cursor, "displayName");
        int isFavoriteIndex = c1.w.a0.c.i(cursor, "isFavorite");
        int isAcceptedIndex = c1.w.a0.c.i(cursor, "isAccepted");
        int isBlockedIndex = c1.w.a0.c.i(cursor, "isBlocked");
        int isPendingIndex = c1.w.a0.c.i(cursor, "isPending");
        int isHiddenIndex = c1.w.a0.c.i(cursor, "isHidden");
        int primaryBiocodedIdIndex = c1.w.a0.c.i(cursor, "primaryBiocodedId");
        int externalIdIndex = c1.w.a0.c.i(cursor, "externalId");
        int sourceIdIndex = c1.w.a0.c.i(cursor, "sourceId");
        int sourceTypeIndex = c1.w.a0.c.i(cursor, "sourceType");
        int isCircleEditableIndex = c1.w.a0.c.i(cursor, "isCircleEditable");
        int isContactEditableIndex = c1.w.a0.c.i(cursor, "isContactEditable");
        int syncedAtIndex = c1.w.a0.c.i(cursor, "syncedAt");
        int nameInConflictIndex = c1.w.a0.c.i(cursor, "nameInConflict");
        int photoUriIndex = c1.w.a0.c.i(cursor, "photoUri");
        // The list is sized to the row count. The loop reads from the cursor's current position
        // onward, so a cursor that has already been advanced yields fewer entities.
        ArrayList<ContactEntity> list = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
            // Text columns keep SQL NULL as Java null, not as an empty string.
            String cryptoId = cursor.isNull(cryptoIdIndex) ? null : cursor.getString(cryptoIdIndex);
            String firstName = cursor.isNull(firstNameIndex) ? null : cursor.getString(firstNameIndex);
            String middleName = cursor.isNull(middleNameIndex) ? null : cursor.getString(middleNameIndex);
            String lastName = cursor.isNull(lastNameIndex) ? null : cursor.getString(lastNameIndex);
            String nickname = cursor.isNull(nicknameIndex) ? null : cursor.getString(nicknameIndex);
            String displayName = cursor.isNull(displayNameIndex) ? null : cursor.getString(displayNameIndex);
            // Flags are stored as integers, and any non-zero value counts as true.
            boolean isFavorite = cursor.getInt(isFavoriteIndex) != 0;
            boolean isAccepted = cursor.getInt(isAcceptedIndex) != 0;
            boolean isBlocked = cursor.getInt(isBlockedIndex) != 0;
            boolean isPending = cursor.getInt(isPendingIndex) != 0;
            boolean isHidden = cursor.getInt(isHiddenIndex) != 0;
            String primaryBiocodedId = cursor.isNull(primaryBiocodedIdIndex) ? null : cursor.getString(primaryBiocodedIdIndex);
            String externalId = cursor.isNull(externalIdIndex) ? null : cursor.getString(externalIdIndex);
            String sourceId = cursor.isNull(sourceIdIndex) ? null : cursor.getString(sourceIdIndex);
            String sourceType = cursor.isNull(sourceTypeIndex) ? null : cursor.getString(sourceTypeIndex);
            boolean isCircleEditable = cursor.getInt(isCircleEditableIndex) != 0;
            boolean isContactEditable = cursor.getInt(isContactEditableIndex) != 0;
            long syncedAt = cursor.getLong(syncedAtIndex);
            boolean nameInConflict = cursor.getInt(nameInConflictIndex) != 0;
            String photoUri = cursor.isNull(photoUriIndex) ? null : cursor.getString(photoUriIndex);
            // The argument order must follow the ContactEntity constructor. Neighbouring arguments
            // share types, such as the five flags from isFavorite to isHidden, so a swap compiles
            // silently.
            list.add(new ContactEntity(cryptoId, firstName, middleName, lastName, nickname, displayName, isFavorite,
                    isAccepted, isBlocked, isPending, isHidden, primaryBiocodedId, externalId, sourceId, sourceType,
                    isCircleEditable, isContactEditable, syncedAt, nameInConflict, photoUri));
        }
        // An empty cursor gives an empty list, never null.
        return list;
    }
}
