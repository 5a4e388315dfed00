/*
 * Handles taps in the fragment's new-chat menu, opening a single chat for selector 0 or a group
 * chat for selector 1; other selectors throw a NullPointerException. The owner must be a
 * ChatsFragment. Nothing happens unless the fragment has an activity that is not finishing. In
 * that case the activity is told a new chat is starting if it implements ViewCallbacks. Then
 * navigation is prepared and performed through the fragment's NavController, and the new-chat menu
 * is dismissed.
 */
package unnamed;

import android.view.View;

import androidx.navigation.NavController;

import com.biokoda.biocoded.R;

import crypto.app.legacy.chat.main.ChatsFragment;

import app.core.FileUtils;
import app.core.ServiceProvider;
import app.link.ViewCallbacks;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.ActionOnlyNavDirections;

public final class ChatsFabMenuClickListener implements View.OnClickListener {
    public final int selector;
    public final Object fragment;

    public ChatsFabMenuClickListener(int i, Object obj) {
        this.selector = i;
        this.fragment = obj;
    }

    @Override
    public final void onClick(View view) {
        // This variable stays null; it is the fallback the casts below use when the activity does
        // not implement ViewCallbacks.
        FragmentActivity fragmentActivityOwner = null;
        switch (this.selector) {
            case 0:
                if ((((ChatsFragment) this.fragment).getActivity() != null) && !((ChatsFragment) this.fragment).requireActivity().isFinishing()) {
                    FragmentActivity activity = ((ChatsFragment) this.fragment).getActivity();
                    // An activity that does not implement ViewCallbacks yields null here, so
                    // onStartNewChat is simply skipped.
                    ViewCallbacks viewCallbacks = (ViewCallbacks) (activity instanceof ViewCallbacks ? activity : fragmentActivityOwner);
                    if (viewCallbacks != null) {
                        viewCallbacks.onStartNewChat();
                    }
                    // prepareNavigation runs after the activity callback and before the navigate
                    // call.
                    ServiceProvider.prepareNavigation();
                    NavController navController = ((ChatsFragment) this.fragment).getNavController();
                    // A null NavController skips navigation, but the new-chat menu is still
                    // dismissed afterwards.
                    if (navController != null) {
                        FileUtils.navigateWithAnimation(navController, new ActionOnlyNavDirections(R.id.action_to_single_chat));
                    }
                    ((ChatsFragment) this.fragment).getNewChatMenu().dismiss();
                    return;
                }
                return;
            case 1:
                // Mirrors selector 0 with the group-chat destination.
                if ((((ChatsFragment) this.fragment).getActivity() != null) && !((ChatsFragment) this.fragment).requireActivity().isFinishing()) {
                    FragmentActivity activity2 = ((ChatsFragment) this.fragment).getActivity();
                    ViewCallbacks viewCallbacks2 = (ViewCallbacks) (activity2 instanceof ViewCallbacks ? activity2 : fragmentActivityOwner);
                    if (viewCallbacks2 != null) {
                        viewCallbacks2.onStartNewChat();
                    }
                    ServiceProvider.prepareNavigation();
                    NavController navController2 = ((ChatsFragment) this.fragment).getNavController();
                    if (navController2 != null) {
                        FileUtils.navigateWithAnimation(navController2, new ActionOnlyNavDirections(R.id.action_to_group_chat));
                    }
                    ((ChatsFragment) this.fragment).getNewChatMenu().dismiss();
                    return;
                }
                return;
            default:
                throw null;
        }
    }
}
