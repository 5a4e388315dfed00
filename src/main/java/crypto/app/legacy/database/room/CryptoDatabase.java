/*
 * Builds and holds one process-wide Room database, opened through a SqlCipherFactory with a key
 * that BiocodedNative.deriveSubKey derives from the SyvoVia key. Callers go through
 * Companion.getInstance, which creates the database once under LOCK and caches it in INSTANCE,
 * while destroyInstance and closeInstance close it and clear that cache. The nested Migration
 * classes step an existing file from schema version 1 up to 6, one version at a time, and create
 * registers all five with the builder.
 */
package crypto.app.legacy.database.room;

import android.content.Context;

import androidx.room.RoomDatabase;

import crypto.app.legacy.BiocodedNative;

import app.core.cipher.SqlCipherFactory;
import app.auth.session.NativeBridge;
import app.syvovia.SyvoVia;
import app.calllog2.CallDao;
import app.channel.store.ChannelDao;
import app.chat.db.ChatDao;
import app.chatuser.ChatUserDao;
import app.contact2.CircleDao;
import app.contact2.ContactDao;
import app.contact2.ContactDao2;
import app.settings2.SettingsDao;
import app.storage.entity.StorageDao;
import app.contact2.ContactSyncDao;
import androidx.room.Room;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public abstract class CryptoDatabase extends RoomDatabase {

    /**
     * Room.build returns a generated subclass that implements these accessors, so each one hands
     * out that subclass's DAO for its tables.
     */
    public abstract ContactDao2 keyDao();

    public abstract StorageDao sessionDao();

    public abstract ContactSyncDao messageDao();

    public abstract ContactDao channelDao();

    public abstract ChatUserDao contactDao();

    public abstract CallDao riskEventDao();

    public abstract ChannelDao logDao();

    public abstract ChatDao chatDao();

    public abstract CircleDao storageDao();

    public abstract SettingsDao attachmentDao();

    /**
     * Volatile so the unlocked read in getInstance sees either null or a fully built database,
     * never a half-constructed one.
     */
    public static volatile CryptoDatabase INSTANCE = null;
    public static final Companion Companion = new Companion();
    /**
     * Creation and closing both lock on this object, so a close cannot run in the middle of a
     * create.
     */
    public static final Object LOCK = new Object();

    public static void destroyInstance() {
        Companion.closeInstance();
    }

    public static final Migration12 MIGRATION_1_2 = new Migration12();
    public static final Migration23 MIGRATION_2_3 = new Migration23();
    public static final Migration34 MIGRATION_3_4 = new Migration34();
    public static final Migration45 MIGRATION_4_5 = new Migration45();
    public static final Migration56 MIGRATION_5_6 = new Migration56();

    public static final class Companion {

        public Companion() {
        }

        public final CryptoDatabase create(Context context, SyvoVia syvoVia) {
            // Taking the application context keeps the cached singleton from holding on to an
            // Activity or other short-lived context.
            RoomDatabase.Builder room = Room.databaseBuilder(context.getApplicationContext(), CryptoDatabase.class, "crypto_database.db");
            // The "crypto_database" label is passed with syvoVia.encryptionKey to derive this
            // file's own key, and create reads syvoVia only on this line.
            byte[] encryptionKey = BiocodedNative.deriveSubKey("crypto_database", syvoVia.encryptionKey);
            boolean encrypted = NativeBridge.baseBuildConfig.encrypted;

            room.openHelperFactory(new SqlCipherFactory(encryptionKey, encrypted));
            // Room chains these by their start and end versions, so opening a version 3 file runs
            // 3→4, 4→5 and 5→6 in that order; without a destructive fallback, a missing step makes
            // the open fail.
            room.addMigrations(new Migration[]{MIGRATION_1_2, MIGRATION_2_3, MIGRATION_3_4, MIGRATION_4_5, MIGRATION_5_6});

            // Without this, Room throws when a query runs on the main thread.
            room.allowMainThreadQueries();
            // Building does not open the file: the key and migrations take effect on first access.
            RoomDatabase database = room.build();
            return (CryptoDatabase) database;
        }

        public final void closeInstance() {
            synchronized (CryptoDatabase.LOCK) {
                try {
                    RoomDatabase instance = CryptoDatabase.INSTANCE;
                    if (instance != null) {
                        // Any exception from close is swallowed, so the reset below still runs.
                        instance.close();
                    }
                } catch (Exception e) {
                }

                // Clearing the cache lets the next getInstance build a fresh database, possibly
                // with a different SyvoVia key.
                CryptoDatabase.INSTANCE = null;
            }
        }

        /**
         * Double-checked locking. context and syvoVia are used only on the first creation; later
         * calls return the existing instance whatever is passed.
         */
        public final CryptoDatabase getInstance(Context context, SyvoVia syvoVia) {
            CryptoDatabase instance = CryptoDatabase.INSTANCE;
            if (instance == null) {
                synchronized (CryptoDatabase.LOCK) {
                    // Re-read under the lock, because another thread may have created the instance
                    // while this one waited.
                    instance = CryptoDatabase.INSTANCE;
                    if (instance == null) {
                        instance = CryptoDatabase.Companion.create(context, syvoVia);
                        CryptoDatabase.INSTANCE = instance;
                    }
                }
            }

            return instance;
        }

    }

    // mig 1 -> 2: add "pubIdk" column
    public final static class Migration12 extends Migration {
        public Migration12() {
            super(1, 2);
        }

        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // The new column is a nullable BLOB with no default, so existing rows get NULL.
            database.execSQL("ALTER TABLE Channels ADD COLUMN pubIdk BLOB");
        }
    }

    public final static class Migration23 extends Migration {
        public Migration23() {
            super(2, 3);
        }

        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Existing chats get NULL here until a later write sets a type.
            database.execSQL("ALTER TABLE Chats ADD COLUMN lastMessageType INTEGER");
        }
    }

    public final static class Migration34 extends Migration {
        public Migration34() {
            super(3, 4);
        }

        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Nullable TEXT, so contacts already stored keep a NULL photoUri.
            database.execSQL("ALTER TABLE Contact ADD COLUMN photoUri TEXT");
        }
    }

    public final static class Migration45 extends Migration {
        public Migration45() {
            super(4, 5);
        }

        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // The composite primary key on (chatId, messageId) allows one Storage row per message
            // within a chat; IF NOT EXISTS makes a rerun harmless.
            database.execSQL("CREATE TABLE IF NOT EXISTS `Storage` (`uploadId` TEXT, `messageId` TEXT NOT NULL, `chatId` TEXT NOT NULL, `messageType` INTEGER NOT NULL, `fileName` TEXT NOT NULL, `fileSize` INTEGER NOT NULL, `fileKey` BLOB, `fileHash` TEXT, `state` INTEGER NOT NULL, `storagePath` TEXT, `storagePathType` INTEGER NOT NULL, `lastUpdated` INTEGER NOT NULL, `meta1` BLOB, `meta2` BLOB, `meta3` BLOB, `meta4` BLOB, `meta5` BLOB, PRIMARY KEY(`chatId`, `messageId`))");
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_Storage_uploadId` ON `Storage` (`uploadId`)");
        }
    }

    public final static class Migration56 extends Migration {
        public Migration56() {
            super(5, 6);
        }

        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // SQLite requires a default when adding a NOT NULL column, so every existing chat
            // starts with pinned = 0.
            database.execSQL("ALTER TABLE Chats ADD COLUMN pinned INTEGER DEFAULT 0 NOT NULL");
        }
    }

}
