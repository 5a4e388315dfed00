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

public final class ShowReplyAction extends j1.s.b.j implements j1.s.a.a {
   public ShowReplyAction(ThreadFragment fragment) {
      super(0, fragment, ThreadFragment.class, "showReplyView", "showReplyView()V", 0);
   }

   @Override
   public Object d() {
      ThreadFragment fragment = (ThreadFragment) this.g_3;
      ChatAdapter adapter = fragment.messageAdapter;
      ArrayList<Message> messages = adapter != null ? adapter.getSelectedMessages() : null;

      boolean empty = messages == null || messages.isEmpty();
      // A reply needs the build's replyEnabled flag and exactly one selected message.
      if (NativeBridge.baseBuildConfig.replyEnabled && !empty && messages.size() <= 1) {
         fragment.resetActionMode();
         Message message = j1.n.f_2.n(messages);
         if (message != null) {
            // Whether the message is the user's own comes from comparing its author id with
            // NativeBridge.baseUserData.getOsVersion().
            boolean isOwnMessage = j1.x.i.e(NativeBridge.baseUserData.getOsVersion(), message.mAuthorId, true);
            ThreadInputReplyView replyView = fragment.threadInputReplyView;
            if (replyView == null) {
               j1.s.b.k.m("threadInputReplyView");
               throw null;
            }

            Context context = fragment.requireContext();
            j1.s.b.k.f(context, "requireContext()");
            ChatAdapter contactAdapter = fragment.messageAdapter;
            // Contact stays null when there is no adapter, and bind then receives null.
            CryptoContact contact = null;
            if (contactAdapter != null) {
               String authorId = message.mAuthorId;
               j1.s.b.k.f(authorId, "message.mAuthorId");
               contact = contactAdapter.findContactById(authorId);
            }

            // The view is bound and the message stored in the view model's selectedMessage before
            // the view is shown.
            replyView.bind(context, message, isOwnMessage, contact);
            ChatViewModel viewModel = fragment.viewModel;
            if (viewModel == null) {
               j1.s.b.k.m("viewModel");
               throw null;
            }

            viewModel.selectedMessage.k(message);
            ThreadInputReplyView shownView = fragment.threadInputReplyView;
            if (shownView == null) {
               j1.s.b.k.m("threadInputReplyView");
               throw null;
            }

            FileUtils.showView(shownView);
         }
      }
      return j1.m.a;
   }
}
