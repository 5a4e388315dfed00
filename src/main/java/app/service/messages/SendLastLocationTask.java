/*
 * Coroutine body that sends a location for one chat, found by id in the group chat info store. If
 * the store has no entry for the id, nothing is sent and the task finishes with Unit. Otherwise
 * the stored item is handed to ServiceMessageHelper.sendLocation along with the helper instance.
 */
package app.service.messages;

import app.data.model.StoredItem;
import app.settings.CoroutineUtils;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "crypto.app.legacy.messages.ServiceMessageHelper$sendLastLocation$1", f = "ServiceMessageHelper.kt", l = {}, m = "invokeSuspend")
public final class SendLastLocationTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public CoroutineScope p$;
    public final String $chatId;
    public final ServiceMessageHelper this$0;

    public SendLastLocationTask(ServiceMessageHelper serviceMessageHelper, String chatId, Continuation completion) {
        super(2, completion);
        this.this$0 = serviceMessageHelper;
        this.$chatId = chatId;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        SendLastLocationTask sendLastLocationTask = new SendLastLocationTask(this.this$0, this.$chatId, completion);
        sendLastLocationTask.p$ = (CoroutineScope) value;
        return (Continuation<Unit>) (Continuation) sendLastLocationTask;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((SendLastLocationTask) (Continuation) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineUtils.throwOnFailure(result);
        // The id is looked up only in the group chat info store, which is fetched from the
        // helper's databaseProvider on each run.
        StoredItem item = this.this$0.databaseProvider.getGroupChatInfoStore().get(this.$chatId);
        if (item != null) {
            ServiceMessageHelper.sendLocation(this.this$0, item);
        }
        return Unit.INSTANCE;
    }
}
