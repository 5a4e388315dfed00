/*
 * Coroutine entry points for risk event storage. Each method runs the matching suspend body on the
 * IO dispatcher through CoroutineUtils.withContext with the caller's continuation.
 */
package app.legacy.database.room.risk;

import crypto.app.proto.ClientRiskEvent;

import app.settings.CoroutineUtils;

import kotlin.Unit;

import java.util.List;

import kotlinx.coroutines.Dispatchers;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class RiskEventRepository {

    public final Object addRiskEvents(List<ClientRiskEvent> list, Continuation<? super Unit> continuation) {
        Object result = CoroutineUtils.withContext(Dispatchers.getIO(), new AddRiskEventsSuspend(list, null), continuation);
        // COROUTINE_SUSPENDED is passed back so the caller suspends; any other result means the
        // body finished, and Unit is returned in its place.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    public final Object deleteAll(Continuation<? super Unit> continuation) {
        Object result = CoroutineUtils.withContext(Dispatchers.getIO(), new DeleteAllSuspend(null), continuation);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    public final Object getRiskEvents(Continuation<? super List<ClientRiskEvent>> continuation) {
        // The body's list is returned unchanged, or the suspended marker if the call suspends.
        return CoroutineUtils.withContext(Dispatchers.getIO(), new GetRiskEventsSuspend(null), continuation);
    }

    public RiskEventRepository() {
    }

}
