/*
 * A one-argument callback that receives a CameraItem. It builds the fragment's confirm arguments
 * with mode 3, adds the item under "galleryItemEncryptedFile" and shows an ImageSendDialog as a
 * child of the thread fragment with the tag "ConfirmCameraThreadDialog".
 */
package app.chat.thread;

import android.os.Bundle;

import app.data.model.CameraItem;
import app.attachment.confirm.ImageSendDialog;
import crypto.app.legacy.thread.ThreadFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class GalleryResultHandler extends Lambda implements Function1 {
    public final  ThreadFragment fragment;

    public GalleryResultHandler(ThreadFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object o) {
        CameraItem result = (CameraItem) o;
        // A null result throws here, before any bundle is built or dialog shown.
        Intrinsics.checkNotNullParameter(result, "result");
        Bundle fragArgsBundle = fragment.buildConfirmBundle(3);
        fragArgsBundle.putParcelable("galleryItemEncryptedFile", result);
        ImageSendDialog frag = new ImageSendDialog();
        frag.setArguments(fragArgsBundle);
        // Using the child fragment manager places the dialog inside the thread fragment's own
        // fragment hierarchy.
        frag.show(fragment.getChildFragmentManager(), "ConfirmCameraThreadDialog");
        return Unit.INSTANCE;
    }
}
