// Stand-in for SQLCipher's net.sqlcipher.database.SQLiteException: an Android SQLiteException, so
// handlers of either type catch it.
package net.sqlcipher.database;

public class SQLiteException extends android.database.sqlite.SQLiteException {
    public SQLiteException() {
    }

    public SQLiteException(String error) {
        super(error);
    }

    public SQLiteException(String error, Throwable cause) {
        super(error, cause);
    }
}
