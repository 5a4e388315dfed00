/*
 * Finds the back stack entry of the group chat graph, using the navigation controller of the
 * fragment given at construction. invoke looks up R.id.nav_graph_group_chat each time it runs, so
 * it needs that graph on the back stack.
 */
package crypto.app.legacy.chat.group;

import androidx.fragment.app.Fragment;

import androidx.navigation.fragment.NavHostFragment;

import com.biokoda.biocoded.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NavControllerProvider extends Lambda implements Function0 {
    public final Fragment fragment;

    public NavControllerProvider(Fragment fragment, int graphId) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        return NavHostFragment.findNavController(this.fragment).getBackStackEntry(R.id.nav_graph_group_chat);
    }
}
