/*
 * A single-argument callback for the show-external-domain switch. It logs the tap and stores the
 * new Boolean in shared preferences under "externalDomain". The argument must be a Boolean:
 * another type fails the cast, and null fails the unboxing.
 */
package crypto.app.settings.account;

import app.core.FileUtils;
import app.core.ServiceProvider;


import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

public final class ExternalDomainToggleHandler extends Lambda implements Function1 {
    public static final ExternalDomainToggleHandler INSTANCE = new ExternalDomainToggleHandler();

    public ExternalDomainToggleHandler() {
        super(1);
    }

    @Override // j1.s.a.l
    public Object invoke(Object obj) {
        boolean z = ((Boolean) obj).booleanValue();
        FileUtils.logActionTapped("toggle show external domain " + z);
        // apply writes asynchronously, so the call returns before the value reaches disk.
        ServiceProvider.getPrefsHelper().preferences.edit().putBoolean("externalDomain", z).apply();
        return Unit.INSTANCE;
    }
}
