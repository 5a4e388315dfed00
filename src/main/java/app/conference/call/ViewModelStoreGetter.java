package app.conference.call;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Supplies the host activity's ViewModelStore, so view models created through it are shared across
 * the activity's fragments. invoke throws if the fragment is not attached.
 */
public final class ViewModelStoreGetter extends Lambda implements Function0 {
    public final Fragment fragment;

    public ViewModelStoreGetter(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        return this.fragment.requireActivity().getViewModelStore();
    }
}
