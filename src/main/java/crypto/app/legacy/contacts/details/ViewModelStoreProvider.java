/*
 * Supplies the ViewModelStore that createViewModelLazy in ContactEditFragmentNew uses, taken from
 * UiHelpers.getActivityStore with the fragment. The view model is kept in that store.
 */
package crypto.app.legacy.contacts.details;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.ui.helpers.UiHelpers;

public final class ViewModelStoreProvider extends Lambda implements Function0 {
    public final Fragment fragment;

    public ViewModelStoreProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        return UiHelpers.getActivityStore(this.fragment, "requireActivity()", "requireActivity().viewModelStore");
    }
}
