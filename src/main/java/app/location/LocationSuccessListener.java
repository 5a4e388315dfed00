package app.location;

import j1.s.b.k;

/**
 * Success side of the location settings check; the failure listener sets FALSE instead.
 */
public final class LocationSuccessListener<TResult> implements d1.j.a.c.h.e {
    public final d1.j.a.c.h.h taskSource;
    public final d1.j.a.c.h.c callback;

    public LocationSuccessListener(d1.j.a.c.h.h taskSource, d1.j.a.c.h.c callback) {
        this.taskSource = taskSource;
        this.callback = callback;
    }

    @Override // d1.j.a.c.h.e
    public void a(Object result) {
        d1.j.a.c.e.e response = (d1.j.a.c.e.e) result;
        // TRUE is set before the callback runs, so the callback sees the final value.
        this.taskSource.a.p(Boolean.TRUE);
        d1.j.a.c.h.c callback = this.callback;
        if (callback != null) {
            callback.b(this.taskSource.a);
        }
        k.f(response, "it");
        d1.j.a.c.e.g states = ((d1.j.a.c.e.f_2) response.a).g;
        k.f(states, "states");
        boolean firstFlag = states.f;
        boolean secondFlag = states.i_3;
    }
}
