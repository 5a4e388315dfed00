/*
 * Supplies the ViewModel factory that createViewModelLazy asks for. invoke forces the shared
 * navGraphEntry Lazy, casts its value to a NavBackStackEntry and passes it to
 * UiHelpers.getOwnerFactory. Of its constructor arguments, only that Lazy is kept.
 */
package crypto.app.legacy.chat.group;

import androidx.navigation.NavBackStackEntry;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KProperty;

import app.ui.helpers.UiHelpers;

public final class BackStackViewModelFactoryProvider extends Lambda implements Function0 {
    public final Lazy navGraphEntry;

    public BackStackViewModelFactoryProvider(Function0 defaultFactory, Lazy navGraphEntry, KProperty property) {
        super(0);
        this.navGraphEntry = navGraphEntry;
    }

    @Override
    public Object invoke() {
        return UiHelpers.getOwnerFactory((NavBackStackEntry) this.navGraphEntry.getValue(), "backStackEntry", "backStackEntry.defaultViewModelProviderFactory");
    }
}
