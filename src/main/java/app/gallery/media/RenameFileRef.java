/*
 * Adapts a ThreadGalleryViewModel into a one-argument function. Each call casts its argument to
 * FileMessage, checks that both it and the view model are non-null, and sends it as a
 * RenameMessage view action.
 */
package app.gallery.media;

import app.gallery.ThreadGalleryViewModel;

import crypto.app.legacy.data.message.FileMessage;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

public final class RenameFileRef extends FunctionReferenceImpl implements Function1 {
  @Override
  public Object invoke(Object p1) {
    FileMessage fileMessage = (FileMessage) p1;
    // A null argument passes the cast but is rejected here, before the view model is reached.
    Intrinsics.checkNotNullParameter(fileMessage, "p1");
    ThreadGalleryViewModel threadGalleryViewModel = (ThreadGalleryViewModel) this.receiver;
    // The receiver must be set; a null view model stops the call before any action is built.
    Objects.requireNonNull(threadGalleryViewModel);
    Intrinsics.checkNotNullParameter(fileMessage, "message");
    threadGalleryViewModel
        .onViewAction(new ThreadGalleryViewModel.ViewAction.RenameMessage(fileMessage));
    return Unit.INSTANCE;
  }

  public RenameFileRef(ThreadGalleryViewModel threadGalleryViewModel) {
    super(1, threadGalleryViewModel, ThreadGalleryViewModel.class, "renameFile",
        "renameFile(Lcrypto/app/legacy/data/message/FileMessage;)V", 0);
  }
}
