/*
 * Passes a captured int state to the session DAO's observeTopContacts and returns its result,
 * inside a suspend lambda. create copies state into each new instance, so repeated invocations
 * query with the same value. Nothing suspends; the DAO result comes back from the same call.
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

@DebugMetadata(c = "crypto.app.legacy.database.room.contacts.ContactRepository$getAllPendingContacts$2", f = "ContactRepository.kt", l = {}, m = "invokeSuspend")
public final class GetAllPendingContactsAction  extends SuspendLambda  implements Function2<Object, Object, Object> {
    public CoroutineScope scope;

    // Handed unchanged to observeTopContacts; any int is accepted here.
    public final  int state;


    public GetAllPendingContactsAction(int state,  Continuation completion) {
        super(2,   completion);
        this.state = state;
    }


    @Override
    public final Continuation<Unit> create(Object value,  Continuation<?> completion) {
        // Copying state keeps the query argument fixed across fresh instances.
        GetAllPendingContactsAction action = new GetAllPendingContactsAction(this.state, completion);
        action.scope = (CoroutineScope)value;
        return (Continuation<Unit>)(Continuation)action;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Object result;
        result = ((GetAllPendingContactsAction)(Continuation)create(p1, (Continuation)p2)).invokeSuspend(Unit.INSTANCE);
        return result;
    }



    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineUtils.throwOnFailure(result);
        // The DAO's return value is passed through unconverted.
        return ServiceProvider.getSessionDao().observeTopContacts(state);
    }
}
