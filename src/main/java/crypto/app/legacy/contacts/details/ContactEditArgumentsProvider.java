package crypto.app.legacy.contacts.details;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import j1.s.a.a;
import j1.s.b.l;

import app.ui.helpers.UiHelpers;

/**
 * Supplies the fragment's argument bundle for ContactEditFragmentArgs. A missing bundle fails with
 * an IllegalStateException that names the fragment.
 */
public final class ContactEditArgumentsProvider extends l implements a {
    public final Fragment fragment;

    public ContactEditArgumentsProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Object d() {
        Bundle arguments = this.fragment.k_2;
        if (arguments != null) {
            return arguments;
        }
        throw new IllegalStateException(UiHelpers.appendFragment(UiHelpers.newBuilderFromString("Fragment "), this.fragment, " has null arguments"));
    }
}
