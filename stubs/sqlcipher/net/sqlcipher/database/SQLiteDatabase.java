// Stand-in for SQLCipher's net.sqlcipher.database.SQLiteDatabase (the served SQLCipher carries
// only Android native code). Every call is handed on to Android's SQLite. The passphrase is not
// used for encryption: a salted SHA-256 of it is kept beside the database file, and opening an
// existing database with another passphrase fails as SQLCipher does ("file is not a database").
package net.sqlcipher.database;

import android.content.ContentValues;
import android.database.Cursor;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;

public class SQLiteDatabase {
    /** Only passed as null by callers; cursors come from Android's SQLite. */
    public interface CursorFactory {
    }

    private static final String KEY_FILE_SUFFIX = "-cipherkey";
    private static final int SALT_LENGTH = 16;

    private final android.database.sqlite.SQLiteDatabase database;

    SQLiteDatabase(android.database.sqlite.SQLiteDatabase database) {
        this.database = database;
    }

    /**
     * Keys the database: a new file (or one without a stored key) takes the passphrase, an
     * existing keyed file must be given the same one. An empty passphrase means a plain file.
     */
    private void native_key(char[] passphrase) {
        checkKey(database.getPath(), isNewDatabase(), passphrase);
    }

    /** The key check of native_key for a database at path; also used by SupportFactory. */
    static void checkKey(String path, boolean isNew, char[] passphrase) {
        if (path == null || ":memory:".equals(path)) {
            return;
        }
        File keyFile = new File(path + KEY_FILE_SUFFIX);
        boolean empty = passphrase == null || passphrase.length == 0;
        try {
            if (isNew) {
                if (empty) {
                    Files.deleteIfExists(keyFile.toPath());
                } else {
                    byte[] salt = new byte[SALT_LENGTH];
                    new SecureRandom().nextBytes(salt);
                    byte[] digest = digest(salt, passphrase);
                    byte[] stored = Arrays.copyOf(salt, SALT_LENGTH + digest.length);
                    System.arraycopy(digest, 0, stored, SALT_LENGTH, digest.length);
                    Files.write(keyFile.toPath(), stored);
                }
                return;
            }
            boolean matches;
            if (!keyFile.exists()) {
                matches = empty;
            } else if (empty) {
                matches = false;
            } else {
                byte[] stored = Files.readAllBytes(keyFile.toPath());
                byte[] salt = Arrays.copyOf(stored, SALT_LENGTH);
                byte[] expected = Arrays.copyOfRange(stored, SALT_LENGTH, stored.length);
                matches = MessageDigest.isEqual(expected, digest(salt, passphrase));
            }
            if (!matches) {
                throw new SQLiteException("file is not a database: , while compiling: select count(*) from sqlite_master;");
            }
        } catch (IOException e) {
            throw new SQLiteException("unable to read the database key: " + e.getMessage(), e);
        }
    }

    /** A file that SQLite has just created holds no schema (but Android's own table) and no user
     * version yet. */
    private boolean isNewDatabase() {
        if (database.getVersion() != 0) {
            return false;
        }
        try (Cursor cursor = database.rawQuery("SELECT count(*) FROM sqlite_master WHERE name != 'android_metadata'", null)) {
            return cursor.moveToFirst() && cursor.getLong(0) == 0;
        }
    }

    private static byte[] digest(byte[] salt, char[] passphrase) {
        try {
            MessageDigest sha = MessageDigest.getInstance("SHA-256");
            sha.update(salt);
            ByteBuffer bytes = StandardCharsets.UTF_8.encode(CharBuffer.wrap(passphrase));
            byte[] raw = new byte[bytes.remaining()];
            bytes.get(raw);
            sha.update(raw);
            Arrays.fill(raw, (byte) 0);
            return sha.digest();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Wraps a freshly opened Android database and keys it; the opener closes it on a wrong key. */
    static SQLiteDatabase open(android.database.sqlite.SQLiteDatabase opened, char[] passphrase, SQLiteDatabaseHook hook) {
        SQLiteDatabase database = new SQLiteDatabase(opened);
        if (hook != null) {
            hook.preKey(database);
        }
        database.native_key(passphrase);
        if (hook != null) {
            hook.postKey(database);
        }
        return database;
    }

    android.database.sqlite.SQLiteDatabase unwrap() {
        return database;
    }

    public void execSQL(String sql) {
        database.execSQL(sql);
    }

    public void execSQL(String sql, Object[] bindArgs) {
        database.execSQL(sql, bindArgs);
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
                        String groupBy, String having, String orderBy) {
        return database.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
                        String groupBy, String having, String orderBy, String limit) {
        return database.query(table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        return database.rawQuery(sql, selectionArgs);
    }

    public long insert(String table, String nullColumnHack, ContentValues values) {
        return database.insert(table, nullColumnHack, values);
    }

    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        return database.update(table, values, whereClause, whereArgs);
    }

    public int delete(String table, String whereClause, String[] whereArgs) {
        return database.delete(table, whereClause, whereArgs);
    }

    public SQLiteStatement compileStatement(String sql) {
        return new SQLiteStatement(database.compileStatement(sql));
    }

    public void beginTransaction() {
        database.beginTransaction();
    }

    public void setTransactionSuccessful() {
        database.setTransactionSuccessful();
    }

    public void endTransaction() {
        database.endTransaction();
    }

    public boolean isOpen() {
        return database.isOpen();
    }

    public String getPath() {
        return database.getPath();
    }

    public void close() {
        database.close();
    }
}
