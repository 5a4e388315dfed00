/*
 * Adapts ThreadGalleryViewModel.renameFile to a one-argument Kotlin function that dispatches a
 * RenameMessage action for a file message.
 */
package app.chat.attachments;

import app.gallery.ThreadGalleryViewModel;

import crypto.app.legacy.data.message.FileMessage;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class RenameFileAction
        extends FunctionReferenceImpl implements Function1 {

    public RenameFileAction(ThreadGalleryViewModel viewModel) {
        super(1, viewModel, ThreadGalleryViewModel.class, "renameFile", "renameFile(Lcrypto/app/legacy/data/message/FileMessage;)V", 0);
    }

    @Override
    public Object invoke(Object o) {
        // The cast throws ClassCastException unless the item passes a FileMessage, and the check
        // throws on null, so only non-null file messages reach dispatch.
        FileMessage fileMessage = (FileMessage) o;
        Intrinsics.checkNotNullParameter(fileMessage, "p1");
        ((ThreadGalleryViewModel) this.receiver).dispatch(new ThreadGalleryViewModel.ViewAction.RenameMessage(fileMessage));
        return Unit.INSTANCE;
    }
}
