/*
 * A click listener that takes the user from the chat list to the chat room destination through the
 * fragment's NavController. When the fragment has no NavController, the click does nothing.
 */
package app.chat.list;

import android.view.View;

import androidx.navigation.NavController;

import com.biokoda.biocoded.R;

import app.core.ServiceProvider;
import crypto.app.legacy.chat.main.ChatsFragment;

public final class OpenChatRoomListener implements View.OnClickListener {
    public final ChatsFragment fragment;

    @Override
    public final void onClick(View view) {
        ServiceProvider.getChatUseCase();
        ChatsFragment chatsFragment = fragment;
        NavController navController = chatsFragment.getNavController();
        if (navController != null) {
            navController.navigate(R.id.action_to_chat_room);
        }
    }

    public OpenChatRoomListener(ChatsFragment chatsFragment) {
        this.fragment = chatsFragment;
    }
}
