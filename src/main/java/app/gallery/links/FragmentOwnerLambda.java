/*
 * Returns the fragment it was built with. LinksFragment wraps it in ViewModelStoreOwnerLambda so
 * that LinksViewModel is stored in that fragment's own ViewModelStore.
 */
package app.gallery.links;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class FragmentOwnerLambda extends Lambda implements Function0 {
    public final Fragment fragment;

    public FragmentOwnerLambda(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        return this.fragment;
    }
}
