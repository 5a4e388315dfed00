/*
 * Runs as the fragment's onBinded callback for the message shown in the media slider and decides
 * whether that message can be shared. Non-image messages disable sharing. Image messages take one
 * of two paths. With in-app sharing they go to the view model. Otherwise they are checked against
 * storage permission and mount state, turned into a content URI and wrapped in a send intent,
 * which the fragment keeps in its shareIntent field. Nothing is done until AuthStateStore reports
 * ready.
 */
package app.gallery.viewer;

import android.app.Activity;
import app.auth.session.AuthStateStore;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import app.auth.session.BaseBuildConfig;
import app.auth.session.NativeBridge;
import app.chat.message2.ImageMessage;
import app.core.FileUtils;
import app.core.ServiceProvider;

import androidx.core.app.ShareCompat;

import crypto.app.gallery.viewer.MediaSliderFragment;
import crypto.app.legacy.data.message.FileMessage;
import crypto.app.legacy.data.message.Message;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import androidx.core.content.ContextCompat;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class FileShareHandler extends FunctionReferenceImpl implements Function1 {
    public FileShareHandler(MediaSliderFragment mediaSliderFragment) {
        // This is an arity-1 reference bound to the fragment. The name and JVM signature describe
        // the target method onBinded(Message) for Kotlin's function-reference reflection and
        // equality, while invoke below holds the logic that actually runs.
        super(1, mediaSliderFragment, MediaSliderFragment.class, "onBinded", "onBinded(Lcrypto/app/legacy/data/message/Message;)V", 0);
    }

    @Override // j1.s.a.l
    public Unit invoke(Object message) {
        // Throws a Kotlin null-pointer exception naming p1 when called with null.
        Intrinsics.checkNotNullParameter(message, "p1");
        MediaSliderFragment fragment = (MediaSliderFragment) this.receiver;
        // Until the login state is ready, nothing happens, not even disabling sharing.
        if (AuthStateStore.isReady()) {
            if (message instanceof ImageMessage) {
                BaseBuildConfig baseBuildConfig = NativeBridge.baseBuildConfig;
                if (baseBuildConfig == null) {
                    // baseBuildConfig behaves as a lateinit property, so reading it before it is
                    // set throws UninitializedPropertyAccessException and the throw null after it
                    // is never reached.
                    Intrinsics.throwUninitializedPropertyAccessException("baseBuildConfig");
                    throw null;
                }
                if (baseBuildConfig.useInternalShare) {
                    // In-app sharing needs only the message stored on the view model and a menu
                    // refresh, so no intent is built on this path.
                    fragment.getMediaViewModel().setMediaMessage((FileMessage) message);
                    fragment.updateMenu();
                } else {
                    // Only messages with a path type below 3 get the permission and storage
                    // checks; other path types go straight to URI creation.
                    if (((FileMessage) message).mPathType < 3) {
                        if (ContextCompat.checkSelfPermission(fragment.requireContext(), "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_DENIED) {
                            fragment.disableSharing();
                            return Unit.INSTANCE;
                        }
                        String externalStorageState = Environment.getExternalStorageState();
                        // Both read-write and read-only mounts allow reading, so any other state,
                        // such as removed or unmounted, disables sharing.
                        if (!Intrinsics.areEqual("mounted", externalStorageState) && !Intrinsics.areEqual("mounted_ro", externalStorageState)) {
                            fragment.disableSharing();
                            return Unit.INSTANCE;
                        }
                    }
                    Context context = fragment.requireContext();
                    FileMessage fileMessage = (ImageMessage) message;
                    // A null URI skips the whole intent step, leaving the fragment's earlier
                    // shareIntent and menu as they were.
                    Uri uri = FileUtils.toShareUri(context, fileMessage.mStoragePath, fileMessage.mPathType);
                    if (uri != null) {
                        String fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
                        String mimeTypeFromExtension = MimeTypeMap.getSingleton()
                                .getMimeTypeFromExtension(fileExtension);
                        String mimeType = TextUtils.isEmpty(mimeTypeFromExtension) ? "image/*" : mimeTypeFromExtension;
                        fragment.updateMenu();
                        Activity activity = fragment.requireActivity();
                        ComponentName componentName = activity.getComponentName();
                        ShareCompat.IntentBuilder shareBuilder = new ShareCompat.IntentBuilder(activity);
                        shareBuilder.setType(mimeType);
                        shareBuilder.setStream(uri);
                        Intrinsics.checkNotNullExpressionValue(shareBuilder, "ShareCompat.IntentBuilde\u2026      .setStream(fileUri)");
                        Intent shareIntent = shareBuilder.getIntent();
                        fragment.shareIntent = shareIntent;
                        if (shareIntent != null) {
                            // Lets the app that receives the intent read the content URI without
                            // holding storage permission itself.
                            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        }
                    }
                }
            } else {
                // Every message that is not an ImageMessage turns sharing off.
                fragment.disableSharing();
            }
        }
        return Unit.INSTANCE;
    }
}
