package crypto.app.settings.account;

import j1.m;
import j1.s.a.a;
import j1.s.b.l;

/**
 * Shared no-argument callback that does nothing except return m.a.
 */
public final class UnitProvider extends l implements a {
    public static final UnitProvider INSTANCE = new UnitProvider();

    public UnitProvider() {
        super(0);
    }

    @Override // j1.s.a.a
    public Object d() {
        return m.a;
    }
}
