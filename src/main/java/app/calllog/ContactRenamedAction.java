/*
 * Runs as the suspend block behind CallRepository.contactRenamed on the IO dispatcher, pushing a
 * caller's new name into the stored call log. The caller id and name captured at construction are
 * handed on to each copy that create makes. invokeSuspend passes both to the DAO's
 * updateCallerName, then returns Unit.
 */
package app.calllog;

import app.core.ServiceProvider;
import app.settings.CoroutineUtils;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "crypto.app.legacy.calllog.CallRepository$contactRenamed$2", f = "CallRepository.kt", l = {}, m = "invokeSuspend")
public final class ContactRenamedAction extends SuspendLambda implements Function2<Object, Object, Object> {

    // Both values are passed through as given, nulls included; this class does no checks on them.
    public final String $callerId;
    public final String $callerName;
    public CoroutineScope scope;

    public ContactRenamedAction(String callerId, String callerName, Continuation completion) {
        super(2, completion);
        this.$callerId = callerId;
        this.$callerName = callerName;
    }

    @Override
    public final Continuation create(Object value, Continuation<?> completion) {
        ContactRenamedAction contactRenamedAction = new ContactRenamedAction(this.$callerId, this.$callerName, completion);
        contactRenamedAction.scope = (CoroutineScope) value;
        return (Continuation<Unit>) (Continuation) contactRenamedAction;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        // invoke runs a fresh copy from create, not this instance.
        return ((ContactRenamedAction) create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineUtils.throwOnFailure(result);
        ServiceProvider.getGroupDao().updateCallerName(this.$callerId, this.$callerName);
        return Unit.INSTANCE;
    }
}
