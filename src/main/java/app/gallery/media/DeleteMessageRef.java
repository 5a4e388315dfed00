package app.gallery.media;

import app.gallery.ThreadGalleryViewModel;

import crypto.app.legacy.data.message.Message;

import j1.m;
import j1.s.a.l;
import j1.s.b.j;

public final class DeleteMessageRef extends j implements l {
  /**
   * The message gets no null check here, so a null argument goes straight into the DeleteMessage
   * action.
   */
  @Override
  public Object n(Object p1) {
    Message message = (Message) p1;
    ThreadGalleryViewModel threadGalleryViewModel = (ThreadGalleryViewModel) this.g_3;
    threadGalleryViewModel.onViewAction(new ThreadGalleryViewModel.ViewAction.DeleteMessage(message));
    return m.a;
  }

  public DeleteMessageRef(ThreadGalleryViewModel threadGalleryViewModel) {
    super(1, threadGalleryViewModel, ThreadGalleryViewModel.class, "deleteMessage",
        "deleteMessage(Lcrypto/app/legacy/data/message/Message;)V", 0);
  }
}
