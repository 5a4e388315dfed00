package crypto.app.legacy.chat.group;

import androidx.fragment.app.Fragment;

import c1.j.b.e;

import com.biokoda.biocoded.R;

import j1.s.a.a;
import j1.s.b.l;

public final class NavControllerProvider extends l implements a {
    public final Fragment fragment;

    /**
     * graphId is not kept. The lookup in d always uses nav_graph_group_chat.
     */
    public NavControllerProvider(Fragment fragment, int graphId) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Object d() {
        return e.z(this.fragment).d(R.id.nav_graph_group_chat);
    }
}
