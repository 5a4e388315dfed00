/*
 * Lists the selectable ringtones and stores the user's choice in preferences as a resource name,
 * with index 0 standing for the system default ringtone.
 */
package app.camera.logo;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import com.biokoda.biocoded.R;

import app.core.ServiceProvider;
import kotlin.jvm.internal.Intrinsics;

public class Ringtones {
    /**
     * Indexed the same way as the crypto_ringtones name array read by getRingtoneName; slot 0
     * holds no resource and is never passed to the Resources lookups here.
     */
    public static final int[] ringtoneRawIds = {0, R.raw.crypto_dubstep, R.raw.crypto_electronic, R.raw.crypto_elegant, R.raw.crypto_minion, R.raw.crypto_morse, R.raw.crypto_r2d2, R.raw.crypto_windows};

    public static String getRingtoneName(Context context, int i) {
        return context.getResources().getStringArray(R.array.crypto_ringtones)[i];
    }

    public static Uri getRingtoneUri(Context context, int i) {
        if (i == 0) {
            return Settings.System.DEFAULT_RINGTONE_URI;
        }
        Resources resources = context.getResources();
        int resId = ringtoneRawIds[i];
        StringBuilder uriBuilder = new StringBuilder("android.resource://");
        uriBuilder.append(resources.getResourcePackageName(resId));
        uriBuilder.append("/");
        uriBuilder.append(resources.getResourceTypeName(resId));
        uriBuilder.append("/");
        uriBuilder.append(resources.getResourceEntryName(resId));
        return Uri.parse(uriBuilder.toString());
    }

    public static String getSavedRingtone() {
        String ringtone = ServiceProvider.getPrefsHelper().prefs.getString("ringtone", null);
        return ringtone == null ? "" : ringtone;
    }

    public static void saveRingtone(Context context, int i) {
        CryptoPreferences prefsHelper = ServiceProvider.getPrefsHelper();
        // Index 0 is stored as an empty string, which indexOfRingtone maps back to 0; other
        // indexes store the full resource name, and any index outside the array throws.
        String path = i == 0 ? "" : context.getResources().getResourceName(ringtoneRawIds[i]);
        Intrinsics.checkNotNullParameter(path, "path");
        prefsHelper.prefs.edit().putString("ringtone", path).apply();
    }

    public static int indexOfRingtone(Context context, String name) {
        if (TextUtils.isEmpty(name)) {
            return 0;
        }
        // getIdentifier with a null type and package resolves the full name that saveRingtone
        // stored; 0 means the name no longer resolves.
        int identifier = context.getResources().getIdentifier(name, null, null);
        if (identifier == 0) {
            return 0;
        }
        int i = 0;
        while (true) {
            int[] ids = ringtoneRawIds;
            if (i >= ids.length) {
                return 0;
            }
            if (ids[i] == identifier) {
                return i;
            }
            i++;
        }
    }

    public static int getSavedRingtoneIndex(Context context) {
        return indexOfRingtone(context, getSavedRingtone());
    }
}
