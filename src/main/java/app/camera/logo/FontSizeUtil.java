/*
 * Stores the text size as one of two dimension-resource floats and maps the stored float back to
 * an index: 0 for normal, 1 for large. getTextSizeIndex repairs any other stored value by
 * resetting it to normal through setTextSize.
 */
package app.camera.logo;

import android.content.Context;
import android.content.SharedPreferences;

import com.biokoda.biocoded.R;

import app.core.ServiceProvider;
import androidx.core.content.res.ResourcesCompat;

public class FontSizeUtil {
    public static int getTextSizeIndex(Context context) {
        int index;
        CryptoPreferences preferences = ServiceProvider.getPrefsHelper();
        float fontSize = preferences.getTextFontSize();
        float dimensionPixelSize = ResourcesCompat.getFloat(context.getResources(), R.dimen.crypto_normal_text_size);
        // The comparison uses exact float equality, so a stored value that differs even slightly
        // from the resource falls through to the reset branch.
        if (fontSize == dimensionPixelSize) {
            index = 0;
        } else if (fontSize == ResourcesCompat.getFloat(context.getResources(), R.dimen.crypto_large_text_size)) {
            index = 1;
        } else {
            index = 0;
            setTextSize(context, 0);
        }
        return index;
    }

    public static void setTextSize(Context context, int index) {
        CryptoPreferences preferences = ServiceProvider.getPrefsHelper();
        float fontSize;
        if (index != 0) {
            if (index == 1) {
                fontSize = ResourcesCompat.getFloat(context.getResources(), R.dimen.crypto_large_text_size);
            } else {
                // Any index other than 0 or 1 leaves the preference unchanged.
                return;
            }
        } else {
            fontSize = ResourcesCompat.getFloat(context.getResources(), R.dimen.crypto_normal_text_size);
        }
        SharedPreferences.Editor edit = preferences.cryptoPrefs.edit();
        edit.putFloat("textFontSizeFloat", fontSize);
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background.
        edit.apply();
    }
}
