package app.settings.advanced.tasks;

import android.os.Bundle;

import app.settings.adapter.RefreshItem;

import crypto.app.settings.advanced.AdvancedSettingsFragment;

/*
 * Handle bandwidth test result.
 */
public final class BandwidthDataHandler extends j1.s.b.j implements j1.s.a.l<BandwidthTestData, j1.m> {

    public BandwidthDataHandler(final AdvancedSettingsFragment fragment) {
        // This is bound to the fragment's setBandwidthData. The fragment is read back from g_3
        // below.
        super(1, fragment, AdvancedSettingsFragment.class, "setBandwidthData", "setBandwidthData(Lcrypto/app/settings/advanced/BandWidthTestData;)V", 0);
    }

    @Override
    public j1.m n(final BandwidthTestData data) {
        final BandwidthTestData target = data;
        j1.s.b.k.g(target, "p1");

        final AdvancedSettingsFragment fragment = (AdvancedSettingsFragment) this.g_3;
        p1.a.a.d.e("Bandwidth test data %s", new Object[]{target.toString()});
        // Running only marks the item busy. No dialog is shown.
        if (target instanceof BandwidthTestData.RunningState) {
            final RefreshItem bandWidthTest = fragment.bandwidthTestItem;
            if (bandWidthTest == null) {
                j1.s.b.k.m("bandWidthTest");
                throw null;
            }

            final RefreshItem rfrshItem = bandWidthTest;
            rfrshItem.running = true;
        } else if (target instanceof BandwidthTestData.DoneState || target instanceof BandwidthTestData.ErrorState) {
            // Only Done and Error open the result dialog, and only when c0() holds. The running
            // flag and placeholderItem are cleared either way.
            if (fragment.c0()) {
                j1.s.b.k.g(target, "data");
                final Bundle bundle = new Bundle();
                // The result travels in the dialog arguments under arg_bandwidth_data, so
                // BandwidthTestData has to stay Parcelable.
                bundle.putParcelable("arg_bandwidth_data", target);
                final BandwidthTestDialog dialog = new BandwidthTestDialog();
                dialog.R0(bundle);
                dialog.h1(fragment.G(), "BandwidthTestDialog");
            }

            final RefreshItem bandWidthTest = fragment.bandwidthTestItem;
            if (bandWidthTest == null) {
                j1.s.b.k.m("bandWidthTest");
                throw null;
            }

            final RefreshItem rfrshItem2 = bandWidthTest;
            rfrshItem2.running = false;
            fragment.placeholderItem = null;
        }

        // Unlike the self-test handler, this redraw runs whether or not c0() holds, and for every
        // state.
        final d1.v.a.b<d1.v.a.i> adapter = fragment.adapter;
        final RefreshItem bandWidthTest = fragment.bandwidthTestItem;
        if (bandWidthTest == null) {
            j1.s.b.k.m("bandWidthTest");
            throw null;
        }
        adapter.n(adapter.F(bandWidthTest));

        return j1.m.a;
    }
}
