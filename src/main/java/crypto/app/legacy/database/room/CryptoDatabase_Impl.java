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
import app.core.data.db.dao.contacts.ContactDaoImpl;
import app.contact2.ContactSuggestionDao;
import app.core.data.db.dao.contacts.ContactSuggestionDaoImpl;
import app.contact2.ContactSyncDao;
import app.contact2.ContactSyncDaoImpl;
import app.settings2.SettingsDao;
import app.settings2.SettingsDaoImpl;
import app.storage.entity.StorageDao;
import app.storage.entity.UploadStorageDaoImpl;

import c1.a0.h;
import c1.a0.n;
import c1.a0.p;
import c1.a0.w;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Concrete CryptoDatabase with eleven tables and ten lazily created DAOs. The table set is written
 * out in four places that must agree: the CREATE statements in a(), the DROP statements in b(),
 * the layout checks in g() of the helper callback, and the name list in e().
 */
public final class CryptoDatabase_Impl extends CryptoDatabase {
    public static final int INIT_FLAG;

    /**
     * volatile lets the unlocked first read in each getter see a DAO only after its constructor
     * has finished, under the Java memory model.
     */
    public volatile CallDao _callDao;
    public volatile SettingsDao _settingsDao;
    public volatile ChannelDao _channelDao;
    public volatile StorageDao _storageDao;

    public volatile ContactDao _contactDao;
    public volatile CircleDao _circleDao;
    public volatile ContactSuggestionDao _contactSuggestionDao;
    public volatile ContactSyncDao _contactSyncDao;
    public volatile ChatDao _chatDao;
    public volatile ChatUserDao _chatUserDao;

    static {
        // Assigned here rather than at the declaration, so INIT_FLAG is not a compile-time
        // constant. A read from another class is therefore not inlined, and it makes this class
        // initialize first. The DAO classes read in g() carry a flag of the same name.
        INIT_FLAG = 0;
    }

    @Override
    public c1.d0.a.c f(h config) {
        final w openHelper = new w(config, new w.a(6) {
            @Override
            public void b(c1.d0.a.b db) {
                // Drops every table that a() creates, in the same order. IF EXISTS keeps a partly
                // missing schema from raising an error. A table left out of this list would
                // survive the drop with its old layout. room_master_table is not dropped here.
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
                List<p.b> callbacks = CryptoDatabase_Impl.this.h;
                // Every registered callback entry must be non-null; a null one throws
                // NullPointerException here. A null list is skipped. The same check runs in c()
                // and d().
                if (callbacks != null) {
                    for (int _i = 0, _size = callbacks.size(); _i < _size; _i++) {
                        Objects.requireNonNull(CryptoDatabase_Impl.this.h.get(_i));
                    }
                }
            }

            @Override
            public void c(c1.d0.a.b db) {
                int initFlag = CryptoDatabase_Impl.INIT_FLAG;
                List<p.b> callbacks = CryptoDatabase_Impl.this.h;
                if (callbacks != null) {
                    for (int _i = 0, _size = callbacks.size(); _i < _size; _i++) {
                        Objects.requireNonNull(CryptoDatabase_Impl.this.h.get(_i));
                    }
                }
            }

            @Override
            public void d(c1.d0.a.b db) {
                int initFlag = CryptoDatabase_Impl.INIT_FLAG;
                // Assigned before k(db) and the callback pass, so the field already refers to the
                // open db by the time either runs.
                CryptoDatabase_Impl.this.a_4 = db;
                CryptoDatabase_Impl.this.k(db);
                List<p.b> callbacks = CryptoDatabase_Impl.this.h;
                if (callbacks != null) {
                    for (int _i = 0, _size = callbacks.size(); _i < _size; _i++) {
                        Objects.requireNonNull(CryptoDatabase_Impl.this.h.get(_i));
                    }
                }
            }

            @Override
            public void a(c1.d0.a.b db) {
                // AUTOINCREMENT makes SQLite hand out ids larger than any used before, so ids of
                // deleted calls are not reused. It also keeps a row for this table in
                // sqlite_sequence.
                db.execSQL("CREATE TABLE IF NOT EXISTS `Calls` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `callId` TEXT NOT NULL, `callerId` TEXT NOT NULL, `callerName` TEXT, `start` INTEGER, `duration` INTEGER, `hangup` INTEGER, `type` INTEGER, `streamData` BLOB)");
                // The key spans cryptoId, sourceId and sourceType, so one cryptoId can have a row
                // per source. A second insert with all three equal conflicts.
                db.execSQL("CREATE TABLE IF NOT EXISTS `Contact` (`cryptoId` TEXT NOT NULL, `firstName` TEXT, `middleName` TEXT, `lastName` TEXT, `nickname` TEXT, `displayName` TEXT, `isFavorite` INTEGER NOT NULL, `isAccepted` INTEGER NOT NULL, `isBlocked` INTEGER NOT NULL, `isPending` INTEGER NOT NULL, `isHidden` INTEGER NOT NULL, `primaryBiocodedId` TEXT, `externalId` TEXT, `sourceId` TEXT NOT NULL, `sourceType` TEXT NOT NULL, `isCircleEditable` INTEGER NOT NULL, `isContactEditable` INTEGER NOT NULL, `syncedAt` INTEGER NOT NULL, `nameInConflict` INTEGER NOT NULL, `photoUri` TEXT, PRIMARY KEY(`cryptoId`, `sourceId`, `sourceType`))");
                // Keyed on circleId and type together, so the same circleId may appear once per
                // type.
                db.execSQL("CREATE TABLE IF NOT EXISTS `ContactCircle` (`circleId` TEXT NOT NULL, `name` TEXT NOT NULL, `type` TEXT NOT NULL, PRIMARY KEY(`circleId`, `type`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `ContactSuggestions` (`lookupId` TEXT NOT NULL, `contactName` TEXT, `alias` TEXT, `hasPhone` INTEGER NOT NULL, `hasMail` INTEGER NOT NULL, PRIMARY KEY(`lookupId`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `ContactSync` (`lookupId` TEXT NOT NULL, `contactName` TEXT NOT NULL, `isPhone` INTEGER NOT NULL, `isMail` INTEGER NOT NULL, PRIMARY KEY(`lookupId`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `Chats` (`chatId` TEXT NOT NULL, `title` TEXT NOT NULL, `unreadCount` INTEGER NOT NULL, `createEpoch` INTEGER NOT NULL, `lastMessageId` TEXT, `lastMessageType` INTEGER, `lastEpoch` INTEGER NOT NULL, `state` INTEGER NOT NULL, `type` INTEGER NOT NULL, `expiration` INTEGER NOT NULL, `titleRenamed` INTEGER NOT NULL, `notificationType` INTEGER NOT NULL, `locationSharing` INTEGER NOT NULL, `drainSeq` INTEGER NOT NULL, `chatConfig` BLOB, `pinned` INTEGER NOT NULL, PRIMARY KEY(`chatId`))");
                // One row per contact in each chat; the pair chatId, contactId is the key.
                db.execSQL("CREATE TABLE IF NOT EXISTS `ChatUsers` (`chatId` TEXT NOT NULL, `contactId` TEXT NOT NULL, `name` TEXT NOT NULL, `surname` TEXT NOT NULL, `type` INTEGER NOT NULL, PRIMARY KEY(`chatId`, `contactId`))");
                // At most one key per chat, and the key may not be null.
                db.execSQL("CREATE TABLE IF NOT EXISTS `chatDbKeys` (`chatId` TEXT NOT NULL, `key` BLOB NOT NULL, PRIMARY KEY(`chatId`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `Settings` (`keyId` TEXT NOT NULL, `keyText` TEXT, `rawValue1` BLOB, `rawValue2` BLOB, `rawValue3` BLOB, `rawValue4` BLOB, `rawValue5` BLOB, PRIMARY KEY(`keyId`))");
                // index is an SQL keyword, so every statement that names this column needs the
                // backticks.
                db.execSQL("CREATE TABLE IF NOT EXISTS `Channels` (`index` INTEGER NOT NULL, `cryptoId` TEXT, `deviceId` TEXT, `remoteId` TEXT, `state` BLOB, `signaturePubkey` BLOB, `pubIdk` BLOB, PRIMARY KEY(`index`))");
                // Keyed on chatId then messageId, so the same messageId may occur in different
                // chats. uploadId may be null and is not part of the key.
                db.execSQL("CREATE TABLE IF NOT EXISTS `Storage` (`uploadId` TEXT, `messageId` TEXT NOT NULL, `chatId` TEXT NOT NULL, `messageType` INTEGER NOT NULL, `fileName` TEXT NOT NULL, `fileSize` INTEGER NOT NULL, `fileKey` BLOB, `fileHash` TEXT, `state` INTEGER NOT NULL, `storagePath` TEXT, `storagePathType` INTEGER NOT NULL, `lastUpdated` INTEGER NOT NULL, `meta1` BLOB, `meta2` BLOB, `meta3` BLOB, `meta4` BLOB, `meta5` BLOB, PRIMARY KEY(`chatId`, `messageId`))");
                // Plain, non-unique index, so several rows may share an uploadId, including null.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_Storage_uploadId` ON `Storage` (`uploadId`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This row holds the schema hash. The same literal is passed as the first hash
                // string to the helper at the end of f(), so change both together whenever a
                // CREATE statement here changes, or the stored and expected values will differ.
                // INSERT OR REPLACE lets the statement run again on an existing file and still
                // keep one row for id 42.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c6ceb8e16feaa4eda65f77d90af1b117')");
            }

            @Override
            public void e(c1.d0.a.b db) {

            }

            @Override
            public void f(c1.d0.a.b db) {
                c1.a0.f0.b.a(db);
            }

            // Compares the tables one at a time, building each expected layout and setting it
            // against what c1.a0.f0.d.a returns for db. On the first mismatch it returns false
            // with a message naming the table, the entity class, the expected layout and the found
            // one. Later tables are not checked once one fails, so the message only reports the
            // first difference. It returns true with a null message only after all eleven tables
            // match.
            @Override
            public w.b g(c1.d0.a.b db) {
                // Each map is sized to its table's column count, nine here. The capacity only
                // presizes the HashMap and does not affect the comparison.
                final HashMap<String, c1.a0.f0.d.a> _columnsCalls = new HashMap<String, c1.a0.f0.d.a>(9);
                _columnsCalls.put("id", new c1.a0.f0.d.a("id", "INTEGER", true, 1, null, 1));
                _columnsCalls.put("callId", new c1.a0.f0.d.a("callId", "TEXT", true, 0, null, 1));
                _columnsCalls.put("callerId", new c1.a0.f0.d.a("callerId", "TEXT", true, 0, null, 1));
                _columnsCalls.put("callerName", new c1.a0.f0.d.a("callerName", "TEXT", false, 0, null, 1));
                _columnsCalls.put("start", new c1.a0.f0.d.a("start", "INTEGER", false, 0, null, 1));
                _columnsCalls.put("duration", new c1.a0.f0.d.a("duration", "INTEGER", false, 0, null, 1));
                _columnsCalls.put("hangup", new c1.a0.f0.d.a("hangup", "INTEGER", false, 0, null, 1));
                _columnsCalls.put("type", new c1.a0.f0.d.a("type", "INTEGER", false, 0, null, 1));
                _columnsCalls.put("streamData", new c1.a0.f0.d.a("streamData", "BLOB", false, 0, null, 1));
                // Calls declares no foreign keys or indices in its CREATE statement, so both
                // expected sets stay empty. The same holds for every table except Storage.
                final HashSet<c1.a0.f0.d.b> _foreignKeysCalls = new HashSet<c1.a0.f0.d.b>(0);
                final HashSet<c1.a0.f0.d.d_2> _indicesCalls = new HashSet<c1.a0.f0.d.d_2>(0);
                final c1.a0.f0.d _infoCalls = new c1.a0.f0.d("Calls", _columnsCalls, _foreignKeysCalls, _indicesCalls);
                final c1.a0.f0.d _existingCalls = c1.a0.f0.d.a(db, "Calls");
                if (!_infoCalls.equals(_existingCalls)) {
                    return new w.b(false, "Calls(crypto.app.legacy.database.room.calllog.CallLogEntity).\n"
                            + " Expected:\n" + _infoCalls + "\n"
                            + " Found:\n" + _existingCalls);
                }
                final HashMap<String, c1.a0.f0.d.a> _columnsContact = new HashMap<String, c1.a0.f0.d.a>(20);
                // cryptoId, sourceId and sourceType carry 1, 2 and 3, the order of the PRIMARY KEY
                // clause in the Contact CREATE statement. Every other column carries 0.
                _columnsContact.put("cryptoId", new c1.a0.f0.d.a("cryptoId", "TEXT", true, 1, null, 1));
                _columnsContact.put("firstName", new c1.a0.f0.d.a("firstName", "TEXT", false, 0, null, 1));
                _columnsContact.put("middleName", new c1.a0.f0.d.a("middleName", "TEXT", false, 0, null, 1));
                _columnsContact.put("lastName", new c1.a0.f0.d.a("lastName", "TEXT", false, 0, null, 1));
                _columnsContact.put("nickname", new c1.a0.f0.d.a("nickname", "TEXT", false, 0, null, 1));
                _columnsContact.put("displayName", new c1.a0.f0.d.a("displayName", "TEXT", false, 0, null, 1));
                _columnsContact.put("isFavorite", new c1.a0.f0.d.a("isFavorite", "INTEGER", true, 0, null, 1));
                _columnsContact.put("isAccepted", new c1.a0.f0.d.a("isAccepted", "INTEGER", true, 0, null, 1));
                _columnsContact.put("isBlocked", new c1.a0.f0.d.a("isBlocked", "INTEGER", true, 0, null, 1));
                _columnsContact.put("isPending", new c1.a0.f0.d.a("isPending", "INTEGER", true, 0, null, 1));
                _columnsContact.put("isHidden", new c1.a0.f0.d.a("isHidden", "INTEGER", true, 0, null, 1));
                _columnsContact.put("primaryBiocodedId", new c1.a0.f0.d.a("primaryBiocodedId", "TEXT", false, 0, null, 1));
                _columnsContact.put("externalId", new c1.a0.f0.d.a("externalId", "TEXT", false, 0, null, 1));
                _columnsContact.put("sourceId", new c1.a0.f0.d.a("sourceId", "TEXT", true, 2, null, 1));
                _columnsContact.put("sourceType", new c1.a0.f0.d.a("sourceType", "TEXT", true, 3, null, 1));
                _columnsContact.put("isCircleEditable", new c1.a0.f0.d.a("isCircleEditable", "INTEGER", true, 0, null, 1));
                _columnsContact.put("isContactEditable", new c1.a0.f0.d.a("isContactEditable", "INTEGER", true, 0, null, 1));
                _columnsContact.put("syncedAt", new c1.a0.f0.d.a("syncedAt", "INTEGER", true, 0, null, 1));
                _columnsContact.put("nameInConflict", new c1.a0.f0.d.a("nameInConflict", "INTEGER", true, 0, null, 1));
                _columnsContact.put("photoUri", new c1.a0.f0.d.a("photoUri", "TEXT", false, 0, null, 1));
                final HashSet<c1.a0.f0.d.b> _foreignKeysContact = new HashSet<c1.a0.f0.d.b>(0);
                final HashSet<c1.a0.f0.d.d_2> _indicesContact = new HashSet<c1.a0.f0.d.d_2>(0);
                final c1.a0.f0.d _infoContact = new c1.a0.f0.d("Contact", _columnsContact, _foreignKeysContact, _indicesContact);
                final c1.a0.f0.d _existingContact = c1.a0.f0.d.a(db, "Contact");
                if (!_infoContact.equals(_existingContact)) {
                    return new w.b(false, "Contact(crypto.app.legacy.database.room.contacts.ContactEntity).\n"
                            + " Expected:\n" + _infoContact + "\n"
                            + " Found:\n" + _existingContact);
                }
                final HashMap<String, c1.a0.f0.d.a> _columnsContactCircle = new HashMap<String, c1.a0.f0.d.a>(3);
                _columnsContactCircle.put("circleId", new c1.a0.f0.d.a("circleId", "TEXT", true, 1, null, 1));
                _columnsContactCircle.put("name", new c1.a0.f0.d.a("name", "TEXT", true, 0, null, 1));
                _columnsContactCircle.put("type", new c1.a0.f0.d.a("type", "TEXT", true, 2, null, 1));
                final HashSet<c1.a0.f0.d.b> _foreignKeysContactCircle = new HashSet<c1.a0.f0.d.b>(0);
                final HashSet<c1.a0.f0.d.d_2> _indicesContactCircle = new HashSet<c1.a0.f0.d.d_2>(0);
                final c1.a0.f0.d _infoContactCircle = new c1.a0.f0.d("ContactCircle", _columnsContactCircle, _foreignKeysContactCircle, _indicesContactCircle);
                final c1.a0.f0.d _existingContactCircle = c1.a0.f0.d.a(db, "ContactCircle");
                if (!_infoContactCircle.equals(_existingContactCircle)) {
                    return new w.b(false, "ContactCircle(crypto.app.legacy.database.room.contacts.CircleEntity).\n"
                            + " Expected:\n" + _infoContactCircle + "\n"
                            + " Found:\n" + _existingContactCircle);
                }
                final HashMap<String, c1.a0.f0.d.a> _columnsContactSuggestions = new HashMap<String, c1.a0.f0.d.a>(5);
                _columnsContactSuggestions.put("lookupId", new c1.a0.f0.d.a("lookupId", "TEXT", true, 1, null, 1));
                _columnsContactSuggestions.put("contactName", new c1.a0.f0.d.a("contactName", "TEXT", false, 0, null, 1));
                _columnsContactSuggestions.put("alias", new c1.a0.f0.d.a("alias", "TEXT", false, 0, null, 1));
                _columnsContactSuggestions.put("hasPhone", new c1.a0.f0.d.a("hasPhone", "INTEGER", true, 0, null, 1));
                _columnsContactSuggestions.put("hasMail", new c1.a0.f0.d.a("hasMail", "INTEGER", true, 0, null, 1));
                final HashSet<c1.a0.f0.d.b> _foreignKeysContactSuggestions = new HashSet<c1.a0.f0.d.b>(0);
                final HashSet<c1.a0.f0.d.d_2> _indicesContactSuggestions = new HashSet<c1.a0.f0.d.d_2>(0);
                final c1.a0.f0.d _infoContactSuggestions = new c1.a0.f0.d("ContactSuggestions", _columnsContactSuggestions, _foreignKeysContactSuggestions, _indicesContactSuggestions);
                final c1.a0.f0.d _existingContactSuggestions = c1.a0.f0.d.a(db, "ContactSuggestions");
                if (!_infoContactSuggestions.equals(_existingContactSuggestions)) {
                    return new w.b(false, "ContactSuggestions(crypto.app.legacy.database.room.contacts.ContactSuggestionEntity).\n"
                            + " Expected:\n" + _infoContactSuggestions + "\n"
                            + " Found:\n" + _existingContactSuggestions);
                }
                final HashMap<String, c1.a0.f0.d.a> _columnsContactSync = new HashMap<String, c1.a0.f0.d.a>(4);
                _columnsContactSync.put("lookupId", new c1.a0.f0.d.a("lookupId", "TEXT", true, 1, null, 1));
                _columnsContactSync.put("contactName", new c1.a0.f0.d.a("contactName", "TEXT", true, 0, null, 1));
                _columnsContactSync.put("isPhone", new c1.a0.f0.d.a("isPhone", "INTEGER", true, 0, null, 1));
                _columnsContactSync.put("isMail", new c1.a0.f0.d.a("isMail", "INTEGER", true, 0, null, 1));
                final HashSet<c1.a0.f0.d.b> _foreignKeysContactSync = new HashSet<c1.a0.f0.d.b>(0);
                final HashSet<c1.a0.f0.d.d_2> _indicesContactSync = new HashSet<c1.a0.f0.d.d_2>(0);
                final c1.a0.f0.d _infoContactSync = new c1.a0.f0.d("ContactSync", _columnsContactSync, _foreignKeysContactSync, _indicesContactSync);
                final c1.a0.f0.d _existingContactSync = c1.a0.f0.d.a(db, "ContactSync");
                if (!_infoContactSync.equals(_existingContactSync)) {
                    return new w.b(false, "ContactSync(crypto.app.legacy.database.room.contacts.ContactSyncEntity).\n"
                            + " Expected:\n" + _infoContactSync + "\n"
                            + " Found:\n" + _existingContactSync);
                }
                final HashMap<String, c1.a0.f0.d.a> _columnsChats = new HashMap<String, c1.a0.f0.d.a>(16);
                _columnsChats.put("chatId", new c1.a0.f0.d.a("chatId", "TEXT", true, 1, null, 1));
                _columnsChats.put("title", new c1.a0.f0.d.a("title", "TEXT", true, 0, null, 1));
                _columnsChats.put("unreadCount", new c1.a0.f0.d.a("unreadCount", "INTEGER", true, 0, null, 1));
                _columnsChats.put("createEpoch", new c1.a0.f0.d.a("createEpoch", "INTEGER", true, 0, null, 1));
                _columnsChats.put("lastMessageId", new c1.a0.f0.d.a("lastMessageId", "TEXT", false, 0, null, 1));
                _columnsChats.put("lastMessageType", new c1.a0.f0.d.a("lastMessageType", "INTEGER", false, 0, null, 1));
                _columnsChats.put("lastEpoch", new c1.a0.f0.d.a("lastEpoch", "INTEGER", true, 0, null, 1));
                _columnsChats.put("state", new c1.a0.f0.d.a("state", "INTEGER", true, 0, null, 1));
                _columnsChats.put("type", new c1.a0.f0.d.a("type", "INTEGER", true, 0, null, 1));
                _columnsChats.put("expiration", new c1.a0.f0.d.a("expiration", "INTEGER", true, 0, null, 1));
                _columnsChats.put("titleRenamed", new c1.a0.f0.d.a("titleRenamed", "INTEGER", true, 0, null, 1));
                _columnsChats.put("notificationType", new c1.a0.f0.d.a("notificationType", "INTEGER", true, 0, null, 1));
                _columnsChats.put("locationSharing", new c1.a0.f0.d.a("locationSharing", "INTEGER", true, 0, null, 1));
                _columnsChats.put("drainSeq", new c1.a0.f0.d.a("drainSeq", "INTEGER", true, 0, null, 1));
                _columnsChats.put("chatConfig", new c1.a0.f0.d.a("chatConfig", "BLOB", false, 0, null, 1));
                _columnsChats.put("pinned", new c1.a0.f0.d.a("pinned", "INTEGER", true, 0, null, 1));
                final HashSet<c1.a0.f0.d.b> _foreignKeysChats = new HashSet<c1.a0.f0.d.b>(0);
                final HashSet<c1.a0.f0.d.d_2> _indicesChats = new HashSet<c1.a0.f0.d.d_2>(0);
                final c1.a0.f0.d _infoChats = new c1.a0.f0.d("Chats", _columnsChats, _foreignKeysChats, _indicesChats);
                final c1.a0.f0.d _existingChats = c1.a0.f0.d.a(db, "Chats");
                if (!_infoChats.equals(_existingChats)) {
                    return new w.b(false, "Chats(crypto.app.legacy.database.room.chat.ChatEntity).\n"
                            + " Expected:\n" + _infoChats + "\n"
                            + " Found:\n" + _existingChats);
                }
                final HashMap<String, c1.a0.f0.d.a> _columnsChatUsers = new HashMap<String, c1.a0.f0.d.a>(5);
                _columnsChatUsers.put("chatId", new c1.a0.f0.d.a("chatId", "TEXT", true, 1, null, 1));
                _columnsChatUsers.put("contactId", new c1.a0.f0.d.a("contactId", "TEXT", true, 2, null, 1));
                _columnsChatUsers.put("name", new c1.a0.f0.d.a("name", "TEXT", true, 0, null, 1));
                _columnsChatUsers.put("surname", new c1.a0.f0.d.a("surname", "TEXT", true, 0, null, 1));
                _columnsChatUsers.put("type", new c1.a0.f0.d.a("type", "INTEGER", true, 0, null, 1));
                final HashSet<c1.a0.f0.d.b> _foreignKeysChatUsers = new HashSet<c1.a0.f0.d.b>(0);
                final HashSet<c1.a0.f0.d.d_2> _indicesChatUsers = new HashSet<c1.a0.f0.d.d_2>(0);
                final c1.a0.f0.d _infoChatUsers = new c1.a0.f0.d("ChatUsers", _columnsChatUsers, _foreignKeysChatUsers, _indicesChatUsers);
                final c1.a0.f0.d _existingChatUsers = c1.a0.f0.d.a(db, "ChatUsers");
                if (!_infoChatUsers.equals(_existingChatUsers)) {
                    return new w.b(false, "ChatUsers(crypto.app.legacy.database.room.chatuser.ChatUserEntity).\n"
                            + " Expected:\n" + _infoChatUsers + "\n"
                            + " Found:\n" + _existingChatUsers);
                }
                final HashMap<String, c1.a0.f0.d.a> _columnsChatDbKeys = new HashMap<String, c1.a0.f0.d.a>(2);
                _columnsChatDbKeys.put("chatId", new c1.a0.f0.d.a("chatId", "TEXT", true, 1, null, 1));
                _columnsChatDbKeys.put("key", new c1.a0.f0.d.a("key", "BLOB", true, 0, null, 1));
                final HashSet<c1.a0.f0.d.b> _foreignKeysChatDbKeys = new HashSet<c1.a0.f0.d.b>(0);
                final HashSet<c1.a0.f0.d.d_2> _indicesChatDbKeys = new HashSet<c1.a0.f0.d.d_2>(0);
                final c1.a0.f0.d _infoChatDbKeys = new c1.a0.f0.d("chatDbKeys", _columnsChatDbKeys, _foreignKeysChatDbKeys, _indicesChatDbKeys);
                final c1.a0.f0.d _existingChatDbKeys = c1.a0.f0.d.a(db, "chatDbKeys");
                if (!_infoChatDbKeys.equals(_existingChatDbKeys)) {
                    return new w.b(false, "chatDbKeys(crypto.app.legacy.database.room.chat.ChatDbKeyEntity).\n"
                            + " Expected:\n" + _infoChatDbKeys + "\n"
                            + " Found:\n" + _existingChatDbKeys);
                }
                final HashMap<String, c1.a0.f0.d.a> _columnsSettings = new HashMap<String, c1.a0.f0.d.a>(7);
                _columnsSettings.put("keyId", new c1.a0.f0.d.a("keyId", "TEXT", true, 1, null, 1));
                _columnsSettings.put("keyText", new c1.a0.f0.d.a("keyText", "TEXT", false, 0, null, 1));
                _columnsSettings.put("rawValue1", new c1.a0.f0.d.a("rawValue1", "BLOB", false, 0, null, 1));
                _columnsSettings.put("rawValue2", new c1.a0.f0.d.a("rawValue2", "BLOB", false, 0, null, 1));
                _columnsSettings.put("rawValue3", new c1.a0.f0.d.a("rawValue3", "BLOB", false, 0, null, 1));
                _columnsSettings.put("rawValue4", new c1.a0.f0.d.a("rawValue4", "BLOB", false, 0, null, 1));
                _columnsSettings.put("rawValue5", new c1.a0.f0.d.a("rawValue5", "BLOB", false, 0, null, 1));
                final HashSet<c1.a0.f0.d.b> _foreignKeysSettings = new HashSet<c1.a0.f0.d.b>(0);
                final HashSet<c1.a0.f0.d.d_2> _indicesSettings = new HashSet<c1.a0.f0.d.d_2>(0);
                final c1.a0.f0.d _infoSettings = new c1.a0.f0.d("Settings", _columnsSettings, _foreignKeysSettings, _indicesSettings);
                final c1.a0.f0.d _existingSettings = c1.a0.f0.d.a(db, "Settings");
                if (!_infoSettings.equals(_existingSettings)) {
                    return new w.b(false, "Settings(crypto.app.legacy.database.room.settings.SettingsEntity).\n"
                            + " Expected:\n" + _infoSettings + "\n"
                            + " Found:\n" + _existingSettings);
                }
                final HashMap<String, c1.a0.f0.d.a> _columnsChannels = new HashMap<String, c1.a0.f0.d.a>(7);
                _columnsChannels.put("index", new c1.a0.f0.d.a("index", "INTEGER", true, 1, null, 1));
                _columnsChannels.put("cryptoId", new c1.a0.f0.d.a("cryptoId", "TEXT", false, 0, null, 1));
                _columnsChannels.put("deviceId", new c1.a0.f0.d.a("deviceId", "TEXT", false, 0, null, 1));
                _columnsChannels.put("remoteId", new c1.a0.f0.d.a("remoteId", "TEXT", false, 0, null, 1));
                _columnsChannels.put("state", new c1.a0.f0.d.a("state", "BLOB", false, 0, null, 1));
                _columnsChannels.put("signaturePubkey", new c1.a0.f0.d.a("signaturePubkey", "BLOB", false, 0, null, 1));
                _columnsChannels.put("pubIdk", new c1.a0.f0.d.a("pubIdk", "BLOB", false, 0, null, 1));
                final HashSet<c1.a0.f0.d.b> _foreignKeysChannels = new HashSet<c1.a0.f0.d.b>(0);
                final HashSet<c1.a0.f0.d.d_2> _indicesChannels = new HashSet<c1.a0.f0.d.d_2>(0);
                final c1.a0.f0.d _infoChannels = new c1.a0.f0.d("Channels", _columnsChannels, _foreignKeysChannels, _indicesChannels);
                final c1.a0.f0.d _existingChannels = c1.a0.f0.d.a(db, "Channels");
                if (!_infoChannels.equals(_existingChannels)) {
                    return new w.b(false, "Channels(crypto.app.legacy.database.room.channel.ChannelEntity).\n"
                            + " Expected:\n" + _infoChannels + "\n"
                            + " Found:\n" + _existingChannels);
                }
                final HashMap<String, c1.a0.f0.d.a> _columnsStorage = new HashMap<String, c1.a0.f0.d.a>(17);
                _columnsStorage.put("uploadId", new c1.a0.f0.d.a("uploadId", "TEXT", false, 0, null, 1));
                // Key positions follow PRIMARY KEY(`chatId`, `messageId`), not column order.
                // chatId gets 1 and messageId gets 2, even though messageId is declared before
                // chatId. uploadId is declared first but is outside the key, so it gets 0.
                _columnsStorage.put("messageId", new c1.a0.f0.d.a("messageId", "TEXT", true, 2, null, 1));
                _columnsStorage.put("chatId", new c1.a0.f0.d.a("chatId", "TEXT", true, 1, null, 1));
                _columnsStorage.put("messageType", new c1.a0.f0.d.a("messageType", "INTEGER", true, 0, null, 1));
                _columnsStorage.put("fileName", new c1.a0.f0.d.a("fileName", "TEXT", true, 0, null, 1));
                _columnsStorage.put("fileSize", new c1.a0.f0.d.a("fileSize", "INTEGER", true, 0, null, 1));
                _columnsStorage.put("fileKey", new c1.a0.f0.d.a("fileKey", "BLOB", false, 0, null, 1));
                _columnsStorage.put("fileHash", new c1.a0.f0.d.a("fileHash", "TEXT", false, 0, null, 1));
                _columnsStorage.put("state", new c1.a0.f0.d.a("state", "INTEGER", true, 0, null, 1));
                _columnsStorage.put("storagePath", new c1.a0.f0.d.a("storagePath", "TEXT", false, 0, null, 1));
                _columnsStorage.put("storagePathType", new c1.a0.f0.d.a("storagePathType", "INTEGER", true, 0, null, 1));
                _columnsStorage.put("lastUpdated", new c1.a0.f0.d.a("lastUpdated", "INTEGER", true, 0, null, 1));
                _columnsStorage.put("meta1", new c1.a0.f0.d.a("meta1", "BLOB", false, 0, null, 1));
                _columnsStorage.put("meta2", new c1.a0.f0.d.a("meta2", "BLOB", false, 0, null, 1));
                _columnsStorage.put("meta3", new c1.a0.f0.d.a("meta3", "BLOB", false, 0, null, 1));
                _columnsStorage.put("meta4", new c1.a0.f0.d.a("meta4", "BLOB", false, 0, null, 1));
                _columnsStorage.put("meta5", new c1.a0.f0.d.a("meta5", "BLOB", false, 0, null, 1));
                final HashSet<c1.a0.f0.d.b> _foreignKeysStorage = new HashSet<c1.a0.f0.d.b>(0);
                // Expects exactly the one non-unique uploadId index created in a(). Renaming or
                // dropping index_Storage_uploadId there, or adding another index, has to be
                // mirrored here, or the comparison below fails.
                final HashSet<c1.a0.f0.d.d_2> _indicesStorage = new HashSet<c1.a0.f0.d.d_2>(1);
                _indicesStorage.add(new c1.a0.f0.d.d_2("index_Storage_uploadId", false, Arrays.asList("uploadId")));
                final c1.a0.f0.d _infoStorage = new c1.a0.f0.d("Storage", _columnsStorage, _foreignKeysStorage, _indicesStorage);
                final c1.a0.f0.d _existingStorage = c1.a0.f0.d.a(db, "Storage");
                if (!_infoStorage.equals(_existingStorage)) {
                    return new w.b(false, "Storage(crypto.app.legacy.database.room.storage.StorageEntity).\n"
                            + " Expected:\n" + _infoStorage + "\n"
                            + " Found:\n" + _existingStorage);
                }
                return new w.b(true, null);
            }
        }, "c6ceb8e16feaa4eda65f77d90af1b117", "4d69745cdf69cd6d63dc0e16a610c121");
        // Only the context is checked. A null context fails here before any helper is built, while
        // name is passed on unchecked.
        final Context context = config.b;
        final String name = config.c;
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        final c1.d0.a.c.b _sqliteConfig = new c1.d0.a.c.b(context, name, openHelper, false);
        final c1.d0.a.c _helper = config.a.a(_sqliteConfig);
        return _helper;
    }

    @Override
    public n e() {
        final HashMap<String, String> _viewTables = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _shadowTablesMap = new HashMap<String, Set<String>>(0);
        // The same eleven table names created in a(); a new table has to be added here as well as
        // there. There are no views or shadow tables, so both maps are empty.
        return new n(this, _viewTables, _shadowTablesMap, "Calls","Contact","ContactCircle","ContactSuggestions","ContactSync","Chats","ChatUsers","chatDbKeys","Settings","Channels","Storage");
    }

    /**
     * Lazily builds one CallDaoImpl per database instance. Once the field is set, the first read
     * skips the lock. The second check under the lock stops two threads that arrive together from
     * both constructing one. All ten getters lock on this, so first calls to different getters
     * wait on each other.
     */
    @Override
    public CallDao callDao() {
        if (_callDao != null) {
            return _callDao;
        } else {
            synchronized(this) {
                if(_callDao == null) {
                    _callDao = new CallDaoImpl(this);
                }
                return _callDao;
            }
        }
    }

    @Override
    public ChannelDao channelDao() {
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
    public ChatUserDao chatUserDao() {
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
    public CircleDao circleDao() {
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

    @Override
    public ContactSuggestionDao contactSuggestionDao() {
        if (_contactSuggestionDao != null) {
            return _contactSuggestionDao;
        } else {
            synchronized(this) {
                if(_contactSuggestionDao == null) {
                    _contactSuggestionDao = new ContactSuggestionDaoImpl(this);
                }
                return _contactSuggestionDao;
            }
        }
    }

    @Override
    public ContactSyncDao contactSyncDao() {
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
    public ContactDao contactDao() {
        if (_contactDao != null) {
            return _contactDao;
        } else {
            synchronized(this) {
                if(_contactDao == null) {
                    _contactDao = new ContactDaoImpl(this);
                }
                return _contactDao;
            }
        }
    }

    @Override
    public SettingsDao settingsDao() {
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
    public StorageDao storageDao() {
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

    /**
     * Each DAO interface maps to an empty type-converter list. The ten keys are the ten DAO
     * interfaces that have getters above, and each value is the shared immutable empty list.
     */
    @Override
    public Map<Class<?>, List<Class<?>>> g() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(CallDao.class, Collections.emptyList());
        // static read keeps the DAO implementation class initialized
        int contactInitFlag = ContactDaoImpl.INIT_FLAG;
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
