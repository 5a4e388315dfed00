/*
 * Confirmation dialog for sending one image, taken from a content Uri or from an encrypted file
 * carried in a CameraItem argument. setupDialog reads both arguments and loads a preview through
 * Glide, decrypting the encrypted file into memory first. It also shows the reply preview when the
 * view model has a selected message. onRightClick turns each present source into a draft tagged
 * with the selected message's id, clears that selection and dismisses. The fileSent flag set there
 * lets onDestroy delete the encrypted file only when the dialog closes without sending.
 */
package app.attachment.confirm;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.biokoda.biocoded.R;

import crypto.app.legacy.data.message.Message;
import crypto.app.legacy.thread.reply.ThreadInputReplyView;

import app.settings.CoroutineUtils;
import app.core.FileUtils;
import app.chat.thread.ChatViewModel;
import app.data.model.CameraItem;
import app.data.model.EncryptedFile;
import app.contact.CryptoContact;
import app.chat.message2.TimedMediaMessage;
import app.service.messages.TransferManager;
import app.auth.session.BaseUserData;
import app.auth.session.NativeBridge;

import kotlin.jvm.internal.Intrinsics;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Iterator;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import kotlin.text.StringsKt;

public final class ImageSendDialog extends ViewModelDialogFragment {
    public ImageButton removeButton;
    public ImageView imageView;
    /**
     * Content Uri from the "galleryItemUri" argument; null when that argument is absent.
     */
    public Uri imageUri;
    public ThreadInputReplyView replyView;
    /**
     * Encrypted image from the CameraItem argument. onDestroy deletes it unless onRightClick has
     * run.
     */
    public EncryptedFile encryptedFile;
    /**
     * Orientation from the same CameraItem, 0 when there is none; it is copied into each draft
     * onRightClick builds.
     */
    public int orientation;
    /**
     * Set at the start of onRightClick; while it stays false, onDestroy deletes the encrypted
     * file.
     */
    public boolean fileSent;

    @Override
    public void releaseResources() {
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        super.setupDialog(dialog, style);
        View view = View.inflate(this.getContext(), R.layout.crypto_dialog_confirm_camera_photo, this.getContentHolder());
        Bundle args = this.getArguments();
        this.imageUri = args != null ? (Uri)args.getParcelable("galleryItemUri") : null;
        Bundle fileArgs = this.getArguments();
        CameraItem galleryItem = fileArgs != null ? (CameraItem)fileArgs.getParcelable("galleryItemEncryptedFile") : null;
        this.encryptedFile = galleryItem != null ? galleryItem.encryptedFile : null;
        this.orientation = galleryItem != null ? galleryItem.orientation : 0;
        // With neither source there is nothing to preview or send, so the dialog closes and no
        // views are looked up.
        if (this.imageUri == null && this.encryptedFile == null) {
            this.dismiss();
        } else {
            View imageResult = view.findViewById(R.id.image);
            Intrinsics.checkNotNullExpressionValue(imageResult, "view.findViewById(R.id.image)");
            this.imageView = (ImageView)imageResult;
            View removeResult = view.findViewById(R.id.remove);
            Intrinsics.checkNotNullExpressionValue(removeResult, "view.findViewById(R.id.remove)");
            this.removeButton = (ImageButton)removeResult;
            ImageButton button = this.removeButton;
            if (button == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mRemoveButton");
                throw null;
            }

            // The remove button dismisses without sending; fileSent stays false, so onDestroy
            // deletes any encrypted file.
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    dismiss();
                }

            });
            ImageView image;
            // The Uri and encrypted-file previews are independent checks; if both arguments are
            // present, both loads target the same image view.
            if (this.imageUri != null) {
                Uri uri = this.imageUri;
                RequestBuilder request = Glide.with(this.getContext()).load(uri);
                request.centerCrop();
                request.transition(com.bumptech.glide.GenericTransitionOptions.withNoTransition());
                request.placeholder(R.drawable.crypto_image_loading);
                image = this.imageView;
                if (image != null) {
                    request.into(image);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mImage");
                    throw null;
                }
            }

            if (this.encryptedFile != null) {
                EncryptedFile file = this.encryptedFile;
                try {
                    // The whole file is decrypted into memory and the bytes are handed to Glide,
                    // so no decrypted copy is written by this method.
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    Throwable cause = null;
                    try {
                        try {
                            FileUtils.decryptFile(file, stream, file.keyBytes);
                            RequestBuilder request = Glide.with(this.getContext()).load(stream.toByteArray());
                            request.transition(com.bumptech.glide.GenericTransitionOptions.withNoTransition());
                            request.placeholder(R.drawable.crypto_image_loading);
                            image = this.imageView;
                            if (image != null) {
                                request.into(image);
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("mImage");
                                throw null;
                            }
                        } catch (IOException e) {
                            // A decryption failure is only logged; the image view gets no Glide
                            // request and the dialog stays open.
                            e.printStackTrace();
                        }
                    } catch (Throwable t) {
                        cause = t;
                        throw t;
                    } finally {
                        // Closes the stream whether or not decoding succeeded, passing any
                        // throwable raised by the body along with it.
                        CoroutineUtils.closeFinally(stream, cause);
                    }
                } catch (Exception e) {
                    // closeFinally may pass on an IOException from close() without declaring it
                    if (!(e instanceof IOException)) {
                        throw e;
                    }
                    e.printStackTrace();
                }
            }

            // The reply view may be missing from the layout; binding below is skipped when it is
            // null.
            ThreadInputReplyView foundReplyView = (ThreadInputReplyView)view.findViewById(R.id.replyView);
            this.replyView = foundReplyView;
            if (foundReplyView != null) {
                foundReplyView.setOnCloseClick(new ClearReplyAction(this));
            }
            Message selected = this.getViewModel().selectedMessage.getValue();
            if (selected != null) {
                BaseUserData userData = NativeBridge.baseUserData;
                if (userData == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("baseUserData");
                    throw null;
                }
                // Ownership is a case-insensitive match between the signed-in user id and the
                // author id; this throws if the native user data has not been initialised.
                boolean isOwnMessage = StringsKt.equals(userData.getUserId(), selected.mAuthorId, true);
                CryptoContact author = null;
                // Linear search for the first participant whose cryptoId equals the author id
                // exactly (case-sensitive here). author stays null when no participant matches.
                Iterator<CryptoContact> iterator = this.getViewModel().getParticipants().iterator();

                while (iterator.hasNext()) {
                    CryptoContact contact = iterator.next();
                    if (Intrinsics.areEqual(contact.cryptoId, selected.mAuthorId)) {
                        author = contact;
                        break;
                    }
                }

                ThreadInputReplyView currentReplyView = this.replyView;
                if (currentReplyView != null) {
                    Context context = this.requireContext();
                    Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                    currentReplyView.bind(context, selected, isOwnMessage, author);
                }

                FileUtils.showView(this.replyView);
            } else {
                FileUtils.hideView(this.replyView);
            }

        }
    }

    /**
     * Sets fileSent first, then queues a draft for each source present and always dismisses, even
     * when nothing was queued. With both sources, only the Uri draft gets the reply id, because
     * that branch clears the selection before the encrypted branch reads it.
     */
    @Override
    public void onRightClick(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        this.fileSent = true;
        Uri uri = this.imageUri;
        if (uri != null) {
            Activity activity = this.requireActivity();
            Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
            Pair metaData = FileUtils.getFileNameAndSize(uri, activity.getContentResolver());
            // Without a name and size from the content resolver, the Uri source is skipped
            // silently.
            if (metaData != null) {
                ChatViewModel viewModel = this.getViewModel();
                Object first = metaData.first;
                Intrinsics.checkNotNullExpressionValue(first, "metaData.first");
                String fileName = (String)first;
                Object second = metaData.second;
                Intrinsics.checkNotNullExpressionValue(second, "metaData.second");
                long fileSize = ((Number)second).longValue();
                int orientation = this.orientation;
                Intrinsics.checkNotNullParameter(uri, "uri");
                Intrinsics.checkNotNullParameter(fileName, "name");
                TimedMediaMessage message = new TimedMediaMessage(fileName, uri.toString(), 2, fileSize, orientation, null);
                Message selectedMessage = this.getViewModel().selectedMessage.getValue();
                // The reply target is whatever message is selected at send time; clearing it
                // afterwards drops the reply preview from the view model.
                String replyId = selectedMessage != null ? selectedMessage.mMessageId : null;
                viewModel.updateDraft(message, replyId);
                this.getViewModel().selectedMessage.setValue((Message) null);
            }
        }

        if (this.encryptedFile != null) {
            EncryptedFile file = this.encryptedFile;
            ChatViewModel viewModel = this.getViewModel();
            // Builds the draft from the encrypted file and its key bytes; no decryption happens on
            // this path.
            TimedMediaMessage message = TransferManager.toStoredFileMessage(file, this.orientation, file.keyBytes);
            Intrinsics.checkNotNullExpressionValue(message, "MessageSender.createImag…e, orientation, file.key)");
            Message selectedMessage = this.getViewModel().selectedMessage.getValue();
            String replyId = selectedMessage != null ? selectedMessage.mMessageId : null;
            viewModel.updateDraft(message, replyId);
            this.getViewModel().selectedMessage.setValue((Message) null);
        }

        this.dismiss();
    }

    /**
     * Deletes the encrypted file when the dialog is destroyed unsent, whether closed by the remove
     * button or any other dismissal. A Uri source is never deleted, and super.onDestroy runs in
     * both branches.
     */
    @Override
    public void onDestroy() {
        // lifecycle "called" flag expected by the fragment base class
        if (this.encryptedFile == null) {
            super.onDestroy();
        } else {
            if (!this.fileSent && this.encryptedFile != null) {
                this.encryptedFile.delete();
            }

            super.onDestroy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
