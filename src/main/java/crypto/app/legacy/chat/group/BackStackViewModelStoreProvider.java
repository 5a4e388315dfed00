/*
 * Supplies the ViewModelStore that createViewModelLazy asks for. invoke forces the navGraphEntry
 * Lazy, casts its value to a NavBackStackEntry and hands it to UiHelpers.getOwnerStore, so the
 * view model is kept in that back stack entry's store.
 */
package crypto.app.legacy.chat.group;

import androidx.navigation.NavBackStackEntry;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KProperty;

import app.ui.helpers.UiHelpers;

public final class BackStackViewModelStoreProvider extends Lambda implements Function0 {
    public final Lazy navGraphEntry;

    public BackStackViewModelStoreProvider(Lazy navGraphEntry, KProperty property) {
        super(0);
        this.navGraphEntry = navGraphEntry;
    }

    @Override
    public Object invoke() {
        return UiHelpers.getOwnerStore((NavBackStackEntry) this.navGraphEntry.getValue(), "backStackEntry", "backStackEntry.viewModelStore");
    }
}
