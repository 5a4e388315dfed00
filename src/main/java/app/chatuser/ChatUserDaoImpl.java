package app.chatuser;

import android.database.Cursor;

import c1.a0.a0;
import c1.a0.f0.b;
import c1.a0.k;
import c1.a0.p;
import c1.a0.y;
import c1.d0.a.f_2;

import app.data.model.Participant;
import app.contact.CryptoContact;
import app.settings.CoroutineUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Every write runs between a()/i() and j(), and n() is reached only when the statement did not
 * throw. Every read closes its cursor and calls n() on the query in finally.
 */
public final class ChatUserDaoImpl implements ChatUserDao {
    public final p db;
    public final k<ChatUserEntity> insertionAdapter;
    public final a0 deleteByChatAndContactAdapter;
    public final a0 deleteByChatAdapter;
    public final a0 deleteAllAdapter;

    public ChatUserDaoImpl(p database) {
        this.db = database;
        this.insertionAdapter = new k<ChatUserEntity>(database) {
            // INSERT OR REPLACE: a row that hits a uniqueness constraint replaces the old row
            // instead of failing the insert.
            public String b() {
                return "INSERT OR REPLACE INTO `ChatUsers` (`chatId`,`contactId`,`name`,`surname`,`type`) VALUES (?,?,?,?,?)";
            }

            // Indexes 1 to 5 follow the column order of the INSERT above. Null strings bind as SQL
            // NULL, and type is always bound.
            public void d(f_2 statement, ChatUserEntity chatUserEntity) {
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
        this.deleteByChatAndContactAdapter = new a0(database) {
            public String b() {
                return "DELETE FROM ChatUsers WHERE chatId = ? AND contactId = ?";
            }
        };
        this.deleteByChatAdapter = new a0(database) {
            public String b() {
                return "DELETE FROM ChatUsers WHERE chatId = ?";
            }
        };
        this.deleteAllAdapter = new a0(database) {
            public String b() {
                return "DELETE FROM ChatUsers";
            }
        };
    }

    /**
     * j() runs in finally whether or not the insert throws; n() is skipped when it throws.
     */
    public void insertEntities(List<ChatUserEntity> list) {
        p database = this.db;
        database.b();
        database.a();
        database.i();
        try {
            this.insertionAdapter.e(list);
            this.db.n();
        } finally {
            this.db.j();
        }
    }

    public void insertEntity(ChatUserEntity chatUserEntity) {
        p database = this.db;
        database.b();
        database.a();
        database.i();
        try {
            this.insertionAdapter.f(chatUserEntity);
            this.db.n();
        } finally {
            this.db.j();
        }
    }

    public List<String> getChatIdsForContact(String str) {
        y query = y.i("SELECT chatId FROM ChatUsers WHERE contactId = ?", 1);
        // A null contactId binds NULL, and contactId = NULL matches no row in SQL, so the list is
        // then empty.
        if (str == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, str);
        }
        this.db.b();
        Cursor cursor = b.b(this.db, query, false, null);
        try {
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                arrayList.add(cursor.isNull(0) ? null : cursor.getString(0));
            }
            return arrayList;
        } finally {
            cursor.close();
            query.n();
        }
    }

    public String findContactInChat(String str, String str2) {
        String str3 = "SELECT contactId FROM ChatUsers WHERE chatId = ? AND contactId = ?";
        y query = y.i(str3, 2);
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
        this.db.b();
        Cursor cursor = b.b(this.db, query, false, null);
        try {
            // Non-null only when a row matched, and then equal to str2. Null when nothing matched
            // or either argument is null.
            return cursor.moveToFirst() ? (cursor.isNull(0) ? null : cursor.getString(0)) : null;
        } finally {
            cursor.close();
            query.n();
        }
    }

    public List<ChatUserEntity> getChatUsers(String str) {
        y query = y.i("SELECT * FROM ChatUsers WHERE chatId = ?", 1);
        if (str == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, str);
        }
        this.db.b();
        Cursor cursor = b.b(this.db, query, false, null);
        try {
            // Columns are looked up by name once, before the loop, because SELECT * fixes no
            // column order here.
            int chatIdIndex = c1.w.a0.c.i(cursor, "chatId");
            int contactIdIndex = c1.w.a0.c.i(cursor, "contactId");
            int nameIndex = c1.w.a0.c.i(cursor, "name");
            int surnameIndex = c1.w.a0.c.i(cursor, "surname");
            int typeIndex = c1.w.a0.c.i(cursor, "type");
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                arrayList.add(new ChatUserEntity(cursor.isNull(chatIdIndex) ? null : cursor.getString(chatIdIndex), cursor.isNull(contactIdIndex) ? null : cursor.getString(contactIdIndex), cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex), cursor.isNull(surnameIndex) ? null : cursor.getString(surnameIndex), cursor.getInt(typeIndex)));
            }
            return arrayList;
        } finally {
            cursor.close();
            query.n();
        }
    }

    public void deleteAll() {
        this.db.b();
        // The statement is taken before a()/i() and handed to c() in finally after j(), on success
        // or failure.
        f_2 statement = this.deleteAllAdapter.a();
        this.db.a();
        this.db.i();
        try {
            statement.executeUpdateDelete();
            this.db.n();
        } finally {
            this.db.j();
            this.deleteAllAdapter.c(statement);
        }
    }

    public void deleteChat(String str) {
        this.db.b();
        f_2 statement = this.deleteByChatAdapter.a();
        // Binding happens before the transaction calls. A null chatId deletes nothing, since
        // chatId = NULL never matches.
        if (str == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, str);
        }
        this.db.a();
        this.db.i();
        try {
            statement.executeUpdateDelete();
            this.db.n();
        } finally {
            this.db.j();
            this.deleteByChatAdapter.c(statement);
        }
    }

    public void deleteChatUser(String str, String str2) {
        this.db.b();
        f_2 statement = this.deleteByChatAndContactAdapter.a();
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
        this.db.a();
        this.db.i();
        try {
            statement.executeUpdateDelete();
            this.db.n();
        } finally {
            this.db.j();
            this.deleteByChatAndContactAdapter.c(statement);
        }
    }

    public void insertUsers(List<? extends Participant> list) {
        int size = CoroutineUtils.sizeOrDefault(list, 10);
        List arrayList = new ArrayList(size);
        Iterator it = list.iterator();
        while (it.hasNext()) {
            Participant participant = (Participant) it.next();
            // Mask 28 sets bits 4, 8 and 0x10, so the nulls and 0 passed are ignored: name and
            // surname are empty and type is 0.
            ChatUserEntity entity = new ChatUserEntity(participant.mChatId, participant.mContactId, null, null, 0, 28);
            arrayList.add(entity);
        }
        insertEntities(arrayList);
    }

    public List<String> getContactIdsInChat(String str, String str2) {
        String str3 = "SELECT contactId FROM ChatUsers WHERE chatId = ? AND contactId IN (?)";
        y query = y.i(str3, 2);
        if (str == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, str);
        }
        query.bindString(2, str2);
        this.db.b();
        Cursor cursor = b.b(this.db, query, false, null);
        try {
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                arrayList.add(cursor.isNull(0) ? null : cursor.getString(0));
            }
            return arrayList;
        } finally {
            cursor.close();
            query.n();
        }
    }

    /**
     * Each insertEntity opens its own a()/i()/j() nested inside this outer pair. The outer n() is
     * reached only after every contact was inserted.
     */
    public void insertContacts(String str, List<CryptoContact> list) {
        p database = this.db;
        database.a();
        database.i();
        try {
            for (CryptoContact contact : list) {
                insertEntity(new ChatUserEntity(str, contact.cryptoId, null, null, 0, 28));
            }
            this.db.n();
        } finally {
            this.db.j();
        }
    }

    /**
     * Delete and insert share one outer pair, so n() here is skipped if either throws. An empty
     * list leaves the chat with no rows.
     */
    public void replaceChatUsers(String str, List<CryptoContact> list) {
        p database = this.db;
        database.a();
        database.i();
        try {
            deleteChat(str);
            insertContacts(str, list);
            this.db.n();
        } finally {
            this.db.j();
        }
    }
}
