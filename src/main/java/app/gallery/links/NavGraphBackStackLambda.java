/*
 * Looks up the back-stack entry of the navigation graph with the given id from the fragment's
 * NavController. LinksFragment wraps it in a Lazy, so it runs once, on first use.
 * getBackStackEntry throws if that graph is not on the back stack.
 */
package app.gallery.links;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Lambda;
import androidx.navigation.fragment.NavHostFragment;
import kotlin.jvm.functions.Function0;

public final class NavGraphBackStackLambda extends Lambda implements Function0 {
    public final Fragment fragment;
    public final int navGraphId;

    public NavGraphBackStackLambda(Fragment fragment, int navGraphId) {
        super(0);
        this.fragment = fragment;
        this.navGraphId = navGraphId;
    }

    @Override
    public Object invoke() {
        return NavHostFragment.findNavController(this.fragment).getBackStackEntry(this.navGraphId);
    }
}
