package crypto.app.legacy.thread.message;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * Supplies the fragment's arguments bundle to the navigation args delegate.
 */
public final class ArgumentsSupplier extends j1.s.b.l implements j1.s.a.a {
    public final /* synthetic */ Fragment $this_navArgs;

    public ArgumentsSupplier(Fragment receiver$0) {
        super(0);
        this.$this_navArgs = receiver$0;
    }

    /**
     * Throws IllegalStateException naming the fragment when its arguments are null.
     */
    @Override
    public Object d() {
        Fragment fragment = this.$this_navArgs;
        Bundle bundle = fragment.k_2;
        if (bundle != null) {
            return bundle;
        }
        throw new IllegalStateException(d1.c.a.a.a.z(d1.c.a.a.a.F("Fragment "), this.$this_navArgs, " has null arguments"));
    }
}
