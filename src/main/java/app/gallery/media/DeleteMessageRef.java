/*
 * Adapts a ThreadGalleryViewModel into a one-argument function. Each call casts its argument to
 * Message and forwards it to the view model as a DeleteMessage view action.
 */
package app.gallery.media;

import app.gallery.ThreadGalleryViewModel;

import crypto.app.legacy.data.message.Message;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class DeleteMessageRef extends FunctionReferenceImpl implements Function1 {
  @Override
  public Object invoke(Object p1) {
    // A non-Message argument fails this cast; null is passed on inside the action.
    Message message = (Message) p1;
    ThreadGalleryViewModel threadGalleryViewModel = (ThreadGalleryViewModel) this.receiver;
    threadGalleryViewModel.onViewAction(new ThreadGalleryViewModel.ViewAction.DeleteMessage(message));
    return Unit.INSTANCE;
  }

  public DeleteMessageRef(ThreadGalleryViewModel threadGalleryViewModel) {
    super(1, threadGalleryViewModel, ThreadGalleryViewModel.class, "deleteMessage",
        "deleteMessage(Lcrypto/app/legacy/data/message/Message;)V", 0);
  }
}
