package app.settings.advanced.tasks;

import app.coroutines.g0;

/*
 * Bandwidth test holder.
 */
public final class BandwidthTestHolder {

    public final g0 scope;
    public final j1.s.a.l<BandwidthTestData, j1.m> callback;

    /**
     * scope must not be null. callback may be null, and the continuations then drop the result.
     */
    public BandwidthTestHolder(final g0 scope, final j1.s.a.l<? super BandwidthTestData, j1.m> callback) {
        j1.s.b.k.g(scope, "scope");
        this.scope = scope;
        this.callback = (j1.s.a.l<BandwidthTestData, j1.m>) callback;
    }
}
