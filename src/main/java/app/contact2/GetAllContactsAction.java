/*
 * Runs one of two session DAO contact queries inside a suspend lambda, picked by the includeAll
 * flag that is fixed at construction. create copies the flag into each new instance, so a later
 * run through invoke asks for the same query. The body never suspends and returns the DAO's result
 * directly.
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

@DebugMetadata(c = "crypto.app.legacy.database.room.contacts.ContactRepository$getAllContacts$2", f = "ContactRepository.kt", l = {}, m = "invokeSuspend")
public final class GetAllContactsAction  extends SuspendLambda  implements Function2<Object, Object, Object> {
    public CoroutineScope scope;
    public final  boolean includeAll;

    public GetAllContactsAction(boolean includeAll,  Continuation completion) {
        // Arity 2: the CoroutineScope receiver and the continuation.
        super(2,   completion);
        this.includeAll = includeAll;
    }


    @Override
    public final Continuation<Unit> create(Object value,  Continuation<?> completion) {
        // Carrying includeAll forward keeps the choice of query stable across fresh instances.
        GetAllContactsAction action = new GetAllContactsAction(this.includeAll, completion);
        action.scope = (CoroutineScope)value;
        return (Continuation<Unit>)(Continuation)action;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Object result;
        result = ((GetAllContactsAction)(Continuation)this.create(p1, (Continuation)p2)).invokeSuspend(Unit.INSTANCE);
        return result;
    }


    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineUtils.throwOnFailure(result);
        // true calls getAllContacts and false calls getContactsSnapshot. Either result is returned
        // as Object, unconverted.
        return this.includeAll ? (Object)ServiceProvider.getSessionDao().getAllContacts() : (Object)ServiceProvider.getSessionDao().getContactsSnapshot();
    }
}
