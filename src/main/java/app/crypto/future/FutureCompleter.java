package app.crypto.future;

import j1.m;
import j1.s.b.l;

import app.coroutines.l0;

public final class FutureCompleter extends l implements j1.s.a.l {
    public final l0 scope;
    public final h1.a.a.a future;

    @Override
    public Object n(Object o) {
        try {
            future.f(scope.j());
            future.i();
        } catch (Throwable e) {
            future.g(new h1.a.a.a.a_2(e));
            future.i();
        }
        return m.a;
    }

    public FutureCompleter(l0 scope, h1.a.a.a future) {
        super(1);
        this.scope = scope;
        this.future = future;
    }
}
