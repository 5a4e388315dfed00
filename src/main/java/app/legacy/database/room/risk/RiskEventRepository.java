package app.legacy.database.room.risk;

import crypto.app.proto.ClientRiskEvent;

import app.settings.CoroutineUtils;

import j1.m;

import java.util.List;

import app.coroutines.q0;

public final class RiskEventRepository {

    public final Object addRiskEvents(List<ClientRiskEvent> list, j1.p.d<? super m> continuation) {
        // If withContext returns the suspension marker, it is passed up so the caller resumes
        // later. Otherwise m.a is returned at once.
        Object result = CoroutineUtils.withContext(q0.b_4, new AddRiskEventsSuspend(list, null), continuation);
        if (result == j1.p.k.a.COROUTINE_SUSPENDED) {
            return result;
        }
        return m.a;
    }

    public RiskEventRepository() {
    }

}
