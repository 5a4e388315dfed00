/*
 * Observes a navigation result. On each change it removes the result's key from the current
 * back-stack entry's saved state, then hands the value to the callback.
 */
package app.camera.logo;

import androidx.navigation.NavController;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.Observer;
import androidx.navigation.NavBackStackEntry;
import kotlin.jvm.functions.Function1;

public final class NavResultObserver<T> implements Observer<T> {
    public final String key;
    public final Function1 callback;
    public final NavController navController;

    @Override // c1.r.d0
    public final void onChanged(T t) {
        SavedStateHandle handle;
        // If there is no current entry or no saved-state handle, the removal is skipped, but the
        // callback still runs.
        NavBackStackEntry entry = this.navController.getCurrentBackStackEntry();
        // clears the key from the current entry's saved state before passing the value on
        if (!(entry == null || (handle = entry.getSavedStateHandle()) == null)) {
            handle.remove(this.key);
        }
        this.callback.invoke(t);
    }

    public NavResultObserver(NavController navController, String key, Function1 callback) {
        this.navController = navController;
        this.key = key;
        this.callback = callback;
    }
}
