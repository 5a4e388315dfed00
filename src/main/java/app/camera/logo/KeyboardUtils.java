package app.camera.logo;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class KeyboardUtils {
    /**
     * A null activity, or a system service that is not an InputMethodManager, makes this do
     * nothing. The view must be non-null.
     */
    public static final void hideKeyboard(c1.o.b.e activity, View view) {
        j1.s.b.k.g(view, "view");
        InputMethodManager inputMethodManager = null;
        Object systemService = activity != null ? activity.getSystemService("input_method") : null;
        if (systemService instanceof InputMethodManager) {
            inputMethodManager = (InputMethodManager) systemService;
        }
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
