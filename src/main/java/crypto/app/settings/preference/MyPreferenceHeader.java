/*
 * Preference that renders with a custom header layout set in both constructors, and whose click
 * handler overrides the default one.
 */
package crypto.app.settings.preference;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;

import com.biokoda.biocoded.R;

public class MyPreferenceHeader extends Preference {
    public MyPreferenceHeader(Context context) {
        super(context);
        // Set in each constructor so rows created from XML and from code render alike.
        setLayoutResource(R.layout.crypto_preference_header_layout);
    }

    public MyPreferenceHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutResource(R.layout.crypto_preference_header_layout);
    }

    @Override
    public void onClick() {
        getContext();
    }
}
