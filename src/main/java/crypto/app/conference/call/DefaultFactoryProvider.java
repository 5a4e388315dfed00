package crypto.app.conference.call;

import androidx.activity.ComponentActivity;

import c1.r.p0;

import j1.s.a.a;
import j1.s.b.k;
import j1.s.b.l;

/**
 * Hands back the default view-model factory of the activity it was built with, each time it is
 * asked.
 */
public final class DefaultFactoryProvider extends l implements a {
    public final ComponentActivity activity;

    public DefaultFactoryProvider(ComponentActivity activity2) {
        super(0);
        this.activity = activity2;
    }

    @Override
    public Object d() {
        p0.b defaultViewModelProviderFactory = this.activity.p();
        k.d(defaultViewModelProviderFactory, "defaultViewModelProviderFactory");
        return defaultViewModelProviderFactory;
    }
}
