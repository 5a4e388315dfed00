/*
 * Supplies the DeviceInfo2 values, mostly read from the preferences helper obtained through
 * ServiceProvider. getLocale returns a device id cached in the static DeviceIdHolder.cachedId. It
 * takes a stored "deviceId" first. Failing that, it builds a UUID-shaped id from the Android id
 * with a prefix from the native build config, or generates and saves a random UUID. getAppVersion
 * returns the profile's full name, cached in this instance after the first successful load. The
 * other getters read single values from preferences.
 */
package app.core;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import app.auth.session.DeviceInfo2;
import app.auth.session.NativeBridge;
import app.camera.logo.CryptoPreferences;
import app.camera.logo.DeviceIdHolder;
import app.camera.logo.ProfileStore;
import app.data.model.ContactProfile;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;
import java.util.UUID;
import kotlin.text.StringsKt;

public class DeviceSessionProvider
  implements DeviceInfo2 {
  public String cachedAccountId = null;

  @Override
  public String getFingerprint() {
    // A missing key yields the "" default, and the null test below maps a null result to "" as
    // well, so callers never get null here.
    String ephemeralId = ServiceProvider.getPrefsHelper().sharedPreferences.getString("sessionEphemeral", "");
    if (ephemeralId != null) {
      return ephemeralId;
    }
    return "";
  }

  @Override
  public String getLocale() {
    // The prefix is read on every call, but the null check on it runs only when no id is cached
    // yet.
    String prefix = NativeBridge.baseBuildConfig.deviceIdPrefix;
    if (DeviceIdHolder.cachedId == null) {
      CryptoPreferences prefs = ServiceProvider.getPrefsHelper();
      Intrinsics.checkNotNull(prefix);
      Intrinsics.checkNotNullParameter(prefix, "prefix");
      // A stored id wins and is cached as it is, with no prefix added here.
      String deviceId = prefs.sharedPreferences.getString("deviceId", null);
      if (deviceId == null) {
        Context ctx = prefs.context;
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        Intrinsics.checkNotNullParameter(prefix, "prefix");
        Intrinsics.checkNotNullParameter(prefs, "prefs");
        if (DeviceIdHolder.cachedId == null) {
          String androidId = Settings.Secure.getString(ctx.getContentResolver(), "android_id");
          // isEmpty treats both null and "" as missing. The random UUID is saved under "deviceId"
          // and carries no prefix. It is cached at the end of the method.
          if (TextUtils.isEmpty(androidId)) {
            // no Android id available: a random id is generated and stored
            deviceId = UUID.randomUUID().toString();
            Intrinsics.checkNotNullExpressionValue(deviceId, "UUID.randomUUID().toString()");
            Intrinsics.checkNotNullParameter(deviceId, "deviceId");
            prefs.sharedPreferences.edit().putString("deviceId", deviceId).apply();
          } else {
            // the Android id is cut or zero-padded to 32 characters and laid out as a UUID
            StringBuilder builder = new StringBuilder(36);
            // Normalizes the id to exactly 32 characters. Longer ids are cut, and shorter ones are
            // right-aligned by %32s with the padding spaces turned into '0'. Example: "a1b2"
            // becomes 28 zeros followed by "a1b2", and then prefix +
            // "00000000-0000-0000-0000-00000000a1b2" after the 8-4-4-4-12 split below.
            if (androidId.length() > 32) {
              Intrinsics.checkNotNullExpressionValue(androidId, "androidId");
              androidId = androidId.substring(0, 32);
              Intrinsics.checkNotNullExpressionValue(androidId, "(this as java.lang.Strin…ing(startIndex, endIndex)");
            } else if (androidId.length() < 32) {
              String padded = String.format("%1$32s", Arrays.copyOf(new Object[]{androidId}, 1));
              Intrinsics.checkNotNullExpressionValue(padded, "java.lang.String.format(format, *args)");
              androidId = StringsKt.replace(padded, ' ', '0', false);
            } else {
              Intrinsics.checkNotNullExpressionValue(androidId, "androidId");
            }
            String part1 = androidId.substring(0, 8);
            Intrinsics.checkNotNullExpressionValue(part1, "(this as java.lang.Strin…ing(startIndex, endIndex)");
            StringBuilder builder1 = builder.append(part1).append('-');
            String part2 = androidId.substring(8, 12);
            Intrinsics.checkNotNullExpressionValue(part2, "(this as java.lang.Strin…ing(startIndex, endIndex)");
            StringBuilder builder2 = builder1.append(part2).append('-');
            String part3 = androidId.substring(12, 16);
            Intrinsics.checkNotNullExpressionValue(part3, "(this as java.lang.Strin…ing(startIndex, endIndex)");
            StringBuilder builder3 = builder2.append(part3).append('-');
            String part4 = androidId.substring(16, 20);
            Intrinsics.checkNotNullExpressionValue(part4, "(this as java.lang.Strin…ing(startIndex, endIndex)");
            StringBuilder builder4 = builder3.append(part4).append('-');
            String part5 = androidId.substring(20, 32);
            Intrinsics.checkNotNullExpressionValue(part5, "(this as java.lang.Strin…ing(startIndex, endIndex)");
            // This id is cached and prefixed but not written to preferences, so after the static
            // cache is cleared it is rebuilt the same way from the Android id.
            DeviceIdHolder.cachedId = prefix + builder4.append(part5).toString();
            deviceId = DeviceIdHolder.cachedId;
          }
        } else {
          deviceId = DeviceIdHolder.cachedId;
        }
      }
      Intrinsics.checkNotNull(deviceId);
      // Every path ends with a non-null cachedId, so later calls skip straight to the return.
      DeviceIdHolder.cachedId = deviceId;
    }
    return DeviceIdHolder.cachedId;
  }

  @Override
  public String getDeviceId() {
    // Returns the public domain stored by the preferences helper.
    return ServiceProvider.getPrefsHelper().getPublicDomain();
  }

  @Override
  public String getAppVersion(Context context) {
    // A null or empty cache forces a reload. When no profile loads, null is returned and the cache
    // stays empty, so the next call tries again.
    if (!TextUtils.isEmpty(cachedAccountId)) {
      return cachedAccountId;
    }

    ContactProfile profile = new ProfileStore().loadProfile(context);
      String fullName = null;
      if (profile != null) {
          fullName = cachedAccountId = profile.fullName;
      }
      return fullName;
  }

  @Override
  public String getModel() {
    return ServiceProvider.getPrefsHelper().getServerOrigin();
  }

  @Override
  public String getOsVersion() {
    return ServiceProvider.getPrefsHelper().getUserName();
  }

  @Override
  public String getSerial() {
    return ServiceProvider.getPrefsHelper().getSession();
  }
}
