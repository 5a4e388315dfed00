/*
 * Suspend body that stores one LogEntity through the log DAO from ServiceProvider and returns
 * Unit. create makes a fresh instance carrying the same entity, with a new completion and scope.
 * invokeSuspend rethrows a failed resume result first, so the save happens only on a normal
 * resume.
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

@DebugMetadata(c = "crypto.app.legacy.database.room.logs.LogRepository$saveLog$2", f = "LogRepository.kt", l = {}, m = "invokeSuspend")
public final class SaveLogSuspend extends SuspendLambda implements Function2<Object, Object, Object> {

    public CoroutineScope scope;

    // Entity written by saveLog; create passes this same reference to the new instance, so the two
    // share it.
    public final LogEntity log;

    public SaveLogSuspend(final LogEntity log, final Continuation continuation) {
        super(2, continuation);
        this.log = log;
    }

    @Override
    public final Continuation<Unit> create(final Object value,
        final Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        final var saveLogSuspend = new SaveLogSuspend(this.log, completion);
        saveLogSuspend.scope = (CoroutineScope) value;
        return (Continuation<Unit>) (Continuation) saveLogSuspend;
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
        CoroutineUtils.throwOnFailure(result);
        // The call runs on whatever thread resumes this body; nothing here switches threads.
        ServiceProvider.getLogDao().saveLog(this.log);
        return Unit.INSTANCE;
    }

}
