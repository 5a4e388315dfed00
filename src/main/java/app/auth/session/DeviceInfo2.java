/*
 * Device and app identity queries extending BaseUserData; the app version needs a Context.
 */
package app.auth.session;

import android.content.Context;

public interface DeviceInfo2 extends BaseUserData {
   String getDeviceId();

   String getAppVersion(Context context);

   String getModel();

   String getSerial();

   String getOsVersion();

   String getLocale();

   String getFingerprint();
}
