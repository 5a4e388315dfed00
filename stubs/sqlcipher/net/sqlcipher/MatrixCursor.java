// Stand-in for SQLCipher's net.sqlcipher.MatrixCursor (the served SQLCipher carries only Android
// native code): an in-memory cursor, handed on to Android's MatrixCursor.
package net.sqlcipher;

public class MatrixCursor extends android.database.MatrixCursor {
    public MatrixCursor(String[] columnNames, int initialCapacity) {
        super(columnNames, initialCapacity);
    }

    public MatrixCursor(String[] columnNames) {
        super(columnNames);
    }
}
