package app.chat.attachments;

import androidx.fragment.app.Fragment;

import com.biokoda.biocoded.R;

import j1.s.b.l;

/**
 * Looks up the back stack entry of the thread gallery navigation graph.
 */
public final class NavGraphProvider extends l implements j1.s.a.a {
    public final Fragment $this_navGraphViewModels;

    /**
     * Holds only the fragment; the graph entry is looked up each time d runs.
     */
    public NavGraphProvider(Fragment $this_navGraphViewModels, int navGraphId) {
        super(0);
        this.$this_navGraphViewModels = $this_navGraphViewModels;
    }

    @Override
    public Object d() {
        // Every fragment in the thread gallery graph shares this entry's view model store.
        return c1.j.b.e.z($this_navGraphViewModels).d(R.id.nav_graph_thread_gallery);
    }
}
