package crypto.app.camera;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import j1.s.a.a;
import j1.s.b.l;

/**
 * Supplies the fragment's arguments bundle, reading it on each call. It throws
 * IllegalStateException when the bundle is null.
 */
public final class ArgumentsProvider extends l implements a {
    public final Fragment fragment;

    @Override
    public Object d() {
        Bundle arguments = this.fragment.k_2;
        if (arguments != null) {
            return arguments;
        } else {
            throw new IllegalStateException("Fragment " + this.fragment + " has null arguments");
        }
    }

    public ArgumentsProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
