/*
 * Handles taps on the three download actions that RawFileFragment wires up: action code 0 opens
 * the file in an in-app screen, 1 starts a save-as flow, and 2 opens it in another app. The target
 * is the fragment. Each branch reads the file message from the fragment's view model, and most
 * turn its storage path into a Uri, doing nothing when either is null. Action 2 depends on
 * launchIntent, which the fragment fills in onFileAvailable before making the actions visible.
 */
package crypto.app.player;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import crypto.app.legacy.data.message.FileMessage;

import app.auth.session.BackoffController;
import app.auth.session.ReflectCache;
import app.core.FileUtils;
import app.core.ServiceProvider;
import app.link.BaseCryptoActivity;
import app.player.args.IntentLaunchTask;
import app.player.args.RawFileOpenTask;

public final class ActionClickListener implements View.OnClickListener {
   /**
    * Set by createContentView: 0 for open, 1 for save, 2 for open-with.
    */
   public final int action;
   /**
    * Cast to RawFileFragment in every branch, so any other object fails with a ClassCastException
    * on the first tap.
    */
   public final Object target;

   public ActionClickListener(int action, Object target) {
      this.action = action;
      this.target = target;
   }

   @Override
   public final void onClick(View view) {
      switch (action) {
         case 0: {
            // Open the file according to its open type
            RawFileFragment fragment = (RawFileFragment)target;
            int index = RawFileFragment.DEFAULT_INDEX;
            FileMessage message = fragment.getViewModel().file;
            Activity activity = fragment.getActivity();
            if (activity instanceof BaseCryptoActivity) {
               // Recorded only when the host is a BaseCryptoActivity, and before the null check,
               // so a tap counts even when there is no file message.
               BackoffController.INSTANCE.recordAttempt();
            }

            if (message != null) {
               // Types 1 to 5 open the image, audio, video and PDF screens and a device activity;
               // 0 and other values do nothing.
               int openType = fragment.openType;
               if (openType != 1) {
                  if (openType != 2) {
                     if (openType != 3) {
                        if (openType != 4) {
                           if (openType == 5) {
                              Bundle bundle = new Bundle();
                              bundle.putParcelable("msgobj", message);
                              // Type 5 is the only one that leaves the navigation controller: the
                              // message goes as a parcelable under "msgobj" to the activity class
                              // held in ReflectCache.deviceClass.
                              Intent intent = new Intent(fragment.requireContext(), ReflectCache.deviceClass);
                              intent.putExtras(bundle);
                              fragment.startActivity(intent);
                           }
                        } else {
                           ServiceProvider.getChatUseCase().navigateToMediaViewer(fragment.getNavController(), message);
                        }
                     } else {
                        ServiceProvider.getChatUseCase().navigateToFileInfo(fragment.getNavController(), message);
                     }
                  } else {
                     ServiceProvider.getChatUseCase().navigateToMediaPreview(fragment.getNavController(), message);
                  }
               } else {
                  ServiceProvider.getChatUseCase().navigateToMessagePreview(fragment.getNavController(), message);
               }
            }
            break;
         }
         case 1: {
            // Let the user pick where to save a copy of the file
            RawFileFragment fragment = (RawFileFragment)target;
            int index = RawFileFragment.DEFAULT_INDEX;
            FileMessage message = fragment.getViewModel().file;
            if (message != null) {
               Uri uri = FileUtils.toUri(message.mStoragePath, message.mPathType);
               if (uri != null) {
                  String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
                  String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                  String type = TextUtils.isEmpty(mimeType) ? "*/*" : mimeType;

                  Intent intent = new Intent("android.intent.action.CREATE_DOCUMENT");
                  intent.addCategory("android.intent.category.OPENABLE");
                  intent.setType(type);
                  // The suggested document name is the message's own file name;
                  // RawFileFragment.onActivityResult copies the file into a document Uri returned
                  // with request code 2.
                  intent.putExtra("android.intent.extra.TITLE", message.mFileName);
                  (new IntentLaunchTask(fragment, intent, fragment.requireContext())).show();
               }
            }
            break;
         }
         case 2: {
            // Open with the reader app when it is installed, otherwise with any app
            RawFileFragment fragment = (RawFileFragment)target;
            // launchIntent is null unless onFileAvailable found the reader package, so here the
            // Uri goes to RawFileOpenTask instead.
            if (fragment.launchIntent == null) {
               FileMessage message = fragment.getViewModel().file;
               if (message != null) {
                  Uri uri = FileUtils.toUri(message.mStoragePath, message.mPathType);
                  if (uri != null) {
                     (new RawFileOpenTask(fragment, uri, fragment.requireContext())).show();
                  }
               }
            } else {
               FileMessage message = fragment.getViewModel().file;
               if (message != null) {
                  Uri uri = FileUtils.toUri(message.mStoragePath, message.mPathType);
                  if (uri == null) {
                     break;
                  }
                  String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
                  TextUtils.isEmpty(MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension));

                  // The order matters: setFlags replaces every flag already on the launcher
                  // intent, so the read-permission flag has to be added after it or it would be
                  // lost.
                  Intent intent = fragment.launchIntent;
                  if (intent != null) {
                     intent.setData(uri);
                  }

                  intent = fragment.launchIntent;
                  if (intent != null) {
                     intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                  }

                  intent = fragment.launchIntent;
                  if (intent != null) {
                     intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                  }

                  // A failed start only shows a toast; the intent keeps its data and flags for the
                  // next tap.
                  try {
                     fragment.startActivity(fragment.launchIntent);
                  } catch (ActivityNotFoundException e) {
                     Toast.makeText(fragment.requireContext(), "There was a problem with opening the file", Toast.LENGTH_SHORT).show();
                  }
               }
            }
            break;
         }
         default:
            // Only codes 0 to 2 are ever created; any other code throws a NullPointerException
            // here.
            throw null;
      }

   }
}
