/*
 * Returns a display name for the device owner. It reads the lock-screen owner info from secure
 * settings, falls back to the device name, and caches the result in a static field after the first
 * lookup.
 */
package app.camera.logo;

import android.content.Context;
import android.provider.Settings;
import kotlin.jvm.internal.Intrinsics;

public final class LockScreenOwner {
    public static String deviceName;
    public static String ownerInfo;

    public static final String getOwnerName(Context ctx) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        if (ownerInfo == null) {
            try {
                // Any exception from reading settings is swallowed, and the finally block then
                // substitutes the device name.
                ownerInfo = Settings.Secure.getString(ctx.getContentResolver(), "lock_screen_owner_info");
            } catch (Exception e) {
                // falls back to the device name below
            } finally {
                if (ownerInfo == null) {
                    ownerInfo = Devices.getDeviceName();
                }
            }
        }
        String str = ownerInfo;
        // The cache can still be null here if the device name itself came back null. In that case
        // the name is fetched again and must not be null.
        if (str == null) {
            str = Devices.getDeviceName();
            Intrinsics.checkNotNullExpressionValue(str, "Devices.getDeviceName()");
        }
        return str;
    }
}
