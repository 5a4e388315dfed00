/*
 * Passes the text entered in a MaterialDialog input to the fragment's renameChat as a String.
 */
package app.chat.group.info;

import com.afollestad.materialdialogs.MaterialDialog;

import crypto.app.legacy.chat.info.GroupChatInfoFragment;

public final class ChatNameInputListener implements MaterialDialog.InputCallback {
    public final GroupChatInfoFragment fragment;

    public ChatNameInputListener(GroupChatInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onInput(MaterialDialog materialDialog, CharSequence charSequence) {
        // toString copies the dialog's text, so the fragment gets a String rather than the live
        // CharSequence.
        this.fragment.renameChat(charSequence.toString());
    }
}
