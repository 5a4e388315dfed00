/*
 * A bound function reference that starts a reply to one selected message in a ThreadFragment. It
 * only runs when the build config enables replies and exactly one message is selected. It binds
 * the reply view to the message, its author contact and an own-message flag, then stores the
 * message as the view model's selectedMessage and makes the reply view visible.
 */
package app.chat.thread;

import android.content.Context;

import app.core.FileUtils;
import app.contact.CryptoContact;
import app.chat.messages.adapter.ChatAdapter;
import app.auth.session.NativeBridge;
import crypto.app.legacy.data.message.Message;
import crypto.app.legacy.thread.ThreadFragment;
import crypto.app.legacy.thread.reply.ThreadInputReplyView;

import java.util.ArrayList;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ShowReplyAction extends FunctionReferenceImpl implements Function0 {
   public ShowReplyAction(ThreadFragment fragment) {
      super(0, fragment, ThreadFragment.class, "showReplyView", "showReplyView()V", 0);
   }

   @Override
   public Object invoke() {
      ThreadFragment fragment = (ThreadFragment) this.receiver;
      ChatAdapter adapter = fragment.messageAdapter;
      ArrayList<Message> messages = adapter != null ? adapter.getSelectedMessages() : null;

      boolean empty = messages == null || messages.isEmpty();
      // All three conditions must hold: the replyEnabled flag, a non-empty selection, and no more
      // than one message.
      if (NativeBridge.baseBuildConfig.replyEnabled && !empty && messages.size() <= 1) {
         fragment.resetActionMode();
         // After the size check this is the only selected message; the null check below guards the
         // firstOrNull result.
         Message message = CollectionsKt.firstOrNull(messages);
         if (message != null) {
            // A message counts as one's own when baseUserData.getOsVersion() equals the author id
            // ignoring case, so "Ab1" and "ab1" match.
            boolean isOwnMessage = StringsKt.equals(NativeBridge.baseUserData.getOsVersion(), message.mAuthorId, true);
            ThreadInputReplyView replyView = fragment.threadInputReplyView;
            if (replyView == null) {
               // The reply view must be initialized before use; otherwise the error is reported
               // the way a Kotlin lateinit property's is.
               Intrinsics.throwUninitializedPropertyAccessException("threadInputReplyView");
               throw null;
            }

            Context context = fragment.requireContext();
            Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
            ChatAdapter contactAdapter = fragment.messageAdapter;
            // The contact stays null when there is no adapter or no contact is found, and it is
            // passed to bind as null.
            CryptoContact contact = null;
            if (contactAdapter != null) {
               String authorId = message.mAuthorId;
               Intrinsics.checkNotNullExpressionValue(authorId, "message.mAuthorId");
               contact = contactAdapter.findContactById(authorId);
            }

            // The view is bound before it is shown, so it appears with the message content already
            // filled in.
            replyView.bind(context, message, isOwnMessage, contact);
            ChatViewModel viewModel = fragment.viewModel;
            if (viewModel == null) {
               Intrinsics.throwUninitializedPropertyAccessException("viewModel");
               throw null;
            }

            // Storing the message in the view model records which message the reply refers to.
            viewModel.selectedMessage.setValue(message);
            ThreadInputReplyView shownView = fragment.threadInputReplyView;
            if (shownView == null) {
               Intrinsics.throwUninitializedPropertyAccessException("threadInputReplyView");
               throw null;
            }

            // The field is read and checked again before the view is made visible.
            FileUtils.showView(shownView);
         }
      }
      return Unit.INSTANCE;
   }
}
