package app.contact2;

import app.core.ServiceProvider;
import app.settings.CoroutineUtils;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body returning the number of suggestion rows with a non-NULL lookupId, boxed as a
 * Long. It makes no suspending calls, so it completes in one call.
 */
@DebugMetadata(c = "crypto.app.legacy.database.room.contacts.ContactDiscoveryRepository$getContactSuggestionCount$2", f = "ContactDiscoveryRepository.kt", l = {}, m = "invokeSuspend")
public final class GetContactSuggestionCountAction extends j1.p.l.a.h implements j1.s.a.p {
    public CoroutineScope scope;

    public GetContactSuggestionCountAction(j1.p.d completion) {
        super(2, completion);
    }

    @Override
    public final j1.p.d<Unit> b(Object value, j1.p.d<?> completion) {
        j1.s.b.k.g(completion, "completion");
        GetContactSuggestionCountAction getContactSuggestionCountAction = new GetContactSuggestionCountAction(completion);
        getContactSuggestionCountAction.scope = (CoroutineScope) value;
        return (j1.p.d<Unit>) (j1.p.d) getContactSuggestionCountAction;
    }

    @Override
    public final Object l(Object value, Object completion) {
        return ((GetContactSuggestionCountAction) (j1.p.d) b(value, (j1.p.d) completion)).p(Unit.INSTANCE);
    }

    @Override
    public final Object p(Object result) {
        CoroutineUtils.throwOnFailure(result);
        return new Long(ServiceProvider.getSyncDao().getCount());
    }
}
