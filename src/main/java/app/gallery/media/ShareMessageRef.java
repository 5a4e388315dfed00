/*
 * Adapts a ThreadGalleryViewModel into a one-argument function that passes a non-null Message to
 * the view model's shareMessage.
 */
package app.gallery.media;

import app.gallery.ThreadGalleryViewModel;

import crypto.app.legacy.data.message.Message;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class ShareMessageRef extends FunctionReferenceImpl implements Function1 {
  @Override
  public Object invoke(Object p1) {
    Message message = (Message) p1;
    Intrinsics.checkNotNullParameter(message, "p1");
    ThreadGalleryViewModel threadGalleryViewModel = (ThreadGalleryViewModel) this.receiver;
    // Unlike the other gallery references, this calls the view model method directly instead of
    // sending a view action through onViewAction.
    threadGalleryViewModel.shareMessage(message);
    return Unit.INSTANCE;
  }

  public ShareMessageRef(ThreadGalleryViewModel threadGalleryViewModel) {
    super(1, threadGalleryViewModel, ThreadGalleryViewModel.class, "shareMessage",
        "shareMessage(Lcrypto/app/legacy/data/message/Message;)V", 0);
  }
}
