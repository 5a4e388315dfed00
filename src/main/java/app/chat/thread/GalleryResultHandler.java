package app.chat.thread;

import android.os.Bundle;

import app.data.model.CameraItem;
import app.attachment.confirm.ImageSendDialog;
import crypto.app.legacy.thread.ThreadFragment;

/**
 * Opens the image send dialog for an item picked from the gallery.
 */
public final class GalleryResultHandler extends j1.s.b.l implements j1.s.a.l {
    public final  ThreadFragment fragment;

    public GalleryResultHandler(ThreadFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Object n(Object o) {
        CameraItem result = (CameraItem) o;
        j1.s.b.k.g(result, "result");
        // Bundle built with code 3, with the picked item added under "galleryItemEncryptedFile".
        Bundle fragArgsBundle = fragment.buildConfirmBundle(3);
        fragArgsBundle.putParcelable("galleryItemEncryptedFile", result);
        ImageSendDialog frag = new ImageSendDialog();
        frag.R0(fragArgsBundle);
        frag.h1(fragment.G(), "ConfirmCameraThreadDialog");
        return j1.m.a;
    }
}
