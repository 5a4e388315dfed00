package app.camera.logo;

import androidx.navigation.NavController;

import c1.r.i0;

/**
 * Hands each value to callback after removing the key from the current back-stack entry's saved
 * state.
 */
public final class NavResultObserver<T> implements c1.r.d0<T> {
    public final String key;
    public final j1.s.a.l callback;
    public final NavController navController;

    @Override // c1.r.d0
    public final void a(T t) {
        i0 handle;
        c1.w.i entry = this.navController.e();
        // clears the key from the current entry's saved state before passing the value on
        if (!(entry == null || (handle = entry.b()) == null)) {
            handle.a_4.remove(this.key);
            i0.b removed = handle.b.remove(this.key);
            if (removed != null) {
                removed.l = null;
            }
        }
        this.callback.n(t);
    }

    public NavResultObserver(NavController navController, String key, j1.s.a.l callback) {
        this.navController = navController;
        this.key = key;
        this.callback = callback;
    }
}
