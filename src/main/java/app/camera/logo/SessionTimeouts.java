package app.camera.logo;

import android.content.Context;

import app.core.ServiceProvider;

/**
 * The chosen session timeout, stored by ChoiceItemListener as its position in
 * crypto_session_timeout_array.
 */
public final class SessionTimeouts {
    private SessionTimeouts() {
    }

    /** The stored position, 0 (the array's first entry) when none is stored. */
    public static int getSessionTimeout(Context context) {
        return ServiceProvider.getPrefsHelper().cryptoPrefs.getInt("sessionTimeout", 0);
    }
}
