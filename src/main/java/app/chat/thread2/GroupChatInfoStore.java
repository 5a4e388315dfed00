/*
 * Reads and writes one row of group chat metadata per chat in GroupChatInfoTable, through the
 * shared encrypted connection from MessageDatabaseManager. Writes go through saveGroupChatInfo,
 * which updates the row and inserts one when no row matched. saveFromProto unpacks a GroupChatInfo
 * proto into the same call. Every database method is synchronized on the store instance.
 */
package app.chat.thread2;

import android.content.ContentValues;
import android.database.Cursor;

import com.squareup.wire.Wire;

import crypto.app.proto.GroupChatInfo;

import app.core.AppController;
import app.data.model.StoredItem;
import app.camera.logo.RandomStrings;
import app.auth.session.TimeSync;

import net.sqlcipher.database.SQLiteDatabase;

import okio.ByteString;

/**
 * Persists the group chat meta data
 */
public class GroupChatInfoStore {

    /**
     * These names match the GroupChatInfoTable schema, including the "datatstore_id" spelling;
     * each query and buildValues must use exactly these strings.
     */
    public static final String[] COLUMNS = new String[] { "chat_id", "datatstore_id", "datastore_epoch", "datastore_key", "datastore_author", "state", "datastore"};
    public static GroupChatInfoStore instance;
    public MessageDatabaseManager messageDatabaseManager = null;

    public GroupChatInfoStore(AppController app) {
        messageDatabaseManager = MessageDatabaseManager.getInstance(app);
    }

    /** getGroupChatInfo under the name the location task calls. */
    public StoredItem get(String chatId) {
        return getGroupChatInfo(chatId);
    }

    /**
     * Rows whose state is 3 are filtered out, so such a chat reads as null here; with no match the
     * result is also null. Only the first matching row is wrapped.
     */
    public synchronized StoredItem getGroupChatInfo(String groupId) {
        StoredItem result = null;
        SQLiteDatabase database = messageDatabaseManager.getDatabase();
        String selection = "chat_id=? AND state != 3";
        String[] args = {groupId};

        Cursor cursor = database.query("GroupChatInfoTable", COLUMNS, selection, args, null, null, null);
        if(cursor != null) {
            if(cursor.moveToFirst()) {
                result = new StoredItem(cursor);
            }
            cursor.close();
        }
        return result;
    }

    /**
     * Unlike getGroupChatInfo, this applies no state filter, so a row with state 3 still reports
     * 3. It returns -1 when the chat has no row.
     */
    public synchronized int getState(String groupId) {
        int result = -1;
        SQLiteDatabase database = messageDatabaseManager.getDatabase();
        String selection = "chat_id=?";
        String[] args = {groupId};

        Cursor cursor = database.query("GroupChatInfoTable", new String[] {"state"}, selection, args, null, null, null);
        if(cursor != null) {
            if(cursor.moveToFirst()) {
                result = cursor.getInt(0);
            }
            cursor.close();
        }
        return result;
    }

    /**
     * Works as an upsert: update every row with this chat_id, and insert only when the update
     * touched none. The returned domain is the one actually stored, which may be a generated one.
     */
    public synchronized String saveGroupChatInfo(String chatId, String datastoreDomain, int epoch, byte[] key, String mediaStoreId, int state, byte[] datastore) {
        SQLiteDatabase database = messageDatabaseManager.getDatabase();

        if(datastoreDomain == null) {
            // A null domain is replaced by "android_temp_" plus the current synced epoch millis
            // and four random characters, so the row never stores a null id.
            datastoreDomain = "android_temp_" + TimeSync.currentEpochMillis() + RandomStrings.randomString(4);
        }
        String selection = "chat_id=?";
        String[] whereArgs = {chatId};
        ContentValues values = buildValues(chatId, datastoreDomain, epoch, key, mediaStoreId, state, datastore);
        int count = database.update("GroupChatInfoTable", values, selection, whereArgs);
        if (count <= 0) {
            database.insert("GroupChatInfoTable", null, values);
        }
        return datastoreDomain;
    }

    public final ContentValues buildValues(String chatId, String datastoreDomain, int epoch, byte[] key, String mediaStoreId, int state, byte[] datastore) {
        ContentValues values = new ContentValues();
        values.put("chat_id", chatId);
        values.put("datatstore_id", datastoreDomain);
        values.put("datastore_epoch", epoch);
        values.put("datastore_key", key);
        values.put("datastore_author", mediaStoreId);
        values.put("state", state);
        if(datastore == null) {
            values.putNull("datastore");
        } else {
            values.put("datastore", datastore);
        }
        return values;
    }

    public synchronized void saveFromProto(String chatId, GroupChatInfo groupChatInfo, int state, byte[] datastore) {
        // Wire.get falls back to "" here, so the domain passed on is never null and
        // saveGroupChatInfo never generates a temp id for proto input.
        String dataStoreId = Wire.get(groupChatInfo.datastore_id, "");
        int epoch = Wire.get(groupChatInfo.epoch, 0).intValue();
        byte[] key = Wire.get(groupChatInfo.key, ByteString.EMPTY).toByteArray();
        String author = Wire.get(groupChatInfo.user_id, "");
        saveGroupChatInfo(chatId, dataStoreId, epoch, key, author, state, datastore);
    }
}
