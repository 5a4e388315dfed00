package app.location.gui;

import j1.m;
import j1.s.b.k;
import j1.s.b.l;

public final class LocationIdHandler extends l implements j1.s.a.l {
    public final LocationDependencies $dependencies;

    public LocationIdHandler(LocationDependencies locationDependencies) {
        super(1);
        this.$dependencies = locationDependencies;
    }

    /**
     * Deletes the pin with the given id; an argument that is not a String fails the cast.
     */
    @Override // j1.s.a.l
    public Object n(Object obj) {
        String str = (String) obj;
        k.g(str, "id");
        this.$dependencies.viewModel.deletePin(str);
        return m.a;
    }
}
