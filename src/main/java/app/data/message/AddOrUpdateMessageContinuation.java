/*
 * Coroutine body that saves one Message as a ThreadEntity row through the thread DAO. invoke calls
 * create to build a fresh instance holding the CoroutineScope, then runs invokeSuspend with Unit.
 * invokeSuspend first rethrows a failed resume result, then picks the ThreadEntity constructor
 * that fits the message's runtime type and inserts the row.
 */
package app.data.message;

import crypto.app.legacy.data.message.Message;

import app.chat.message2.LocationMessage2;
import app.settings.CoroutineUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

@DebugMetadata(
        c = "crypto.app.legacy.thread.database.ThreadDbHelper$addOrUpdateMessage$2",
        f = "ThreadDbHelper.kt",
        l = {},
        m = "invokeSuspend"
)
public final class AddOrUpdateMessageContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public CoroutineScope scope;
    public final ThreadDbHelper threadDbHelper;
    public final Message message;

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((AddOrUpdateMessageContinuation) (Continuation) this.create(value, (Continuation<?>) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        AddOrUpdateMessageContinuation continuation = new AddOrUpdateMessageContinuation(this.threadDbHelper, this.message, completion);
        // The first argument to create must be a CoroutineScope, or this cast throws
        // ClassCastException.
        continuation.scope = (CoroutineScope) value;
        return (Continuation<Unit>) (Continuation) continuation;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failure passed in as the resume result is thrown here, before anything is written.
        CoroutineUtils.throwOnFailure(result);

        ThreadEntity entity;
        // The static type is Message, so without this cast the Message overload of the
        // ThreadEntity constructor would always be chosen, even for a LocationMessage2.
        if (this.message instanceof LocationMessage2) {
            entity = new ThreadEntity((LocationMessage2) this.message);
        } else {
            entity = new ThreadEntity(this.message);
        }

        this.threadDbHelper.threadDao.insertMessage(entity);
        return Unit.INSTANCE;
    }

    public AddOrUpdateMessageContinuation(ThreadDbHelper threadDbHelper, Message message, Continuation completion) {
        // The 2 is the arity of Function2: the scope value and the completion.
        super(2, completion);
        this.threadDbHelper = threadDbHelper;
        this.message = message;
    }
}
