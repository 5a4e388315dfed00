/*
 * Keeps one encrypted Room database per chat id, stored as chat_<id>.db in a chats folder under
 * the app's database directory. Callers go through getInstance, which returns the cached instance
 * or builds a new one. Building first moves an older copy of the file from the database directory
 * itself into the chats folder. It then opens the file through SqlCipherFactory with the given key
 * and the migrations up to version 4. All access to the shared instances map happens under lock,
 * and deleteDatabase and clearInstances close instances before dropping them.
 */
package crypto.app.legacy.chatroom.database;

import android.content.Context;

import app.auth.session.BaseBuildConfig;
import app.auth.session.BaseData;
import app.settings.CoroutineUtils;
import app.core.cipher.SqlCipherFactory;
import app.chatroom.db.ChatRoomDao;
import app.data.message.MessageDao;

import androidx.room.RoomDatabase;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Iterator;
import androidx.room.Room;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import kotlin.io.FileAlreadyExistsException;
import kotlin.io.FileSystemException;
import kotlin.io.NoSuchFileException;

public abstract class ChatRoomDb extends RoomDatabase {
    public static final Companion companion = new Companion(null);

    /**
     * A cached instance for the id is returned as it is. So the key only matters the first time an
     * id is opened, or after its entry has been cleared.
     */
    public static ChatRoomDb getInstance(Context context, String id, byte[] key) {
        return companion.getInstance(context, id, key);
    }
    
    /**
     * Maps each chat id to its open database. deleteDatabase leaves the id mapped to null, and
     * getInstance treats that the same as an absent id.
     */
    public static final HashMap<String, ChatRoomDb> instances = new HashMap<String, ChatRoomDb>();
    /**
     * Each migration adds one column. Opening a version 1 file runs all three migrations in order
     * to reach version 4.
     */
    public static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            Intrinsics.checkNotNullParameter(database, "database");
            database.execSQL("ALTER TABLE Threads ADD COLUMN dataMessage BLOB");
        }
    };
    public static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            Intrinsics.checkNotNullParameter(database, "database");
            // With NOT NULL, SQLite needs a default to add the column, and existing key rows get
            // 0.
            database.execSQL("ALTER TABLE keys ADD COLUMN keyValidated INTEGER DEFAULT 0 NOT NULL");
        }
    };
    public static final Migration MIGRATION_3_4 = new Migration(3, 4) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            Intrinsics.checkNotNullParameter(database, "database");
            database.execSQL("ALTER TABLE Threads ADD COLUMN replyMessageId TEXT");
        }
    };
    /**
     * getInstance, deleteDatabase and clearInstances all take this lock before touching instances.
     */
    public static final Object lock = new Object();

    /**
     * Closes every cached database and empties the map. Later getInstance calls build fresh
     * instances.
     */
    public static void destroyInstance() {
        companion.clearInstances();
    }

    public static File getDatabaseDir(Context context) {
        return companion.getDatabaseDirectory(context);
    }
    
    /**
     * Room generates the implementations of these DAO accessors for the built database.
     */
    public abstract ChatRoomDao threadDao();
    
    public abstract MessageDao keyDao();

    public abstract ChatRoomDao getDao();

    public abstract MessageDao getSecondaryDao();
    
    
    public static final class Companion {
        
        public Companion(final DefaultConstructorMarker marker) {
        }
        
        public final void deleteDatabase(final Context context, final String id) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(id, "id");
            synchronized (ChatRoomDb.lock) {
            final HashMap<String, ChatRoomDb> instances = ChatRoomDb.instances;
            File databasePath;
            // An open instance supplies the real file path from its helper. The helper's writable
            // database is opened to read the path, and the instance is closed afterwards.
            final RoomDatabase db = instances.get(id);
            if (db != null) {
                Intrinsics.checkNotNullExpressionValue(db, "it");
                final SupportSQLiteOpenHelper openHelper = db.getOpenHelper();
                Intrinsics.checkNotNullExpressionValue(openHelper, "it.openHelper");
                final String path = openHelper.getWritableDatabase().getPath();
                db.close();
                databasePath = new File(path);
            }
            else {
                // With no cached instance, the path is built inside the "chats" folder of the
                // database directory.
                final StringBuilder sb = new StringBuilder();
                sb.append("chat_");
                sb.append(id);
                sb.append(".db");
                databasePath = new File(getDatabaseDirectory(context), sb.toString());
            }
            // The id stays in the map with a null value; getInstance and clearInstances both
            // handle null entries.
            instances.put(id, null);
            // Only the main database file is removed. The result is ignored, so a missing file is
            // not an error.
            databasePath.delete();
            }
        }
        
        public final void clearInstances() {
            synchronized (ChatRoomDb.lock) {
            final Iterable iterable = ChatRoomDb.instances.values();
            Intrinsics.checkNotNullExpressionValue(iterable, "instances.values");
            final Iterator iterator = iterable.iterator();
            while (iterator.hasNext()) {
                final RoomDatabase instanceDb = (ChatRoomDb)iterator.next();
                // A failing close is swallowed, so the remaining instances are still closed and
                // the map is still cleared.
                if (instanceDb != null) {
                    try {
                        instanceDb.close();
                    }
                    catch (Exception ex) {
                    }
                }
            }
            ChatRoomDb.instances.clear();
            }
        }
        
        public final File getDatabaseDirectory(final Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            // getDatabasePath is used only for its parent directory, which matches the chats
            // folder that buildDatabase writes to.
            final File file = context.getDatabasePath("sample");
            Intrinsics.checkNotNullExpressionValue(file, "file");
            return new File(file.getParent(), "chats");
        }
        
        public final ChatRoomDb getInstance(final Context context, final String id, final byte[] key) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(id, "id");
            Intrinsics.checkNotNullParameter(key, "key");
            final Object value = ChatRoomDb.lock;
            synchronized (value) {
                final HashMap<String, ChatRoomDb> instances = ChatRoomDb.instances;
                ChatRoomDb instanceDb;
                // A null entry, whether from deleteDatabase or from an id not seen before,
                // triggers a build under the lock. So two threads asking for the same id share one
                // instance.
                if ((instanceDb = instances.get(id)) == null) {
                    instanceDb = ChatRoomDb.companion.buildDatabase(context, id, key);
                }
                Intrinsics.checkNotNullExpressionValue(instanceDb, "instances[id] ?: buildDatabase(context, id, key)");
                instances.put(id, instanceDb);
                return instanceDb;
            }
        }
        
        public final ChatRoomDb buildDatabase(final Context context, final String id, final byte[] key) {
            try {
                // Room is given the application context, so the database does not hold the
                // caller's context.
                final Context applicationContext = context.getApplicationContext();
                final StringBuilder sb = new StringBuilder();
                sb.append("chat_");
                sb.append(id);
                sb.append(".db");
                final String fileName = sb.toString();
                // databasePath is the older location directly in the database directory; file2 is
                // the current location in chats. For id 42 these are <dir>/chat_42.db and
                // <dir>/chats/chat_42.db.
                final File databasePath = context.getDatabasePath(fileName);
                Intrinsics.checkNotNullExpressionValue(databasePath, "file");
                final String parent = databasePath.getParent();
                final File file = new File(parent, "chats");
                final File file2 = new File(file, fileName);
                // A database in the old location is copied into the "chats" directory and then removed
                if (databasePath.exists()) {
                    if (!databasePath.exists()) {
                        throw new NoSuchFileException(databasePath, null, "The source file doesn't exist.");
                    }
                    // If both copies exist, the build fails with FileAlreadyExistsException, which
                    // reaches getInstance through rethrow.
                    if (file2.exists()) {
                        throw new FileAlreadyExistsException(databasePath, file2, "The destination file already exists.");
                    }
                    // A plain file is copied. If the old path is a directory, only an empty
                    // directory is created at the target.
                    if (!databasePath.isDirectory()) {
                        final File parentFile = file2.getParentFile();
                        if (parentFile != null) {
                            // Creates the chats folder on first use. The result is not checked, so
                            // a failure here shows up when the output stream is opened.
                            parentFile.mkdirs();
                        }
                        final FileInputStream input = new FileInputStream(databasePath);
                        try {
                            final FileOutputStream output = new FileOutputStream(file2);
                            try {
                                CoroutineUtils.copyStream(input, output, 8192);
                            }
                            catch (Throwable e) {
                                CoroutineUtils.closeWithCause(output, e);
                                throw e;
                            }
                            // The output is closed before the input, on success and on failure
                            // alike.
                            CoroutineUtils.closeWithCause(output, null);
                        }
                        catch (Throwable e) {
                            CoroutineUtils.closeWithCause(input, e);
                            throw e;
                        }
                        CoroutineUtils.closeWithCause(input, null);
                    }
                    else if (!file2.mkdirs()) {
                        throw new FileSystemException(databasePath, file2, "Failed to create target directory.");
                    }
                    // The old file is deleted only after the copy succeeded; any exception above
                    // skips this and leaves the file in place.
                    databasePath.delete();
                }
                final RoomDatabase.Builder builder = Room.databaseBuilder(applicationContext, ChatRoomDb.class, file2.getAbsolutePath());
                final BaseBuildConfig buildConfig = BaseData.baseBuildConfig;
                if (buildConfig != null) {
                    // Each build opens the file through SqlCipherFactory with the caller's key and
                    // the build config's databaseFlag. A missing build config makes the build
                    // throw.
                    builder.openHelperFactory(new SqlCipherFactory(key, buildConfig.databaseFlag));
                    // Room runs these migrations for a stored version from 1 to 3. For a version
                    // they do not cover, Room fails when the database is opened.
                    builder.addMigrations(ChatRoomDb.MIGRATION_1_2, ChatRoomDb.MIGRATION_2_3, ChatRoomDb.MIGRATION_3_4);
                    final RoomDatabase database = builder.build();
                    Intrinsics.checkNotNullExpressionValue(database, "Room\n                   \u2026                 .build()");
                    return (ChatRoomDb)database;
                }
                Intrinsics.throwUninitializedPropertyAccessException("baseBuildConfig");
                throw null;
            }
            catch (Throwable thrown) {
                // Every failure, checked or not, is thrown again as it is. Nothing is cached,
                // because getInstance stores only a returned instance.
                throw rethrow(thrown);
            }
        }

        // Rethrows checked exceptions without declaring them
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            // This method never returns. Its RuntimeException return type only lets callers write
            // throw rethrow(...), so the compiler sees that path end.
            throw (T) thrown;
        }
    }
}
