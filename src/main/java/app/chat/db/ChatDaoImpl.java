/*
 * Implements ChatDao on a Room database with two tables, Chats and chatDbKeys. Each write acquires
 * an adapter or shared statement that the constructor built once, binds its arguments, and runs it
 * inside a transaction. It then ends the transaction and releases the statement, in that order.
 * Each read acquires a pooled RoomSQLiteQuery, maps cursor rows to ChatEntity, ChatDbKeyEntity,
 * strings or numbers, and closes the cursor and releases the query in a finally block. The
 * converters instance maps enum columns in both directions, so rows are written and read with the
 * same ordinal mapping. updateChats and deleteAll wrap other methods of this class in an outer
 * transaction so their inner writes commit together.
 */
package app.chat.db;

import android.database.Cursor;

import app.calls.convert.EnumOrdinalMapper;
import app.data.model.ChatModel;
import app.settings.CoroutineUtils;
import androidx.room.SharedSQLiteStatement;
import androidx.paging.PagingSource;


import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import androidx.paging.DataSource;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.Flow;

/**
 * Holds one adapter or shared statement per SQL shape. Some methods reach the same field, so
 * editing one createQuery string changes every method that acquires that field.
 */
public final class ChatDaoImpl implements ChatDao {
    /**
     * Shared by every adapter and query. Writes call the ordinalOf methods and reads call the
     * FromOrdinal methods, so each stored enum integer is whatever this mapper produces.
     */
    public final EnumOrdinalMapper converters = new EnumOrdinalMapper();
    public final RoomDatabase __db;
    /**
     * Writes full rows with INSERT OR REPLACE. It is used by insert(ChatEntity) and by insertAll,
     * which insertMembers calls.
     */
    public final EntityInsertionAdapter<ChatEntity> __insertionAdapterOfChatEntity;
    public final EntityInsertionAdapter<ChatDbKeyEntity> __insertionAdapterOfChatDbKeyEntity;
    /**
     * Rewrites every column of the row matched by chatId. updateChat is its only user here.
     */
    public final EntityDeletionOrUpdateAdapter<ChatEntity> __updateAdapterOfChatEntity;
    /**
     * Its SQL flips the pinned column. clearHistory is the method that acquires it.
     */
    public final SharedSQLiteStatement __preparedStmtOfPinToggle;
    public final SharedSQLiteStatement __preparedStmtOfDeleteChat;
    public final SharedSQLiteStatement __preparedStmtOfDeleteAllChats;
    /**
     * Its SQL sets the expiration column. setPinned is the method that acquires it.
     */
    public final SharedSQLiteStatement __preparedStmtOfUpdateUnreadCount;
    public final SharedSQLiteStatement __preparedStmtOfUpdateLastMessage;
    public final SharedSQLiteStatement __preparedStmtOfUpdateChatState;
    /**
     * Its SQL sets unreadCount to 0. clearDrafts is the method that acquires it.
     */
    public final SharedSQLiteStatement __preparedStmtOfClearDrafts;
    public final SharedSQLiteStatement __preparedStmtOfUpdateNotificationType;
    public final SharedSQLiteStatement __preparedStmtOfUpdateLocationSharing;
    public final SharedSQLiteStatement __preparedStmtOfDisableAllLocationSharing;
    /**
     * Its SQL deletes one chatDbKeys row. deleteMessages is the method that acquires it.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteChatKey;
    /**
     * Its SQL deletes every chatDbKeys row. deleteAllChatKeys is the method that acquires it.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteAll;
    public final SharedSQLiteStatement __preparedStmtOfSetChatConfig;
    /**
     * Its SQL sets drainSeq. updateLastEpoch is the method that acquires it.
     */
    public final SharedSQLiteStatement __preparedStmtOfUpdateLastEpoch;
    public final SharedSQLiteStatement __preparedStmtOfUpdateTitle;

    /**
     * Only builds the adapters and statement holders around db. No SQL runs here, and Room
     * prepares each statement when a method first acquires it.
     */
    public ChatDaoImpl(RoomDatabase db) {
        this.__db = db;
        this.__insertionAdapterOfChatEntity = new EntityInsertionAdapter<ChatEntity>(db) {

            @Override
            public void bind(SupportSQLiteStatement statement, ChatEntity chatEntity) {
                String chatId = chatEntity.chatId;
                if (chatId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, chatId);
                }
                String title = chatEntity.title;
                if (title == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, title);
                }
                statement.bindLong(3, (long) chatEntity.unreadCount);
                statement.bindLong(4, (long) chatEntity.createEpoch);
                String lastMessageId = chatEntity.lastMessageId;
                if (lastMessageId == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, lastMessageId);
                }
                Integer lastMessageType = chatEntity.lastMessageType;
                if (lastMessageType == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, (long) lastMessageType.intValue());
                }
                statement.bindLong(7, (long) chatEntity.lastEpoch);
                statement.bindLong(8, (long) ChatDaoImpl.this.converters.ordinalOfChatState(chatEntity.state));
                statement.bindLong(9, (long) ChatDaoImpl.this.converters.ordinalOfChatType(chatEntity.type));
                statement.bindLong(10, chatEntity.expiration);
                statement.bindLong(11, chatEntity.titleRenamed ? 1 : 0);
                statement.bindLong(12, (long) ChatDaoImpl.this.converters.ordinalOfNotificationType(chatEntity.notificationType));
                statement.bindLong(13, (long) chatEntity.locationSharing);
                statement.bindLong(14, chatEntity.drainSeq);
                byte[] chatConfig = chatEntity.chatConfig;
                if (chatConfig == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindBlob(15, chatConfig);
                }
                statement.bindLong(16, chatEntity.pinned ? 1 : 0);
            }

            @Override
            public String createQuery() {
                // OR REPLACE means that when this row conflicts with an existing one on a
                // uniqueness constraint, SQLite deletes the old row first. Every column then takes
                // the bound value, including drainSeq, chatConfig and pinned.
                return "INSERT OR REPLACE INTO `Chats` (`chatId`,`title`,`unreadCount`,`createEpoch`,`lastMessageId`,`lastMessageType`,`lastEpoch`,`state`,`type`,`expiration`,`titleRenamed`,`notificationType`,`locationSharing`,`drainSeq`,`chatConfig`,`pinned`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        this.__insertionAdapterOfChatDbKeyEntity = new EntityInsertionAdapter<ChatDbKeyEntity>(db) {

            @Override
            public void bind(SupportSQLiteStatement statement, ChatDbKeyEntity chatDbKeyEntity) {
                String chatId = chatDbKeyEntity.chatId;
                if (chatId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, chatId);
                }
                byte[] key = chatDbKeyEntity.key;
                if (key == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindBlob(2, key);
                }
            }

            @Override
            public String createQuery() {
                // OR ABORT makes a constraint conflict throw from insert. Rows already in the
                // table are left as they were.
                return "INSERT OR ABORT INTO `chatDbKeys` (`chatId`,`key`) VALUES (?,?)";
            }
        };
        this.__updateAdapterOfChatEntity = new EntityDeletionOrUpdateAdapter<ChatEntity>(db) {

            @Override
            public void bind(SupportSQLiteStatement statement, ChatEntity chatEntity) {
                String chatId = chatEntity.chatId;
                if (chatId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, chatId);
                }
                String title = chatEntity.title;
                if (title == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, title);
                }
                statement.bindLong(3, (long) chatEntity.unreadCount);
                statement.bindLong(4, (long) chatEntity.createEpoch);
                String lastMessageId = chatEntity.lastMessageId;
                if (lastMessageId == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, lastMessageId);
                }
                Integer lastMessageType = chatEntity.lastMessageType;
                if (lastMessageType == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, (long) lastMessageType.intValue());
                }
                statement.bindLong(7, (long) chatEntity.lastEpoch);
                statement.bindLong(8, (long) ChatDaoImpl.this.converters.ordinalOfChatState(chatEntity.state));
                statement.bindLong(9, (long) ChatDaoImpl.this.converters.ordinalOfChatType(chatEntity.type));
                statement.bindLong(10, chatEntity.expiration);
                statement.bindLong(11, chatEntity.titleRenamed ? 1 : 0);
                statement.bindLong(12, (long) ChatDaoImpl.this.converters.ordinalOfNotificationType(chatEntity.notificationType));
                statement.bindLong(13, (long) chatEntity.locationSharing);
                statement.bindLong(14, chatEntity.drainSeq);
                byte[] chatConfig = chatEntity.chatConfig;
                if (chatConfig == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindBlob(15, chatConfig);
                }
                statement.bindLong(16, chatEntity.pinned ? 1 : 0);
                String whereChatId = chatEntity.chatId;
                if (whereChatId == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, whereChatId);
                }
            }

            @Override
            public String createQuery() {
                // An entity whose chatId matches no row changes nothing and raises no error. A
                // constraint conflict makes the update throw instead of being skipped.
                return "UPDATE OR ABORT `Chats` SET `chatId` = ?,`title` = ?,`unreadCount` = ?,`createEpoch` = ?,`lastMessageId` = ?,`lastMessageType` = ?,`lastEpoch` = ?,`state` = ?,`type` = ?,`expiration` = ?,`titleRenamed` = ?,`notificationType` = ?,`locationSharing` = ?,`drainSeq` = ?,`chatConfig` = ?,`pinned` = ? WHERE `chatId` = ?";
            }
        };
        this.__preparedStmtOfPinToggle = new SharedSQLiteStatement(db) {

            @Override
            public String createQuery() {
                // NOT maps 0 to 1 and 1 to 0. A row with pinned 0 becomes 1, and a second run
                // returns it to 0.
                return "UPDATE Chats SET pinned = NOT pinned WHERE chatId = ?";
            }
        };
        this.__preparedStmtOfDeleteChat = new SharedSQLiteStatement(db) {

            @Override
            public String createQuery() {
                return "DELETE FROM Chats WHERE chatId = ?";
            }
        };
        this.__preparedStmtOfDeleteAllChats = new SharedSQLiteStatement(db) {

            @Override
            public String createQuery() {
                // Removes every Chats row and leaves chatDbKeys untouched. deleteAll pairs it with
                // the key delete.
                return "DELETE from Chats";
            }
        };
        this.__preparedStmtOfUpdateUnreadCount = new SharedSQLiteStatement(db) {

            @Override
            public String createQuery() {
                return "UPDATE Chats SET expiration = ? WHERE chatId = ?";
            }
        };
        this.__preparedStmtOfUpdateLastMessage = new SharedSQLiteStatement(db) {

            @Override
            public String createQuery() {
                // Sets three columns in one statement, so a reader never sees a new lastMessageId
                // beside an old lastEpoch.
                return "UPDATE Chats SET lastMessageId = ?, lastMessageType = ?, lastEpoch = ? WHERE chatId = ?";
            }
        };
        this.__preparedStmtOfUpdateChatState = new SharedSQLiteStatement(db) {

            @Override
            public String createQuery() {
                return "UPDATE Chats SET state = ? WHERE chatId = ?";
            }
        };
        this.__preparedStmtOfClearDrafts = new SharedSQLiteStatement(db) {

            @Override
            public String createQuery() {
                return "UPDATE Chats SET unreadCount = 0 WHERE chatId = ?";
            }
        };
        this.__preparedStmtOfUpdateNotificationType = new SharedSQLiteStatement(db) {

            @Override
            public String createQuery() {
                return "UPDATE Chats SET notificationType = ? WHERE chatId = ?";
            }
        };
        this.__preparedStmtOfUpdateLocationSharing = new SharedSQLiteStatement(db) {

            @Override
            public String createQuery() {
                return "UPDATE Chats SET locationSharing = ? WHERE chatId = ?";
            }
        };
        this.__preparedStmtOfDisableAllLocationSharing = new SharedSQLiteStatement(db) {

            @Override
            public String createQuery() {
                // Applies to every row. Afterwards getActiveChat returns null, because
                // it only looks at rows where locationSharing != 0.
                return "UPDATE Chats SET locationSharing = 0";
            }
        };
        this.__preparedStmtOfDeleteChatKey = new SharedSQLiteStatement(db) {

            @Override
            public String createQuery() {
                return "DELETE FROM chatDbKeys WHERE chatId = ?";
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(db) {

            @Override
            public String createQuery() {
                return "DELETE from chatDbKeys";
            }
        };
        this.__preparedStmtOfSetChatConfig = new SharedSQLiteStatement(db) {

            @Override
            public String createQuery() {
                return "UPDATE Chats SET chatConfig = ? WHERE chatId = ?";
            }
        };
        this.__preparedStmtOfUpdateLastEpoch = new SharedSQLiteStatement(db) {

            @Override
            public String createQuery() {
                return "UPDATE Chats SET drainSeq = ? WHERE chatId = ?";
            }
        };
        this.__preparedStmtOfUpdateTitle = new SharedSQLiteStatement(db) {

            @Override
            public String createQuery() {
                return "UPDATE Chats SET title = ? WHERE chatId = ?";
            }
        };
    }

    /**
     * Builds one ChatEntity per model, reading the current row with getChat for each id, then
     * writes the whole list through insertAll. The getChat reads run before that transaction and
     * outside it. A row changed between the read and the write is therefore overwritten with the
     * values read earlier.
     */
    @Override // app.chat.db.ChatDao
    public void insertMembers(List<? extends ChatModel> chats) {
        Intrinsics.checkNotNullParameter(chats, "chats");
        ArrayList<ChatEntity> arrayList = new ArrayList<>(CoroutineUtils.collectionSizeOrDefault(chats, 10));
        for (ChatModel chatModel : chats) {
            Intrinsics.checkNotNullParameter(chatModel, "chat");
            String chatId = chatModel.chatId;
            // A model with a null chatId or title throws here. The list is written only after the
            // loop, so nothing from this call is inserted.
            Intrinsics.checkNotNullExpressionValue(chatId, "chat.mChatId");
            String title = chatModel.title;
            Intrinsics.checkNotNullExpressionValue(title, "chat.mTitle");
            int unreadCount = chatModel.unreadCount;
            int createEpoch = chatModel.createEpoch;
            String lastMessageId = chatModel.lastMessageId;
            // The stored row supplies the values the model does not carry, so they survive the
            // replace.
            ChatEntity stored = getChat(chatId);
            // lastMessageType comes from the stored row rather than from the model. The model
            // still supplies lastMessageId and lastEpoch.
            Integer lastMessageType = stored != null ? stored.lastMessageType : -1;
            int lastEpoch = chatModel.lastEpoch;
            // values()[ordinal] throws ArrayIndexOutOfBoundsException when the model's ordinal is
            // negative or not below the enum's size. That ends the loop before insertAll
            // runs, so nothing from the list is written. The same holds for the type and
            // notificationType lookups.
            ChatEntity.ChatState state = ChatEntity.ChatState.values()[chatModel.stateOrdinal];
            ChatEntity.ChatType type = ChatEntity.ChatType.values()[chatModel.typeOrdinal];
            int expiration = chatModel.expiration;
            boolean titleRenamed = chatModel.titleRenamed;
            ChatEntity.NotificationType notificationType = ChatEntity.NotificationType.values()[chatModel.notificationTypeOrdinal];
            int locationSharing = chatModel.locationSharing;
            // A chat with no stored row gets lastMessageType -1, drainSeq 0, chatConfig null and
            // pinned false. Insertion goes through INSERT OR REPLACE, so a chat that already has
            // a row carries its stored values for those columns into the new row.
            arrayList.add(new ChatEntity(chatId, title, unreadCount, createEpoch, lastMessageId, lastMessageType, lastEpoch, state, type, expiration, titleRenamed, notificationType, locationSharing, stored != null ? stored.drainSeq : 0L, stored != null ? stored.chatConfig : null, stored != null && stored.pinned));
        }
        // insertAll runs its own transaction, and a failure there rolls back the whole list. The
        // getChat reads above leave nothing to undo.
        insertAll(arrayList);
    }

    @Override // app.chat.db.ChatDao
    public void updateLastEpoch(String chatId, long drainSeq) {
        // Room check that fails if this blocking call runs inside a suspending transaction. Most
        // blocking methods below make the same check before touching the database.
        this.__db.assertNotSuspendingTransaction();
        // acquire hands out the shared compiled statement. It must be paired with release, which
        // the finally block does after endTransaction.
        SupportSQLiteStatement statement = this.__preparedStmtOfUpdateLastEpoch.acquire();
        statement.bindLong(1, drainSeq);
        if (chatId == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, chatId);
        }
        this.__db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            // Without this mark, endTransaction rolls the update back.
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            // hand the shared statement back for reuse
            this.__preparedStmtOfUpdateLastEpoch.release(statement);
        }
    }

    /**
     * Inserts the list inside one transaction, so if one entity's insert throws, none of the list
     * is kept.
     */
    public void insertAll(List<ChatEntity> list) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Binds and runs the REPLACE statement once for each entity in list order. For two
            // entities with the same conflicting key, the later one wins.
            this.__insertionAdapterOfChatEntity.insert(list);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override // app.chat.db.ChatDao
    public void insert(ChatEntity chatEntity) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfChatEntity.insert(chatEntity);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override // app.chat.db.ChatDao
    public void insert(ChatDbKeyEntity chatDbKeyEntity) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfChatDbKeyEntity.insert(chatDbKeyEntity);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * handle runs the UPDATE for this entity and returns a row count, which is dropped here. A
     * chatId with no row changes nothing.
     */
    public void updateChat(ChatEntity chatEntity) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__updateAdapterOfChatEntity.handle(chatEntity);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override // app.chat.db.ChatDao
    public void updateChats(List<ChatEntity> chats) {
        this.__db.beginTransaction();
        try {
            // The null check runs inside the try, so a null list still ends the transaction that
            // was just begun.
            Intrinsics.checkNotNullParameter(chats, "chats");
            Iterator<ChatEntity> iterator = chats.iterator();
            while (iterator.hasNext()) {
                updateChat(iterator.next());
            }
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override // app.chat.db.ChatDao
    public void updateState(String chatId, ChatEntity.ChatState chatState) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.__preparedStmtOfUpdateChatState.acquire();
        statement.bindLong(1, (long) this.converters.ordinalOfChatState(chatState));
        if (chatId == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, chatId);
        }
        this.__db.beginTransaction();
        try {
            // executeUpdateDelete returns the number of changed rows, which is ignored. An unknown
            // chatId is not reported.
            statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateChatState.release(statement);
        }
    }

    @Override // app.chat.db.ChatDao
    public void deleteAll() {
        this.__db.beginTransaction();
        try {
            deleteAllChats();
            deleteAllChatKeys();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override // app.chat.db.ChatDao
    public List<String> getChatIdsByType(List<? extends ChatEntity.ChatType> list) {
        StringBuilder builder = new StringBuilder();
        builder.append("SELECT chatId FROM Chats WHERE type IN (");
        int size = list.size();
        StringUtil.appendPlaceholders(builder, size);
        builder.append(")");
        // The argument count equals the placeholder count. The query comes from Room's pool and is
        // released in the finally block.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.toString(), size + 0);
        int index = 1;
        for (ChatEntity.ChatType chatType : list) {
            query.bindLong(index, (long) this.converters.ordinalOfChatType(chatType));
            index++;
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            // Presized to the cursor's row count. A NULL chatId would be added as a null element.
            ArrayList<String> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                arrayList.add(cursor.isNull(0) ? null : cursor.getString(0));
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override // app.chat.db.ChatDao
    public void clearDrafts(String chatId) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.__preparedStmtOfClearDrafts.acquire();
        if (chatId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, chatId);
        }
        this.__db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } catch (Throwable th) {
            this.__db.endTransaction();
            this.__preparedStmtOfClearDrafts.release(statement);
            throw th;
        }
        this.__db.endTransaction();
        this.__preparedStmtOfClearDrafts.release(statement);
    }

    @Override // app.chat.db.ChatDao
    public void setNotificationType(String chatId, ChatEntity.NotificationType notificationType) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.__preparedStmtOfUpdateNotificationType.acquire();
        statement.bindLong(1, (long) this.converters.ordinalOfNotificationType(notificationType));
        if (chatId == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, chatId);
        }
        this.__db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateNotificationType.release(statement);
        }
    }

    /**
     * Any nonzero value, 2 as well as 1, makes this chat count for getActiveChat. Only
     * 0 removes it.
     */
    @Override // app.chat.db.ChatDao
    public void updateLocationSharing(String chatId, int locationSharing) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.__preparedStmtOfUpdateLocationSharing.acquire();
        statement.bindLong(1, (long) locationSharing);
        if (chatId == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, chatId);
        }
        this.__db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateLocationSharing.release(statement);
        }
    }

    @Override // app.chat.db.ChatDao
    public void disableAllLocationSharing() {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.__preparedStmtOfDisableAllLocationSharing.acquire();
        this.__db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } catch (Throwable th) {
            this.__db.endTransaction();
            this.__preparedStmtOfDisableAllLocationSharing.release(statement);
            throw th;
        }
        this.__db.endTransaction();
        this.__preparedStmtOfDisableAllLocationSharing.release(statement);
    }

    @Override // app.chat.db.ChatDao
    public void setConfig(String chatId, byte[] chatConfig) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.__preparedStmtOfSetChatConfig.acquire();
        if (chatConfig == null) {
            statement.bindNull(1);
        } else {
            statement.bindBlob(1, chatConfig);
        }
        if (chatId == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, chatId);
        }
        this.__db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } catch (Throwable th) {
            this.__db.endTransaction();
            this.__preparedStmtOfSetChatConfig.release(statement);
            throw th;
        }
        this.__db.endTransaction();
        this.__preparedStmtOfSetChatConfig.release(statement);
    }

    @Override // app.chat.db.ChatDao
    public void setTitle(String chatId, String title) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.__preparedStmtOfUpdateTitle.acquire();
        if (title == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, title);
        }
        if (chatId == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, chatId);
        }
        this.__db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } catch (Throwable th) {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateTitle.release(statement);
            throw th;
        }
        this.__db.endTransaction();
        this.__preparedStmtOfUpdateTitle.release(statement);
    }

    @Override // app.chat.db.ChatDao
    public void deleteMessages(String chatId) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.__preparedStmtOfDeleteChatKey.acquire();
        if (chatId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, chatId);
        }
        this.__db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } catch (Throwable th) {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteChatKey.release(statement);
            throw th;
        }
        this.__db.endTransaction();
        this.__preparedStmtOfDeleteChatKey.release(statement);
    }

    @Override // app.chat.db.ChatDao
    public void clearHistory(String chatId) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.__preparedStmtOfPinToggle.acquire();
        if (chatId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, chatId);
        }
        this.__db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } catch (Throwable th) {
            this.__db.endTransaction();
            this.__preparedStmtOfPinToggle.release(statement);
            throw th;
        }
        this.__db.endTransaction();
        this.__preparedStmtOfPinToggle.release(statement);
    }

    /**
     * Removes only the Chats row. The chatDbKeys row for the same id stays until deleteMessages
     * runs.
     */
    @Override // app.chat.db.ChatDao
    public void deleteChat(String chatId) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.__preparedStmtOfDeleteChat.acquire();
        if (chatId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, chatId);
        }
        this.__db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } catch (Throwable th) {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteChat.release(statement);
            throw th;
        }
        this.__db.endTransaction();
        this.__preparedStmtOfDeleteChat.release(statement);
    }

    /**
     * Empties Chats in its own transaction when called alone. When called from deleteAll, that
     * transaction nests inside the outer one.
     */
    public void deleteAllChats() {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.__preparedStmtOfDeleteAllChats.acquire();
        this.__db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } catch (Throwable th) {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteAllChats.release(statement);
            throw th;
        }
        this.__db.endTransaction();
        this.__preparedStmtOfDeleteAllChats.release(statement);
    }

    /**
     * Empties chatDbKeys. deleteAll calls it after deleteAllChats, inside the same outer
     * transaction.
     */
    public void deleteAllChatKeys() {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.__preparedStmtOfDeleteAll.acquire();
        this.__db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } catch (Throwable th) {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteAll.release(statement);
            throw th;
        }
        this.__db.endTransaction();
        this.__preparedStmtOfDeleteAll.release(statement);
    }

    /**
     * Same statement and same body as updateState. Both use __preparedStmtOfUpdateChatState,
     * so a change to that SQL affects both methods.
     */
    @Override // app.chat.db.ChatDao
    public void setState(String chatId, ChatEntity.ChatState chatState) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.__preparedStmtOfUpdateChatState.acquire();
        statement.bindLong(1, (long) this.converters.ordinalOfChatState(chatState));
        if (chatId == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, chatId);
        }
        this.__db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateChatState.release(statement);
        }
    }

    @Override // app.chat.db.ChatDao
    public void setPinned(String chatId, int value) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.__preparedStmtOfUpdateUnreadCount.acquire();
        statement.bindLong(1, (long) value);
        if (chatId == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, chatId);
        }
        this.__db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateUnreadCount.release(statement);
        }
    }

    @Override // app.chat.db.ChatDao
    public void updateLastMessage(String chatId, String lastMessageId, int lastMessageType, int lastEpoch) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.__preparedStmtOfUpdateLastMessage.acquire();
        statement.bindString(1, lastMessageId);
        statement.bindLong(2, (long) lastMessageType);
        statement.bindLong(3, (long) lastEpoch);
        if (chatId == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, chatId);
        }
        this.__db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateLastMessage.release(statement);
        }
    }

    @Override // app.chat.db.ChatDao
    public ChatEntity getChat(String chatId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM Chats WHERE chatId = ?", 1);
        if (chatId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, chatId);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        ChatEntity chatEntity;
        try {
            // Column positions are looked up by name, so the column order of SELECT * does not
            // matter. A missing column throws before any row is read.
            int chatIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "chatId");
            int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int unreadCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "unreadCount");
            int createEpochIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createEpoch");
            int lastMessageIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastMessageId");
            int lastMessageTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastMessageType");
            int lastEpochIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastEpoch");
            int stateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "state");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int expirationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "expiration");
            int titleRenamedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "titleRenamed");
            int notificationTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "notificationType");
            int locationSharingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "locationSharing");
            int drainSeqIndex = CursorUtil.getColumnIndexOrThrow(cursor, "drainSeq");
            int chatConfigIndex = CursorUtil.getColumnIndexOrThrow(cursor, "chatConfig");
            int pinnedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pinned");
            if (cursor.moveToFirst()) {
                String id = cursor.isNull(chatIdIndex) ? null : cursor.getString(chatIdIndex);
                String title = cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex);
                int unreadCount = cursor.getInt(unreadCountIndex);
                int createEpoch = cursor.getInt(createEpochIndex);
                String lastMessageId = cursor.isNull(lastMessageIdIndex) ? null : cursor.getString(lastMessageIdIndex);
                // A NULL lastMessageType stays null because the field is an Integer. This matches
                // how the adapters bind it back as NULL.
                Integer lastMessageType = cursor.isNull(lastMessageTypeIndex) ? null : Integer.valueOf(cursor.getInt(lastMessageTypeIndex));
                int lastEpoch = cursor.getInt(lastEpochIndex);
                ChatEntity.ChatState state = this.converters.chatStateFromOrdinal(cursor.getInt(stateIndex));
                ChatEntity.ChatType type = this.converters.chatTypeFromOrdinal(cursor.getInt(typeIndex));
                int expiration = cursor.getInt(expirationIndex);
                // Booleans are stored as integers, and any nonzero value reads as true.
                boolean titleRenamed = cursor.getInt(titleRenamedIndex) != 0;
                ChatEntity.NotificationType notificationType = this.converters.notificationTypeFromOrdinal(cursor.getInt(notificationTypeIndex));
                int locationSharing = cursor.getInt(locationSharingIndex);
                long drainSeq = cursor.getLong(drainSeqIndex);
                byte[] chatConfig = cursor.isNull(chatConfigIndex) ? null : cursor.getBlob(chatConfigIndex);
                boolean pinned = cursor.getInt(pinnedIndex) != 0;
                chatEntity = new ChatEntity(id, title, unreadCount, createEpoch, lastMessageId, lastMessageType, lastEpoch, state, type, expiration, titleRenamed, notificationType, locationSharing, drainSeq, chatConfig, pinned);
            } else {
                chatEntity = null;
            }
        } finally {
            cursor.close();
            query.release();
        }
        return chatEntity;
    }

    @Override // app.chat.db.ChatDao
    public Flow<ChatEntity> observeChat(String chatId) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM Chats WHERE chatId = ?", 1);
        if (chatId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, chatId);
        }
        return CoroutinesRoom.createFlow(this.__db, false, new String[]{"Chats"}, new Callable<ChatEntity>() {

            @Override
            public ChatEntity call() throws Exception {
                Cursor cursor = DBUtil.query(ChatDaoImpl.this.__db, query, false, null);
                ChatEntity chatEntity;
                try {
                    int chatIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "chatId");
                    int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int unreadCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "unreadCount");
                    int createEpochIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createEpoch");
                    int lastMessageIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastMessageId");
                    int lastMessageTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastMessageType");
                    int lastEpochIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastEpoch");
                    int stateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "state");
                    int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                    int expirationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "expiration");
                    int titleRenamedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "titleRenamed");
                    int notificationTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "notificationType");
                    int locationSharingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "locationSharing");
                    int drainSeqIndex = CursorUtil.getColumnIndexOrThrow(cursor, "drainSeq");
                    int chatConfigIndex = CursorUtil.getColumnIndexOrThrow(cursor, "chatConfig");
                    int pinnedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pinned");
                    if (cursor.moveToFirst()) {
                        String id = cursor.isNull(chatIdIndex) ? null : cursor.getString(chatIdIndex);
                        String title = cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex);
                        int unreadCount = cursor.getInt(unreadCountIndex);
                        int createEpoch = cursor.getInt(createEpochIndex);
                        String lastMessageId = cursor.isNull(lastMessageIdIndex) ? null : cursor.getString(lastMessageIdIndex);
                        Integer lastMessageType = cursor.isNull(lastMessageTypeIndex) ? null : Integer.valueOf(cursor.getInt(lastMessageTypeIndex));
                        int lastEpoch = cursor.getInt(lastEpochIndex);
                        ChatEntity.ChatState state = ChatDaoImpl.this.converters.chatStateFromOrdinal(cursor.getInt(stateIndex));
                        ChatEntity.ChatType type = ChatDaoImpl.this.converters.chatTypeFromOrdinal(cursor.getInt(typeIndex));
                        int expiration = cursor.getInt(expirationIndex);
                        boolean titleRenamed = cursor.getInt(titleRenamedIndex) != 0;
                        ChatEntity.NotificationType notificationType = ChatDaoImpl.this.converters.notificationTypeFromOrdinal(cursor.getInt(notificationTypeIndex));
                        int locationSharing = cursor.getInt(locationSharingIndex);
                        long drainSeq = cursor.getLong(drainSeqIndex);
                        byte[] chatConfig = cursor.isNull(chatConfigIndex) ? null : cursor.getBlob(chatConfigIndex);
                        boolean pinned = cursor.getInt(pinnedIndex) != 0;
                        chatEntity = new ChatEntity(id, title, unreadCount, createEpoch, lastMessageId, lastMessageType, lastEpoch, state, type, expiration, titleRenamed, notificationType, locationSharing, drainSeq, chatConfig, pinned);
                    } else {
                        chatEntity = null;
                    }
                } finally {
                    cursor.close();
                }
                return chatEntity;
            }

            // the query is released only once the observer is collected
            @Override
            public void finalize() {
                query.release();
            }
        });
    }

    @Override // app.chat.db.ChatDao
    public String getTitle(String chatId) {
        String title;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT title FROM Chats WHERE chatId = ?", 1);
        if (chatId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, chatId);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            if (!cursor.moveToFirst() || cursor.isNull(0)) {
                title = null;
            } else {
                title = cursor.getString(0);
            }
            return title;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override // app.chat.db.ChatDao
    public String getActiveChat() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT chatId FROM Chats WHERE locationSharing != 0 LIMIT 1", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getString(0) : null;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override // app.chat.db.ChatDao
    public byte[] getChatConfig(String chatId) {
        byte[] chatConfig;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT chatConfig FROM Chats WHERE chatId = ?", 1);
        if (chatId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, chatId);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            if (!cursor.moveToFirst() || cursor.isNull(0)) {
                chatConfig = null;
            } else {
                chatConfig = cursor.getBlob(0);
            }
            return chatConfig;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override // app.chat.db.ChatDao
    public ChatDbKeyEntity getChatMember(String chatId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM chatDbKeys WHERE chatId = ?", 1);
        if (chatId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, chatId);
        }
        this.__db.assertNotSuspendingTransaction();
        ChatDbKeyEntity chatDbKeyEntity = null;
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            int chatIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "chatId");
            int keyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "key");
            if (cursor.moveToFirst()) {
                String id = cursor.isNull(chatIdIndex) ? null : cursor.getString(chatIdIndex);
                byte[] key = cursor.isNull(keyIndex) ? null : cursor.getBlob(keyIndex);
                chatDbKeyEntity = new ChatDbKeyEntity(id, key);
            }
        } finally {
            cursor.close();
            query.release();
        }
        return chatDbKeyEntity;
    }

    @Override // app.chat.db.ChatDao
    public long getDrainSeq(String chatId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT drainSeq FROM Chats WHERE chatId = ?", 1);
        if (chatId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, chatId);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            long drainSeq = 0;
            if (cursor.moveToFirst()) {
                drainSeq = cursor.getLong(0);
            }
            return drainSeq;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override // app.chat.db.ChatDao
    public int getUnreadCount(String chatId) {
        // Reads the lastEpoch column and returns it as the result, or 0 when no row matches. The
        // lowercase table name still reaches Chats, because SQLite matches table names without
        // regard to case.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT lastEpoch FROM chats WHERE chatId = ?", 1);
        if (chatId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, chatId);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            int value = 0;
            if (cursor.moveToFirst()) {
                value = cursor.getInt(0);
            }
            return value;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override // app.chat.db.ChatDao
    public List<String> getAllChatIds() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT chatId FROM Chats WHERE locationSharing != 0", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            ArrayList<String> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                arrayList.add(cursor.isNull(0) ? null : cursor.getString(0));
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override // app.chat.db.ChatDao
    public PagingSource<Integer, ChatEntity> getChatsPagedDataSource(List<? extends ChatEntity.ChatType> list) {
        StringBuilder builder = new StringBuilder();
        builder.append("SELECT * FROM Chats WHERE type IN (");
        int size = list.size();
        StringUtil.appendPlaceholders(builder, size);
        builder.append(") AND state != 3 ORDER BY pinned DESC, lastEpoch DESC");
        // The query is bound once here and captured by the factory, so every DataSource created
        // from it reads the same type list.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.toString(), size + 0);
        int index = 1;
        for (ChatEntity.ChatType chatType : list) {
            query.bindLong(index, (long) this.converters.ordinalOfChatType(chatType));
            index++;
        }
        // Converts the DataSource factory into a PagingSource factory and invokes it once. The
        // result is one PagingSource backed by ChatPagingDataSource.
        return (PagingSource) new DataSource.Factory<Integer, ChatEntity>() {

            @Override
            public DataSource create() {
                return new ChatPagingDataSource(ChatDaoImpl.this, ChatDaoImpl.this.__db, query, false, "Chats");
            }
        }.asPagingSourceFactory().invoke();
    }

    @Override // app.chat.db.ChatDao
    public PagingSource<Integer, ChatEntity> getAllChatsPaged() {
        // Same state filter and ordering as getChatsPagedDataSource, without a type filter.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM Chats WHERE state != 3 ORDER BY pinned DESC, lastEpoch DESC", 0);
        return (PagingSource) new DataSource.Factory<Integer, ChatEntity>() {

            @Override
            public DataSource create() {
                // Receives the same captured query on every create call. This method uses
                // ChatListDataSource, while the type-filtered method uses ChatPagingDataSource.
                return new ChatListDataSource(ChatDaoImpl.this, ChatDaoImpl.this.__db, query, false, "Chats");
            }
        }.asPagingSourceFactory().invoke();
    }
}
