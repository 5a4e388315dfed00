package crypto.app.legacy.contacts.details;

import androidx.fragment.app.Fragment;

import j1.s.a.a;
import j1.s.b.l;

import app.ui.helpers.UiHelpers;

/**
 * Supplies the factory. The labels passed name the hosting activity's default factory, which pairs
 * with the activity-level store.
 */
public final class ViewModelFactoryProvider extends l implements a {
    public final Fragment fragment;

    public ViewModelFactoryProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Object d() {
        return UiHelpers.getDefaultViewModelFactory(this.fragment, "requireActivity()", "requireActivity().defaultViewModelProviderFactory");
    }
}
