/*
 * Runs the session DAO's clear() inside a two-argument suspend lambda whose receiver is a
 * CoroutineScope. invoke builds a fresh instance through create, which binds the scope, then calls
 * invokeSuspend once; there is no suspension point, so the clear runs and Unit comes back in that
 * same call.
 */
package app.contact2;

import app.core.ServiceProvider;
import app.settings.CoroutineUtils;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "crypto.app.legacy.database.room.contacts.ContactRepository$clear$2", f = "ContactRepository.kt", l = {}, m = "invokeSuspend")
public final class ClearContactsAction  extends SuspendLambda  implements Function2<Object, Object, Object> {

    public CoroutineScope scope;


    public ClearContactsAction( Continuation completion) {
        // Arity 2 matches Function2: the scope receiver plus the continuation.
        super(2,   completion);
    }


    @Override
    public final Continuation<Unit> create(Object value,  Continuation<?> completion) {
        ClearContactsAction action = new ClearContactsAction( completion);
        // The first argument must be a CoroutineScope, or this cast throws ClassCastException
        // before any database work starts.
        action.scope = (CoroutineScope)value;
        return (Continuation<Unit>)(Continuation)action;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Object result;
        result = ((ClearContactsAction)(Continuation)create(p1, (Continuation)p2)).invokeSuspend(Unit.INSTANCE);
        return result;
    }


    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineUtils.throwOnFailure(result);
        // If throwOnFailure throws, this call is skipped and nothing is cleared.
        ServiceProvider.getSessionDao().clear();
        result = Unit.INSTANCE;
        return result;
    }
}
