package app.chat.db;

import android.database.Cursor;

import app.calls.convert.EnumOrdinalMapper;
import app.data.model.ChatModel;
import app.settings.CoroutineUtils;
import c1.a0.a0;
import c1.x.h1_2;
import c1.x.y1;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Reads and writes the Chats and chatDbKeys tables. Every write has one shape: b(), take and bind
 * the statement, a() and i(), execute, n(), then j(). n() sits right after the write, so it is
 * reached only when the write returns normally. j() runs on both paths.
 */
public final class ChatDaoImpl implements ChatDao {
    public final EnumOrdinalMapper converters = new EnumOrdinalMapper();
    public final c1.a0.p __db;
    public final c1.a0.k<ChatEntity> __insertionAdapterOfChatEntity;
    public final c1.a0.k<ChatDbKeyEntity> __insertionAdapterOfChatDbKeyEntity;
    public final c1.a0.j<ChatEntity> __updateAdapterOfChatEntity;
    public final a0 __preparedStmtOfPinToggle;
    public final a0 __preparedStmtOfDeleteChat;
    public final a0 __preparedStmtOfDeleteAllChats;
    public final a0 __preparedStmtOfUpdateUnreadCount;
    public final a0 __preparedStmtOfUpdateLastMessage;
    public final a0 __preparedStmtOfUpdateChatState;
    public final a0 __preparedStmtOfClearDrafts;
    public final a0 __preparedStmtOfUpdateNotificationType;
    public final a0 __preparedStmtOfUpdateLocationSharing;
    public final a0 __preparedStmtOfDisableAllLocationSharing;
    public final a0 __preparedStmtOfDeleteChatKey;
    public final a0 __preparedStmtOfDeleteAll;
    public final a0 __preparedStmtOfSetChatConfig;
    public final a0 __preparedStmtOfUpdateLastEpoch;
    public final a0 __preparedStmtOfUpdateTitle;

    /**
     * Each statement's SQL is fixed here, and the methods below bind by position. A change to the
     * order of the ? marks in one of these strings must be matched in the bind calls of the method
     * that uses it.
     */
    public ChatDaoImpl(c1.a0.p db) {
        this.__db = db;
        this.__insertionAdapterOfChatEntity = new c1.a0.k<ChatEntity>(db) {

            @Override
            public void d(c1.d0.a.f_2 statement, ChatEntity chatEntity) {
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
                statement.bindLong(8, (long) ChatDaoImpl.this.converters.ordinalOfKindA(chatEntity.state));
                statement.bindLong(9, (long) ChatDaoImpl.this.converters.ordinalOfKindB(chatEntity.type));
                statement.bindLong(10, chatEntity.expiration);
                statement.bindLong(11, chatEntity.titleRenamed ? 1 : 0);
                statement.bindLong(12, (long) ChatDaoImpl.this.converters.ordinalOfKindC(chatEntity.notificationType));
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
            public String b() {
                // With OR REPLACE, a row that clashes on a unique column is removed and the new
                // one is written whole. Every column, drainSeq, chatConfig and pinned included,
                // takes the entity's value instead of keeping the stored one.
                return "INSERT OR REPLACE INTO `Chats` (`chatId`,`title`,`unreadCount`,`createEpoch`,`lastMessageId`,`lastMessageType`,`lastEpoch`,`state`,`type`,`expiration`,`titleRenamed`,`notificationType`,`locationSharing`,`drainSeq`,`chatConfig`,`pinned`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        this.__insertionAdapterOfChatDbKeyEntity = new c1.a0.k<ChatDbKeyEntity>(db) {

            @Override
            public void d(c1.d0.a.f_2 statement, ChatDbKeyEntity chatDbKeyEntity) {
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
            public String b() {
                // OR ABORT makes an insert that clashes on a unique column fail with a constraint
                // error, and the stored key row stays as it was. A clashing key is not replaced
                // the way Chats rows are.
                return "INSERT OR ABORT INTO `chatDbKeys` (`chatId`,`key`) VALUES (?,?)";
            }
        };
        this.__updateAdapterOfChatEntity = new c1.a0.j<ChatEntity>(db) {

            @Override
            public void d(c1.d0.a.f_2 statement, ChatEntity chatEntity) {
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
                statement.bindLong(8, (long) ChatDaoImpl.this.converters.ordinalOfKindA(chatEntity.state));
                statement.bindLong(9, (long) ChatDaoImpl.this.converters.ordinalOfKindB(chatEntity.type));
                statement.bindLong(10, chatEntity.expiration);
                statement.bindLong(11, chatEntity.titleRenamed ? 1 : 0);
                statement.bindLong(12, (long) ChatDaoImpl.this.converters.ordinalOfKindC(chatEntity.notificationType));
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
            public String b() {
                // The row's own chatId is bound twice, once as the new value (parameter 1) and
                // once as the WHERE key (parameter 17). An update therefore never moves a row to
                // another chatId. An entity whose chatId is null matches no row, since NULL = NULL
                // is not true in SQL.
                return "UPDATE OR ABORT `Chats` SET `chatId` = ?,`title` = ?,`unreadCount` = ?,`createEpoch` = ?,`lastMessageId` = ?,`lastMessageType` = ?,`lastEpoch` = ?,`state` = ?,`type` = ?,`expiration` = ?,`titleRenamed` = ?,`notificationType` = ?,`locationSharing` = ?,`drainSeq` = ?,`chatConfig` = ?,`pinned` = ? WHERE `chatId` = ?";
            }
        };
        this.__preparedStmtOfPinToggle = new a0(db) {

            @Override
            public String b() {
                // NOT turns 1 into 0 and 0 into 1, so two calls restore the starting value. A NULL
                // pinned stays NULL under NOT.
                return "UPDATE Chats SET pinned = NOT pinned WHERE chatId = ?";
            }
        };
        this.__preparedStmtOfDeleteChat = new a0(db) {

            @Override
            public String b() {
                return "DELETE FROM Chats WHERE chatId = ?";
            }
        };
        this.__preparedStmtOfDeleteAllChats = new a0(db) {

            @Override
            public String b() {
                return "DELETE from Chats";
            }
        };
        this.__preparedStmtOfUpdateUnreadCount = new a0(db) {

            @Override
            public String b() {
                return "UPDATE Chats SET expiration = ? WHERE chatId = ?";
            }
        };
        this.__preparedStmtOfUpdateLastMessage = new a0(db) {

            @Override
            public String b() {
                return "UPDATE Chats SET lastMessageId = ?, lastMessageType = ?, lastEpoch = ? WHERE chatId = ?";
            }
        };
        this.__preparedStmtOfUpdateChatState = new a0(db) {

            @Override
            public String b() {
                return "UPDATE Chats SET state = ? WHERE chatId = ?";
            }
        };
        this.__preparedStmtOfClearDrafts = new a0(db) {

            @Override
            public String b() {
                return "UPDATE Chats SET unreadCount = 0 WHERE chatId = ?";
            }
        };
        this.__preparedStmtOfUpdateNotificationType = new a0(db) {

            @Override
            public String b() {
                return "UPDATE Chats SET notificationType = ? WHERE chatId = ?";
            }
        };
        this.__preparedStmtOfUpdateLocationSharing = new a0(db) {

            @Override
            public String b() {
                return "UPDATE Chats SET locationSharing = ? WHERE chatId = ?";
            }
        };
        this.__preparedStmtOfDisableAllLocationSharing = new a0(db) {

            @Override
            public String b() {
                // Applies to every row. Afterwards getLocationSharingChatId returns null, because
                // it only looks at rows where locationSharing != 0.
                return "UPDATE Chats SET locationSharing = 0";
            }
        };
        this.__preparedStmtOfDeleteChatKey = new a0(db) {

            @Override
            public String b() {
                return "DELETE FROM chatDbKeys WHERE chatId = ?";
            }
        };
        this.__preparedStmtOfDeleteAll = new a0(db) {

            @Override
            public String b() {
                return "DELETE from chatDbKeys";
            }
        };
        this.__preparedStmtOfSetChatConfig = new a0(db) {

            @Override
            public String b() {
                return "UPDATE Chats SET chatConfig = ? WHERE chatId = ?";
            }
        };
        this.__preparedStmtOfUpdateLastEpoch = new a0(db) {

            @Override
            public String b() {
                return "UPDATE Chats SET drainSeq = ? WHERE chatId = ?";
            }
        };
        this.__preparedStmtOfUpdateTitle = new a0(db) {

            @Override
            public String b() {
                return "UPDATE Chats SET title = ? WHERE chatId = ?";
            }
        };
    }

    @Override // app.chat.db.ChatDao
    public void insertMembers(List<? extends ChatModel> chats) {
        j1.s.b.k.g(chats, "chats");
        ArrayList<ChatEntity> arrayList = new ArrayList<>(CoroutineUtils.collectionSizeOrDefault(chats, 10));
        for (ChatModel chatModel : chats) {
            j1.s.b.k.g(chatModel, "chat");
            String chatId = chatModel.chatId;
            j1.s.b.k.f(chatId, "chat.mChatId");
            String title = chatModel.title;
            j1.s.b.k.f(title, "chat.mTitle");
            int unreadCount = chatModel.unreadCount;
            int createEpoch = chatModel.createEpoch;
            String lastMessageId = chatModel.lastMessageId;
            Integer lastMessageType = -1;
            int lastEpoch = chatModel.lastEpoch;
            // values()[ordinal] throws ArrayIndexOutOfBoundsException when the model's ordinal is
            // negative or not below the enum's size. That ends the loop before insertChatList
            // runs, so nothing from the list is written. The same holds for the type and
            // notificationType lookups.
            ChatEntity.ChatState state = ChatEntity.ChatState.values()[chatModel.stateOrdinal];
            ChatEntity.ChatType type = ChatEntity.ChatType.values()[chatModel.typeOrdinal];
            int expiration = chatModel.expiration;
            boolean titleRenamed = chatModel.titleRenamed;
            ChatEntity.NotificationType notificationType = ChatEntity.NotificationType.values()[chatModel.notificationTypeOrdinal];
            int locationSharing = chatModel.locationSharing;
            // Every entity built here has lastMessageType -1, drainSeq 0, chatConfig null and
            // pinned false, whatever the model or the stored row held. Insertion goes through
            // INSERT OR REPLACE, so a chat that clashes with an existing row is written back with
            // those values.
            arrayList.add(new ChatEntity(chatId, title, unreadCount, createEpoch, lastMessageId, lastMessageType, lastEpoch, state, type, expiration, titleRenamed, notificationType, locationSharing, 0L, null, false, 32768));
        }
        insertChatList(arrayList);
    }

    @Override // app.chat.db.ChatDao
    public void setDrainSeq(String chatId, long drainSeq) {
        this.__db.b();
        c1.d0.a.f_2 statement = this.__preparedStmtOfUpdateLastEpoch.a();
        statement.bindLong(1, drainSeq);
        // A null chatId is bound as NULL, and chatId = NULL is never true in SQL, so the write
        // changes no row. The same holds for every chatId-keyed method in this class.
        if (chatId == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, chatId);
        }
        this.__db.a();
        this.__db.i();
        try {
            statement.executeUpdateDelete();
            this.__db.n();
        } finally {
            this.__db.j();
            // hand the shared statement back for reuse
            if (statement == this.__preparedStmtOfUpdateLastEpoch.c) {
                this.__preparedStmtOfUpdateLastEpoch.a.set(false);
            }
        }
    }

    /**
     * The whole list goes through one adapter call inside one bracket. n() is not reached if any
     * element throws.
     */
    public void insertChatList(List<ChatEntity> list) {
        this.__db.b();
        this.__db.a();
        this.__db.i();
        try {
            this.__insertionAdapterOfChatEntity.e(list);
            this.__db.n();
        } finally {
            this.__db.j();
        }
    }

    @Override // app.chat.db.ChatDao
    public void insertChat(ChatEntity chatEntity) {
        this.__db.b();
        this.__db.a();
        this.__db.i();
        try {
            this.__insertionAdapterOfChatEntity.f(chatEntity);
            this.__db.n();
        } finally {
            this.__db.j();
        }
    }

    @Override // app.chat.db.ChatDao
    public void insert(ChatDbKeyEntity chatDbKeyEntity) {
        this.__db.b();
        this.__db.a();
        this.__db.i();
        try {
            this.__insertionAdapterOfChatDbKeyEntity.f(chatDbKeyEntity);
            this.__db.n();
        } finally {
            this.__db.j();
        }
    }

    public void updateChat(ChatEntity chatEntity) {
        this.__db.b();
        this.__db.a();
        this.__db.i();
        try {
            this.__updateAdapterOfChatEntity.e(chatEntity);
            this.__db.n();
        } finally {
            this.__db.j();
        }
    }

    /**
     * Each element goes through updateChat, which opens its own bracket inside this outer one. The
     * outer n() is reached only after every element has returned, so a throw partway through skips
     * it.
     */
    @Override // app.chat.db.ChatDao
    public void updateChats(List<ChatEntity> chats) {
        this.__db.a();
        this.__db.i();
        try {
            j1.s.b.k.g(chats, "chats");
            Iterator<ChatEntity> iterator = chats.iterator();
            while (iterator.hasNext()) {
                updateChat(iterator.next());
            }
            this.__db.n();
        } finally {
            this.__db.j();
        }
    }

    @Override // app.chat.db.ChatDao
    public void updateChatState(String chatId, ChatEntity.ChatState chatState) {
        this.__db.b();
        c1.d0.a.f_2 statement = this.__preparedStmtOfUpdateChatState.a();
        statement.bindLong(1, (long) this.converters.ordinalOfKindA(chatState));
        if (chatId == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, chatId);
        }
        this.__db.a();
        this.__db.i();
        try {
            statement.executeUpdateDelete();
            this.__db.n();
        } finally {
            this.__db.j();
            if (statement == this.__preparedStmtOfUpdateChatState.c) {
                this.__preparedStmtOfUpdateChatState.a.set(false);
            }
        }
    }

    /**
     * Clears Chats first, then chatDbKeys, inside one outer a()/i() bracket. The outer n() is
     * reached only after both return. If clearing Chats throws, chatDbKeys is not touched.
     */
    @Override // app.chat.db.ChatDao
    public void deleteAll() {
        this.__db.a();
        this.__db.i();
        try {
            deleteAllChats();
            deleteAllChatKeys();
            this.__db.n();
        } finally {
            this.__db.j();
        }
    }

    /**
     * Ids come back in cursor order. There is no ORDER BY, so SQL fixes none. A NULL chatId is
     * kept as a null entry, not skipped.
     */
    @Override // app.chat.db.ChatDao
    public List<String> getChatIdsByType(List<? extends ChatEntity.ChatType> list) {
        StringBuilder builder = new StringBuilder();
        builder.append("SELECT chatId FROM Chats WHERE type IN (");
        int size = list.size();
        c1.a0.f0.c.a(builder, size);
        builder.append(")");
        c1.a0.y query = c1.a0.y.i(builder.toString(), size + 0);
        int index = 1;
        for (ChatEntity.ChatType chatType : list) {
            query.bindLong(index, (long) this.converters.ordinalOfKindB(chatType));
            index++;
        }
        this.__db.b();
        Cursor cursor = c1.a0.f0.b.b(this.__db, query, false, null);
        try {
            ArrayList<String> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                arrayList.add(cursor.isNull(0) ? null : cursor.getString(0));
            }
            return arrayList;
        } finally {
            cursor.close();
            query.n();
        }
    }

    @Override // app.chat.db.ChatDao
    public void clearDrafts(String chatId) {
        this.__db.b();
        c1.d0.a.f_2 statement = this.__preparedStmtOfClearDrafts.a();
        if (chatId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, chatId);
        }
        this.__db.a();
        this.__db.i();
        try {
            statement.executeUpdateDelete();
            this.__db.n();
        } catch (Throwable th) {
            this.__db.j();
            this.__preparedStmtOfClearDrafts.c(statement);
            throw th;
        }
        this.__db.j();
        if (statement == this.__preparedStmtOfClearDrafts.c) {
            this.__preparedStmtOfClearDrafts.a.set(false);
        }
    }

    @Override // app.chat.db.ChatDao
    public void updateNotificationType(String chatId, ChatEntity.NotificationType notificationType) {
        this.__db.b();
        c1.d0.a.f_2 statement = this.__preparedStmtOfUpdateNotificationType.a();
        statement.bindLong(1, (long) this.converters.ordinalOfKindC(notificationType));
        if (chatId == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, chatId);
        }
        this.__db.a();
        this.__db.i();
        try {
            statement.executeUpdateDelete();
            this.__db.n();
        } finally {
            this.__db.j();
            if (statement == this.__preparedStmtOfUpdateNotificationType.c) {
                this.__preparedStmtOfUpdateNotificationType.a.set(false);
            }
        }
    }

    /**
     * Any nonzero value, 2 as well as 1, makes this chat count for getLocationSharingChatId. Only
     * 0 removes it.
     */
    @Override // app.chat.db.ChatDao
    public void updateLocationSharing(String chatId, int locationSharing) {
        this.__db.b();
        c1.d0.a.f_2 statement = this.__preparedStmtOfUpdateLocationSharing.a();
        statement.bindLong(1, (long) locationSharing);
        if (chatId == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, chatId);
        }
        this.__db.a();
        this.__db.i();
        try {
            statement.executeUpdateDelete();
            this.__db.n();
        } finally {
            this.__db.j();
            if (statement == this.__preparedStmtOfUpdateLocationSharing.c) {
                this.__preparedStmtOfUpdateLocationSharing.a.set(false);
            }
        }
    }

    @Override // app.chat.db.ChatDao
    public void disableAllLocationSharing() {
        this.__db.b();
        c1.d0.a.f_2 statement = this.__preparedStmtOfDisableAllLocationSharing.a();
        this.__db.a();
        this.__db.i();
        try {
            statement.executeUpdateDelete();
            this.__db.n();
        } catch (Throwable th) {
            this.__db.j();
            this.__preparedStmtOfDisableAllLocationSharing.c(statement);
            throw th;
        }
        this.__db.j();
        if (statement == this.__preparedStmtOfDisableAllLocationSharing.c) {
            this.__preparedStmtOfDisableAllLocationSharing.a.set(false);
        }
    }

    @Override // app.chat.db.ChatDao
    public void setChatConfig(String chatId, byte[] chatConfig) {
        this.__db.b();
        c1.d0.a.f_2 statement = this.__preparedStmtOfSetChatConfig.a();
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
        this.__db.a();
        this.__db.i();
        try {
            statement.executeUpdateDelete();
            this.__db.n();
        } catch (Throwable th) {
            this.__db.j();
            this.__preparedStmtOfSetChatConfig.c(statement);
            throw th;
        }
        this.__db.j();
        if (statement == this.__preparedStmtOfSetChatConfig.c) {
            this.__preparedStmtOfSetChatConfig.a.set(false);
        }
    }

    @Override // app.chat.db.ChatDao
    public void updateTitle(String chatId, String title) {
        this.__db.b();
        c1.d0.a.f_2 statement = this.__preparedStmtOfUpdateTitle.a();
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
        this.__db.a();
        this.__db.i();
        try {
            statement.executeUpdateDelete();
            this.__db.n();
        } catch (Throwable th) {
            this.__db.j();
            this.__preparedStmtOfUpdateTitle.c(statement);
            throw th;
        }
        this.__db.j();
        if (statement == this.__preparedStmtOfUpdateTitle.c) {
            this.__preparedStmtOfUpdateTitle.a.set(false);
        }
    }

    /**
     * Only touches chatDbKeys. The chat's row in Chats is left as it is.
     */
    @Override // app.chat.db.ChatDao
    public void deleteChatKey(String chatId) {
        this.__db.b();
        c1.d0.a.f_2 statement = this.__preparedStmtOfDeleteChatKey.a();
        if (chatId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, chatId);
        }
        this.__db.a();
        this.__db.i();
        try {
            statement.executeUpdateDelete();
            this.__db.n();
        } catch (Throwable th) {
            this.__db.j();
            this.__preparedStmtOfDeleteChatKey.c(statement);
            throw th;
        }
        this.__db.j();
        if (statement == this.__preparedStmtOfDeleteChatKey.c) {
            this.__preparedStmtOfDeleteChatKey.a.set(false);
        }
    }

    @Override // app.chat.db.ChatDao
    public void togglePinned(String chatId) {
        this.__db.b();
        c1.d0.a.f_2 statement = this.__preparedStmtOfPinToggle.a();
        if (chatId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, chatId);
        }
        this.__db.a();
        this.__db.i();
        try {
            statement.executeUpdateDelete();
            this.__db.n();
        } catch (Throwable th) {
            this.__db.j();
            this.__preparedStmtOfPinToggle.c(statement);
            throw th;
        }
        this.__db.j();
        if (statement == this.__preparedStmtOfPinToggle.c) {
            this.__preparedStmtOfPinToggle.a.set(false);
        }
    }

    /**
     * Removes only the Chats row. The chatDbKeys row for the same id stays until deleteChatKey
     * runs.
     */
    @Override // app.chat.db.ChatDao
    public void deleteChat(String chatId) {
        this.__db.b();
        c1.d0.a.f_2 statement = this.__preparedStmtOfDeleteChat.a();
        if (chatId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, chatId);
        }
        this.__db.a();
        this.__db.i();
        try {
            statement.executeUpdateDelete();
            this.__db.n();
        } catch (Throwable th) {
            this.__db.j();
            this.__preparedStmtOfDeleteChat.c(statement);
            throw th;
        }
        this.__db.j();
        if (statement == this.__preparedStmtOfDeleteChat.c) {
            this.__preparedStmtOfDeleteChat.a.set(false);
        }
    }

    public void deleteAllChats() {
        this.__db.b();
        c1.d0.a.f_2 statement = this.__preparedStmtOfDeleteAllChats.a();
        this.__db.a();
        this.__db.i();
        try {
            statement.executeUpdateDelete();
            this.__db.n();
        } catch (Throwable th) {
            this.__db.j();
            this.__preparedStmtOfDeleteAllChats.c(statement);
            throw th;
        }
        this.__db.j();
        if (statement == this.__preparedStmtOfDeleteAllChats.c) {
            this.__preparedStmtOfDeleteAllChats.a.set(false);
        }
    }

    public void deleteAllChatKeys() {
        this.__db.b();
        c1.d0.a.f_2 statement = this.__preparedStmtOfDeleteAll.a();
        this.__db.a();
        this.__db.i();
        try {
            statement.executeUpdateDelete();
            this.__db.n();
        } catch (Throwable th) {
            this.__db.j();
            this.__preparedStmtOfDeleteAll.c(statement);
            throw th;
        }
        this.__db.j();
        if (statement == this.__preparedStmtOfDeleteAll.c) {
            this.__preparedStmtOfDeleteAll.a.set(false);
        }
    }

    /**
     * Same statement and same body as updateChatState. Both use __preparedStmtOfUpdateChatState,
     * so a change to that SQL affects both methods.
     */
    @Override // app.chat.db.ChatDao
    public void setChatState(String chatId, ChatEntity.ChatState chatState) {
        this.__db.b();
        c1.d0.a.f_2 statement = this.__preparedStmtOfUpdateChatState.a();
        statement.bindLong(1, (long) this.converters.ordinalOfKindA(chatState));
        if (chatId == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, chatId);
        }
        this.__db.a();
        this.__db.i();
        try {
            statement.executeUpdateDelete();
            this.__db.n();
        } finally {
            this.__db.j();
            if (statement == this.__preparedStmtOfUpdateChatState.c) {
                this.__preparedStmtOfUpdateChatState.a.set(false);
            }
        }
    }

    @Override // app.chat.db.ChatDao
    public void updateUnreadCount(String chatId, int value) {
        this.__db.b();
        c1.d0.a.f_2 statement = this.__preparedStmtOfUpdateUnreadCount.a();
        statement.bindLong(1, (long) value);
        if (chatId == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, chatId);
        }
        this.__db.a();
        this.__db.i();
        try {
            statement.executeUpdateDelete();
            this.__db.n();
        } finally {
            this.__db.j();
            if (statement == this.__preparedStmtOfUpdateUnreadCount.c) {
                this.__preparedStmtOfUpdateUnreadCount.a.set(false);
            }
        }
    }

    /**
     * The three columns change in one UPDATE, which SQL applies as a unit. A reader never sees
     * this call's new lastMessageId next to the old lastEpoch.
     */
    @Override // app.chat.db.ChatDao
    public void updateLastMessage(String chatId, String lastMessageId, int lastMessageType, int lastEpoch) {
        this.__db.b();
        c1.d0.a.f_2 statement = this.__preparedStmtOfUpdateLastMessage.a();
        statement.bindString(1, lastMessageId);
        statement.bindLong(2, (long) lastMessageType);
        statement.bindLong(3, (long) lastEpoch);
        if (chatId == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, chatId);
        }
        this.__db.a();
        this.__db.i();
        try {
            statement.executeUpdateDelete();
            this.__db.n();
        } finally {
            this.__db.j();
            if (statement == this.__preparedStmtOfUpdateLastMessage.c) {
                this.__preparedStmtOfUpdateLastMessage.a.set(false);
            }
        }
    }

    @Override // app.chat.db.ChatDao
    public ChatEntity getChat(String chatId) {
        c1.a0.y query = c1.a0.y.i("SELECT * FROM Chats WHERE chatId = ?", 1);
        if (chatId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, chatId);
        }
        this.__db.b();
        Cursor cursor = c1.a0.f0.b.b(this.__db, query, false, null);
        ChatEntity chatEntity;
        try {
            int chatIdIndex = c1.w.a0.c.i(cursor, "chatId");
            int titleIndex = c1.w.a0.c.i(cursor, "title");
            int unreadCountIndex = c1.w.a0.c.i(cursor, "unreadCount");
            int createEpochIndex = c1.w.a0.c.i(cursor, "createEpoch");
            int lastMessageIdIndex = c1.w.a0.c.i(cursor, "lastMessageId");
            int lastMessageTypeIndex = c1.w.a0.c.i(cursor, "lastMessageType");
            int lastEpochIndex = c1.w.a0.c.i(cursor, "lastEpoch");
            int stateIndex = c1.w.a0.c.i(cursor, "state");
            int typeIndex = c1.w.a0.c.i(cursor, "type");
            int expirationIndex = c1.w.a0.c.i(cursor, "expiration");
            int titleRenamedIndex = c1.w.a0.c.i(cursor, "titleRenamed");
            int notificationTypeIndex = c1.w.a0.c.i(cursor, "notificationType");
            int locationSharingIndex = c1.w.a0.c.i(cursor, "locationSharing");
            int drainSeqIndex = c1.w.a0.c.i(cursor, "drainSeq");
            int chatConfigIndex = c1.w.a0.c.i(cursor, "chatConfig");
            int pinnedIndex = c1.w.a0.c.i(cursor, "pinned");
            if (cursor.moveToFirst()) {
                String id = cursor.isNull(chatIdIndex) ? null : cursor.getString(chatIdIndex);
                String title = cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex);
                int unreadCount = cursor.getInt(unreadCountIndex);
                int createEpoch = cursor.getInt(createEpochIndex);
                String lastMessageId = cursor.isNull(lastMessageIdIndex) ? null : cursor.getString(lastMessageIdIndex);
                Integer lastMessageType = cursor.isNull(lastMessageTypeIndex) ? null : Integer.valueOf(cursor.getInt(lastMessageTypeIndex));
                int lastEpoch = cursor.getInt(lastEpochIndex);
                ChatEntity.ChatState state = this.converters.kindAFromOrdinal(cursor.getInt(stateIndex));
                ChatEntity.ChatType type = this.converters.kindBFromOrdinal(cursor.getInt(typeIndex));
                int expiration = cursor.getInt(expirationIndex);
                boolean titleRenamed = cursor.getInt(titleRenamedIndex) != 0;
                ChatEntity.NotificationType notificationType = this.converters.kindCFromOrdinal(cursor.getInt(notificationTypeIndex));
                int locationSharing = cursor.getInt(locationSharingIndex);
                // drainSeq is read with getLong, matching the long it was bound with. The other
                // counters go through int.
                long drainSeq = cursor.getLong(drainSeqIndex);
                byte[] chatConfig = cursor.isNull(chatConfigIndex) ? null : cursor.getBlob(chatConfigIndex);
                boolean pinned = cursor.getInt(pinnedIndex) != 0;
                chatEntity = new ChatEntity(id, title, unreadCount, createEpoch, lastMessageId, lastMessageType, lastEpoch, state, type, expiration, titleRenamed, notificationType, locationSharing, drainSeq, chatConfig, pinned);
            } else {
                chatEntity = null;
            }
        } finally {
            cursor.close();
            query.n();
        }
        return chatEntity;
    }

    @Override // app.chat.db.ChatDao
    public x0.a.l2.f_2<ChatEntity> observeChat(String chatId) {
        final c1.a0.y query = c1.a0.y.i("SELECT * FROM Chats WHERE chatId = ?", 1);
        if (chatId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, chatId);
        }
        return c1.a0.g.a(this.__db, false, new String[]{"Chats"}, new Callable<ChatEntity>() {

            @Override
            public ChatEntity call() throws Exception {
                Cursor cursor = c1.a0.f0.b.b(ChatDaoImpl.this.__db, query, false, null);
                ChatEntity chatEntity;
                try {
                    int chatIdIndex = c1.w.a0.c.i(cursor, "chatId");
                    int titleIndex = c1.w.a0.c.i(cursor, "title");
                    int unreadCountIndex = c1.w.a0.c.i(cursor, "unreadCount");
                    int createEpochIndex = c1.w.a0.c.i(cursor, "createEpoch");
                    int lastMessageIdIndex = c1.w.a0.c.i(cursor, "lastMessageId");
                    int lastMessageTypeIndex = c1.w.a0.c.i(cursor, "lastMessageType");
                    int lastEpochIndex = c1.w.a0.c.i(cursor, "lastEpoch");
                    int stateIndex = c1.w.a0.c.i(cursor, "state");
                    int typeIndex = c1.w.a0.c.i(cursor, "type");
                    int expirationIndex = c1.w.a0.c.i(cursor, "expiration");
                    int titleRenamedIndex = c1.w.a0.c.i(cursor, "titleRenamed");
                    int notificationTypeIndex = c1.w.a0.c.i(cursor, "notificationType");
                    int locationSharingIndex = c1.w.a0.c.i(cursor, "locationSharing");
                    int drainSeqIndex = c1.w.a0.c.i(cursor, "drainSeq");
                    int chatConfigIndex = c1.w.a0.c.i(cursor, "chatConfig");
                    int pinnedIndex = c1.w.a0.c.i(cursor, "pinned");
                    if (cursor.moveToFirst()) {
                        String id = cursor.isNull(chatIdIndex) ? null : cursor.getString(chatIdIndex);
                        String title = cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex);
                        int unreadCount = cursor.getInt(unreadCountIndex);
                        int createEpoch = cursor.getInt(createEpochIndex);
                        String lastMessageId = cursor.isNull(lastMessageIdIndex) ? null : cursor.getString(lastMessageIdIndex);
                        Integer lastMessageType = cursor.isNull(lastMessageTypeIndex) ? null : Integer.valueOf(cursor.getInt(lastMessageTypeIndex));
                        int lastEpoch = cursor.getInt(lastEpochIndex);
                        ChatEntity.ChatState state = ChatDaoImpl.this.converters.kindAFromOrdinal(cursor.getInt(stateIndex));
                        ChatEntity.ChatType type = ChatDaoImpl.this.converters.kindBFromOrdinal(cursor.getInt(typeIndex));
                        int expiration = cursor.getInt(expirationIndex);
                        boolean titleRenamed = cursor.getInt(titleRenamedIndex) != 0;
                        ChatEntity.NotificationType notificationType = ChatDaoImpl.this.converters.kindCFromOrdinal(cursor.getInt(notificationTypeIndex));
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
                query.n();
            }
        });
    }

    @Override // app.chat.db.ChatDao
    public String getTitle(String chatId) {
        String title;
        c1.a0.y query = c1.a0.y.i("SELECT title FROM Chats WHERE chatId = ?", 1);
        if (chatId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, chatId);
        }
        this.__db.b();
        Cursor cursor = c1.a0.f0.b.b(this.__db, query, false, null);
        try {
            if (!cursor.moveToFirst() || cursor.isNull(0)) {
                title = null;
            } else {
                title = cursor.getString(0);
            }
            return title;
        } finally {
            cursor.close();
            query.n();
        }
    }

    @Override // app.chat.db.ChatDao
    public String getLocationSharingChatId() {
        // Without ORDER BY, SQL leaves open which of several sharing chats comes back. Null is
        // returned when no chat shares and also when the matching row's chatId is NULL.
        c1.a0.y query = c1.a0.y.i("SELECT chatId FROM Chats WHERE locationSharing != 0 LIMIT 1", 0);
        this.__db.b();
        Cursor cursor = c1.a0.f0.b.b(this.__db, query, false, null);
        try {
            return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getString(0) : null;
        } finally {
            cursor.close();
            query.n();
        }
    }

    @Override // app.chat.db.ChatDao
    public byte[] getChatConfig(String chatId) {
        byte[] chatConfig;
        c1.a0.y query = c1.a0.y.i("SELECT chatConfig FROM Chats WHERE chatId = ?", 1);
        if (chatId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, chatId);
        }
        this.__db.b();
        Cursor cursor = c1.a0.f0.b.b(this.__db, query, false, null);
        try {
            if (!cursor.moveToFirst() || cursor.isNull(0)) {
                chatConfig = null;
            } else {
                chatConfig = cursor.getBlob(0);
            }
            return chatConfig;
        } finally {
            cursor.close();
            query.n();
        }
    }

    @Override // app.chat.db.ChatDao
    public ChatDbKeyEntity getChatMember(String chatId) {
        c1.a0.y query = c1.a0.y.i("SELECT * FROM chatDbKeys WHERE chatId = ?", 1);
        if (chatId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, chatId);
        }
        this.__db.b();
        ChatDbKeyEntity chatDbKeyEntity = null;
        Cursor cursor = c1.a0.f0.b.b(this.__db, query, false, null);
        try {
            int chatIdIndex = c1.w.a0.c.i(cursor, "chatId");
            int keyIndex = c1.w.a0.c.i(cursor, "key");
            if (cursor.moveToFirst()) {
                String id = cursor.isNull(chatIdIndex) ? null : cursor.getString(chatIdIndex);
                byte[] key = cursor.isNull(keyIndex) ? null : cursor.getBlob(keyIndex);
                chatDbKeyEntity = new ChatDbKeyEntity(id, key);
            }
        } finally {
            cursor.close();
            query.n();
        }
        return chatDbKeyEntity;
    }

    @Override // app.chat.db.ChatDao
    public long getDrainSeq(String chatId) {
        c1.a0.y query = c1.a0.y.i("SELECT drainSeq FROM Chats WHERE chatId = ?", 1);
        if (chatId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, chatId);
        }
        this.__db.b();
        Cursor cursor = c1.a0.f0.b.b(this.__db, query, false, null);
        try {
            long drainSeq = 0;
            if (cursor.moveToFirst()) {
                drainSeq = cursor.getLong(0);
            }
            return drainSeq;
        } finally {
            cursor.close();
            query.n();
        }
    }

    @Override // app.chat.db.ChatDao
    public int getUnreadCount(String chatId) {
        c1.a0.y query = c1.a0.y.i("SELECT lastEpoch FROM chats WHERE chatId = ?", 1);
        if (chatId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, chatId);
        }
        this.__db.b();
        Cursor cursor = c1.a0.f0.b.b(this.__db, query, false, null);
        try {
            int value = 0;
            if (cursor.moveToFirst()) {
                value = cursor.getInt(0);
            }
            return value;
        } finally {
            cursor.close();
            query.n();
        }
    }

    @Override // app.chat.db.ChatDao
    public List<String> getAllChatIds() {
        c1.a0.y query = c1.a0.y.i("SELECT chatId FROM Chats WHERE locationSharing != 0", 0);
        this.__db.b();
        Cursor cursor = c1.a0.f0.b.b(this.__db, query, false, null);
        try {
            ArrayList<String> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                arrayList.add(cursor.isNull(0) ? null : cursor.getString(0));
            }
            return arrayList;
        } finally {
            cursor.close();
            query.n();
        }
    }

    @Override // app.chat.db.ChatDao
    public h1_2<Integer, ChatEntity> getChatsPaged(List<? extends ChatEntity.ChatType> list) {
        StringBuilder builder = new StringBuilder();
        builder.append("SELECT * FROM Chats WHERE type IN (");
        int size = list.size();
        c1.a0.f0.c.a(builder, size);
        // Pinned rows (stored as 1) sort ahead of unpinned ones (0), and within each group the
        // largest lastEpoch comes first. For example, a pinned chat at lastEpoch 5 precedes an
        // unpinned one at 9. Rows whose stored state is 3 are left out.
        builder.append(") AND state != 3 ORDER BY pinned DESC, lastEpoch DESC");
        // Built and bound once, then shared by every data source the factory below creates. The
        // type values stay fixed for everything made from this call.
        final c1.a0.y query = c1.a0.y.i(builder.toString(), size + 0);
        // Binding starts at 1 and runs once per list element, so it fills exactly the size
        // placeholders requested above, in list order.
        int index = 1;
        for (ChatEntity.ChatType chatType : list) {
            query.bindLong(index, (long) this.converters.ordinalOfKindB(chatType));
            index++;
        }
        return (h1_2) ((y1) new c1.x.o.b<Integer, ChatEntity>() {

            @Override
            public c1.x.o b() {
                return new ChatPagingDataSource(this, ChatDaoImpl.this.__db, query, false, "Chats");
            }
        }.a()).d();
    }

    @Override // app.chat.db.ChatDao
    public h1_2<Integer, ChatEntity> getAllChatsPaged() {
        // Same state filter and ordering as getChatsPaged, without a type filter.
        final c1.a0.y query = c1.a0.y.i("SELECT * FROM Chats WHERE state != 3 ORDER BY pinned DESC, lastEpoch DESC", 0);
        return (h1_2) ((y1) new c1.x.o.b<Integer, ChatEntity>() {

            @Override
            public c1.x.o b() {
                return new ChatListDataSource(this, ChatDaoImpl.this.__db, query, false, "Chats");
            }
        }.a()).d();
    }
}
