/*
 * A shared no-argument function that does nothing and returns Unit. It can be used wherever a
 * Function0 callback is required but no action is wanted.
 */
package crypto.app.settings.account;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class UnitProvider extends Lambda implements Function0 {
    public static final UnitProvider INSTANCE = new UnitProvider();

    public UnitProvider() {
        super(0);
    }

    @Override // j1.s.a.a
    public Object invoke() {
        return Unit.INSTANCE;
    }
}
