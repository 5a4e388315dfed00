/*
 * Deletes the legacy contacts database by removing its files with FileUtils and again through
 * Context.deleteDatabase, without closing any open handle first.
 */
package app.db.tables;

import android.content.Context;

import app.core.FileUtils;

public class ContactsDatabaseCleaner {

    public static void deleteContactsDatabase(Context context) {
        FileUtils.deleteDatabaseFiles(context.getDatabasePath("ContactsDatabase.db"));
        context.deleteDatabase("ContactsDatabase.db");
    }

}
