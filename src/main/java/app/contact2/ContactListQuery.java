/*
 * Turns the rows of a Room-paged contact query into ContactEntity objects. The base
 * LimitOffsetDataSource runs the copied query with LIMIT and OFFSET for each page and passes the
 * page's cursor to convertRows. convertRows maps each row, by position, into the twenty-argument
 * ContactEntity constructor. Because the base class watches the given table names, a write to
 * those tables invalidates this source, and paging then has to ask for a new one.
 */
package app.contact2;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.sqlite.db.SupportSQLiteQuery;

import java.util.ArrayList;
import java.util.List;

public class ContactListQuery extends LimitOffsetDataSource<ContactEntity> {
    /**
     * Factory passed in at construction and kept for the life of this source.
     */
    public final ContactDaoImpl.DataSourceFactory factory;

    @Override
    public List<ContactEntity> convertRows(Cursor cursor) {
        // Sized to the cursor's row count. An empty cursor skips the loop and returns an empty
        // list, never null.
        ArrayList<ContactEntity> contacts = new ArrayList<>(cursor.getCount());
        // moveToNext starts before the first row, so each row is visited once, in query order.
        while (cursor.moveToNext()) {

            // Indexes are looked up by name for every row. getColumnIndex returns -1 when a column
            // is not in the query's projection, and the reads below treat -1 as a missing value,
            // not an error.
            int cryptoIdIndex = cursor.getColumnIndex("cryptoId");
            int firstNameIndex = cursor.getColumnIndex("firstName");
            int middleNameIndex = cursor.getColumnIndex("middleName");
            int lastNameIndex = cursor.getColumnIndex("lastName");
            int nicknameIndex = cursor.getColumnIndex("nickname");
            int displayNameIndex = cursor.getColumnIndex("displayName");
            int isFavoriteIndex = cursor.getColumnIndex("isFavorite");
            int isAcceptedIndex = cursor.getColumnIndex("isAccepted");
            int isBlockedIndex = cursor.getColumnIndex("isBlocked");
            int isPendingIndex = cursor.getColumnIndex("isPending");
            int isHiddenIndex = cursor.getColumnIndex("isHidden");
            int primaryBiocodedIdIndex = cursor.getColumnIndex("primaryBiocodedId");
            int externalIdIndex = cursor.getColumnIndex("externalId");
            int sourceIdIndex = cursor.getColumnIndex("sourceId");
            int sourceTypeIndex = cursor.getColumnIndex("sourceType");
            int isCircleEditableIndex = cursor.getColumnIndex("isCircleEditable");
            int isContactEditableIndex = cursor.getColumnIndex("isContactEditable");
            int syncedAtIndex = cursor.getColumnIndex("syncedAt");
            int nameInConflictIndex = cursor.getColumnIndex("nameInConflict");
            int photoUriIndex = cursor.getColumnIndex("photoUri");

            // Text columns become null both when the column is absent and when the row holds SQL
            // NULL, which is why isNull is checked before getString.
            String cryptoId = (cryptoIdIndex == -1 || cursor.isNull(cryptoIdIndex)) ? null : cursor.getString(cryptoIdIndex);
            String firstName = (firstNameIndex == -1 || cursor.isNull(firstNameIndex)) ? null : cursor.getString(firstNameIndex);
            String middleName = (middleNameIndex == -1 || cursor.isNull(middleNameIndex)) ? null : cursor.getString(middleNameIndex);
            String lastName = (lastNameIndex == -1 || cursor.isNull(lastNameIndex)) ? null : cursor.getString(lastNameIndex);
            String nickname = (nicknameIndex == -1 || cursor.isNull(nicknameIndex)) ? null : cursor.getString(nicknameIndex);
            String displayName = (displayNameIndex == -1 || cursor.isNull(displayNameIndex)) ? null : cursor.getString(displayNameIndex);
            // Flags are stored as integers, and any nonzero value counts as true: 1 or 2 give
            // true, 0 gives false. An absent column gives false.
            boolean isFavorite = isFavoriteIndex == -1 ? false : cursor.getInt(isFavoriteIndex) != 0;
            boolean isAccepted = isAcceptedIndex == -1 ? false : cursor.getInt(isAcceptedIndex) != 0;
            boolean isBlocked = isBlockedIndex == -1 ? false : cursor.getInt(isBlockedIndex) != 0;
            boolean isPending = isPendingIndex == -1 ? false : cursor.getInt(isPendingIndex) != 0;
            boolean isHidden = isHiddenIndex == -1 ? false : cursor.getInt(isHiddenIndex) != 0;
            String primaryBiocodedId = (primaryBiocodedIdIndex == -1 || cursor.isNull(primaryBiocodedIdIndex)) ? null : cursor.getString(primaryBiocodedIdIndex);
            String externalId = (externalIdIndex == -1 || cursor.isNull(externalIdIndex)) ? null : cursor.getString(externalIdIndex);
            String sourceId = (sourceIdIndex == -1 || cursor.isNull(sourceIdIndex)) ? null : cursor.getString(sourceIdIndex);
            String sourceType = (sourceTypeIndex == -1 || cursor.isNull(sourceTypeIndex)) ? null : cursor.getString(sourceTypeIndex);
            boolean isCircleEditable = isCircleEditableIndex == -1 ? false : cursor.getInt(isCircleEditableIndex) != 0;
            boolean isContactEditable = isContactEditableIndex == -1 ? false : cursor.getInt(isContactEditableIndex) != 0;
            // An absent syncedAt column reads as 0L.
            long syncedAt = syncedAtIndex == -1 ? 0L : cursor.getLong(syncedAtIndex);
            boolean nameInConflict = nameInConflictIndex == -1 ? false : cursor.getInt(nameInConflictIndex) != 0;
            String photoUri = (photoUriIndex == -1 || cursor.isNull(photoUriIndex)) ? null : cursor.getString(photoUriIndex);

            // Arguments are positional and must follow ContactEntity's constructor order exactly.
            // Swapping two neighbours of the same type, such as firstName and middleName, would
            // still compile but would store the values in the wrong fields.
            contacts.add(new ContactEntity(cryptoId, firstName, middleName, lastName, nickname, displayName,
                    isFavorite, isAccepted, isBlocked, isPending, isHidden, primaryBiocodedId, externalId, sourceId,
                    sourceType, isCircleEditable, isContactEditable, syncedAt, nameInConflict, photoUri));
        }

        return contacts;
    }

    /**
     * endlessList and tableNames go straight to LimitOffsetDataSource; the table names decide
     * which writes invalidate this source.
     */
    public ContactListQuery(ContactDaoImpl.DataSourceFactory factory, RoomDatabase database, SupportSQLiteQuery query, boolean endlessList, String... tableNames) {
        // copies the query with its bound arguments into a pooled RoomSQLiteQuery
        super(database, RoomSQLiteQuery.copyFrom(query), endlessList, tableNames);
        this.factory = factory;
    }

}
