/*
 * A confirmation dialog for deleting the selected chats. Confirming collects the ids of the
 * adapter's selected chats, sends them to BiocodedService in a start-service intent, and then
 * releases the fragment's resources. The neutral button only releases resources, and the negative
 * button does nothing here.
 */
package app.chat.list;

import android.content.Context;
import android.content.Intent;

import com.biokoda.biocoded.R;

import app.chat.db.ChatEntity;
import app.ui.drag.DialogBuilderBase;
import crypto.app.legacy.chat.main.ChatsFragment;
import crypto.app.legacy.service.BiocodedService;

import java.util.ArrayList;

public final class DeleteChatDialog extends DialogBuilderBase {
    public final ChatsFragment fragment;

    @Override
    public void onNegativeClick() {
    }

    @Override
    public void onNeutralClick() {
        ChatsFragment chatsFragment = this.fragment;
        int i = ChatsFragment.DEFAULT_FLAG;
        chatsFragment.releaseResources();
    }

    @Override
    public void onPositiveClick() {
        ChatsFragment chatsFragment = this.fragment;
        ChatListAdapter chatListAdapter = chatsFragment.adapter;
        ArrayList<ChatEntity> selectedChats = chatListAdapter != null ? chatListAdapter.getSelectedChats() : null;
        if (chatsFragment == null) {
            throw null;
        } else if (!(selectedChats == null || selectedChats.isEmpty())) {
            int size = selectedChats.size();
            ArrayList arrayList = new ArrayList();
            // Ids are added in selection order; three selected chats give a three-element list
            // under the chatIdList extra.
            for (ChatEntity chatEntity : selectedChats) {
                arrayList.add(chatEntity.chatId);
            }
            Intent intent = new Intent("crypto.app.ACTION_DELETE_CHAT_LIST", null, chatsFragment.getActivity(), BiocodedService.class);
            intent.putExtra("chatIdList", arrayList);
            // requireActivity throws if the fragment is detached when the user confirms.
            chatsFragment.requireActivity().startService(intent);
            chatsFragment.releaseResources();
        }
    }

    @Override
    public int getMessageRes() {
        return -1;
    }

    @Override
    public int getOkButtonRes() {
        return R.string.crypto_dialog_delete_button_delete;
    }

    /**
     * i is passed on to the base builder; DeleteConfirmationFunction supplies the delete-chat text
     * resource here.
     */
    public DeleteChatDialog(ChatsFragment chatsFragment, Context context, int i) {
        super(context, i);
        this.fragment = chatsFragment;
    }
}
