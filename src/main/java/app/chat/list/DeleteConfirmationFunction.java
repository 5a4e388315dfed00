/*
 * A function object bound to a ChatsFragment. Invoking it builds and shows a DeleteChatDialog with
 * the fragment's context and the delete-chat text resource. requireContext throws if the fragment
 * is not attached at that moment.
 */
package app.chat.list;

import com.biokoda.biocoded.R;

import crypto.app.legacy.chat.main.ChatsFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class DeleteConfirmationFunction extends FunctionReferenceImpl implements Function0 {
    public DeleteConfirmationFunction(ChatsFragment chatsFragment) {
        super(0, chatsFragment, ChatsFragment.class, "showDeleteConfirmation", "showDeleteConfirmation()V", 0);
    }

    @Override
    public Unit invoke() {
        ChatsFragment chatsFragment = (ChatsFragment) this.receiver;
        int i = ChatsFragment.DEFAULT_FLAG;
        new DeleteChatDialog(chatsFragment, chatsFragment.requireContext(), R.string.crypto_delete_chat_text).show();
        return Unit.INSTANCE;
    }
}
