/*
 * Starts ChatInfoLeaveTask for the fragment's GroupChatInfoViewModel when the bound view is
 * tapped.
 */
package app.chat.group.info;

import android.view.View;

import app.settings.CoroutineUtils;

import crypto.app.legacy.chat.info.GroupChatInfoFragment;
import androidx.lifecycle.ViewModelKt;

public final class ChatInfoLeaveClickListener implements View.OnClickListener {

    public final GroupChatInfoFragment fragment;

    @Override
    public final void onClick(View view) {
        // Tied to viewModelScope, the task survives the fragment's view and is cancelled only when
        // the view model is cleared.
        GroupChatInfoViewModel viewModel = this.fragment.getChatViewModel();
        // Runs the task in the view model's coroutine scope
        CoroutineUtils.launch(ViewModelKt.getViewModelScope(viewModel), null, null, new ChatInfoLeaveTask(viewModel, null), 3, null);
    }

    public ChatInfoLeaveClickListener(GroupChatInfoFragment fragment) {
        this.fragment = fragment;
    }
}
