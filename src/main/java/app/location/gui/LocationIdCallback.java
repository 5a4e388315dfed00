package app.location.gui;

import j1.m;
import j1.s.b.k;
import j1.s.b.l;

public final class LocationIdCallback extends l implements j1.s.a.l {
    public final LocationDependencies $dependencies;

    public LocationIdCallback(LocationDependencies locationDependencies) {
        super(1);
        this.$dependencies = locationDependencies;
    }

    /**
     * Same as LocationIdHandler: deletes the pin with this id, and a non-String argument fails the
     * cast.
     */
    @Override // j1.s.a.l
    public Object n(Object obj) {
        String str = (String) obj;
        k.g(str, "id");
        this.$dependencies.viewModel.deletePin(str);
        return m.a;
    }
}
