package app.camera.logo;

import c1.x.c1_2;

public final class DataRefreshListener extends j1.s.b.l implements j1.s.a.l {
    public final j1.s.a.l callback;
    public final c1_2 owner;

    public DataRefreshListener(c1_2 owner, j1.s.a.l callback) {
        super(1);
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public Object n(Object obj) {
        c1.x.l loadStates = (c1.x.l) obj;
        j1.s.b.k.g(loadStates, "it");
        String message = "addDataRefreshListener " + loadStates;
        // Only load states that pass both checks trigger the callback, which receives true when
        // owner.f() is 0.
        if (loadStates.a_4 instanceof c1.x.b0.c && loadStates.b.a_4) {
            this.callback.n(Boolean.valueOf(this.owner.f() == 0));
        }
        return j1.m.a;
    }
}
