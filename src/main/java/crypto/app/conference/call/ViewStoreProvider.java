package crypto.app.conference.call;

import androidx.activity.ComponentActivity;

import c1.r.q0;

import j1.s.a.a;
import j1.s.b.k;
import j1.s.b.l;

/**
 * Hands back the view-model store of the activity it was built with, each time it is asked.
 */
public final class ViewStoreProvider extends l implements a {
    public final ComponentActivity activity;

    public ViewStoreProvider(ComponentActivity activity2) {
        super(0);
        this.activity = activity2;
    }

    @Override
    public Object d() {
        q0 viewModelStore = this.activity.s();
        k.d(viewModelStore, "viewModelStore");
        return viewModelStore;
    }
}
