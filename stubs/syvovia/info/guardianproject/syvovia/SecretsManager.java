// Stand-in for the CacheWord-style secrets library used under the name
// info.guardianproject.syvovia (not served): keeps, per secrets name, the "initialized" flag and
// the passphrase-wrapped secret in the app's SharedPreferences.
package info.guardianproject.syvovia;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

public class SecretsManager {
    private static final String INITIALIZED = "initialized";

    private final String prefsName;

    /** A null name selects the default store. */
    public SecretsManager(String name) {
        this.prefsName = name == null ? "syvovia_secrets" : "syvovia_secrets_" + name;
    }

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    public boolean isInitialized(Context context) {
        return prefs(context).getBoolean(INITIALIZED, false);
    }

    public void setInitialized(Context context, boolean initialized) {
        prefs(context).edit().putBoolean(INITIALIZED, initialized).commit();
    }

    boolean saveBytes(Context context, String key, byte[] value) {
        return prefs(context).edit().putString(key, Base64.encodeToString(value, Base64.NO_WRAP)).commit();
    }

    byte[] getBytes(Context context, String key) {
        String value = prefs(context).getString(key, null);
        return value == null ? null : Base64.decode(value, Base64.NO_WRAP);
    }
}
