/*
 * Runs one suspend step that reads contact suggestions. invoke builds a fresh instance through
 * create, which stores the scope in p$, then calls invokeSuspend. That checks the resume value and
 * returns the sync DAO's getSuggestions result. With no suspension points, the body finishes in a
 * single call.
 */
package app.contact2;

import app.core.ServiceProvider;
import app.settings.CoroutineUtils;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "crypto.app.legacy.database.room.contacts.ContactDiscoveryRepository$getContactSuggestions$2", f = "ContactDiscoveryRepository.kt", l = {}, m = "invokeSuspend")
public final class GetContactSuggestionsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public CoroutineScope p$;

    public GetContactSuggestionsCoroutine(Continuation completion) {
        super(2, completion);
    }

    // Each start gets a new instance bound to its own completion, so runs share no state.
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        GetContactSuggestionsCoroutine coroutine = new GetContactSuggestionsCoroutine(completion);
        coroutine.p$ = (CoroutineScope) obj;
        return (Continuation<Unit>) (Continuation) coroutine;
    }

    public final Object invoke(Object obj, Object completion) {
        return ((GetContactSuggestionsCoroutine)(Continuation)create(obj, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object obj) {
        CoroutineUtils.checkResult(obj);
        // The fixed argument 10 goes to getSuggestions, and its result is returned unchanged as
        // the coroutine's value.
        return ServiceProvider.getSyncDao().getSuggestions(10);
    }
}
