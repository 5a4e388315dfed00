/*
 * Suspend body that reads the log rows whose epoch falls in a closed range and returns them as a
 * list of LogEntity, oldest first, through the log DAO. invoke first builds a fresh copy through
 * create, so each call runs with its own completion and scope. It then calls invokeSuspend on that
 * copy, which returns the DAO's list directly.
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

@DebugMetadata(c = "crypto.app.legacy.database.room.logs.LogRepository$getLogsByDay$2", f = "LogRepository.kt", l = {}, m = "invokeSuspend")
public final class GetLogsByDaySuspend extends SuspendLambda implements Function2<Object, Object, Object> {

    public CoroutineScope scope;

    // Lower and upper epoch bounds, both inclusive: start 10 and end 20 match rows at 10, 15 and
    // 20.
    public final long start;

    public final long end;

    public GetLogsByDaySuspend(final long start, final long end, final Continuation continuation) {
        super(2, continuation);
        this.start = start;
        this.end = end;
    }

    @Override
    public final Continuation<Unit> create(final Object value,
        final Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        final var getLogsByDaySuspend = new GetLogsByDaySuspend(this.start, this.end, completion);
        getLogsByDaySuspend.scope = (CoroutineScope) value;
        return (Continuation<Unit>) (Continuation) getLogsByDaySuspend;
    }

    @Override
    public final Object invoke(final Object p2, final Object p1) {
        return ((GetLogsByDaySuspend) (Object) create(p2, (Continuation) p1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        // A failure result is rethrown before the query runs.
        CoroutineUtils.throwOnFailure(result);
        return ServiceProvider.getLogDao().getLogsByDay(this.start, this.end);
    }

}
