/*
 * Handles the toolbar and the two buttons of CreateChatChooserFragment, picking the behaviour from
 * an action code. Each click finds the NavController from the owning fragment. Codes 1 and 2
 * navigate through FileUtils.navigateWithAnimation using action-only directions, which carry no
 * arguments.
 */
package crypto.app.legacy.chat;

import android.view.View;

import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ActionOnlyNavDirections;

import com.biokoda.biocoded.R;

import app.core.FileUtils;

/**
 * Click handler of {@link CreateChatChooserFragment}: action 0 navigates back,
 * 1 opens the group chat contact list and 2 the chat room info.
 */
public final class ChatChooserClickListener implements View.OnClickListener {
    public final int action;
    public final Object owner;

    public ChatChooserClickListener(int action, Object owner){
        this.action=action;
        this.owner=owner;
    }

    public void onClick(View v) {
        switch (action){
            case 0:
                // Goes back to the previous destination in the navigation graph.
                NavHostFragment.findNavController((CreateChatChooserFragment) owner).navigateUp();
                break;
            case 1:
                FileUtils.navigateWithAnimation(NavHostFragment.findNavController((CreateChatChooserFragment) owner), new ActionOnlyNavDirections(R.id.nav_graph_action_group_chat_contact_list));
                break;
            case 2:
                FileUtils.navigateWithAnimation(NavHostFragment.findNavController((CreateChatChooserFragment) owner), new ActionOnlyNavDirections(R.id.nav_graph_action_room_chat_info));
                break;
            default:
                // Any other action code throws a NullPointerException.
                throw null;
        }
    }
}
