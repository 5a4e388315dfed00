/*
 * Shows the actions for a downloaded file: open, save and open-with, revealed once the file is
 * available. The arguments come through NavArgsLazy and ArgumentsProvider, and getFileMessage
 * reads the message from them. onFileAvailable decides which buttons show and stores openType and
 * launchIntent. It also either previews small .log and .txt files or looks up a reader app, and
 * ActionClickListener reads those fields when a button is tapped. The save flow ends in
 * onActivityResult, which copies the stored file into the picked document and offers a snackbar to
 * open it.
 */
package crypto.app.player;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.navigation.NavArgsLazy;

import com.biokoda.biocoded.R;
import com.google.android.material.snackbar.Snackbar;

import crypto.app.legacy.data.message.FileMessage;

import app.core.FileUtils;
import app.camera.logo.SnackbarHelper;
import app.player.args.PreviewFileCoroutine;
import app.player.args.RawFileFragmentArgs;
import app.file.download.BaseFileFragment;
import app.settings.CoroutineUtils;

import kotlin.jvm.internal.Reflection;
import kotlin.text.StringsKt;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Objects;

import okio.Okio;
import okio.BufferedSource;
import okio.BufferedSink;


import kotlinx.coroutines.Dispatchers;

public final class RawFileFragment extends BaseFileFragment {
   public static final int DEFAULT_INDEX = 0;
   public TextView mOpenWithView;
   public TextView filePreview;
   public View mActionsHolder;
   public View filePreviewLayout;
   public View mOpenView;
   public View mSaveView;
   /**
    * Set from message.getOpenType in onFileAvailable; 0 means no in-app screen, so Open is hidden
    * and Save is shown.
    */
   public int openType;
   public View rootView;
   /**
    * Launch intent of the reader package, or null; the preview path skips the assignment, so it
    * then keeps its earlier value, which starts as null.
    */
   public Intent launchIntent;
   /**
    * Holds the RawFileFragmentArgs navigation arguments, built lazily on first getValue;
    * ArgumentsProvider throws if the fragment has no arguments at that moment.
    */
   public final NavArgsLazy viewModel = new NavArgsLazy<>(Reflection.getOrCreateKotlinClass(RawFileFragmentArgs.class), new ArgumentsProvider(this));

   @Override
   public String getDefaultMimeType() {
      return "*/*";
   }

   @Override
   public boolean isFullScreen() {
      return false;
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
   }

   /**
    * Builds a VIEW intent typed from the Uri's extension and wraps it in a chooser titled Open
    * With, so the user always picks the app; used by the saved-file snackbar.
    */
   public static final void openFileWith(RawFileFragment fragment, Uri uri) {
      Objects.requireNonNull(fragment);

      String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
      String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
      String type = TextUtils.isEmpty(mimeType) ? "*/*" : mimeType;

      Intent intent = new Intent("android.intent.action.VIEW");
      intent.setDataAndType(uri, type);
      // setFlags replaces all flags, so it comes before addFlags, which keeps the read grant the
      // receiving app needs.
      intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
      intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
      Intent chooser = Intent.createChooser(intent, "Open With");

      try {
         fragment.startActivity(chooser);
      } catch (ActivityNotFoundException e) {
         Toast.makeText(fragment.requireContext(), "No application to handle this file", Toast.LENGTH_SHORT).show();
      }

   }

   @Override
   public View createContentView(LayoutInflater layoutInflater, ViewGroup container) {
      View view = layoutInflater.inflate(R.layout.crypto_fragment_raw_file, container, false);
      this.mOpenView = view.findViewById(R.id.download_action_open);
      this.mSaveView = view.findViewById(R.id.download_action_save);
      this.mOpenWithView = (TextView)view.findViewById(R.id.download_action_openwith);
      this.mActionsHolder = view.findViewById(R.id.download_actions_holder);
      this.rootView = view.findViewById(R.id.root_view);
      this.filePreview = (TextView)view.findViewById(R.id.file_preview);
      this.filePreviewLayout = view.findViewById(R.id.file_preview_layout);

      this.mOpenView.setOnClickListener(new ActionClickListener(0, this));
      this.mSaveView.setOnClickListener(new ActionClickListener(1, this));
      this.mOpenWithView.setOnClickListener(new ActionClickListener(2, this));
      // Actions stay hidden until onFileAvailable has set openType and launchIntent, which the
      // listeners read.
      this.mActionsHolder.setVisibility(View.GONE);
      return view;
   }

   @Override
   public FileMessage getFileMessage() {
      return ((RawFileFragmentArgs)this.viewModel.getValue()).message;
   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      FileMessage message = this.getViewModel().file;
      // Only a successful result with request code 2 and a destination Uri is handled; anything
      // else goes no further than the superclass.
      if (message != null && requestCode == 2 && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
         InputStream input = null;
         OutputStream output = null;
         try {
            // The source is the stored copy resolved from path and path type; if it or the
            // activity is missing, input stays null and nothing is copied or reported.
            Uri uri = FileUtils.toUri(message.mStoragePath, message.mPathType);
            if (uri != null) {
               Activity activity = this.getActivity();
               if (activity != null) {
                  ContentResolver contentResolver = activity.getContentResolver();
                  if (contentResolver != null) {
                     input = contentResolver.openInputStream(uri);
                  }
               }
            }

            Activity activity = this.getActivity();
            if (activity != null) {
               ContentResolver contentResolver = activity.getContentResolver();
               if (contentResolver != null) {
                  output = contentResolver.openOutputStream(data.getData());
               }
            }

            // Both streams must be open; writeAll copies until the source is exhausted, and
            // closing the sink flushes its buffer before the snackbar reports success.
            if (output != null && input != null) {
               BufferedSource source = Okio.buffer(Okio.source(input));
               BufferedSink sink = Okio.buffer(Okio.sink(output));
               sink.writeAll(source);
               source.close();
               sink.close();
               this.showSavedSnackbar(data.getData());
            }
         } catch (IOException e) {
            // A failed copy is reported to the user
            Toast.makeText(this.requireContext(), R.string.crypto_file_download_save_failed, Toast.LENGTH_SHORT).show();
         } finally {
            // The finally also closes the raw streams, so they are released when the copy throws
            // midway; errors on close are ignored.
            if (input != null) {
               try {
                  input.close();
               } catch (IOException ignored) {
               }
            }

            if (output != null) {
               try {
                  output.close();
               } catch (IOException ignored) {
               }
            }
         }
      }

   }

   @Override
   public void onFileAvailable(FileMessage message) {
      View openView = this.mOpenView;
      // Open is hidden for openType 0 and shown otherwise; the same value is applied again below
      // together with Save.
      int openType = message.getOpenType();
      int visibility;
      if (openView == this.mOpenView) {
         this.openType = openType;
         visibility = openType == 0 ? View.GONE : View.VISIBLE;
      } else {
         visibility = View.VISIBLE;
      }
      openView.setVisibility(visibility);

      this.openType = message.getOpenType();
      View hiddenView;
      // Open and Save are exclusive: openType 0 shows Save and hides Open, and any other type
      // shows Open and hides Save; Open-with is always shown.
      if (this.openType != 0) {
         this.mOpenView.setVisibility(View.VISIBLE);
         hiddenView = this.mSaveView;
      } else {
         this.mSaveView.setVisibility(View.VISIBLE);
         hiddenView = this.mOpenView;
      }

      hiddenView.setVisibility(View.GONE);
      this.mOpenWithView.setVisibility(View.VISIBLE);

      // mFileSize is in bytes, and the test passes below 2 MiB: 1,572,864 bytes gives sizeKb 1536,
      // which fails the first check, but 1536/1024 = 1.5 passes the second.
      double sizeKb = message.mFileSize / 1024.0;
      openWith: {
         // Small .log and .txt files are previewed in place instead of offering the reader app
         if (sizeKb < 1024.0 || sizeKb / 1024.0 < 2) {
            String fileName = message.mFileName;
            // Only a dot after the first character counts: "notes.txt" gives "txt", while ".txt"
            // and "notes" give an empty extension.
            int dotIndex = fileName.lastIndexOf('.');
            String extension;
            if (dotIndex > 0) {
               extension = fileName.substring(dotIndex + 1);
            } else {
               extension = "";
            }

            int hashCode = extension.hashCode();
            // The hash test is confirmed with equals, so only exactly lowercase "log" or "txt"
            // match; "TXT" falls through to the reader lookup.
            if (hashCode != 107332 ? hashCode == 115312 && extension.equals("txt") : extension.equals("log")) {
               // The preview is launched on the fragment's lifecycle scope with the IO dispatcher;
               // breaking out skips the reader lookup and leaves launchIntent as it was.
               CoroutineUtils.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getIO(), null, new PreviewFileCoroutine(this, message, null), 2, null);
               break openWith;
            }
         }

         Activity activity = this.getActivity();
         PackageManager packageManager;
         Intent readerIntent;
         if (activity != null && (packageManager = activity.getPackageManager()) != null) {
            // Null when the reader package has no launch intent; the default open-with text stays,
            // and tapping it goes to RawFileOpenTask.
            readerIntent = packageManager.getLaunchIntentForPackage("com.example.reader");
         } else {
            readerIntent = null;
         }

         this.launchIntent = readerIntent;
         if (this.launchIntent != null) {
            this.mOpenWithView.setText(this.getString(R.string.crypto_file_download_openwith_biocoded_docs));
         }
      }

      // Shown last, so the buttons appear only after their visibility, openType and launchIntent
      // are settled.
      this.mActionsHolder.setVisibility(View.VISIBLE);
   }

   @Override
   public void onTeardown() {
   }

   /**
    * The snackbar's action opens the newly saved document, passing the destination Uri rather than
    * the stored file's to openFileWith, then dismisses itself.
    */
   public final void showSavedSnackbar(final Uri uri) {
      View view = this.rootView;
      final Snackbar snackbar = Snackbar.make(view, view.getResources().getText(R.string.crypto_file_download_saved), Snackbar.LENGTH_LONG);
      SnackbarHelper.style(snackbar);
      snackbar.setAction(this.getResources().getString(R.string.crypto_file_download_open), new View.OnClickListener() {
         @Override
         public final void onClick(View clicked) {
            openFileWith(RawFileFragment.this, uri);
            snackbar.dismiss();
         }
      });
      snackbar.show();
   }
}
