package app.auth.session;

import android.content.Context;

/**
 * The logged-in user's data, NativeBridge.baseUserData (a DeviceInfo2). Callers read its values
 * under several names: the user name is the user's (crypto) id, the serial is the session, the
 * fingerprint the ephemeral session, the model the origin, the app version the display name.
 */
public interface BaseUserData {
   String getOsVersion();

   String getSerial();

   String getFingerprint();

   String getModel();

   String getDeviceId();

   String getAppVersion(Context context);

   default String getUserName() {
      return getOsVersion();
   }

   default String getUserId() {
      return getOsVersion();
   }

   default String userId() {
      return getOsVersion();
   }

   default String getMyId() {
      return getOsVersion();
   }

   default String getCryptoId() {
      return getOsVersion();
   }

   default String getMyCryptoId() {
      return getOsVersion();
   }

   default String getSession() {
      return getSerial();
   }

   default String getEphemeralSession() {
      return getFingerprint();
   }

   default String getBiocodedOrigin() {
      return getModel();
   }

   default String getPublicDomain() {
      return getDeviceId();
   }

   default String myDisplayName(Context context) {
      return getAppVersion(context);
   }

   /** Request signing (BiocodedNative.signMethod) names the signer by user and session. */
   default String getSigningKey() {
      return getOsVersion();
   }

   default String getSigningIdentity() {
      return getSerial();
   }

   /**
    * The access token the map library is started with (LocationFragment): the "mapboxToken" setting,
    * empty while none is set. The map stand-in draws no tiles, so no key ships with the app.
    */
   default String getMapboxToken() {
      return app.core.ServiceProvider.getPrefsHelper().sharedPreferences.getString("mapboxToken", "");
   }
}
