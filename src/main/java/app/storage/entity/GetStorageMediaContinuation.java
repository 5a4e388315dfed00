/*
 * Lists the media rows of one chat for a given media type, limited by a count and optionally
 * filtered by search text. A null or empty query goes to StorageDao.findMediaByChatId, and
 * anything else goes to searchMediaByChatId with the query wrapped in % characters. chatId,
 * mediaType and count take the same positions in both DAO calls. StorageRepository.getStorageMedia
 * runs it on the IO dispatcher.
 */
package app.storage.entity;

import app.core.ServiceProvider;
import app.settings.CoroutineUtils;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import java.util.List;

@DebugMetadata(c = "crypto.app.legacy.database.room.storage.StorageRepository$getStorageMedia$2", f = "StorageRepository.kt", l = {}, m = "invokeSuspend")
public final class GetStorageMediaContinuation extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super List<? extends StorageEntity>>, Object> {
    public final String chatId;
    public final int count;
    public final int mediaType;
    public final String query;
    public CoroutineScope scope;

    // Constructor order is (query, chatId, mediaType, count). mediaType and count are both ints,
    // so swapping them compiles and silently changes the DAO call.
    public GetStorageMediaContinuation(String query, String chatId, int mediaType, int count, Continuation completion) {
        super(2, completion);
        this.query = query;
        this.chatId = chatId;
        this.mediaType = mediaType;
        this.count = count;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        GetStorageMediaContinuation getStorageMediaContinuation = new GetStorageMediaContinuation(this.query, this.chatId, this.mediaType, this.count, completion);
        getStorageMediaContinuation.scope = (CoroutineScope) obj;
        return (Continuation<Unit>) (Continuation) getStorageMediaContinuation;
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super List<? extends StorageEntity>> completion) {
        GetStorageMediaContinuation getStorageMediaContinuation = new GetStorageMediaContinuation(this.query, this.chatId, this.mediaType, this.count, completion);
        getStorageMediaContinuation.scope = coroutineScope;
        return getStorageMediaContinuation.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        boolean queryEmpty;
        CoroutineUtils.throwOnFailure(obj);
        String currentQuery = this.query;
        // Only null or zero-length queries skip the search, so whitespace counts as search text.
        if (currentQuery == null || currentQuery.length() == 0) {
            queryEmpty = true;
        } else {
            queryEmpty = false;
        }
        if (queryEmpty) {
            return ServiceProvider.getCryptoDaoB().findMediaByChatId(this.chatId, this.mediaType, this.count);
        }
        if (!queryEmpty) {
            // The query becomes a %-wrapped pattern, so "beach" becomes "%beach%"; count goes to
            // the DAO's limit parameter as given.
            return ServiceProvider.getCryptoDaoB().searchMediaByChatId(this.chatId, this.mediaType, this.count, '%' + this.query + '%');
        }
        throw new NoWhenBranchMatchedException();
    }
}
