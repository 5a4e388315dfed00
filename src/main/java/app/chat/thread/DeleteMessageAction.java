/*
 * A bound function reference that, when invoked, opens a delete prompt for the messages currently
 * selected in a ThreadFragment's chat adapter. The prompt is a DeleteMessagesActionMode built from
 * those messages and the fragment's context. Nothing is shown when the fragment has no adapter or
 * nothing is selected.
 */
package app.chat.thread;

import app.chat.messages.adapter.ChatAdapter;
import com.biokoda.biocoded.R;
import crypto.app.legacy.data.message.Message;
import crypto.app.legacy.thread.ThreadFragment;

import java.util.ArrayList;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class DeleteMessageAction extends FunctionReferenceImpl implements Function0 {
   public DeleteMessageAction(ThreadFragment fragment) {
      // Arity 0, with the fragment as the bound receiver; invoke reads the fragment back from
      // this.receiver.
      super(0, fragment, ThreadFragment.class, "openDeleteMessageDialog", "openDeleteMessageDialog()V", 0);
   }

   @Override
   public Object invoke() {
      ThreadFragment fragment = (ThreadFragment) this.receiver;
      ChatAdapter adapter = fragment.messageAdapter;
      ArrayList<Message> messages = adapter != null ? adapter.getSelectedMessages() : null;
      // A missing adapter gives null, which is treated the same as an empty selection.
      boolean empty = messages == null || messages.isEmpty();
      if (!empty) {
         // The string resource passed here is the prompt's message text.
         DeleteMessagesActionMode actionMode = new DeleteMessagesActionMode(fragment, messages, fragment.requireContext(), R.string.crypto_messages_delete_selected);
         actionMode.show();
      }
      return Unit.INSTANCE;
   }
}
