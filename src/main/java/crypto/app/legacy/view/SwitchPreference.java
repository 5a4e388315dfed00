/*
 * A platform SwitchPreference drawn with its own layout, whose SwitchCompat is tied to the
 * preference's checked state in both directions.
 */
package crypto.app.legacy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import com.biokoda.biocoded.R;

public class SwitchPreference extends android.preference.SwitchPreference {

	public SwitchPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		setLayoutResource(R.layout.crypto_switch_preference_layout);
	}

	@Override
	public void onBindView(View view) {
		super.onBindView(view);
		SwitchCompat switchCompat = view.findViewById(R.id.switchPreference);

		if (switchCompat != null) {
			// The listener is detached before setChecked so that the rebind does not write back to
			// the preference, and a fresh one is attached afterwards.
			switchCompat.setOnCheckedChangeListener(null);
			switchCompat.setChecked(isChecked());
			switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					setChecked(isChecked);
				}
			});
		}
	}
}
