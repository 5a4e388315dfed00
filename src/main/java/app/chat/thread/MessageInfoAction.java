/*
 * A bound function reference that opens the message info screen for one selected message in a
 * ThreadFragment. It resets the action mode, puts the message and a read-report flag into
 * arguments, and navigates with the message info action. Nothing happens with no selection or with
 * more than one message selected.
 */
package app.chat.thread;

import android.os.Bundle;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import app.chat.messages.adapter.ChatAdapter;
import com.biokoda.biocoded.R;
import crypto.app.legacy.data.message.Message;
import crypto.app.legacy.thread.ThreadFragment;

import java.util.ArrayList;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class MessageInfoAction extends FunctionReferenceImpl implements Function0 {
   public MessageInfoAction(ThreadFragment fragment) {
      super(0, fragment, ThreadFragment.class, "openMessageInfo", "openMessageInfo()V", 0);
   }

   @Override
   public Object invoke() {
      ThreadFragment fragment = (ThreadFragment) this.receiver;
      ChatAdapter adapter = fragment.messageAdapter;
      ArrayList<Message> messages = adapter != null ? adapter.getSelectedMessages() : null;

      boolean empty = messages == null || messages.isEmpty();
      // The size check limits this to exactly one message, because only the first one is passed
      // on.
      if (!empty && messages.size() <= 1) {
         fragment.resetActionMode();
         Bundle args = new Bundle();
         // The single selected message is sent as a Parcelable under "message".
         args.putParcelable("message", messages.get(0));
         ChatViewModel viewModel = fragment.viewModel;
         if (viewModel == null) {
            // An unset viewModel field is reported the way an uninitialized Kotlin lateinit
            // property is.
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
         }

         // Read reports are requested only outside chat rooms: a one-to-one thread gives true and
         // a room gives false.
         args.putBoolean("showReadReports", !viewModel.isChatRoom());
         NavController navController = NavHostFragment.findNavController(fragment);
         Intrinsics.checkExpressionValueIsNotNull(navController, "NavHostFragment.findNavController(this)");
         // Navigation passes null NavOptions, so the action's own defaults apply.
         navController.navigate(R.id.action_to_message_info_fragment, args, null);
      }
      return Unit.INSTANCE;
   }
}
