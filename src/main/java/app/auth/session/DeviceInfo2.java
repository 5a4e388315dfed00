package app.auth.session;

import android.content.Context;

/**
 * Held process-wide through NativeBridge.deviceInfo. Only getAppVersion needs a Context.
 */
public interface DeviceInfo2 {
   String getDeviceId();

   String getAppVersion(Context context);

   String getModel();

   String getManufacturer();

   String getOsVersion();

   String getLocale();

   String getFingerprint();
}
