package app.auth;

import j1.s.b.k;

/**
 * Adapter that forwards every failure exception to the wrapped callback.
 */
public final class FailureCallback implements d1.j.a.c.h.d {
    public final j1.s.a.l callback;

    public FailureCallback(j1.s.a.l callback) {
        this.callback = callback;
    }

    @Override
    public final void c(Exception p1) {
        k.g(p1, "p0");
        k.f(this.callback.n(p1), "invoke(...)");
    }
}
