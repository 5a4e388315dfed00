/*
 * Starts ChatInfoActionTask for the fragment's GroupChatInfoViewModel when the bound view is
 * tapped.
 */
package app.chat.group.info;

import android.view.View;

import app.settings.CoroutineUtils;

import crypto.app.legacy.chat.info.GroupChatInfoFragment;
import androidx.lifecycle.ViewModelKt;

public final class ChatInfoActionClickListener implements View.OnClickListener {

    public final GroupChatInfoFragment fragment;

    @Override
    public final void onClick(View v) {
        // Because the task runs in viewModelScope, it is cancelled when the view model is cleared,
        // not when the fragment's view goes away.
        GroupChatInfoViewModel viewModel = fragment.getChatViewModel();
        // Runs the task in the view model's coroutine scope
        CoroutineUtils.launch(ViewModelKt.getViewModelScope(viewModel), null, null, new ChatInfoActionTask(viewModel, null), 3, null);
    }

    public ChatInfoActionClickListener(GroupChatInfoFragment fragment) {
        this.fragment = fragment;
    }
}
