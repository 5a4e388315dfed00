/*
 * Looks up contact details for one circle id through the session DAO's observeContactDetails,
 * inside a suspend lambda that captures the id. create copies the id into each new instance, so
 * every run uses the same id. The body checks the id before it touches the DAO and finishes
 * without suspending.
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

@DebugMetadata(c = "crypto.app.legacy.database.room.contacts.ContactRepository$getContactWithCirclesFlow$2", f = "ContactRepository.kt", l = {}, m = "invokeSuspend")
public final class GetContactWithCirclesFlowAction  extends SuspendLambda  implements Function2<Object, Object, Object> {
    public CoroutineScope scope;

    // May be null or empty; invokeSuspend handles both without querying.
    public final  String circleId;


    public GetContactWithCirclesFlowAction( String circleId,  Continuation completion) {
        super(2,   completion);
        this.circleId = circleId;
    }


    @Override
    public final Continuation<Unit> create(Object value,  Continuation<?> completion) {
        // Passing circleId on keeps the lookup target the same for each fresh instance.
        GetContactWithCirclesFlowAction action = new GetContactWithCirclesFlowAction(this.circleId, completion);
        action.scope = (CoroutineScope)value;
        return (Continuation<Unit>)(Continuation)action;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Object result;
        result = ((GetContactWithCirclesFlowAction)(Continuation)create(p1, (Continuation)p2)).invokeSuspend(Unit.INSTANCE);
        return result;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineUtils.throwOnFailure(result);
        // A null circleId, or one of length 0, returns null without calling the DAO. Any other
        // string, even a single space, is passed to observeContactDetails unchanged.
        return this.circleId != null && this.circleId.length() != 0 ? ServiceProvider.getSessionDao().observeContactDetails(this.circleId) : null;
    }
}
