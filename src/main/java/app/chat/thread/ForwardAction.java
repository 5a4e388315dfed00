/*
 * A bound function reference that forwards one selected message from a ThreadFragment. It needs
 * exactly one selected message. It then clears the selection, ends the action mode and asks the
 * chat use case to navigate to the share screen with that message and the current chat id. With no
 * selection, or with two or more messages selected, nothing happens.
 */
package app.chat.thread;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import app.core.ServiceProvider;
import app.chat.messages.adapter.ChatAdapter;
import app.chat.ChatUseCase;
import crypto.app.legacy.data.message.Message;
import crypto.app.legacy.thread.ThreadFragment;

import java.util.ArrayList;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class ForwardAction extends FunctionReferenceImpl implements Function0 {
   public ForwardAction(ThreadFragment fragment) {
      super(0, fragment, ThreadFragment.class, "openForward", "openForward()V", 0);
   }

   @Override
   public Object invoke() {
      ThreadFragment fragment = (ThreadFragment) this.receiver;
      ChatAdapter adapter = fragment.messageAdapter;
      ArrayList<Message> messages = adapter != null ? adapter.getSelectedMessages() : null;

      boolean empty = messages == null || messages.isEmpty();
      // Exactly one message must be selected; with three selected, for example, the whole block is
      // skipped.
      if (!empty && messages.size() <= 1) {
         ChatAdapter selectionAdapter = fragment.messageAdapter;
         if (selectionAdapter != null) {
            selectionAdapter.clearSelection();
         }

         // The selection and the action mode are reset before the chat id is checked, so they are
         // cleared even when no navigation follows.
         fragment.resetActionMode();
         ChatViewModel viewModel = fragment.viewModel;
         if (viewModel == null) {
            // An unset viewModel field is reported the way an uninitialized Kotlin lateinit
            // property is.
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
         }

         String chatId = viewModel.currentChatId();
         // Without a current chat id there is nowhere to forward from, so navigation is skipped.
         if (chatId != null) {
            ChatUseCase chatUseCase = ServiceProvider.getChatUseCase();
            NavController navController = NavHostFragment.findNavController(fragment);
            Intrinsics.checkExpressionValueIsNotNull(navController, "NavHostFragment.findNavController(this)");
            Object first = messages.get(0);
            Intrinsics.checkNotNullExpressionValue(first, "messages[0]");
            // The single selected message and the chat id are handed to the share flow.
            chatUseCase.navigateToShare(navController, (Message) first, chatId);
         }
      }
      return Unit.INSTANCE;
   }
}
