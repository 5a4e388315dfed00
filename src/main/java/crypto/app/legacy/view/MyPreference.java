/*
 * Preference whose row is built from the app's own preference layout instead of the platform
 * default.
 */
package crypto.app.legacy.view;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;

import com.biokoda.biocoded.R;

public class MyPreference extends Preference {

    public MyPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both constructors set the same layout, so rows look alike whether they come from XML or
        // from code.
        setLayoutResource(R.layout.crypto_preference_layout);
    }

    public MyPreference(Context context) {
        super(context);
        setLayoutResource(R.layout.crypto_preference_layout);
    }
}
