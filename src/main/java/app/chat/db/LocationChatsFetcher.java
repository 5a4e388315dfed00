/*
 * Coroutine body that turns the DAO's chat ids into StoredItem records read from
 * GroupChatInfoTable in the repository's SQLCipher database. For each id it queries under a lock
 * on the GroupChatInfoStore instance and keeps the first matching row. An id with no row adds
 * nothing, so the result can be shorter than the id list. It is empty when getAllChatIds returns
 * null, and its order follows the iteration order of the ids.
 */
package app.chat.db;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Objects;

import net.sqlcipher.database.SQLiteDatabase;

import app.core.ServiceProvider;
import app.chat.thread2.GroupChatInfoStore;
import app.data.model.StoredItem;
import app.settings.CoroutineUtils;

import kotlin.collections.CollectionsKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "crypto.app.legacy.database.room.chat.ChatRepository$getLocationChats$2", f = "ChatRepository.kt", l = {}, m = "invokeSuspend")
public final class LocationChatsFetcher extends SuspendLambda implements Function2<Object, Object, Object> {

    public CoroutineScope scope;
    public final GroupChatInfoStore repository;

    public LocationChatsFetcher(GroupChatInfoStore repository, Continuation continuation) {
        super(2, continuation);
        this.repository = repository;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Continuation continuation = (Continuation) obj2;
        Intrinsics.checkNotNullParameter(continuation, "completion");
        return new LocationChatsFetcher(this.repository, continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        Intrinsics.checkNotNullParameter(continuation, "completion");
        LocationChatsFetcher fetcher = new LocationChatsFetcher(this.repository, continuation);
        fetcher.scope = (CoroutineScope) obj;
        return (Continuation<Unit>) (Continuation) fetcher;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineUtils.throwOnFailure(obj);
        // A null id collection is not treated as an error: the emptyList assigned next is returned
        // unchanged.
        Iterable chatIds = ServiceProvider.getInviteDao().getAllChatIds();
        Collection iterable = CollectionsKt.emptyList();
        if (chatIds != null) {
            ArrayList dest = new ArrayList();
            // Look up the group chat info of each chat id, skipping rows in state 3
            for (String chatId : (Iterable<String>) chatIds) {
                GroupChatInfoStore chatDao = this.repository;
                StoredItem item;
                // Locking on the store serialises the open-query-read-close sequence with other
                // code that synchronises on the same instance. The database handle is fetched
                // inside the lock on every iteration.
                synchronized (chatDao) {
                    item = null;
                    SQLiteDatabase db = chatDao.messageDatabaseManager.getDatabase();
                    // chatId is bound as a selection argument rather than concatenated into the
                    // SQL. Only the first row is read, so several rows for one id still give a
                    // single item. An id whose rows are all excluded by the state condition gives
                    // none.
                    Cursor cursor = db.query("GroupChatInfoTable", GroupChatInfoStore.COLUMNS, "chat_id=? AND state != 3", new String[]{chatId}, null, null, null);
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            item = new StoredItem(cursor);
                        }
                        // The cursor is closed after the StoredItem has been built from it, so the
                        // row's values have to be taken out in that constructor.
                        cursor.close();
                    }
                    Objects.requireNonNull(chatDao.messageDatabaseManager);
                }
                if (item != null) dest.add(item);
            }
            iterable = dest;
        }
        return iterable;
    }

}
