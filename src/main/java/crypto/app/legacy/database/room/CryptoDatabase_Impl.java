/*
 * Implements the Room database for eleven tables at schema version 6: it creates, drops, checks
 * and clears the SQLite schema, and it hands out DAO objects that it builds lazily.
 * createOpenHelper wraps a RoomOpenHelper delegate in the platform SQLite helper. Room then calls
 * createAllTables on a new file, onValidateSchema on an existing one, and onOpen whenever the
 * database is opened. onOpen stores the connection and starts the invalidation tracker, whose
 * table list from createInvalidationTracker names the same tables the schema creates. Each DAO
 * getter builds its object once under the database's monitor and returns the cached instance on
 * every later call.
 */
package crypto.app.legacy.database.room;

import android.content.Context;

import app.calllog2.CallDao;
import app.calllog2.CallDaoImpl;
import app.channel.store.ChannelDao;
import app.channel.store.ChannelDaoImpl;
import app.chat.db.ChatDao;
import app.chat.db.ChatDaoImpl;
import app.chatuser.ChatUserDao;
import app.chatuser.ChatUserDaoImpl;
import app.contact2.CircleDao;
import app.contact2.CircleDaoImpl;
import app.contact2.ContactDao;
import app.contact2.ContactDao2;
import app.contact2.ContactDao3;
import app.contact2.ContactSuggestionDao;
import app.contact2.ContactSyncDao;
import app.contact2.ContactSyncDaoImpl;
import app.settings2.SettingsDao;
import app.settings2.SettingsDaoImpl;
import app.storage.entity.StorageDao;
import app.storage.entity.UploadStorageDaoImpl;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * Concrete database whose schema, validation and DAO wiring must all describe the same eleven
 * tables. Changing a table means editing createAllTables, dropAllTables, onValidateSchema, the
 * tracker list and clearAllTables together.
 */
public final class CryptoDatabase_Impl extends CryptoDatabase {
    public static final int INIT_FLAG;

    /**
     * Cached DAO instances, each null until its getter first runs. They are volatile so that a
     * thread reading a non-null value outside the lock also sees the object's constructor writes
     * completed.
     */
    public volatile CallDao _callDao;
    public volatile SettingsDao _settingsDao;
    public volatile ChannelDao _channelDao;
    public volatile StorageDao _storageDao;

    /**
     * The contact and chat DAO caches follow the same null-until-first-use rule as the fields
     * above, and each is written only inside a synchronized block.
     */
    public volatile ContactDao _contactDao;
    public volatile CircleDao _circleDao;
    public volatile ContactSuggestionDao _contactSuggestionDao;
    public volatile ContactSyncDao _contactSyncDao;
    public volatile ChatDao _chatDao;
    public volatile ChatUserDao _chatUserDao;
    public volatile ContactDao2 _contactDao2;

    static {
        INIT_FLAG = 0;
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The 6 passed to the delegate is the schema version Room compares with the file's stored
        // version to decide between create, migrate or plain open. The two hashes passed after the
        // delegate are the current identity hash and the legacy hash used to recognise a matching
        // schema.
        final RoomOpenHelper openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(6) {
            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // The tables carry no foreign keys, as the empty foreign-key sets in
                // onValidateSchema show, so the drop order does not matter.
                db.execSQL("DROP TABLE IF EXISTS `Calls`");
                db.execSQL("DROP TABLE IF EXISTS `Contact`");
                db.execSQL("DROP TABLE IF EXISTS `ContactCircle`");
                db.execSQL("DROP TABLE IF EXISTS `ContactSuggestions`");
                db.execSQL("DROP TABLE IF EXISTS `ContactSync`");
                db.execSQL("DROP TABLE IF EXISTS `Chats`");
                db.execSQL("DROP TABLE IF EXISTS `ChatUsers`");
                db.execSQL("DROP TABLE IF EXISTS `chatDbKeys`");
                db.execSQL("DROP TABLE IF EXISTS `Settings`");
                db.execSQL("DROP TABLE IF EXISTS `Channels`");
                db.execSQL("DROP TABLE IF EXISTS `Storage`");
                int initFlag = CryptoDatabase_Impl.INIT_FLAG;
                List<? extends RoomDatabase.Callback> callbacks = CryptoDatabase_Impl.this.mCallbacks;
                if (callbacks != null) {
                    for (int _i = 0, _size = callbacks.size(); _i < _size; _i++) {
                        Objects.requireNonNull(CryptoDatabase_Impl.this.mCallbacks.get(_i));
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                int initFlag = CryptoDatabase_Impl.INIT_FLAG;
                List<? extends RoomDatabase.Callback> callbacks = CryptoDatabase_Impl.this.mCallbacks;
                if (callbacks != null) {
                    for (int _i = 0, _size = callbacks.size(); _i < _size; _i++) {
                        Objects.requireNonNull(CryptoDatabase_Impl.this.mCallbacks.get(_i));
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                int initFlag = CryptoDatabase_Impl.INIT_FLAG;
                // The connection must be stored before the tracker is initialised, because the
                // tracker sets up its change tracking on this same connection. Without that step,
                // DAO observers would never be told that a table changed.
                CryptoDatabase_Impl.this.mDatabase = db;
                CryptoDatabase_Impl.this.internalInitInvalidationTracker(db);
                List<? extends RoomDatabase.Callback> callbacks = CryptoDatabase_Impl.this.mCallbacks;
                if (callbacks != null) {
                    for (int _i = 0, _size = callbacks.size(); _i < _size; _i++) {
                        Objects.requireNonNull(CryptoDatabase_Impl.this.mCallbacks.get(_i));
                    }
                }
            }

            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // id is an AUTOINCREMENT integer key, so SQLite assigns rising row ids and never
                // reuses a deleted one. callId and callerId are required, and the remaining call
                // fields may be null.
                db.execSQL("CREATE TABLE IF NOT EXISTS `Calls` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `callId` TEXT NOT NULL, `callerId` TEXT NOT NULL, `callerName` TEXT, `start` INTEGER, `duration` INTEGER, `hangup` INTEGER, `type` INTEGER, `streamData` BLOB)");
                // A contact is keyed by the triple cryptoId, sourceId and sourceType. The same
                // cryptoId can therefore appear once per source, for example from two sources as
                // two rows.
                db.execSQL("CREATE TABLE IF NOT EXISTS `Contact` (`cryptoId` TEXT NOT NULL, `firstName` TEXT, `middleName` TEXT, `lastName` TEXT, `nickname` TEXT, `displayName` TEXT, `isFavorite` INTEGER NOT NULL, `isAccepted` INTEGER NOT NULL, `isBlocked` INTEGER NOT NULL, `isPending` INTEGER NOT NULL, `isHidden` INTEGER NOT NULL, `primaryBiocodedId` TEXT, `externalId` TEXT, `sourceId` TEXT NOT NULL, `sourceType` TEXT NOT NULL, `isCircleEditable` INTEGER NOT NULL, `isContactEditable` INTEGER NOT NULL, `syncedAt` INTEGER NOT NULL, `nameInConflict` INTEGER NOT NULL, `photoUri` TEXT, PRIMARY KEY(`cryptoId`, `sourceId`, `sourceType`))");
                // A circle is keyed by circleId together with type, so one circleId may exist
                // under several types.
                db.execSQL("CREATE TABLE IF NOT EXISTS `ContactCircle` (`circleId` TEXT NOT NULL, `name` TEXT NOT NULL, `type` TEXT NOT NULL, PRIMARY KEY(`circleId`, `type`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `ContactSuggestions` (`lookupId` TEXT NOT NULL, `contactName` TEXT, `alias` TEXT, `hasPhone` INTEGER NOT NULL, `hasMail` INTEGER NOT NULL, PRIMARY KEY(`lookupId`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `ContactSync` (`lookupId` TEXT NOT NULL, `contactName` TEXT NOT NULL, `isPhone` INTEGER NOT NULL, `isMail` INTEGER NOT NULL, PRIMARY KEY(`lookupId`))");
                // Chats are keyed by chatId alone. Counters, epochs and flags are NOT NULL
                // integers, and only lastMessageId, lastMessageType and chatConfig may be null.
                db.execSQL("CREATE TABLE IF NOT EXISTS `Chats` (`chatId` TEXT NOT NULL, `title` TEXT NOT NULL, `unreadCount` INTEGER NOT NULL, `createEpoch` INTEGER NOT NULL, `lastMessageId` TEXT, `lastMessageType` INTEGER, `lastEpoch` INTEGER NOT NULL, `state` INTEGER NOT NULL, `type` INTEGER NOT NULL, `expiration` INTEGER NOT NULL, `titleRenamed` INTEGER NOT NULL, `notificationType` INTEGER NOT NULL, `locationSharing` INTEGER NOT NULL, `drainSeq` INTEGER NOT NULL, `chatConfig` BLOB, `pinned` INTEGER NOT NULL, PRIMARY KEY(`chatId`))");
                // One row per contact in a chat: the pair chatId and contactId is the key, so
                // re-adding the same contact to the same chat collides instead of duplicating.
                db.execSQL("CREATE TABLE IF NOT EXISTS `ChatUsers` (`chatId` TEXT NOT NULL, `contactId` TEXT NOT NULL, `name` TEXT NOT NULL, `surname` TEXT NOT NULL, `type` INTEGER NOT NULL, PRIMARY KEY(`chatId`, `contactId`))");
                // Holds one required key blob per chatId.
                db.execSQL("CREATE TABLE IF NOT EXISTS `chatDbKeys` (`chatId` TEXT NOT NULL, `key` BLOB NOT NULL, PRIMARY KEY(`chatId`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `Settings` (`keyId` TEXT NOT NULL, `keyText` TEXT, `rawValue1` BLOB, `rawValue2` BLOB, `rawValue3` BLOB, `rawValue4` BLOB, `rawValue5` BLOB, PRIMARY KEY(`keyId`))");
                // index is a SQL keyword, so the backticks are needed for this column to parse as
                // a name.
                db.execSQL("CREATE TABLE IF NOT EXISTS `Channels` (`index` INTEGER NOT NULL, `cryptoId` TEXT, `deviceId` TEXT, `remoteId` TEXT, `state` BLOB, `signaturePubkey` BLOB, `pubIdk` BLOB, PRIMARY KEY(`index`))");
                // Storage rows are keyed by chatId then messageId. uploadId is nullable and
                // outside the key, so several rows may share one uploadId or have none.
                db.execSQL("CREATE TABLE IF NOT EXISTS `Storage` (`uploadId` TEXT, `messageId` TEXT NOT NULL, `chatId` TEXT NOT NULL, `messageType` INTEGER NOT NULL, `fileName` TEXT NOT NULL, `fileSize` INTEGER NOT NULL, `fileKey` BLOB, `fileHash` TEXT, `state` INTEGER NOT NULL, `storagePath` TEXT, `storagePathType` INTEGER NOT NULL, `lastUpdated` INTEGER NOT NULL, `meta1` BLOB, `meta2` BLOB, `meta3` BLOB, `meta4` BLOB, `meta5` BLOB, PRIMARY KEY(`chatId`, `messageId`))");
                // The index name and its single column must match the TableInfo.Index built in
                // onValidateSchema, or validation of Storage fails.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_Storage_uploadId` ON `Storage` (`uploadId`)");
                // Room's bookkeeping table holds one row whose identity hash is checked on later
                // opens.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The stored hash must equal the identity hash passed to RoomOpenHelper. If a
                // later open finds a different value, Room refuses the file as a schema it cannot
                // verify.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c6ceb8e16feaa4eda65f77d90af1b117')");
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {

            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // The map capacity equals the table's column count, nine for Calls.
                final HashMap<String, TableInfo.Column> _columnsCalls = new HashMap<String, TableInfo.Column>(9);
                // Column arguments are name, type affinity, NOT NULL flag and position in the
                // primary key, where 0 means the column is not part of the key. Here id is
                // required and is the sole key column, at position 1.
                _columnsCalls.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsCalls.put("callId", new TableInfo.Column("callId", "TEXT", true, 0, null, 1));
                _columnsCalls.put("callerId", new TableInfo.Column("callerId", "TEXT", true, 0, null, 1));
                // Columns created without NOT NULL are described with false here. A flag that
                // disagrees with the CREATE statement makes validation fail.
                _columnsCalls.put("callerName", new TableInfo.Column("callerName", "TEXT", false, 0, null, 1));
                _columnsCalls.put("start", new TableInfo.Column("start", "INTEGER", false, 0, null, 1));
                _columnsCalls.put("duration", new TableInfo.Column("duration", "INTEGER", false, 0, null, 1));
                _columnsCalls.put("hangup", new TableInfo.Column("hangup", "INTEGER", false, 0, null, 1));
                _columnsCalls.put("type", new TableInfo.Column("type", "INTEGER", false, 0, null, 1));
                _columnsCalls.put("streamData", new TableInfo.Column("streamData", "BLOB", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysCalls = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesCalls = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoCalls = new TableInfo("Calls", _columnsCalls, _foreignKeysCalls, _indicesCalls);
                // A table missing from the file reads back with no columns, so it fails the
                // comparison below instead of passing silently.
                final TableInfo _existingCalls = TableInfo.read(db, "Calls");
                // The comparison covers the table name, columns, foreign keys and indices. An
                // extra or missing column or index, or a changed NOT NULL flag, is enough to
                // reject the file.
                if (!_infoCalls.equals(_existingCalls)) {
                    return new RoomOpenHelper.ValidationResult(false, "Calls(crypto.app.legacy.database.room.calllog.CallLogEntity).\n"
                            + " Expected:\n" + _infoCalls + "\n"
                            + " Found:\n" + _existingCalls);
                }
                final HashMap<String, TableInfo.Column> _columnsContact = new HashMap<String, TableInfo.Column>(20);
                // Key positions follow the PRIMARY KEY clause: cryptoId is 1 here, sourceId 2 and
                // sourceType 3, matching PRIMARY KEY(cryptoId, sourceId, sourceType).
                _columnsContact.put("cryptoId", new TableInfo.Column("cryptoId", "TEXT", true, 1, null, 1));
                _columnsContact.put("firstName", new TableInfo.Column("firstName", "TEXT", false, 0, null, 1));
                _columnsContact.put("middleName", new TableInfo.Column("middleName", "TEXT", false, 0, null, 1));
                _columnsContact.put("lastName", new TableInfo.Column("lastName", "TEXT", false, 0, null, 1));
                _columnsContact.put("nickname", new TableInfo.Column("nickname", "TEXT", false, 0, null, 1));
                _columnsContact.put("displayName", new TableInfo.Column("displayName", "TEXT", false, 0, null, 1));
                _columnsContact.put("isFavorite", new TableInfo.Column("isFavorite", "INTEGER", true, 0, null, 1));
                _columnsContact.put("isAccepted", new TableInfo.Column("isAccepted", "INTEGER", true, 0, null, 1));
                _columnsContact.put("isBlocked", new TableInfo.Column("isBlocked", "INTEGER", true, 0, null, 1));
                _columnsContact.put("isPending", new TableInfo.Column("isPending", "INTEGER", true, 0, null, 1));
                _columnsContact.put("isHidden", new TableInfo.Column("isHidden", "INTEGER", true, 0, null, 1));
                _columnsContact.put("primaryBiocodedId", new TableInfo.Column("primaryBiocodedId", "TEXT", false, 0, null, 1));
                _columnsContact.put("externalId", new TableInfo.Column("externalId", "TEXT", false, 0, null, 1));
                _columnsContact.put("sourceId", new TableInfo.Column("sourceId", "TEXT", true, 2, null, 1));
                _columnsContact.put("sourceType", new TableInfo.Column("sourceType", "TEXT", true, 3, null, 1));
                _columnsContact.put("isCircleEditable", new TableInfo.Column("isCircleEditable", "INTEGER", true, 0, null, 1));
                _columnsContact.put("isContactEditable", new TableInfo.Column("isContactEditable", "INTEGER", true, 0, null, 1));
                _columnsContact.put("syncedAt", new TableInfo.Column("syncedAt", "INTEGER", true, 0, null, 1));
                _columnsContact.put("nameInConflict", new TableInfo.Column("nameInConflict", "INTEGER", true, 0, null, 1));
                _columnsContact.put("photoUri", new TableInfo.Column("photoUri", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysContact = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesContact = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoContact = new TableInfo("Contact", _columnsContact, _foreignKeysContact, _indicesContact);
                final TableInfo _existingContact = TableInfo.read(db, "Contact");
                if (!_infoContact.equals(_existingContact)) {
                    return new RoomOpenHelper.ValidationResult(false, "Contact(crypto.app.legacy.database.room.contacts.ContactEntity).\n"
                            + " Expected:\n" + _infoContact + "\n"
                            + " Found:\n" + _existingContact);
                }
                final HashMap<String, TableInfo.Column> _columnsContactCircle = new HashMap<String, TableInfo.Column>(3);
                _columnsContactCircle.put("circleId", new TableInfo.Column("circleId", "TEXT", true, 1, null, 1));
                _columnsContactCircle.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                // type is the second key column after circleId, so its position is 2.
                _columnsContactCircle.put("type", new TableInfo.Column("type", "TEXT", true, 2, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysContactCircle = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesContactCircle = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoContactCircle = new TableInfo("ContactCircle", _columnsContactCircle, _foreignKeysContactCircle, _indicesContactCircle);
                final TableInfo _existingContactCircle = TableInfo.read(db, "ContactCircle");
                if (!_infoContactCircle.equals(_existingContactCircle)) {
                    return new RoomOpenHelper.ValidationResult(false, "ContactCircle(crypto.app.legacy.database.room.contacts.CircleEntity).\n"
                            + " Expected:\n" + _infoContactCircle + "\n"
                            + " Found:\n" + _existingContactCircle);
                }
                final HashMap<String, TableInfo.Column> _columnsContactSuggestions = new HashMap<String, TableInfo.Column>(5);
                // lookupId is the single key column, while contactName and alias stay nullable,
                // unlike the ContactSync table below, where contactName is required.
                _columnsContactSuggestions.put("lookupId", new TableInfo.Column("lookupId", "TEXT", true, 1, null, 1));
                _columnsContactSuggestions.put("contactName", new TableInfo.Column("contactName", "TEXT", false, 0, null, 1));
                _columnsContactSuggestions.put("alias", new TableInfo.Column("alias", "TEXT", false, 0, null, 1));
                _columnsContactSuggestions.put("hasPhone", new TableInfo.Column("hasPhone", "INTEGER", true, 0, null, 1));
                _columnsContactSuggestions.put("hasMail", new TableInfo.Column("hasMail", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysContactSuggestions = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesContactSuggestions = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoContactSuggestions = new TableInfo("ContactSuggestions", _columnsContactSuggestions, _foreignKeysContactSuggestions, _indicesContactSuggestions);
                final TableInfo _existingContactSuggestions = TableInfo.read(db, "ContactSuggestions");
                if (!_infoContactSuggestions.equals(_existingContactSuggestions)) {
                    return new RoomOpenHelper.ValidationResult(false, "ContactSuggestions(crypto.app.legacy.database.room.contacts.ContactSuggestionEntity).\n"
                            + " Expected:\n" + _infoContactSuggestions + "\n"
                            + " Found:\n" + _existingContactSuggestions);
                }
                final HashMap<String, TableInfo.Column> _columnsContactSync = new HashMap<String, TableInfo.Column>(4);
                _columnsContactSync.put("lookupId", new TableInfo.Column("lookupId", "TEXT", true, 1, null, 1));
                // Unlike ContactSuggestions, contactName is NOT NULL here, and validation expects
                // exactly that.
                _columnsContactSync.put("contactName", new TableInfo.Column("contactName", "TEXT", true, 0, null, 1));
                _columnsContactSync.put("isPhone", new TableInfo.Column("isPhone", "INTEGER", true, 0, null, 1));
                _columnsContactSync.put("isMail", new TableInfo.Column("isMail", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysContactSync = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesContactSync = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoContactSync = new TableInfo("ContactSync", _columnsContactSync, _foreignKeysContactSync, _indicesContactSync);
                final TableInfo _existingContactSync = TableInfo.read(db, "ContactSync");
                if (!_infoContactSync.equals(_existingContactSync)) {
                    return new RoomOpenHelper.ValidationResult(false, "ContactSync(crypto.app.legacy.database.room.contacts.ContactSyncEntity).\n"
                            + " Expected:\n" + _infoContactSync + "\n"
                            + " Found:\n" + _existingContactSync);
                }
                final HashMap<String, TableInfo.Column> _columnsChats = new HashMap<String, TableInfo.Column>(16);
                _columnsChats.put("chatId", new TableInfo.Column("chatId", "TEXT", true, 1, null, 1));
                _columnsChats.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
                _columnsChats.put("unreadCount", new TableInfo.Column("unreadCount", "INTEGER", true, 0, null, 1));
                _columnsChats.put("createEpoch", new TableInfo.Column("createEpoch", "INTEGER", true, 0, null, 1));
                _columnsChats.put("lastMessageId", new TableInfo.Column("lastMessageId", "TEXT", false, 0, null, 1));
                _columnsChats.put("lastMessageType", new TableInfo.Column("lastMessageType", "INTEGER", false, 0, null, 1));
                _columnsChats.put("lastEpoch", new TableInfo.Column("lastEpoch", "INTEGER", true, 0, null, 1));
                _columnsChats.put("state", new TableInfo.Column("state", "INTEGER", true, 0, null, 1));
                _columnsChats.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
                _columnsChats.put("expiration", new TableInfo.Column("expiration", "INTEGER", true, 0, null, 1));
                _columnsChats.put("titleRenamed", new TableInfo.Column("titleRenamed", "INTEGER", true, 0, null, 1));
                _columnsChats.put("notificationType", new TableInfo.Column("notificationType", "INTEGER", true, 0, null, 1));
                _columnsChats.put("locationSharing", new TableInfo.Column("locationSharing", "INTEGER", true, 0, null, 1));
                _columnsChats.put("drainSeq", new TableInfo.Column("drainSeq", "INTEGER", true, 0, null, 1));
                _columnsChats.put("chatConfig", new TableInfo.Column("chatConfig", "BLOB", false, 0, null, 1));
                _columnsChats.put("pinned", new TableInfo.Column("pinned", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysChats = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesChats = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoChats = new TableInfo("Chats", _columnsChats, _foreignKeysChats, _indicesChats);
                final TableInfo _existingChats = TableInfo.read(db, "Chats");
                if (!_infoChats.equals(_existingChats)) {
                    return new RoomOpenHelper.ValidationResult(false, "Chats(crypto.app.legacy.database.room.chat.ChatEntity).\n"
                            + " Expected:\n" + _infoChats + "\n"
                            + " Found:\n" + _existingChats);
                }
                final HashMap<String, TableInfo.Column> _columnsChatUsers = new HashMap<String, TableInfo.Column>(5);
                _columnsChatUsers.put("chatId", new TableInfo.Column("chatId", "TEXT", true, 1, null, 1));
                // contactId takes key position 2 after chatId, mirroring PRIMARY KEY(chatId,
                // contactId).
                _columnsChatUsers.put("contactId", new TableInfo.Column("contactId", "TEXT", true, 2, null, 1));
                _columnsChatUsers.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                _columnsChatUsers.put("surname", new TableInfo.Column("surname", "TEXT", true, 0, null, 1));
                _columnsChatUsers.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysChatUsers = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesChatUsers = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoChatUsers = new TableInfo("ChatUsers", _columnsChatUsers, _foreignKeysChatUsers, _indicesChatUsers);
                final TableInfo _existingChatUsers = TableInfo.read(db, "ChatUsers");
                if (!_infoChatUsers.equals(_existingChatUsers)) {
                    return new RoomOpenHelper.ValidationResult(false, "ChatUsers(crypto.app.legacy.database.room.chatuser.ChatUserEntity).\n"
                            + " Expected:\n" + _infoChatUsers + "\n"
                            + " Found:\n" + _existingChatUsers);
                }
                final HashMap<String, TableInfo.Column> _columnsChatDbKeys = new HashMap<String, TableInfo.Column>(2);
                _columnsChatDbKeys.put("chatId", new TableInfo.Column("chatId", "TEXT", true, 1, null, 1));
                // The key blob is required, so a row can never be stored without key material.
                _columnsChatDbKeys.put("key", new TableInfo.Column("key", "BLOB", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysChatDbKeys = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesChatDbKeys = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoChatDbKeys = new TableInfo("chatDbKeys", _columnsChatDbKeys, _foreignKeysChatDbKeys, _indicesChatDbKeys);
                final TableInfo _existingChatDbKeys = TableInfo.read(db, "chatDbKeys");
                if (!_infoChatDbKeys.equals(_existingChatDbKeys)) {
                    return new RoomOpenHelper.ValidationResult(false, "chatDbKeys(crypto.app.legacy.database.room.chat.ChatDbKeyEntity).\n"
                            + " Expected:\n" + _infoChatDbKeys + "\n"
                            + " Found:\n" + _existingChatDbKeys);
                }
                final HashMap<String, TableInfo.Column> _columnsSettings = new HashMap<String, TableInfo.Column>(7);
                _columnsSettings.put("keyId", new TableInfo.Column("keyId", "TEXT", true, 1, null, 1));
                _columnsSettings.put("keyText", new TableInfo.Column("keyText", "TEXT", false, 0, null, 1));
                _columnsSettings.put("rawValue1", new TableInfo.Column("rawValue1", "BLOB", false, 0, null, 1));
                _columnsSettings.put("rawValue2", new TableInfo.Column("rawValue2", "BLOB", false, 0, null, 1));
                _columnsSettings.put("rawValue3", new TableInfo.Column("rawValue3", "BLOB", false, 0, null, 1));
                _columnsSettings.put("rawValue4", new TableInfo.Column("rawValue4", "BLOB", false, 0, null, 1));
                _columnsSettings.put("rawValue5", new TableInfo.Column("rawValue5", "BLOB", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysSettings = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesSettings = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoSettings = new TableInfo("Settings", _columnsSettings, _foreignKeysSettings, _indicesSettings);
                final TableInfo _existingSettings = TableInfo.read(db, "Settings");
                if (!_infoSettings.equals(_existingSettings)) {
                    return new RoomOpenHelper.ValidationResult(false, "Settings(crypto.app.legacy.database.room.settings.SettingsEntity).\n"
                            + " Expected:\n" + _infoSettings + "\n"
                            + " Found:\n" + _existingSettings);
                }
                final HashMap<String, TableInfo.Column> _columnsChannels = new HashMap<String, TableInfo.Column>(7);
                // The quoted keyword column is the integer primary key of Channels, so it is its
                // only key column, at position 1.
                _columnsChannels.put("index", new TableInfo.Column("index", "INTEGER", true, 1, null, 1));
                _columnsChannels.put("cryptoId", new TableInfo.Column("cryptoId", "TEXT", false, 0, null, 1));
                _columnsChannels.put("deviceId", new TableInfo.Column("deviceId", "TEXT", false, 0, null, 1));
                _columnsChannels.put("remoteId", new TableInfo.Column("remoteId", "TEXT", false, 0, null, 1));
                _columnsChannels.put("state", new TableInfo.Column("state", "BLOB", false, 0, null, 1));
                _columnsChannels.put("signaturePubkey", new TableInfo.Column("signaturePubkey", "BLOB", false, 0, null, 1));
                _columnsChannels.put("pubIdk", new TableInfo.Column("pubIdk", "BLOB", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysChannels = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesChannels = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoChannels = new TableInfo("Channels", _columnsChannels, _foreignKeysChannels, _indicesChannels);
                final TableInfo _existingChannels = TableInfo.read(db, "Channels");
                if (!_infoChannels.equals(_existingChannels)) {
                    return new RoomOpenHelper.ValidationResult(false, "Channels(crypto.app.legacy.database.room.channel.ChannelEntity).\n"
                            + " Expected:\n" + _infoChannels + "\n"
                            + " Found:\n" + _existingChannels);
                }
                final HashMap<String, TableInfo.Column> _columnsStorage = new HashMap<String, TableInfo.Column>(17);
                // uploadId has key position 0 because it is indexed but not part of the primary
                // key.
                _columnsStorage.put("uploadId", new TableInfo.Column("uploadId", "TEXT", false, 0, null, 1));
                // messageId is listed before chatId, yet it gets position 2. Positions come from
                // the PRIMARY KEY(chatId, messageId) clause, not from column order.
                _columnsStorage.put("messageId", new TableInfo.Column("messageId", "TEXT", true, 2, null, 1));
                _columnsStorage.put("chatId", new TableInfo.Column("chatId", "TEXT", true, 1, null, 1));
                _columnsStorage.put("messageType", new TableInfo.Column("messageType", "INTEGER", true, 0, null, 1));
                _columnsStorage.put("fileName", new TableInfo.Column("fileName", "TEXT", true, 0, null, 1));
                _columnsStorage.put("fileSize", new TableInfo.Column("fileSize", "INTEGER", true, 0, null, 1));
                _columnsStorage.put("fileKey", new TableInfo.Column("fileKey", "BLOB", false, 0, null, 1));
                _columnsStorage.put("fileHash", new TableInfo.Column("fileHash", "TEXT", false, 0, null, 1));
                _columnsStorage.put("state", new TableInfo.Column("state", "INTEGER", true, 0, null, 1));
                _columnsStorage.put("storagePath", new TableInfo.Column("storagePath", "TEXT", false, 0, null, 1));
                _columnsStorage.put("storagePathType", new TableInfo.Column("storagePathType", "INTEGER", true, 0, null, 1));
                _columnsStorage.put("lastUpdated", new TableInfo.Column("lastUpdated", "INTEGER", true, 0, null, 1));
                _columnsStorage.put("meta1", new TableInfo.Column("meta1", "BLOB", false, 0, null, 1));
                _columnsStorage.put("meta2", new TableInfo.Column("meta2", "BLOB", false, 0, null, 1));
                _columnsStorage.put("meta3", new TableInfo.Column("meta3", "BLOB", false, 0, null, 1));
                _columnsStorage.put("meta4", new TableInfo.Column("meta4", "BLOB", false, 0, null, 1));
                _columnsStorage.put("meta5", new TableInfo.Column("meta5", "BLOB", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysStorage = new HashSet<TableInfo.ForeignKey>(0);
                // Storage is the only table whose expected index set is not empty.
                final HashSet<TableInfo.Index> _indicesStorage = new HashSet<TableInfo.Index>(1);
                // false marks the index as not unique, matching the plain CREATE INDEX statement,
                // so rows may share an uploadId.
                _indicesStorage.add(new TableInfo.Index("index_Storage_uploadId", false, Arrays.asList("uploadId")));
                final TableInfo _infoStorage = new TableInfo("Storage", _columnsStorage, _foreignKeysStorage, _indicesStorage);
                final TableInfo _existingStorage = TableInfo.read(db, "Storage");
                if (!_infoStorage.equals(_existingStorage)) {
                    return new RoomOpenHelper.ValidationResult(false, "Storage(crypto.app.legacy.database.room.storage.StorageEntity).\n"
                            + " Expected:\n" + _infoStorage + "\n"
                            + " Found:\n" + _existingStorage);
                }
                // Reached only when every table read from the file equals its expected
                // description.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "c6ceb8e16feaa4eda65f77d90af1b117", "4d69745cdf69cd6d63dc0e16a610c121");
        // The context and name come from the configuration that Room's builder assembled.
        final Context context = config.context;
        final String name = config.name;
        // The SQLite configuration builder needs a context, so a missing one is rejected here with
        // a clear message.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        // The RoomOpenHelper is installed as the SQLite callback, which is how the create, open,
        // validate and migrate steps above get invoked. A null name from the configuration is
        // passed through unchanged.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(context).name(name).callback(openHelper).build();
        // The configured factory decides which SQLite helper implementation opens the file.
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // The database defines no views and no FTS shadow tables, so both maps stay empty.
        final HashMap<String, String> _viewTables = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _shadowTablesMap = new HashMap<String, Set<String>>(0);
        // Only the tables named here are watched for changes. Any new table must be added to this
        // list, or queries observing it will not refresh after writes.
        return new InvalidationTracker(this, _viewTables, _shadowTablesMap, "Calls","Contact","ContactCircle","ContactSuggestions","ContactSync","Chats","ChatUsers","chatDbKeys","Settings","Channels","Storage");
    }

    @Override
    public CallDao riskEventDao() {
        // Fast path: once the volatile field is set, it is returned without locking.
        if (_callDao != null) {
            return _callDao;
        } else {
            synchronized(this) {
                // Re-checks under the lock, because another thread may have finished construction
                // while this one waited.
                if(_callDao == null) {
                    _callDao = new CallDaoImpl(this);
                }
                return _callDao;
            }
        }
    }

    @Override
    public ChannelDao logDao() {
        if (_channelDao != null) {
            return _channelDao;
        } else {
            synchronized(this) {
                if(_channelDao == null) {
                    _channelDao = new ChannelDaoImpl(this);
                }
                return _channelDao;
            }
        }
    }

    @Override
    public ChatDao chatDao() {
        if (_chatDao != null) {
            return _chatDao;
        } else {
            synchronized(this) {
                if(_chatDao == null) {
                    _chatDao = new ChatDaoImpl(this);
                }
                return _chatDao;
            }
        }
    }

    @Override
    public ChatUserDao contactDao() {
        if (_chatUserDao != null) {
            return _chatUserDao;
        } else {
            synchronized(this) {
                if(_chatUserDao == null) {
                    _chatUserDao = new ChatUserDaoImpl(this);
                }
                return _chatUserDao;
            }
        }
    }

    @Override
    public CircleDao storageDao() {
        if (_circleDao != null) {
            return _circleDao;
        } else {
            synchronized(this) {
                if(_circleDao == null) {
                    _circleDao = new CircleDaoImpl(this);
                }
                return _circleDao;
            }
        }
    }

    /**
     * Builds a ContactSuggestionDao in its own field. The getter at channelDao stores a separate
     * ContactSuggestionDao in _contactDao, so the two getters never return the same instance.
     */
    public ContactSuggestionDao contactSuggestionDao() {
        if (_contactSuggestionDao != null) {
            return _contactSuggestionDao;
        } else {
            synchronized(this) {
                if(_contactSuggestionDao == null) {
                    _contactSuggestionDao = new ContactSuggestionDao(this);
                }
                return _contactSuggestionDao;
            }
        }
    }

    @Override
    public ContactSyncDao messageDao() {
        if (_contactSyncDao != null) {
            return _contactSyncDao;
        } else {
            synchronized(this) {
                if(_contactSyncDao == null) {
                    _contactSyncDao = new ContactSyncDaoImpl(this);
                }
                return _contactSyncDao;
            }
        }
    }

    @Override
    public ContactDao channelDao() {
        if (_contactDao != null) {
            return _contactDao;
        } else {
            synchronized(this) {
                if(_contactDao == null) {
                    _contactDao = new ContactSuggestionDao(this);
                }
                return _contactDao;
            }
        }
    }

    @Override
    public SettingsDao attachmentDao() {
        if (_settingsDao != null) {
            return _settingsDao;
        } else {
            synchronized(this) {
                if(_settingsDao == null) {
                    _settingsDao = new SettingsDaoImpl(this);
                }
                return _settingsDao;
            }
        }
    }

    @Override
    public StorageDao sessionDao() {
        if (_storageDao != null) {
            return _storageDao;
        } else {
            synchronized(this) {
                if(_storageDao == null) {
                    _storageDao = new UploadStorageDaoImpl(this);
                }
                return _storageDao;
            }
        }
    }

    @Override
    public ContactDao2 keyDao() {
        if (_contactDao2 != null) {
            return _contactDao2;
        } else {
            synchronized(this) {
                if(_contactDao2 == null) {
                    _contactDao2 = new ContactDao3(this);
                }
                return _contactDao2;
            }
        }
    }

    @Override
    public void clearAllTables() {
        // Blocks calls from the main thread, because the deletes, checkpoint and VACUUM below can
        // take long on a large file.
        super.assertNotMainThread();
        // The writable connection is fetched before the transaction starts, so the statements in
        // the finally block can still use it.
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All deletes run in one transaction, so either every table is emptied or, if one
            // statement throws, none of them is.
            super.beginTransaction();
            // The tables have no foreign keys between them, so the order of the deletes does not
            // matter.
            for (String table : new String[]{"Calls", "Contact", "ContactCircle", "ContactSuggestions", "ContactSync", "Chats", "ChatUsers", "chatDbKeys", "Settings", "Channels", "Storage"}) {
                _db.execSQL("DELETE FROM `" + table + "`");
            }
            // Marks the transaction successful only after every DELETE has run. An exception skips
            // this mark, and endTransaction then rolls back.
            super.setTransactionSuccessful();
        } finally {
            // Ending the transaction comes first, because a checkpoint and VACUUM both need to run
            // outside it.
            super.endTransaction();
            // A full WAL checkpoint copies committed pages back into the main file, so the VACUUM
            // that follows can shrink it. This runs even when the deletes failed.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so it is skipped if an outer transaction
            // is still open on this connection.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(CallDao.class, Collections.emptyList());
        // static read keeps the DAO implementation class initialized
        int contactInitFlag = ContactSuggestionDao.INIT_FLAG;
        _typeConvertersMap.put(ContactDao.class, Collections.emptyList());
        _typeConvertersMap.put(CircleDao.class, Collections.emptyList());
        _typeConvertersMap.put(ContactSuggestionDao.class, Collections.emptyList());
        _typeConvertersMap.put(ContactSyncDao.class, Collections.emptyList());
        _typeConvertersMap.put(ChatDao.class, Collections.emptyList());
        _typeConvertersMap.put(ChatUserDao.class, Collections.emptyList());
        _typeConvertersMap.put(SettingsDao.class, Collections.emptyList());
        _typeConvertersMap.put(ChannelDao.class, Collections.emptyList());
        // static read keeps the DAO implementation class initialized
        int storageInitFlag = UploadStorageDaoImpl.INIT_FLAG;
        _typeConvertersMap.put(StorageDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }
}
