package app.auth;

import j1.s.b.k;

/**
 * Adapter that forwards every success result to the wrapped callback.
 */
public final class SuccessCallback implements d1.j.a.c.h.e {
    public final j1.s.a.l callback;

    public SuccessCallback(j1.s.a.l callback) {
        this.callback = callback;
    }

    @Override
    public final void a(Object p1) {
        k.f(this.callback.n(p1), "invoke(...)");
    }
}
