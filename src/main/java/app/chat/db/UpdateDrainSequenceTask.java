/*
 * Coroutine body that stores a sequence number for one chat through the DAO's updateLastEpoch and
 * returns Unit. chatId and sequence are fixed at construction and copied into each instance made
 * by create, which also records the scope, or by invoke, which runs the body at once with Unit as
 * the resume value. No suspension happens inside the body.
 */
package app.chat.db;

import app.core.ServiceProvider;
import app.settings.CoroutineUtils;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "crypto.app.legacy.database.room.chat.ChatRepository$updateDrainSequence$2", f = "ChatRepository.kt", l = {}, m = "invokeSuspend")
public final class UpdateDrainSequenceTask extends SuspendLambda implements Function2<Object, Object, Object> {

    public CoroutineScope scope;
    // A long, so sequence values beyond the int range reach updateLastEpoch intact.
    public final long sequence;
    public final String chatId;

    public UpdateDrainSequenceTask(String str, long sequence, Continuation continuation) {
        super(2, continuation);
        this.chatId = str;
        this.sequence = sequence;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Continuation continuation = (Continuation) obj2;
        Intrinsics.checkNotNullParameter(continuation, "completion");
        return new UpdateDrainSequenceTask(this.chatId, this.sequence, continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        Intrinsics.checkNotNullParameter(continuation, "completion");
        UpdateDrainSequenceTask updateDrainSequenceTask = new UpdateDrainSequenceTask(this.chatId, this.sequence, continuation);
        updateDrainSequenceTask.scope = (CoroutineScope) obj;
        return (Continuation<Unit>) (Continuation) updateDrainSequenceTask;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineUtils.throwOnFailure(obj);
        // This body writes the value as given and does not compare it with the stored one. A
        // sequence lower than the current one is still passed on, and only updateLastEpoch itself
        // could reject it.
        ServiceProvider.getInviteDao().updateLastEpoch(this.chatId, this.sequence);
        return Unit.INSTANCE;
    }

}
