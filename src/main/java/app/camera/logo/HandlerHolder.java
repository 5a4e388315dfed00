/*
 * Holds a Handler on the constructing thread's Looper. isEnabled always returns false.
 */
package app.camera.logo;

import android.os.Handler;

public class HandlerHolder {
    public Handler handler = new Handler();

    public boolean isEnabled() {
        return false;
    }
}
