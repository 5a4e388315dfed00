/*
 * Builds a user-agent string on the first call from OS build fields, native build configuration, a
 * signature id, a device id and a port, then returns the cached string on later calls.
 */
package app.camera.logo;

import android.os.Build;

import app.auth.session.BaseBuildConfig;
import app.auth.session.NativeBridge;
import crypto.app.cryptocore.CryptoCore;

import java.util.Locale;

public class UserAgent {
    public static String userAgent;

    public static String getUserAgent() {
        if (userAgent == null) {
            String format = "Linux; Android %s; %s Build/%s";
            // The platform pattern is spliced into the outer pattern, giving eight placeholders
            // that match args in order. The last placeholder is %d, so port must be an integer
            // type.
            String format2 = "ExampleApp/1.0 (" + format + ") %s (%s;%s) Mobile EXA/%s (%d)";
            Object[] args = new Object[8];
            args[0] = Build.VERSION.RELEASE;
            args[1] = Build.MODEL;
            args[2] = Build.ID;
            BaseBuildConfig buildConfig = NativeBridge.baseBuildConfig;

            args[3] = buildConfig.vendor;
            args[4] = buildConfig.product;
            args[5] = CryptoCore.signid();
            args[6] = NativeBridge.deviceId;
            args[7] = NativeBridge.port;
            // Locale.US keeps the formatted digits ASCII whatever the device locale.
            userAgent = String.format(Locale.US, format2, args);
        }
        return userAgent;
    }
}
