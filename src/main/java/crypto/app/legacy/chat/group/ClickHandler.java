package crypto.app.legacy.chat.group;

import android.view.View;

import c1.j.b.e;
import c1.w.a;

import com.biokoda.biocoded.R;

import app.core.FileUtils;

public final class ClickHandler implements View.OnClickListener {
    public final int action;
    public final Object fragment;

    /**
     * fragment must be a CreateGroupChatContactListFragment. The cast is done only when a click
     * happens.
     */
    public ClickHandler(int i, Object fragment) {
        this.action = i;
        this.fragment = fragment;
    }

    // 0 leaves the screen, 1 moves on to the group info step
    @Override
    public final void onClick(View view) {
        int i = this.action;
        if (i == 0) {
            e.z((CreateGroupChatContactListFragment) this.fragment).m();
        } else if (i == 1) {
            FileUtils.navigateWithAnimation(e.z((CreateGroupChatContactListFragment) this.fragment), new a(R.id.nav_graph_action_group_chat_info));
        } else {
            // Any action code other than 0 or 1 throws a NullPointerException on click.
            throw null;
        }
    }
}
