/*
 * Serves both clicks of the group contact list screen with one listener type, chosen by an action
 * code. Code 0 pops the fragment's navigation back stack. Code 1 navigates to the group chat info
 * action through FileUtils.navigateWithAnimation. On each click the fragment field is cast to
 * CreateGroupChatContactListFragment, so it must hold one.
 */
package crypto.app.legacy.chat.group;

import android.view.View;

import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ActionOnlyNavDirections;

import com.biokoda.biocoded.R;

import app.core.FileUtils;

public final class ClickHandler implements View.OnClickListener {
    public final int action;
    public final Object fragment;

    public ClickHandler(int i, Object fragment) {
        this.action = i;
        this.fragment = fragment;
    }

    // 0 leaves the screen, 1 moves on to the group info step
    @Override
    public final void onClick(View view) {
        int i = this.action;
        if (i == 0) {
            NavHostFragment.findNavController((CreateGroupChatContactListFragment) this.fragment).popBackStack();
        } else if (i == 1) {
            FileUtils.navigateWithAnimation(NavHostFragment.findNavController((CreateGroupChatContactListFragment) this.fragment), new ActionOnlyNavDirections(R.id.nav_graph_action_group_chat_info));
        } else {
            throw null;
        }
    }
}
