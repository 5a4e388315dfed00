package crypto.app.legacy.contacts.details;

import androidx.fragment.app.Fragment;

import j1.s.a.a;
import j1.s.b.l;

import app.ui.helpers.UiHelpers;

/**
 * Supplies the view-model store. The labels passed name the hosting activity's store, so the model
 * outlives this fragment.
 */
public final class ViewModelStoreProvider extends l implements a {
    public final Fragment fragment;

    public ViewModelStoreProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Object d() {
        return UiHelpers.getViewModelStoreOf(this.fragment, "requireActivity()", "requireActivity().viewModelStore");
    }
}
