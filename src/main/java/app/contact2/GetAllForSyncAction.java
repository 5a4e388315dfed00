/*
 * Fetches every contact through the session DAO's getAllContacts, inside a suspend lambda that
 * captures no arguments. It makes the same DAO call that GetAllContactsAction makes when
 * includeAll is true, and like it, it runs straight through in one call.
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

@DebugMetadata(c = "crypto.app.legacy.database.room.contacts.ContactRepository$getAllForSync$2", f = "ContactRepository.kt", l = {}, m = "invokeSuspend")
public final class GetAllForSyncAction  extends SuspendLambda  implements Function2<Object, Object, Object> {

    public CoroutineScope scope;


    public GetAllForSyncAction( Continuation completion) {
        // Arity 2 for the scope receiver and the continuation that Function2.invoke receives.
        super(2,   completion);
    }

    @Override
    public final Continuation<Unit> create(Object value,  Continuation<?> completion) {
        GetAllForSyncAction action = new GetAllForSyncAction( completion);
        action.scope = (CoroutineScope)value;
        return (Continuation<Unit>)(Continuation)action;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Object result;
        // create binds p1 as the scope first, so a p1 that is not a CoroutineScope fails on the
        // cast before any query runs.
        result = ((GetAllForSyncAction)(Continuation)create(p1, (Continuation)p2)).invokeSuspend(Unit.INSTANCE);
        return result;
    }


    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineUtils.throwOnFailure(result);
        return ServiceProvider.getSessionDao().getAllContacts();
    }
}
