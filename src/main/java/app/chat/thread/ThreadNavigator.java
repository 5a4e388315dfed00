package app.chat.thread;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;

import app.core.FileUtils;
import app.core.ServiceProvider;
import app.contact.CryptoContact;
import app.chat.ChatUseCase;
import app.auth.session.ReflectCache;
import crypto.app.legacy.data.message.FileMessage;

/**
 * Navigation helpers for a thread screen. navController may be null; the other three must be
 * non-null.
 */
public final class ThreadNavigator {
   public final Context context;
   public final NavController navController;
   public final Fragment fragment;
   public final ChatViewModel viewModel;

   public ThreadNavigator(Context context, ChatViewModel viewModel, Fragment fragment, NavController navController) {
      j1.s.b.k.g(context, "context");
      j1.s.b.k.g(viewModel, "viewModel");
      j1.s.b.k.g(fragment, "fragment");
      this.context = context;
      this.viewModel = viewModel;
      this.fragment = fragment;
      this.navController = navController;
   }

   public final void openChatDetails() {
      String chatId = viewModel.currentChatId();
      if(chatId != null) {
         ChatUseCase chatUseCase = ServiceProvider.getChatUseCase();
         NavController nc = navController;

         j1.s.b.k.g(chatId, "chatId");
         // The action id comes from ReflectCache.syncCode. When it is unset or navController is
         // null, chat details are not opened.
         Number syncCode = ReflectCache.syncCode;
         if (syncCode != null) {
            int actionId = syncCode.intValue();
            if (nc != null) {
               // The chat id goes to the destination as the argument "chatId".
               FileUtils.navigateWithActionId(nc, actionId, c1.j.b.e.d(new j1.f_2<>("chatId", chatId)));
            }
         }
      }

   }

   public final void openContactInfo() {

      // Contact details open only when a contact is picked from the participants; otherwise
      // nothing happens.
      CryptoContact contact = j1.n.f_2.n(viewModel.getParticipants());
      if(contact != null) {
         ServiceProvider.getContactsUseCase().openContactDetails(navController, contact.cryptoId);
      }

   }

   public final void openFilePicker() {
      FileUtils.logScreenShown("storage access framework");
      Intent intent = new Intent("android.intent.action.GET_CONTENT");
      // Single-file pick of any MIME type. The result returns to the fragment with request code 2,
      // which its result handling must match.
      intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", false);
      intent.setType("*/*");
      this.fragment.startActivityForResult(intent, 2);
   }

   public final void openFileMessage(FileMessage msg) {
       j1.s.b.k.g(msg, "msg");

       ChatUseCase chatNav = ServiceProvider.getChatUseCase();

       chatNav.navigateToFileDetails(navController, msg);

   }
}
