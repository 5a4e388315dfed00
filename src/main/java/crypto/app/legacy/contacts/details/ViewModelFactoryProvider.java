/*
 * Supplies the factory that createViewModelLazy in ContactEditFragmentNew uses, taken from
 * UiHelpers.getActivityFactory with the fragment. It is called only when the view model is first
 * needed.
 */
package crypto.app.legacy.contacts.details;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.ui.helpers.UiHelpers;

public final class ViewModelFactoryProvider extends Lambda implements Function0 {
    public final Fragment fragment;

    public ViewModelFactoryProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        return UiHelpers.getActivityFactory(this.fragment, "requireActivity()", "requireActivity().defaultViewModelProviderFactory");
    }
}
