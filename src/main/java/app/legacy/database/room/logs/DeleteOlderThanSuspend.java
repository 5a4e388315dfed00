/*
 * Suspend body that deletes every log row whose epoch is at or before a cutoff, by calling the log
 * DAO from ServiceProvider. create copies the cutoff into a fresh instance bound to a new
 * completion and records the given value as its scope. invokeSuspend rethrows any failure passed
 * in as the resume result, runs the delete and returns Unit.
 */
package app.legacy.database.room.logs;

import app.core.ServiceProvider;
import app.settings.CoroutineUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

@DebugMetadata(c = "crypto.app.legacy.database.room.logs.LogRepository$deleteOlderThan$2", f = "LogRepository.kt", l = {}, m = "invokeSuspend")
public final class DeleteOlderThanSuspend extends SuspendLambda implements Function2<Object, Object, Object> {

    public CoroutineScope scope;

    // Inclusive cutoff: rows with epoch <= this value are removed, so a cutoff of 100 deletes a
    // row at 100 but keeps one at 101.
    public final long epoch;

    public DeleteOlderThanSuspend(final long epoch, final Continuation continuation) {
        super(2, continuation);
        this.epoch = epoch;
    }

    @Override
    public final Continuation<Unit> create(final Object value,
        final Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        final var deleteOlderThanSuspend = new DeleteOlderThanSuspend(this.epoch, completion);
        // The value passed to create becomes this coroutine's receiver scope.
        deleteOlderThanSuspend.scope = (CoroutineScope) value;
        return (Continuation<Unit>) (Continuation) deleteOlderThanSuspend;
    }

    @Override
    public final Object invoke(final Object p2, final Object p1) {
        final Continuation completion = (Continuation) p1;
        Intrinsics.checkNotNullParameter(completion, "completion");
        completion.getContext();
        // the receiver must be a coroutine scope
        final CoroutineScope receiver = (CoroutineScope) p2;
        return invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        // A failed resume result is thrown here, before any database work.
        CoroutineUtils.throwOnFailure(result);
        ServiceProvider.getLogDao().deleteOlderThan(this.epoch);
        return Unit.INSTANCE;
    }

}
