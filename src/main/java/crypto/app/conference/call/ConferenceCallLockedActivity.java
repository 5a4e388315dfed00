/*
 * Shows a conference call over the lock screen. onCreate inflates a layout and adds a
 * ConferenceCallFragment to its container, passing an "answer" flag taken from the launching
 * intent. It then observes the events of the activity-scoped ConferenceActionViewModel, and after
 * that turns on proximity handling and the lock screen bypass. A Reset event undoes both steps and
 * finishes the activity.
 */
package crypto.app.conference.call;

import android.content.Intent;
import android.os.Bundle;

import app.link.ProximityScreenActivity;
import app.conference.call.ConferenceActionViewModel;
import app.conference.call.ConferenceCallFragment;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelLazy;

import com.biokoda.biocoded.R;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import androidx.fragment.app.FragmentTransaction;

public final class ConferenceCallLockedActivity extends ProximityScreenActivity {
    /**
     * Created on the first getValue(). ViewStoreProvider supplies this activity's ViewModelStore
     * and DefaultFactoryProvider its default factory, so the model is scoped to this activity's
     * store.
     */
    public final Lazy viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(ConferenceActionViewModel.class), new ViewStoreProvider(this), new DefaultFactoryProvider(this));

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.crypto_activity_conference_locked_call);
        Intent intent = getIntent();
        // True only when the intent action equals "answer". A null intent, a null action or any
        // other action gives false.
        boolean answer = Intrinsics.areEqual(intent != null ? intent.getAction() : null, "answer");
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        ConferenceCallFragment conferenceCallFragment = new ConferenceCallFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putBoolean("answer", answer);
        conferenceCallFragment.setArguments(bundle2);
        fragmentTransaction.add(R.id.locked_fragment_container, conferenceCallFragment, (String) null);
        fragmentTransaction.commit();
        ((ConferenceActionViewModel) this.viewModel.getValue()).events.observe(this, new Observer() {
            @Override
            public void onChanged(Object obj) {
                ConferenceActionViewModel.ConferenceEvent conferenceEvent = (ConferenceActionViewModel.ConferenceEvent) obj;
                // A reset ends the call shown over the lock screen
                if (conferenceEvent instanceof ConferenceActionViewModel.ConferenceEvent.Reset) {
                    // Reverses the two steps at the end of onCreate, in the opposite order, before
                    // the activity finishes.
                    ConferenceCallLockedActivity.this.proximityEnabled = false;
                    ConferenceCallLockedActivity.this.disableLockScreenBypass();
                    ConferenceCallLockedActivity.this.finish();
                }
            }
        });
        this.proximityEnabled = true;
        enableLockScreenBypass();
    }
}
