/*
 * Stores and reads one chat's messages in a per-chat SQLCipher table named ThreadTable_ plus the
 * chat id, and turns each row into the right Message subclass. Reads go through messageFromCursor,
 * which picks the class from the row's type. Media-like types also load a separate storage record,
 * and messageWithReply attaches the message a row replies to. The list readers first call
 * deleteExpired, then walk rows oldest to newest through addMessageFromCursor, which also writes
 * read, expiration and report-state changes back to the same table. The public synchronized
 * methods share this object's monitor, and most multi-step work runs inside one database
 * transaction.
 */
package app.chat.thread2;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.squareup.wire.Wire;

import crypto.app.legacy.data.message.Message;
import crypto.app.proto.BiocodedMessageReportType;
import crypto.app.proto.ReportMetaData;

import app.auth.session.TimeSync;
import app.camera.logo.ExpiryTimes;
import app.chat.message2.FileTransferMessage;
import app.chat.message2.GroupEventMessage;
import app.chat.message2.ImageMessage;
import app.chat.message2.ImageMessage2;
import app.chat.message2.LinkMessage;
import app.chat.message2.LocationMessage;
import app.chat.message2.LocationMessage2;
import app.chat.message2.VoiceMessage;
import app.chat.message2.WarningMessage;
import app.chat.message2.WarningMessage2;
import app.storage.entity.StorageEntity;
import app.core.AppController;
import app.core.ServiceProvider;
import app.data.model.MessageLists;
import app.data.model.ReplyData;
import app.files.model.DocumentRecord;
import app.files.model.IntPayloadRecord;
import app.files.model.MediaRecord;
import app.files.model.MessageRecord;
import app.files.model.PlainRecord;
import app.files.model.TextRecord;
import app.settings.CoroutineUtils;
import app.storage.RemoveMessageContentJob;
import app.storage.RemoveMessageLegacyCoroutine;
import app.storage.StorageUseCase;

import app.logging.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.regex.Pattern;

import net.sqlcipher.database.SQLiteDatabase;

public class MessageTable {
    public static HashMap<String, MessageTable> sChats = new HashMap<>();
    public MessageDatabaseManager dbHelper = null;
    public String tableName = null;
    public final String[] messageIdColumn = new String[]{ "message_id" };
    public final String[] typeColumn = new String[]{ "type" };
    public final String[] stateColumn = new String[]{ "state" };
    public final String[] tableColumns = new String[]{
            "id",
            "message_id",
            "message",
            "type",
            "epoch",
            "author_id",
            "read_epoch",
            "deleted_epoch",
            "state",
            "expire",
            "expireType",
            "reportDelivery",
            "reportRead",
            "reportExpiration",
            "expirationState",
            "replyMessageId"
    };
    public String chatId = null;
    public final int[] NEEDS_STORAGE_DATA = new int[]{
            9,
            8,
            10
    };
    /**
     * Types left out of a contact's history: typing notices, failure notes, group actions and
     * channel/room state notes.
     */
    public final int[] excludedTypes = new int[]{
            Message.TYPE_TYPING,
            Message.TYPE_FAIL_DECRYPT,
            Message.TYPE_FAIL_UNSUPPORTED,
            Message.TYPE_FAIL_PARSE,
            Message.TYPE_FAIL_VALIDATE,
            Message.TYPE_GROUP_ACTION_RENAME,
            Message.TYPE_GROUP_ACTION_ADD,
            Message.TYPE_GROUP_ACTION_LEAVE,
            Message.TYPE_SECURE_CHANNEL_CHANGED,
            Message.TYPE_ROOM_STATE_TRUSTED,
            Message.TYPE_ROOM_STATE_VALIDATED
    };

    /**
     * Returns a table object only when the table already has at least one column, and never
     * creates one. It returns null when the database is null or closed, or when the table is
     * missing.
     */
    public static MessageTable openExisting(AppController controller, SQLiteDatabase database, String chatId) {

        // Every character that is not a letter or digit is removed, because other methods
        // concatenate the table name straight into SQL. For example, "ab-12_c" becomes "ab12c" and
        // the table "ThreadTable_ab12c", and this stripped id is also what the returned object
        // keeps as chatId.
        chatId = chatId.replaceAll("[^\\p{Alnum}]", "");

        boolean exists = false;
        if ( database != null ) {
            if ( database.isOpen() ) {
                if ( chatId != null ) {
                    Cursor cursor = database.rawQuery("SELECT name FROM pragma_table_info(?) LIMIT 1;", new String[]{tableNameFor(chatId)});
                    if (cursor != null) {
                        exists = cursor.moveToFirst();
                        cursor.close();
                    }
                }
            }
        }

        if ( exists ) {
            // modify is false here because the table is already known to exist, so no CREATE
            // statements run.
            return new MessageTable( controller, chatId,false );
        }
        return null;
    }

    /**
     * Always binds this object to the shared database manager and the derived table name. Only
     * when modify is true does it also run CREATE TABLE and CREATE INDEX, both IF NOT EXISTS, so
     * repeating the call on an existing chat changes nothing.
     */
    public MessageTable( AppController controller, String chatId, boolean modify ) {
        dbHelper = MessageDatabaseManager.getInstance(controller);
        this.chatId = chatId;
        tableName = tableNameFor(chatId);
        if ( modify ) {
            SQLiteDatabase database = dbHelper.getDatabase();

            // The column order built here matches tableColumns, and the cursor readers rely on
            // fixed positions in that order: 1 message_id, 3 type, 4 epoch, 14 expirationState, 15
            // replyMessageId.
            StringBuilder sqlCreate = new StringBuilder("CREATE TABLE IF NOT EXISTS ");
            sqlCreate.append(tableNameFor(chatId));
            sqlCreate.append(" (");
            sqlCreate.append("id");
            // integer NOT NULL PRIMARY KEY makes id the SQLite row id, so inserts that leave id
            // out get it assigned automatically.
            sqlCreate.append(" integer NOT NULL PRIMARY KEY,");
            sqlCreate.append("message_id");
            sqlCreate.append(" text NOT NULL,");
            sqlCreate.append("message");
            sqlCreate.append(" blob,");
            sqlCreate.append("type");
            sqlCreate.append(" integer,");
            sqlCreate.append("epoch");
            sqlCreate.append(" integer,");
            sqlCreate.append("author_id");
            sqlCreate.append(" text,");
            sqlCreate.append("read_epoch");
            sqlCreate.append(" integer,");
            sqlCreate.append("deleted_epoch");
            sqlCreate.append(" integer,");
            sqlCreate.append("state");
            sqlCreate.append(" integer,");
            sqlCreate.append("expire");
            sqlCreate.append(" integer,");
            sqlCreate.append("expireType");
            sqlCreate.append(" integer,");
            sqlCreate.append("reportDelivery");
            sqlCreate.append(" integer DEFAULT 0,");
            sqlCreate.append("reportRead");
            sqlCreate.append(" integer DEFAULT 0,");
            sqlCreate.append("reportExpiration");
            sqlCreate.append(" integer DEFAULT 0,");
            sqlCreate.append("expirationState");
            sqlCreate.append(" integer DEFAULT 0,");
            sqlCreate.append("replyMessageId");
            sqlCreate.append(" text");
            sqlCreate.append(")");
            database.execSQL(sqlCreate.toString());

            StringBuilder createIndex = new StringBuilder("CREATE INDEX IF NOT EXISTS epoch_index ON ");
            // The epoch index serves the epoch comparisons and the "epoch DESC" ordering used by
            // the reads and by deleteExpired.
            createIndex.append(tableName).append(" (").append("epoch").append(")");
            database.execSQL(createIndex.toString());
        }
    }

    /**
     * Does no cleaning of its own, so callers must pass an id that is already safe to splice into
     * SQL, as openExisting does.
     */
    public static String tableNameFor( String chatId ) {
        return "ThreadTable_" + chatId;
    }

    /**
     * Compiled once per table object and handed to every LinkMessage built by messageFromCursor.
     */
    public final Pattern pattern = Pattern.compile(
            "(?:[\uD83C\uDF00-\uD83D\uDDFF]|[\uD83E\uDD00-\uD83E\uDDFF]|[\uD83D\uDE00-\uD83D\uDE4F]|[\uD83D\uDE80-\uD83D\uDEFF]|[\u2600-\u26FF]\uFE0F?|[\u2700-\u27BF]\uFE0F?|\u24C2\uFE0F?|[\uD83C\uDDE6-\uD83C\uDDFF]{1,2}|[\uD83C\uDD70\uD83C\uDD71\uD83C\uDD7E\uD83C\uDD7F\uD83C\uDD8E\uD83C\uDD91-\uD83C\uDD9A]\uFE0F?|[#*0-9]\uFE0F?\u20E3|[\u2194-\u2199\u21A9-\u21AA]\uFE0F?|[\u2B05-\u2B07\u2B1B\u2B1C\u2B50\u2B55]\uFE0F?|[\u2934\u2935]\uFE0F?|[\u3030\u303D]\uFE0F?|[\u3297\u3299]\uFE0F?|[\uD83C\uDE01\uD83C\uDE02\uD83C\uDE1A\uD83C\uDE2F\uD83C\uDE32-\uD83C\uDE3A\uD83C\uDE50\uD83C\uDE51]\uFE0F?|[\u203C\u2049]\uFE0F?|[\u25AA\u25AB\u25B6\u25C0\u25FB-\u25FE]\uFE0F?|[\u00A9\u00AE]\uFE0F?|[\u2122\u2139]\uFE0F?|\uD83C\uDC04\uFE0F?|\uD83C\uDCCF\uFE0F?|[\u231A\u231B\u2328\u23CF\u23E9-\u23F3\u23F8-\u23FA]\uFE0F?)+");
    /**
     * The row must come from a query that selects tableColumns, because type is read from position
     * 3 and expirationState from position 14. The checks run in order and the first match wins, so
     * a type that satisfies more than one predicate takes the earliest branch.
     */
    public final Message messageFromCursor(Cursor cursor ) {
        Message message;

        int type = cursor.getInt(3);
        if ( Message.isTextMessage(type) ) {
            message = new LinkMessage(cursor, chatId, pattern );
        }
        else if ( Message.isFailedMessage(type) ) {
            message = new WarningMessage(cursor, chatId);
        }
        else if ( Message.isGroupActionMessage(type) ) {
            message = new GroupEventMessage(cursor, chatId);
        }
        else if ( Message.isSystemInfoMessage(type) ) {
            message = new WarningMessage2(cursor, chatId);
        }
        else if ( Message.isMessageWithStorageData(type) ) {
            // expiration state 2: content already removed, shown as text
            if ( cursor.getInt(14) != 2 ) {
                message = messageWithStorageData(cursor, type );
            }
            else {
                message = new LinkMessage(cursor, chatId, pattern );
            }
        }
        else {
            // Any type that no predicate claims still yields a message, a LinkMessage, rather than
            // null.
            Logger.info("Creating Text Message from unhandled situation");
            message = new LinkMessage(cursor, chatId, pattern );
        }

        return message;
    }

    /**
     * storageData is null when no StorageEntity exists for the message, and that null passes
     * through the casts into the message constructor. Each cast assumes loadRecord returned the
     * matching record class for the same type, so the type numbers in both switches must stay in
     * step, or a ClassCastException follows.
     */
    private Message messageWithStorageData(Cursor cursor, int type ) {
        Message message;

        String messageId = cursor.getString(1);
        MessageRecord storageData = loadRecord(chatId,messageId,type);

        if ( storageData != null && storageData.extra == null ) {
            // A record without extra gets an empty string, so the message classes receive a
            // non-null value there.
            storageData.extra = "";
        }

        if (type == 3) {
            message = new VoiceMessage( cursor, chatId, (IntPayloadRecord) storageData );
        }
        else if (type == 13) {
            message = new ImageMessage2( cursor, chatId, (DocumentRecord) storageData );
        }
        else if (type == 15) {
            message = new LocationMessage( cursor, chatId, (MediaRecord) storageData );
        }
        else if (type == 14) {
            message = new LocationMessage2( cursor, chatId, (MediaRecord) storageData );
        }
        else if (type == 1) {
            message = new ImageMessage( cursor, chatId, (TextRecord) storageData );
        }
        else {
            // Every other type, including ones outside the storage-data set, is built as a
            // FileTransferMessage with whatever record loadRecord produced.
            message = new FileTransferMessage( cursor, chatId, storageData );
        }

        return message;
    }

    /**
     * Looks the entity up by chat id and message id and wraps it in the record class for the type:
     * 3 gives IntPayloadRecord, 13 DocumentRecord, 1 TextRecord, 14 and 15 MediaRecord, and any
     * other type PlainRecord.
     */
    private MessageRecord loadRecord( String chatId, String messageId, int messageType ) {
        ServiceProvider.getStorageUseCase();
        StorageEntity data = ServiceProvider.getCryptoDaoB().getStorageDataByMessageId(chatId, messageId);
        if ( data == null ) {
            return null;
        }
        switch ( messageType ) {
            case 3:
                return new IntPayloadRecord( data );
            case 13:
                return new DocumentRecord( data );
            case 1:
                return new TextRecord( data );
            case 14:
            case 15:
                return new MediaRecord( data );
            default:
                return new PlainRecord( data );
        }
    }

    /**
     * Builds one message with its reply, adds it to inbox, and for received messages when
     * readMessages is true also persists read and expiration changes. Messages whose pending read
     * report moves to requested are also added to sent, and those whose pending expiration report
     * moves to requested are also added to drafts. Both lists hold the same objects as inbox.
     */
    public final void addMessageFromCursor (MessageLists threadMessages, SQLiteDatabase database, Cursor cursor, String authorId, boolean readMessages ) {
        boolean sent = false;
        boolean drafts = false;
        Message message = messageWithReply(database,cursor);
        // A message counts as received when its author differs from the authorId passed in, so the
        // caller's own messages are never marked read here.
        boolean received = message.mAuthorId.equals(authorId) == false;
        if ( readMessages && received ) {
            // The current epoch is read separately for markAsRead and startExpiration, so the two
            // stored times can differ slightly.
            markAsRead(database,message,TimeSync.currentEpoch());

            startExpiration(database,message,TimeSync.currentEpoch());
            // When the content has expired, the row is rewritten from the message first and the
            // content removal is then launched on the storage scope, so that work runs after this
            // call returns.
            if ( message.checkIfContentExpired() ) {
                updateMessage(database,message);

                StorageUseCase storageUseCase = ServiceProvider.getStorageUseCase();
                CoroutineUtils.launch(storageUseCase.scope, null, null, new RemoveMessageContentJob(storageUseCase, message, null), 3, null);
            }

            // report state 1: pending, 2: requested
            sent = message.mReportRead == 1;
            if ( sent ) {
                message.mReportRead = 2;
                ContentValues report = new ContentValues();
                report.put("reportRead",message.mReportRead);
                // Only the report column is written, so other in-memory changes are not saved by
                // this update.
                database.update(tableName,report,"message_id=?",new String[]{message.mMessageId});
            }
            drafts = message.mReportExpiration == 1;
            if ( drafts ) {
                message.mReportExpiration = 2;
                ContentValues report = new ContentValues();
                report.put("reportExpiration",message.mReportExpiration);
                database.update(tableName,report,"message_id=?",new String[]{message.mMessageId});
            }
        }

        threadMessages.inbox.add(message);
        if ( sent ) {
            threadMessages.sent.add(message);
        }
        if ( drafts ) {
            threadMessages.drafts.add(message);
        }
    }

    /**
     * Returns up to five rows of type 15 by the given author, newest epoch first with ties broken
     * by the higher id. It returns null, not an empty list, when no row matches.
     */
    public synchronized ArrayList<LocationMessage> getRecentByAuthor(String authorId) {
        ArrayList<LocationMessage> messages = null;

        SQLiteDatabase database = dbHelper.getDatabase();
        Cursor cursor = database.query(tableName, tableColumns, "type=15 AND author_id=?", new String[]{authorId}, null, null, "epoch DESC, id DESC", "5" );

        if ( cursor != null ) {
            if ( cursor.moveToFirst() ) {
                messages = new java.util.ArrayList<>(cursor.getCount());
                do {
                    Message message = messageFromCursor(cursor);
                    // Rows whose built message is not a LocationMessage are skipped, so the list
                    // can hold fewer entries than the cursor returned.
                    if ( message instanceof LocationMessage ) {
                        messages.add((LocationMessage) message);
                    }
                } while (cursor.moveToNext());
            }

            cursor.close();
        }

        return messages;
    }

    // Deletes messages past the read/age limits; returns the newest deleted epoch or 0.
    public final int deleteExpired() {
        // Locks the same monitor as the synchronized methods, so calls from getMessages and
        // getMessagesByIds re-enter without blocking. The query finds the newest epoch among rows
        // read at or before the age cutoff, or with an epoch at or before oldestEpoch. Every row
        // with an epoch at or below that value is then deleted, which can include rows that
        // matched neither condition.
        synchronized ( MessageTable.this ) {
            ExpiryTimes expiryTimes = ExpiryTimes.INSTANCE;

            int messageAgeSeconds = ExpiryTimes.expireSeconds;
            int epochForAge = 0;
            if ( messageAgeSeconds != 0 ) {
                // For example, with the current epoch at 1,000,000 and expireSeconds at 86,400,
                // epochForAge is 913,600. When expireSeconds is 0, epochForAge stays 0 and the
                // read_epoch condition can match no row.
                epochForAge = TimeSync.currentEpoch() - messageAgeSeconds;
            }

            Integer timeLeft = expiryTimes.ageSeconds();
            int oldestEpoch = 0;
            if ( timeLeft != null ) {
                // When ageSeconds() gives null, oldestEpoch stays 0 and the epoch condition
                // matches only rows with an epoch of 0 or less.
                oldestEpoch = expiryTimes.ageSeconds();
            }

            int startEpoch = 0;
            SQLiteDatabase database = dbHelper.getDatabase();
            database.beginTransaction();
            try {
                // The "1" limit with "epoch DESC" returns only the newest qualifying row, whose
                // epoch becomes the deletion bound.
                Cursor cursor = database.query(tableName, tableColumns, "(read_epoch > 0 AND read_epoch <= ?) OR (epoch<= ?)", new String[]{String.valueOf(epochForAge),String.valueOf(oldestEpoch)}, null,null,"epoch DESC", "1" );
                if ( cursor != null ) {
                    if ( cursor.moveToFirst() ) {
                        startEpoch = cursor.getInt(4);
                    }
                    cursor.close();
                }

                database.setTransactionSuccessful();
            }
            catch (Exception error) {
                // A query failure is logged rather than thrown, so the transaction ends without
                // success, startEpoch stays 0 and nothing is deleted.
                Logger.error(error);
            }
            finally {
                database.endTransaction();
            }

            if ( startEpoch > 0 ) {
                // This delete runs after the inner transaction has ended. When the caller already
                // holds a transaction, it still belongs to that outer one.
                database.delete(tableName, "epoch<= ?", new String[]{String.valueOf(startEpoch)});
            }

            return startEpoch;
        }
    }

    /**
     * Returns a page of messages ordered oldest to newest after first purging expired rows. Rows
     * are read newest first, so the page is the most recent slice that remains after skipping
     * recentEpoch rows.
     */
    public synchronized MessageLists getMessages(String authorId, int recentEpoch, int count, boolean readMessages ) {
        MessageLists threadMessages;

        SQLiteDatabase database = dbHelper.getDatabase();

        database.beginTransaction();
        try {
            StringBuilder limitBuilder = new StringBuilder();
            if ( recentEpoch > 0 ) {
                // SQLite reads a limit of the form "a,b" as offset a and count b, so recentEpoch
                // acts as a row offset. For example, 40 and 20 produce "40,20", which skips the 40
                // newest rows and returns the next 20.
                limitBuilder.append(recentEpoch).append(",");
            }
            limitBuilder.append(count);

            int deletedEpoch = deleteExpired();
            String searchClause = null;
            String[] searchArgs = null;
            // Rows at or below the deleted epoch are filtered out here as well, so a row left
            // behind by the purge cannot appear in the page.
            if ( deletedEpoch > 0 ) {
                searchClause = "epoch > ?";
                searchArgs = new String[]{String.valueOf(deletedEpoch)};
            }

            Cursor cursor = database.query(tableName, tableColumns, searchClause, searchArgs, null, null,"epoch DESC, id DESC", limitBuilder.toString());

            threadMessages = new MessageLists(count);

            if ( cursor != null ) {
                // The cursor is newest first, and walking it from the last row backward adds
                // messages to the lists oldest first.
                if ( cursor.moveToLast() ) {
                    do {
                        addMessageFromCursor(threadMessages, database, cursor, authorId, readMessages );
                    } while ( cursor.moveToPrevious() );
                }
                cursor.close();
            }
            database.setTransactionSuccessful();
        }
        finally {
            database.endTransaction();
        }

        return threadMessages;
    }

    /**
     * Returns the messages for the given ids that still exist after the expiry purge. An empty id
     * list returns empty lists without touching the database.
     */
    public synchronized MessageLists getMessagesByIds(String authorId, List<String> messageIds, boolean readMessages, boolean ascending) {
        MessageLists lists = new MessageLists();
        if ( messageIds.isEmpty() ) {
            return lists;
        }

        SQLiteDatabase database = dbHelper.getDatabase();
        database.beginTransaction();
        try {
            int idsLength = messageIds.size();
            StringBuilder placeholders = new StringBuilder();
            for (int t = 0; t < idsLength; t++) {
                // Builds one placeholder per id with no trailing comma. For example, three ids
                // give "?,?,?".
                placeholders.append(( t == idsLength -1 ) ? "?" : "?,");
            }

            String[] queryIds = new String[messageIds.size()];
            messageIds.toArray(queryIds);

            int deletedEpoch = deleteExpired();
            String where;
            if ( deletedEpoch > 0 ) {
                where = "epoch > ?" + " AND message_id IN (" + placeholders.toString() + ")";
                // The epoch argument is placed first because "epoch > ?" comes before the IN list
                // in the where clause. For example, ids [a, b] with a deleted epoch of 500 become
                // ["500", "a", "b"].
                String[] withEpoch = new String[queryIds.length + 1];
                withEpoch[0] = String.valueOf(deletedEpoch);
                System.arraycopy(queryIds, 0, withEpoch, 1, queryIds.length);
                queryIds = withEpoch;
            }
            else {
                where = "message_id IN (" + placeholders.toString() + ")";
            }
            String order = null;
            if ( ascending ) {
                order = "epoch ASC";
            }

            // Grouping by message_id returns one row per id even if the same id was passed twice.
            // Without ascending, no order is requested, so the row order is left to SQLite.
            Cursor cursor = database.query(tableName, tableColumns, where, queryIds, "message_id",null,order );
            if ( cursor != null ) {
                // With ascending set, rows arrive oldest first, and this backward walk adds them
                // to the lists newest first.
                if ( cursor.moveToLast() ) {
                    do {
                        addMessageFromCursor(lists, database, cursor, authorId, readMessages );
                    } while ( cursor.moveToPrevious() );
                }
                cursor.close();
            }
            database.setTransactionSuccessful();
        }
        finally {
            database.endTransaction();
        }

        return lists;
    }

    /**
     * Rewrites the whole row from the in-memory message, then launches the removal on the storage
     * use case's scope, so the removal completes after this method returns.
     */
    public final void expireMessage(SQLiteDatabase database, Message message) {
        updateMessage(database, message);

        StorageUseCase storageUseCase = ServiceProvider.getStorageUseCase();
        CoroutineUtils.launch(storageUseCase.scope, null, null, new RemoveMessageLegacyCoroutine(storageUseCase, message, null), 3, null);
    }

    /**
     * Writes the state column only when the message reports its first move to delivered. It
     * returns that same flag, which applyReports uses to decide whether to reread the message.
     */
    public final boolean markDelivered(SQLiteDatabase database, Message message ) {
        boolean first = false;
        if ( (first = message.markAsDelivered()) ) {
            ContentValues valuesOut = new ContentValues();
            valuesOut.put("state", message.mState);
            if (database.update(tableName, valuesOut, "message_id=?", new String[]{message.mMessageId}) < 1) {
                Logger.info("Error saving message %s mState as delivered",message.mMessageId);
            }
        }

        return first;
    }

    /**
     * Persists read_epoch and state only when the message accepts the new read epoch, and a failed
     * update is only logged. It always returns true, so every read report for an existing message
     * counts as processed in applyReports.
     */
    public final boolean markAsRead(SQLiteDatabase database, Message message, int readEpoch ) {
        if (message.markAsRead(readEpoch) ) {
            ContentValues valuesOut = new ContentValues();
            valuesOut.put("read_epoch", message.mReadEpoch);
            valuesOut.put("state", message.mState);
            int updateResult = database.update(tableName, valuesOut, "message_id=?", new String[]{message.mMessageId});
            if (updateResult < 1) {
                Logger.info("Error saving message %s mReadEpoch %d", message.mMessageId, message.mReadEpoch);
            }
            else {
                Logger.info("Saving message %s mReadEpoch %d success (%d)", message.mMessageId, message.mReadEpoch, updateResult);
            }
        }
        return true;
    }

    /**
     * Saves expireType and expire when expiration starts now. Separately, and whether or not it
     * just started, an already expired message is rewritten and its removal launched. The return
     * value reports only whether expiration started.
     */
    public final boolean startExpiration(SQLiteDatabase database, Message message, int readEpoch ) {
        boolean startedExpiring = false;

        if ( (startedExpiring = message.startExpiration(readEpoch)) ) {
            ContentValues valuesOut = new ContentValues();
            valuesOut.put("expireType", message.mExpireType);
            valuesOut.put("expire", message.mExpireTime);
            if (database.update(tableName, valuesOut, "message_id=?", new String[]{message.mMessageId}) < 1) {
                Logger.info("Error saving message %s mExpireTime", message.mMessageId);
            }
        }

        if ( message.checkIfExpired() ) {
            expireMessage(database,message);
        }

        return startedExpiring;
    }

    /**
     * Writes the new expiration fields and rereads the row in the same transaction, returning null
     * when no row has that id. The returned message is built without reply data.
     */
    public synchronized Message updateExpiration(String messageId, int expirationType, int expirationTime) {

        SQLiteDatabase database = dbHelper.getDatabase();

        Message message = null;
        database.beginTransaction();
        try {
            ContentValues valuesOut = new ContentValues();
            valuesOut.put("expireType", expirationType);
            valuesOut.put("expire", expirationTime);

            database.update(tableName, valuesOut, "message_id=?", new String[]{messageId});

            Cursor cursor = database.query(tableName, tableColumns, "message_id=?",  new String[]{messageId}, null,null,null );
            if ( cursor != null ) {
                if ( cursor.moveToFirst() ) {
                    message = messageFromCursor(cursor);
                }
                cursor.close();
            }
            database.setTransactionSuccessful();
        }
        finally {
            database.endTransaction();
        }

        return message;
    }

    /**
     * Like updateExpiration, but it changes only state and rebuilds the message with its reply
     * attached. It returns null when no row matches.
     */
    public synchronized Message updateState(String messageId, int state ) {
        SQLiteDatabase database = dbHelper.getDatabase();

        Message message = null;
        database.beginTransaction();
        try {
            ContentValues valuesOut = new ContentValues();
            valuesOut.put("state", state);

            database.update(tableName, valuesOut, "message_id=?", new String[]{messageId});

            Cursor cursor = database.query(tableName, tableColumns, "message_id=?",  new String[]{messageId}, null,null,null );
            if ( cursor != null ) {
                if ( cursor.moveToFirst() ) {
                    message = messageWithReply(database,cursor);
                }
                cursor.close();
            }
            database.setTransactionSuccessful();
        }
        finally {
            database.endTransaction();
        }

        return message;
    }

    /**
     * Applies delivery, read and expiration-start reports in one transaction, then returns each
     * affected message reread once from the table. Reports for unknown ids are logged and skipped.
     */
    public synchronized ArrayList<Message> applyReports( List<ReportMetaData> reports ) {
        SQLiteDatabase database = dbHelper.getDatabase();

        ArrayList<Message> updated = new java.util.ArrayList<>(reports.size());
        // A LinkedHashSet keeps each id once, in the order it was first processed, so a message
        // with several reports in the batch is returned once with all of them applied.
        LinkedHashSet<String> processed = new LinkedHashSet<>(reports.size());

        database.beginTransaction();
        try {
            Message message;
            for ( ReportMetaData report : reports ) {
                String messageId = Wire.get(report.message_id,"");
                Cursor cursor = database.query(tableName, tableColumns, "message_id=?",  new String[]{messageId}, null,null,null );
                message = null;
                if ( cursor != null ) {
                    if ( cursor.moveToFirst() ) {
                        message = messageWithReply(database,cursor);
                    }
                    cursor.close();
                }

                if ( message == null ) {
                    Logger.info("Message for received report doesn't exists");
                }
                else {
                    boolean process = false;

                    // A report without a type is treated as delivered, and one without a timestamp
                    // uses 0.
                    BiocodedMessageReportType type = Wire.get(report.type,BiocodedMessageReportType.bmrt_delivered);
                    int timestamp = Wire.get(report.timestamp,0);
                    // 0: delivered, 1: read, 2: expiration started
                    switch ( type.ordinal() ) {
                        case 0:
                            process = markDelivered(database, message);
                            break;
                        case 1: {
                            process = markAsRead(database, message, timestamp);
                            break;
                        }
                        case 2: {
                            process = startExpiration(database, message, timestamp);
                            break;
                        }
                    }
                    if (process) {
                        processed.add(message.mMessageId);
                    }
                }
            }

            // The second pass rereads rows after every report is applied, so each returned message
            // reflects the final stored state rather than the copy changed by a single report.
            for ( String messageId : processed ) {
                Cursor cursor = database.query(tableName, tableColumns, "message_id=?",  new String[]{messageId}, null,null,null );
                message = null;
                if ( cursor != null ) {
                    if ( cursor.moveToFirst() ) {
                        message = messageWithReply(database,cursor);
                    }
                    cursor.close();
                }
                if ( message != null ) {
                    updated.add(message);
                }
            }

            database.setTransactionSuccessful();
        }
        finally {
            database.endTransaction();
        }

        return updated;
    }


    /**
     * Returns the row id SQLite assigns to id, since toContentValues leaves id out.
     */
    public synchronized long insertMessage(Message message ) {
        SQLiteDatabase database = dbHelper.getDatabase();

        long id = database.insert(tableName,null,toContentValues(message));

        return id;
    }

    /**
     * Resolves one level of reply. The replied-to message is built with messageFromCursor, so its
     * own reply is not loaded. When the replyMessageId at position 15 names a row that is no
     * longer present, replyData is left unset.
     */
    public final Message messageWithReply( SQLiteDatabase database, Cursor cursor ) {
        Message message = messageFromCursor(cursor);

        String replyId = cursor.getString(15);
        if ( !TextUtils.isEmpty(replyId) ) {
            Message reply = null;
            Cursor replyCursor = database.query(tableName, tableColumns, "message_id=?", new String[]{replyId}, null, null, null);
            if (replyCursor != null) {
                if (replyCursor.moveToFirst()) {
                    reply = messageFromCursor(replyCursor);
                }
                replyCursor.close();
            }
            if ( reply != null ) {
                message.replyData = new ReplyData( reply );
            }
        }

        return message;
    }

    /**
     * Covers every column except id, so an insert gets a new row id and an update by message_id
     * leaves id unchanged. The message payload is stored as its serialized bytes.
     */
    public final ContentValues toContentValues( Message message ) {
        ContentValues values = new ContentValues();
        values.put("message_id", message.mMessageId);
        values.put("message", message.mMessage.toByteArray());
        values.put("type", message.mType);
        values.put("epoch", message.mEpoch);
        values.put("author_id", message.mAuthorId);
        values.put("read_epoch", message.mReadEpoch);
        values.put("deleted_epoch", message.mDeletedEpoch);
        values.put("state", message.mState);
        values.put("expire", message.mExpireTime);
        values.put("expireType", message.mExpireType);
        values.put("reportDelivery", message.mReportDelivery);
        values.put("reportRead", message.mReportRead);
        values.put("reportExpiration", message.mReportExpiration);
        values.put("expirationState", message.mExpirationState);
        values.put("replyMessageId",message.mReplyMessageId);

        return values;
    }

    /**
     * Returns the message for one message_id with its reply attached, or null when no row has that
     * id.
     */
    public Message getMessage(String id) {
        SQLiteDatabase database = dbHelper.getDatabase();

        Message message = null;
        Cursor cursor = database.query(tableName, tableColumns, "message_id=?",  new String[]{id}, null,null,null );
        if ( cursor != null ) {
            if ( cursor.moveToFirst() ) {
                message = messageWithReply(database,cursor);
            }
            cursor.close();
        }

        return message;
    }

    /**
     * Overwrites every non-id column of the row that has this message_id with the in-memory
     * values.
     */
    public final void updateMessage(SQLiteDatabase database, Message message ) {
        String id = message.mMessageId;
        database.update(tableName, toContentValues(message), "message_id=?", new String[]{message.mMessageId});
    }

    /**
     * Brings one chat table up to the given schema level, and the blocks run in order, so a
     * version-1 table gets all three. ALTER TABLE ADD COLUMN fails on a column that already
     * exists, so version must reflect the table's real schema and not be lower.
     */
    public final void upgradeSchema(SQLiteDatabase database, int version ) {
        if ( version < 2 ) {
            StringBuilder upgrade;

            upgrade = new StringBuilder("ALTER TABLE ");
            upgrade.append(tableName).append(" ADD COLUMN ").append("reportDelivery").append(" integer DEFAULT 0");
            database.execSQL(upgrade.toString());

            upgrade = new StringBuilder().append("ALTER TABLE ").append(tableName).append(" ADD COLUMN ").append("reportRead").append(" integer DEFAULT 0");
            database.execSQL(upgrade.toString());

            upgrade = new StringBuilder().append("ALTER TABLE ").append(tableName).append(" ADD COLUMN ").append("reportExpiration").append(" integer DEFAULT 0");
            database.execSQL(upgrade.toString());
        }
        if ( version < 4 ) {
            StringBuilder createIndex = new StringBuilder("CREATE INDEX IF NOT EXISTS epoch_index ON ");
            createIndex.append(tableName).append(" (").append("epoch").append(")");
            database.execSQL(createIndex.toString());
        }
        if ( version < 8 ) {
            database.beginTransaction();
            try {
                StringBuilder upgrade = new StringBuilder().append("ALTER TABLE ").append(tableName).append(" ADD COLUMN ").append("expirationState").append(" integer DEFAULT 0");
                database.execSQL(upgrade.toString());

                ContentValues valuesOut = new ContentValues();
                valuesOut.put("expirationState", 0);
                // Every existing row is first given expirationState 0 before any state-3 rows are
                // remapped.
                database.update(tableName, valuesOut, null, null);

                Cursor cursor = database.query(tableName,new String[]{"id"}, "state=3",null, null,null,null);
                if ( cursor != null ) {
                    boolean moved = cursor.moveToFirst();
                    while (moved) {
                        // valuesOut is reused from the reset above, so each update overwrites
                        // expirationState with 2 and also sets state to 5, one row at a time by
                        // id.
                        valuesOut.put("expirationState", 2);
                        valuesOut.put("state", 5);
                        database.update(tableName, valuesOut, "id=" + cursor.getLong(0), null);

                        moved = cursor.moveToNext();
                    }
                    cursor.close();
                }

                database.setTransactionSuccessful();
            }
            finally {
                database.endTransaction();
            }
        }
    }
}
