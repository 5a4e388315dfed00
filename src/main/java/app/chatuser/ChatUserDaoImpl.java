/*
 * Implements access to the ChatUsers table by hand on Room. Reads acquire a pooled
 * RoomSQLiteQuery, bind arguments, walk a cursor and release both in finally. Writes run inside a
 * database transaction that is marked successful only after the statement or adapter returns. One
 * insertion adapter and three shared delete statements are built once in the constructor and
 * reused. insertContacts and replaceChatUsers open an outer transaction and call methods that open
 * nested ones, so each group of writes commits or rolls back as a whole.
 */
package app.chatuser;

import android.database.Cursor;

import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.model.Participant;
import app.contact.CryptoContact;
import app.settings.CoroutineUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import androidx.room.util.CursorUtil;

public final class ChatUserDaoImpl implements ChatUserDao {
    public final RoomDatabase db;
    /**
     * INSERT OR REPLACE means a row that collides with an existing one on a unique or primary key
     * replaces it instead of failing.
     */
    public final EntityInsertionAdapter<ChatUserEntity> insertionAdapter;
    /**
     * Shared statements are compiled once and reused, so each use must acquire, bind, execute and
     * then release the statement for the next caller.
     */
    public final SharedSQLiteStatement deleteByChatAndContactAdapter;
    public final SharedSQLiteStatement deleteByChatAdapter;
    public final SharedSQLiteStatement deleteAllAdapter;

    public ChatUserDaoImpl(RoomDatabase database) {
        this.db = database;
        this.insertionAdapter = new EntityInsertionAdapter<ChatUserEntity>(database) {
            public String createQuery() {
                return "INSERT OR REPLACE INTO `ChatUsers` (`chatId`,`contactId`,`name`,`surname`,`type`) VALUES (?,?,?,?,?)";
            }

            // Binds the five columns in the order of the column list in createQuery; null strings
            // become SQL NULL. type is widened to long because the statement only offers a long
            // binder for integers.
            public void bind(SupportSQLiteStatement statement, ChatUserEntity chatUserEntity) {
                String str = chatUserEntity.chatId;
                if (str == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, str);
                }
                String str2 = chatUserEntity.contactId;
                if (str2 == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, str2);
                }
                String str3 = chatUserEntity.name;
                if (str3 == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, str3);
                }
                String str4 = chatUserEntity.surname;
                if (str4 == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, str4);
                }
                statement.bindLong(5, (long) chatUserEntity.type);
            }
        };
        this.deleteByChatAndContactAdapter = new SharedSQLiteStatement(database) {
            public String createQuery() {
                return "DELETE FROM ChatUsers WHERE chatId = ? AND contactId = ?";
            }
        };
        this.deleteByChatAdapter = new SharedSQLiteStatement(database) {
            public String createQuery() {
                return "DELETE FROM ChatUsers WHERE chatId = ?";
            }
        };
        this.deleteAllAdapter = new SharedSQLiteStatement(database) {
            public String createQuery() {
                return "DELETE FROM ChatUsers";
            }
        };
    }

    /**
     * The whole list goes in one transaction, so an exception part way through rolls back every
     * row of the list, not just the failing one.
     */
    public void insertEntities(List<ChatUserEntity> list) {
        RoomDatabase database = this.db;
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            this.insertionAdapter.insert(list);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    /**
     * When called inside an open transaction, as insertContacts does, this begin and end nest
     * inside the outer one, and nothing commits until the outer transaction ends successfully.
     */
    public void insertEntity(ChatUserEntity chatUserEntity) {
        RoomDatabase database = this.db;
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            this.insertionAdapter.insert(chatUserEntity);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    /**
     * Returns the chat id of every row whose contactId matches, in cursor order. The result is an
     * empty list when none match, and a row with NULL chatId adds a null entry.
     */
    public List<String> getChatIdsForContact(String str) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT chatId FROM ChatUsers WHERE contactId = ?", 1);
        if (str == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, str);
        }
        this.db.assertNotSuspendingTransaction();
        // false asks for no in-memory copy of the cursor, so it stays open on the database until
        // closed in finally; null is the cancellation signal.
        Cursor cursor = DBUtil.query(this.db, query, false, null);
        try {
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                arrayList.add(cursor.isNull(0) ? null : cursor.getString(0));
            }
            return arrayList;
        } finally {
            cursor.close();
            // The query goes back to Room's shared pool and must not be touched after release.
            query.release();
        }
    }

    /**
     * Only the first row is read. Example: if chat c1 holds contact u1, then (c1, u1) gives u1 and
     * (c1, u2) gives null, because no row matches.
     */
    public String findContactInChat(String str, String str2) {
        String str3 = "SELECT contactId FROM ChatUsers WHERE chatId = ? AND contactId = ?";
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(str3, 2);
        if (str == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, str);
        }
        if (str2 == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, str2);
        }
        this.db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.db, query, false, null);
        try {
            return cursor.moveToFirst() ? (cursor.isNull(0) ? null : cursor.getString(0)) : null;
        } finally {
            cursor.close();
            query.release();
        }
    }

    public List<ChatUserEntity> getChatUsers(String str) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM ChatUsers WHERE chatId = ?", 1);
        if (str == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, str);
        }
        this.db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.db, query, false, null);
        try {
            // Columns are located by name, so the mapping holds whatever order SELECT * returns; a
            // column missing from the table throws here.
            int chatIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "chatId");
            int contactIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "contactId");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int surnameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "surname");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                arrayList.add(new ChatUserEntity(cursor.isNull(chatIdIndex) ? null : cursor.getString(chatIdIndex), cursor.isNull(contactIdIndex) ? null : cursor.getString(contactIdIndex), cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex), cursor.isNull(surnameIndex) ? null : cursor.getString(surnameIndex), cursor.getInt(typeIndex)));
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * The statement is released after endTransaction, including when the delete throws.
     */
    public void deleteAll() {
        this.db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.deleteAllAdapter.acquire();
        this.db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            this.deleteAllAdapter.release(statement);
        }
    }

    /**
     * A null chat id is bound as NULL, and since chatId = NULL is never true in SQL, that call
     * deletes nothing.
     */
    public void deleteChat(String str) {
        this.db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.deleteByChatAdapter.acquire();
        if (str == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, str);
        }
        this.db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            this.deleteByChatAdapter.release(statement);
        }
    }

    public void deleteChatUser(String str, String str2) {
        this.db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.deleteByChatAndContactAdapter.acquire();
        if (str == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, str);
        }
        if (str2 == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, str2);
        }
        this.db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            this.deleteByChatAndContactAdapter.release(statement);
        }
    }

    /**
     * Keeps only each participant's chat and contact ids. Mask 28 is 4 + 8 + 16, so the entity
     * stores name "", surname "" and type 0, and these rows hold empty strings rather than NULL.
     * All rows are then written in one transaction through insertEntities.
     */
    public void insertUsers(List<? extends Participant> list) {
        int size = CoroutineUtils.sizeOrDefault(list, 10);
        List arrayList = new ArrayList(size);
        Iterator it = list.iterator();
        while (it.hasNext()) {
            Participant participant = (Participant) it.next();
            ChatUserEntity entity = new ChatUserEntity(participant.mChatId, participant.mContactId, null, null, 0, 28);
            arrayList.add(entity);
        }
        insertEntities(arrayList);
    }

    /**
     * Returns the contactId of each matching row of the chat, in cursor order, or an empty list
     * when there are none.
     */
    public List<String> getContactIdsInChat(String str, String str2) {
        String str3 = "SELECT contactId FROM ChatUsers WHERE chatId = ? AND contactId IN (?)";
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(str3, 2);
        if (str == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, str);
        }
        query.bindString(2, str2);
        this.db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.db, query, false, null);
        try {
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                arrayList.add(cursor.isNull(0) ? null : cursor.getString(0));
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Each contact becomes the pair (chat id, cryptoId) with empty name and surname and type 0
     * (mask 28). Each nested insertEntity transaction ends inside this outer one, so the rows
     * commit together only after setTransactionSuccessful, and an exception from any insert rolls
     * all of them back.
     */
    public void insertContacts(String str, List<CryptoContact> list) {
        RoomDatabase database = this.db;
        database.beginTransaction();
        try {
            for (CryptoContact contact : list) {
                insertEntity(new ChatUserEntity(str, contact.cryptoId, null, null, 0, 28));
            }
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    /**
     * The delete and the inserts share one transaction, so if insertion fails, the delete is
     * undone too. Example: if chat c1 holding u1 and u2 is replaced with [u2, u3], it ends with
     * exactly the rows for u2 and u3.
     */
    public void replaceChatUsers(String str, List<CryptoContact> list) {
        RoomDatabase database = this.db;
        database.beginTransaction();
        try {
            deleteChat(str);
            insertContacts(str, list);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }
}
