/*
 * Produces the back stack entry of the thread gallery navigation graph for the lazy handle in
 * AttachmentsFragment.
 */
package app.chat.attachments;

import androidx.fragment.app.Fragment;

import com.biokoda.biocoded.R;

import kotlin.jvm.internal.Lambda;
import androidx.navigation.fragment.NavHostFragment;
import kotlin.jvm.functions.Function0;

/**
 * Looks up the back stack entry of the thread gallery navigation graph.
 */
public final class NavGraphProvider extends Lambda implements Function0 {
    public final Fragment $this_navGraphViewModels;

    public NavGraphProvider(Fragment $this_navGraphViewModels, int navGraphId) {
        super(0);
        this.$this_navGraphViewModels = $this_navGraphViewModels;
    }

    @Override
    public Object invoke() {
        // findNavController throws IllegalStateException outside a NavHost, and getBackStackEntry
        // throws IllegalArgumentException if the graph is not on the back stack. The lazy must
        // therefore be read while the fragment is inside that graph.
        return NavHostFragment.findNavController($this_navGraphViewModels).getBackStackEntry(R.id.nav_graph_thread_gallery);
    }
}
