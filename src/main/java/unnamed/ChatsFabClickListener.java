/*
 * Handles taps on the two entries of the chats screen's floating action menu. The owner must be a
 * ChatsFragment. Selector 0 opens the single-chat destination and selector 1 opens the group-chat
 * destination; any other selector throws a NullPointerException. Each path first checks that the
 * fragment has a live activity, then calls ServiceProvider.prepareNavigation before navigating,
 * and finally closes the fragment's chatMenu.
 */
package unnamed;

import android.view.View;

import androidx.navigation.NavController;

import com.biokoda.biocoded.R;
import com.github.clans.fab.FloatingActionMenu;

import crypto.app.legacy.chat.main.ChatsFragment;

import app.core.FileUtils;
import app.core.ServiceProvider;
import androidx.navigation.ActionOnlyNavDirections;

public final class ChatsFabClickListener implements View.OnClickListener {
    public final int selector;
    public final Object fragment;

    public ChatsFabClickListener(int i, Object obj) {
        this.selector = i;
        this.fragment = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.selector) {
            case 0:
                // getActivity is checked before requireActivity, so requireActivity cannot throw
                // here. A detached fragment or a finishing activity makes the tap do nothing.
                if ((((ChatsFragment) this.fragment).getActivity() != null) && !((ChatsFragment) this.fragment).requireActivity().isFinishing()) {
                    ServiceProvider.prepareNavigation();
                    NavController navController = ((ChatsFragment) this.fragment).getNavController();
                    // A missing NavController skips only the navigation; the menu below is still
                    // closed.
                    if (navController != null) {
                        FileUtils.navigateWithAnimation(navController, new ActionOnlyNavDirections(R.id.action_to_single_chat));
                    }
                    FloatingActionMenu floatingActionMenu = ((ChatsFragment) this.fragment).chatMenu;
                    if (floatingActionMenu != null) {
                        // close(false) shuts the menu without animation.
                        floatingActionMenu.close(false);
                        return;
                    }
                    return;
                }
                return;
            case 1:
                // Follows the same steps as selector 0, aimed at the group-chat destination.
                if ((((ChatsFragment) this.fragment).getActivity() != null) && !((ChatsFragment) this.fragment).requireActivity().isFinishing()) {
                    ServiceProvider.prepareNavigation();
                    NavController navController2 = ((ChatsFragment) this.fragment).getNavController();
                    if (navController2 != null) {
                        FileUtils.navigateWithAnimation(navController2, new ActionOnlyNavDirections(R.id.action_to_group_chat));
                    }
                    FloatingActionMenu floatingActionMenu2 = ((ChatsFragment) this.fragment).chatMenu;
                    if (floatingActionMenu2 != null) {
                        floatingActionMenu2.close(false);
                        return;
                    }
                    return;
                }
                return;
            default:
                throw null;
        }
    }
}
