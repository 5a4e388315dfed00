/*
 * Navigation helper for a chat thread that holds a context, a chat view model, a fragment and a
 * possibly null NavController. Each open method reads what it needs from the view model, such as
 * the chat id or the first participant, and navigates through FileUtils, ServiceProvider use cases
 * or a fragment activity request. Some methods check the NavController for null first, while
 * others pass it on as it is.
 */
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
import androidx.core.os.BundleKt;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import com.biokoda.biocoded.R;

public final class ThreadNavigator {
   public final Context context;
   public final NavController navController;
   public final Fragment fragment;
   public final ChatViewModel viewModel;

   /**
    * Context, viewModel and fragment are checked for null here, but navController is not and may
    * be null.
    */
   public ThreadNavigator(Context context, ChatViewModel viewModel, Fragment fragment, NavController navController) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(viewModel, "viewModel");
      Intrinsics.checkNotNullParameter(fragment, "fragment");
      this.context = context;
      this.viewModel = viewModel;
      this.fragment = fragment;
      this.navController = navController;
   }

   public final void openChatDetails() {
      String chatId = viewModel.currentChatId();
      // With no current chat id, no navigation takes place.
      if(chatId != null) {
         ChatUseCase chatUseCase = ServiceProvider.getChatUseCase();
         NavController nc = navController;

         Intrinsics.checkNotNullParameter(chatId, "chatId");
         Number syncCode = ReflectCache.syncCode;
         // The action id comes from ReflectCache.syncCode; while that is null, nothing happens.
         if (syncCode != null) {
            int actionId = syncCode.intValue();
            if (nc != null) {
               // The chat id is the only argument, under "chatId".
               FileUtils.navigateWithActionId(nc, actionId, BundleKt.bundleOf(new Pair<>("chatId", chatId)));
            }
         }
      }

   }

   public final void openContactInfo() {

      // Only the first participant is used; an empty participant list does nothing.
      CryptoContact contact = CollectionsKt.firstOrNull(viewModel.getParticipants());
      if(contact != null) {
         // navController is passed on without a null check.
         ServiceProvider.getContactsUseCase().openContactDetails(navController, contact.cryptoId);
      }

   }

   public final void openFilePicker() {
      FileUtils.logScreenShown("storage access framework");
      Intent intent = new Intent("android.intent.action.GET_CONTENT");
      intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", false);
      intent.setType("*/*");
      // The result returns to this fragment's onActivityResult with request code 2.
      this.fragment.startActivityForResult(intent, 2);
   }

   public final void openFileMessage(FileMessage msg) {
       Intrinsics.checkNotNullParameter(msg, "msg");

       ChatUseCase chatNav = ServiceProvider.getChatUseCase();

       // navController is passed on as it is, even if null.
       chatNav.navigateToFileDetails(navController, msg);

   }

   /** Security info of the chat's first participant; nothing happens without participants. */
   public final void openSecurityInfo() {
      CryptoContact contact = CollectionsKt.firstOrNull(viewModel.getParticipants());
      if (contact != null) {
         // The participant's cryptoId selects which profile opens.
         ServiceProvider.getContactsUseCase().navigateToContactProfile(navController, contact.cryptoId);
      }
   }

   /** The participant picker, with the room limit when this thread is a chat room. */
   public final void openAddParticipants() {
      if (navController != null) {
         // adminArg is always false here; isChatRoom comes from the view model at the time of the
         // call.
         FileUtils.navigateWithActionId(navController, R.id.action_to_add_participants_fragment,
               BundleKt.bundleOf(new Pair<>("adminArg", false), new Pair<>("isChatRoom", viewModel.isChatRoom())));
      }
   }

   /**
    * The voice recorder screen (action id ReflectCache.retryCode); its file comes back as the
    * "voiceRecorderFile" result. Nothing happens while the id or navController is unset.
    */
   public final void openVoiceRecorder() {
      // This runs on every call, even when the navigation below is skipped.
      ServiceProvider.prepareNavigation();
      Integer actionId = ReflectCache.retryCode;
      if (actionId != null && navController != null) {
         FileUtils.navigateWithActionId(navController, actionId, null);
      }
   }

   /** The camera screen; its picture comes back as the "galleryItem" result. */
   public final void openCamera() {
      if (navController != null) {
         FileUtils.navigateWithActionId(navController, R.id.action_to_camera, null);
      }
   }

   /** An image (or a file opened as one) in the message preview. */
   public final void openImage(FileMessage msg) {
      // navController is handed to the use case without the null check that openCamera makes.
      ServiceProvider.getChatUseCase().navigateToMessagePreview(navController, msg);
   }
}
