/*
 * Bound reference to the fragment's selfTestStatus that turns a self-test Outcome into the state
 * of the self-test row. Pending marks the row running with a running message. Done stops it and
 * shows ok or error according to its success flag, and Ignored stops it with the error message.
 * Nothing changes when the fragment is not added.
 */
package app.settings.advanced.tasks;

import com.biokoda.biocoded.R;

import app.data.model.Outcome;
import app.settings.adapter.RefreshItem;

import crypto.app.settings.advanced.AdvancedSettingsFragment;
import com.xwray.groupie.GroupAdapter;
import com.xwray.groupie.GroupieViewHolder;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import timber.log.Timber;

/*
 * Handle self test status.
 */
public final class SelfTestStatusHandler extends FunctionReferenceImpl implements Function1 {

    public SelfTestStatusHandler(final AdvancedSettingsFragment fragment) {
        // This is bound to the fragment's selfTestStatus. The fragment is read back from receiver
        // below.
        super(1, fragment, AdvancedSettingsFragment.class, "selfTestStatus", "selfTestStatus(Lcrypto/app/legacy/data/SelfTestData;)V", 0);
    }

    @Override
    public Unit invoke(final Object status) {
        // Anything that is not an Outcome fails the cast, and a null value fails the check below.
        final Outcome target = (Outcome) status;
        Intrinsics.checkNotNullParameter(target, "p1");

        final AdvancedSettingsFragment fragment = (AdvancedSettingsFragment) this.receiver;
        Timber.d("Self test status " + target, new Object[0]);
        // This guards getString and the adapter, which need an attached fragment; a status that
        // arrives after detach is only logged.
        if (fragment.isAdded()) {
            // Pending and Ignored are matched by equality with their shared instances, while Done
            // is matched by type because it carries the success flag.
            if (Intrinsics.areEqual(target, Outcome.Pending.instance)) {
                final RefreshItem testItem = fragment.selfTestItem;
                if (testItem == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("selfTest");
                    throw null;
                }

                testItem.running = true;
                testItem.subtitle = fragment.getString(R.string.crypto_pref_selftest_running);
            } else if (target instanceof Outcome.Done) {
                final RefreshItem testItem = fragment.selfTestItem;
                if (testItem == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("selfTest");
                    throw null;
                }

                testItem.running = false;
                // A success value of true shows the ok text, and false shows the error text.
                testItem.subtitle = ((Outcome.Done) target).success ? fragment.getString(R.string.crypto_pref_selftest_ok) :
                        fragment.getString(R.string.crypto_pref_selftest_error);
            } else if (Intrinsics.areEqual(target, Outcome.Ignored.instance)) {
                final RefreshItem testItem = fragment.selfTestItem;
                if (testItem == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("selfTest");
                    throw null;
                }

                testItem.running = false;
                // An ignored test is reported with the same error text as a failed one.
                testItem.subtitle = fragment.getString(R.string.crypto_pref_selftest_error);
            }

            // Any other Outcome leaves the row as it was, but the row is still redrawn.
            final GroupAdapter<GroupieViewHolder> adapter = fragment.adapter;
            final RefreshItem testItem = fragment.selfTestItem;
            if (testItem == null) {
                Intrinsics.throwUninitializedPropertyAccessException("selfTest");
                throw null;
            }
            adapter.notifyItemChanged(adapter.getAdapterPosition(testItem));
        }
        return Unit.INSTANCE;
    }
}
