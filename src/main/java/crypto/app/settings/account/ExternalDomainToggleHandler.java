package crypto.app.settings.account;

import app.core.FileUtils;
import app.core.ServiceProvider;
import app.ui.helpers.a;

import j1.m;
import j1.s.b.l;

public final class ExternalDomainToggleHandler extends l implements j1.s.a.l {
    public static final ExternalDomainToggleHandler INSTANCE = new ExternalDomainToggleHandler();

    public ExternalDomainToggleHandler() {
        super(1);
    }

    @Override // j1.s.a.l
    public Object n(Object obj) {
        // The argument must be a Boolean. Another type fails the cast, and null fails the
        // unboxing.
        boolean z = ((Boolean) obj).booleanValue();
        FileUtils.logActionTapped("toggle show external domain " + z);
        // The tap is logged before the "externalDomain" preference is written.
        a.S(ServiceProvider.getPrefsHelper().prefs, "externalDomain", z);
        return m.a;
    }
}
