/*
 * Column projection for the legacy settings table, plus a row type that reads one cursor row by
 * index in that same order.
 */
package app.db.tables;

import android.database.Cursor;

public class SettingsColumns {

    public static final String[] columns = {
            "key",
            "value",
            "value1",
            "value2",
            "value3",
            "value4",
            "value5"
    };

    /**
     * One settings row: a text key and value followed by five blob slots.
     */
    public static class SettingsRow {

        public String key;
        public String value;
        public byte[] value1;
        public byte[] value2;
        public byte[] value3;
        public byte[] value4;
        public byte[] value5;

        /**
         * Reads positions 0 to 6, so the cursor must come from a query using the columns array
         * above; the cursor is read at its current row and not moved.
         */
        public SettingsRow(Cursor cursor) {
            key = cursor.getString(0);
            value = cursor.getString(1);
            value1 = cursor.getBlob(2);
            value2 = cursor.getBlob(3);
            value3 = cursor.getBlob(4);
            value4 = cursor.getBlob(5);
            value5 = cursor.getBlob(6);
        }

    }
}
