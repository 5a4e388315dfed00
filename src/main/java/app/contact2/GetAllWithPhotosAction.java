/*
 * Returns the session DAO's getSources result from a suspend lambda that captures no arguments.
 * invoke builds a fresh instance bound to the given scope and runs its body at once, and the body
 * finishes without suspending.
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

@DebugMetadata(c = "crypto.app.legacy.database.room.contacts.ContactRepository$getAllWithPhotos$2", f = "ContactRepository.kt", l = {}, m = "invokeSuspend")
public final class GetAllWithPhotosAction  extends SuspendLambda  implements Function2<Object, Object, Object> {
    public CoroutineScope scope;

    public GetAllWithPhotosAction( Continuation completion) {
        // Arity 2: the scope receiver and the continuation.
        super(2,   completion);
    }


    @Override
    public final Continuation<Unit> create(Object value,  Continuation<?> completion) {
        GetAllWithPhotosAction action = new GetAllWithPhotosAction(completion);
        // A first argument that is not a CoroutineScope makes this cast throw before the DAO is
        // reached.
        action.scope = (CoroutineScope)value;
        return (Continuation<Unit>)(Continuation)action;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Object result;
        result = ((GetAllWithPhotosAction)(Continuation)this.create(p1, (Continuation)p2)).invokeSuspend(Unit.INSTANCE);
        return result;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineUtils.throwOnFailure(result);
        // Whatever getSources returns is passed back as Object with no conversion.
        return ServiceProvider.getSessionDao().getSources();
    }
}
