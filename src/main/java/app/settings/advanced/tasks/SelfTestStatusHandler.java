package app.settings.advanced.tasks;

import com.biokoda.biocoded.R;

import app.data.model.Outcome;
import app.settings.adapter.RefreshItem;

import crypto.app.settings.advanced.AdvancedSettingsFragment;

/*
 * Handle self test status.
 */
public final class SelfTestStatusHandler extends j1.s.b.j implements j1.s.a.l<Outcome, j1.m> {

    public SelfTestStatusHandler(final AdvancedSettingsFragment fragment) {
        // This is bound to the fragment's selfTestStatus. The fragment is read back from g_3
        // below.
        super(1, fragment, AdvancedSettingsFragment.class, "selfTestStatus", "selfTestStatus(Lcrypto/app/legacy/data/SelfTestData;)V", 0);
    }

    @Override
    public j1.m n(final Outcome status) {
        final Outcome target = status;
        j1.s.b.k.g(target, "p1");

        final AdvancedSettingsFragment fragment = (AdvancedSettingsFragment) this.g_3;
        p1.a.a.d.e("Self test status " + target, new Object[0]);
        // When c0() returns false, every update is skipped, including the redraw.
        if (fragment.c0()) {
            // Pending shows the running text. Done shows ok or error according to success. Ignored
            // counts as an error. Any other Outcome keeps the item as it is but still redraws it.
            if (j1.s.b.k.c(target, Outcome.Pending.INSTANCE)) {
                final RefreshItem testItem = fragment.selfTestItem;
                // A null selfTestItem always ends in an exception, here and in each branch below.
                if (testItem == null) {
                    j1.s.b.k.m("selfTest");
                    throw null;
                }

                testItem.running = true;
                testItem.subtitle = fragment.X(R.string.crypto_pref_selftest_running);
            } else if (target instanceof Outcome.Done) {
                final RefreshItem testItem = fragment.selfTestItem;
                if (testItem == null) {
                    j1.s.b.k.m("selfTest");
                    throw null;
                }

                testItem.running = false;
                testItem.subtitle = ((Outcome.Done) target).success ? fragment.X(R.string.crypto_pref_selftest_ok) :
                        fragment.X(R.string.crypto_pref_selftest_error);
            } else if (j1.s.b.k.c(target, Outcome.Ignored.INSTANCE)) {
                final RefreshItem testItem = fragment.selfTestItem;
                if (testItem == null) {
                    j1.s.b.k.m("selfTest");
                    throw null;
                }

                testItem.running = false;
                testItem.subtitle = fragment.X(R.string.crypto_pref_selftest_error);
            }

            // The row is refreshed once, after whichever branch ran, so every state change reaches
            // the list.
            final d1.v.a.b<d1.v.a.i> adapter = fragment.adapter;
            final RefreshItem testItem = fragment.selfTestItem;
            if (testItem == null) {
                j1.s.b.k.m("selfTest");
                throw null;
            }
            adapter.n(adapter.F(testItem));
        }
        return j1.m.a;
    }
}
