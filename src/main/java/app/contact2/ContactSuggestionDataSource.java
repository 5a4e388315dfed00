/*
 * Serves pages of ContactEntity rows to the legacy Room paging library. The LimitOffsetDataSource
 * base class runs the given query with a LIMIT and OFFSET for each page. It watches the listed
 * tables so the source is invalidated when they change, and hands each page's cursor to
 * convertRows, which builds one ContactEntity per row through the full constructor.
 */
package app.contact2;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;

public class ContactSuggestionDataSource extends LimitOffsetDataSource<ContactEntity> {
    public ContactSuggestionDataSource(ContactDao2_Impl.ContactSuggestionSourceFactory factory, RoomDatabase db, RoomSQLiteQuery query,
            boolean inTransaction, String... tables) {
        // Passes the database, query, transaction flag and watched table names to the base class,
        // which does all the querying.
        super(db, query, inTransaction, tables);
    }

    // Maps each row of the cursor to a ContactEntity
    @Override
    public List<ContactEntity> convertRows(Cursor cursor) {
        // Column positions are looked up once by name before the loop, so the query may select
        // columns in any order. Each of the twenty names must be present, or getColumnIndexOrThrow
        // throws IllegalArgumentException.
        int cryptoIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cryptoId");
        int firstNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "firstName");
        int middleNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "middleName");
        int lastNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastName");
        int nicknameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "nickname");
        int displayNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "displayName");
        int isFavoriteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isFavorite");
        int isAcceptedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isAccepted");
        int isBlockedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isBlocked");
        int isPendingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isPending");
        int isHiddenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isHidden");
        int primaryBiocodedIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "primaryBiocodedId");
        int externalIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "externalId");
        int sourceIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sourceId");
        int sourceTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sourceType");
        int isCircleEditableIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isCircleEditable");
        int isContactEditableIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isContactEditable");
        int syncedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "syncedAt");
        int nameInConflictIndex = CursorUtil.getColumnIndexOrThrow(cursor, "nameInConflict");
        int photoUriIndex = CursorUtil.getColumnIndexOrThrow(cursor, "photoUri");
        // Presized to the cursor's row count; an empty cursor yields an empty list.
        ArrayList<ContactEntity> list = new ArrayList<>(cursor.getCount());
        // moveToNext advances from the position before the first row and returns false after the
        // last, so each row is visited once.
        while (cursor.moveToNext()) {
            // Text columns are checked with isNull first, so an SQL NULL becomes a Java null
            // rather than a string.
            String cryptoId = cursor.isNull(cryptoIdIndex) ? null : cursor.getString(cryptoIdIndex);
            String firstName = cursor.isNull(firstNameIndex) ? null : cursor.getString(firstNameIndex);
            String middleName = cursor.isNull(middleNameIndex) ? null : cursor.getString(middleNameIndex);
            String lastName = cursor.isNull(lastNameIndex) ? null : cursor.getString(lastNameIndex);
            String nickname = cursor.isNull(nicknameIndex) ? null : cursor.getString(nicknameIndex);
            String displayName = cursor.isNull(displayNameIndex) ? null : cursor.getString(displayNameIndex);
            // Flags are stored as integers; any nonzero value, 1 or otherwise, reads as true, and
            // 0 reads as false.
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
            // Read as a 64-bit long, so values beyond int range are kept whole.
            long syncedAt = cursor.getLong(syncedAtIndex);
            boolean nameInConflict = cursor.getInt(nameInConflictIndex) != 0;
            String photoUri = cursor.isNull(photoUriIndex) ? null : cursor.getString(photoUriIndex);
            // Arguments must follow the constructor's order exactly; swapping two String or two
            // boolean arguments would still compile but would put values in the wrong fields.
            list.add(new ContactEntity(cryptoId, firstName, middleName, lastName, nickname, displayName, isFavorite,
                    isAccepted, isBlocked, isPending, isHidden, primaryBiocodedId, externalId, sourceId, sourceType,
                    isCircleEditable, isContactEditable, syncedAt, nameInConflict, photoUri));
        }
        return list;
    }
}
