package app.chat.list;

import com.biokoda.biocoded.R;

import crypto.app.legacy.chat.main.ChatsFragment;

public final class DeleteConfirmationFunction extends j1.s.b.j implements j1.s.a.a<j1.m> {
    public DeleteConfirmationFunction(ChatsFragment chatsFragment) {
        super(0, chatsFragment, ChatsFragment.class, "showDeleteConfirmation", "showDeleteConfirmation()V", 0);
    }

    /**
     * Only asks for confirmation. Nothing is deleted or released here; that happens in
     * DeleteChatDialog's buttons.
     */
    @Override
    public j1.m d() {
        ChatsFragment chatsFragment = (ChatsFragment) this.g_3;
        int i = ChatsFragment.DEFAULT_FLAG;
        new DeleteChatDialog(chatsFragment, chatsFragment.N0(), R.string.crypto_delete_chat_text).show();
        return j1.m.a;
    }
}
