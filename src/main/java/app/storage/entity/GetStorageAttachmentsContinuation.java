/*
 * Lists the attachment rows of one chat, optionally filtered by search text. A null or empty query
 * returns StorageDao.findAttachmentsByChatId for the chat. Any other query is wrapped in %
 * characters and passed to searchAttachmentsByChatId. StorageRepository.getStorageAttachments runs
 * it on the IO dispatcher.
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

@DebugMetadata(c = "crypto.app.legacy.database.room.storage.StorageRepository$getStorageAttachments$2", f = "StorageRepository.kt", l = {}, m = "invokeSuspend")
public final class GetStorageAttachmentsContinuation extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super List<? extends StorageEntity>>, Object> {
    public final String chatId;
    public final String query;
    public CoroutineScope scope;

    // Parameter order is (query, chatId), the reverse of the field order; create and invoke keep
    // this order when they copy the fields.
    public GetStorageAttachmentsContinuation(String query, String chatId, Continuation completion) {
        super(2, completion);
        this.query = query;
        this.chatId = chatId;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        GetStorageAttachmentsContinuation getStorageAttachmentsContinuation = new GetStorageAttachmentsContinuation(this.query, this.chatId, completion);
        getStorageAttachmentsContinuation.scope = (CoroutineScope) obj;
        return (Continuation<Unit>) (Continuation) getStorageAttachmentsContinuation;
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super List<? extends StorageEntity>> completion) {
        GetStorageAttachmentsContinuation getStorageAttachmentsContinuation = new GetStorageAttachmentsContinuation(this.query, this.chatId, completion);
        getStorageAttachmentsContinuation.scope = coroutineScope;
        return getStorageAttachmentsContinuation.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        boolean queryEmpty;
        CoroutineUtils.throwOnFailure(obj);
        String currentQuery = this.query;
        // Only null and zero length count as empty, so a query of a single space goes to the
        // search branch as "% %".
        if (currentQuery == null || currentQuery.length() == 0) {
            queryEmpty = true;
        } else {
            queryEmpty = false;
        }
        if (queryEmpty) {
            return ServiceProvider.getCryptoDaoB().findAttachmentsByChatId(this.chatId);
        }
        if (!queryEmpty) {
            // Wraps the query in % characters, so "cat" becomes "%cat%". '%' is a char, but adding
            // it to the String query concatenates text rather than doing arithmetic. A % or _
            // typed by the user is passed through unchanged.
            return ServiceProvider.getCryptoDaoB().searchAttachmentsByChatId(this.chatId, '%' + this.query + '%');
        }
        throw new NoWhenBranchMatchedException();
    }
}
