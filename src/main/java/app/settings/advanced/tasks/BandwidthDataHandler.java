/*
 * Bound reference to the fragment's setBandwidthData that turns each bandwidth test state into UI
 * changes. A running state marks the test row busy. A done or error state shows the result in a
 * BandwidthTestDialog when the fragment is attached, clears the busy flag and clears
 * placeholderItem. Every call ends by redrawing the test row.
 */
package app.settings.advanced.tasks;

import android.os.Bundle;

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
 * Handle bandwidth test result.
 */
public final class BandwidthDataHandler extends FunctionReferenceImpl implements Function1 {

    public BandwidthDataHandler(final AdvancedSettingsFragment fragment) {
        // This is bound to the fragment's setBandwidthData. The fragment is read back from receiver
        // below.
        super(1, fragment, AdvancedSettingsFragment.class, "setBandwidthData", "setBandwidthData(Lcrypto/app/settings/advanced/BandWidthTestData;)V", 0);
    }

    @Override
    public Unit invoke(final Object data) {
        // Anything that is not BandwidthTestData fails the cast with ClassCastException, and a
        // null value fails the check below.
        final BandwidthTestData target = (BandwidthTestData) data;
        Intrinsics.checkNotNullParameter(target, "p1");

        // receiver is the fragment passed to the constructor.
        final AdvancedSettingsFragment fragment = (AdvancedSettingsFragment) this.receiver;
        Timber.d("Bandwidth test data %s", new Object[]{target.toString()});
        if (target instanceof BandwidthTestData.RunningState) {
            final RefreshItem bandWidthTest = fragment.bandwidthTestItem;
            if (bandWidthTest == null) {
                Intrinsics.throwUninitializedPropertyAccessException("bandWidthTest");
                throw null;
            }

            final RefreshItem rfrshItem = bandWidthTest;
            rfrshItem.running = true;
        } else if (target instanceof BandwidthTestData.DoneState || target instanceof BandwidthTestData.ErrorState) {
            // The dialog needs the child fragment manager, so it is skipped when the fragment is
            // not added, but the row is still reset below.
            if (fragment.isAdded()) {
                Intrinsics.checkNotNullParameter(target, "data");
                final Bundle bundle = new Bundle();
                // The result is passed through fragment arguments as a Parcelable, so the dialog
                // keeps it when the system recreates it.
                bundle.putParcelable("arg_bandwidth_data", target);
                final BandwidthTestDialog dialog = new BandwidthTestDialog();
                dialog.setArguments(bundle);
                dialog.show(fragment.getChildFragmentManager(), "BandwidthTestDialog");
            }

            final RefreshItem bandWidthTest = fragment.bandwidthTestItem;
            if (bandWidthTest == null) {
                Intrinsics.throwUninitializedPropertyAccessException("bandWidthTest");
                throw null;
            }

            final RefreshItem rfrshItem2 = bandWidthTest;
            rfrshItem2.running = false;
            fragment.placeholderItem = null;
        }

        // This runs for every state, including one that matches neither branch. The row's position
        // is looked up in the adapter each time rather than cached.
        final GroupAdapter<GroupieViewHolder> adapter = fragment.adapter;
        final RefreshItem bandWidthTest = fragment.bandwidthTestItem;
        if (bandWidthTest == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bandWidthTest");
            throw null;
        }
        adapter.notifyItemChanged(adapter.getAdapterPosition(bandWidthTest));

        return Unit.INSTANCE;
    }
}
