/*
 * Hides the soft keyboard for the window the given view is attached to.
 */
package app.camera.logo;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import androidx.fragment.app.FragmentActivity;
import kotlin.jvm.internal.Intrinsics;

public final class KeyboardUtils {
    public static final void hideKeyboard(FragmentActivity activity, View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        InputMethodManager inputMethodManager = null;
        // A null activity, or a service that is not an InputMethodManager, makes the call do
        // nothing; the view must still be non-null because it is checked first.
        Object systemService = activity != null ? activity.getSystemService("input_method") : null;
        if (systemService instanceof InputMethodManager) {
            inputMethodManager = (InputMethodManager) systemService;
        }
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
