/*
 * Handles the list of images picked for a thread: when the list is not empty, it opens an image
 * confirmation dialog as a child of the given fragment.
 */
package app.chat.thread;

import android.os.Bundle;
import android.os.Parcelable;

import app.attachment.confirm.ImageConfirmDialog;

import crypto.app.legacy.thread.ThreadFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.List;

public final class ShowConfirmImageDialog extends Lambda implements Function1 {
    public final ThreadFragment fragment;

    public ShowConfirmImageDialog(ThreadFragment fragment) {
        // The value 1 is the lambda's arity, which matches the single list argument of invoke.
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object param1Object) {
        List<Parcelable> result = (List<Parcelable>) param1Object;
        // Nothing is shown when no image was picked.
        if (!result.isEmpty()) {
            Bundle bundle = fragment.createDialogArguments(2);
            // Bundle's putParcelableArrayList takes an ArrayList, so the received list is copied
            // into one.
            bundle.putParcelableArrayList("galleryItemList", new ArrayList<>(result));
            ImageConfirmDialog dialog = new ImageConfirmDialog();
            dialog.setArguments(bundle);
            // Shown on the fragment's child manager under a fixed tag, so the dialog is tied to
            // the fragment's lifecycle.
            dialog.show(fragment.getChildFragmentManager(), "ConfirmImageThreadDialog");
        }
        // Returns Unit because the Function1 caller expects no result.
        return Unit.INSTANCE;
    }
}
