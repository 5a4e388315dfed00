package app.gallery.media;

import app.gallery.ThreadGalleryViewModel;

import crypto.app.legacy.data.message.Message;

import j1.m;
import j1.s.a.l;
import j1.s.b.j;
import j1.s.b.k;

public final class ShareMessageRef extends j implements l {
  /**
   * Calls shareMessage directly instead of posting a view action. The message is checked as
   * non-null first.
   */
  @Override
  public Object n(Object p1) {
    Message message = (Message) p1;
    k.g(message, "p1");
    ThreadGalleryViewModel threadGalleryViewModel = (ThreadGalleryViewModel) this.g_3;
    threadGalleryViewModel.shareMessage(message);
    return m.a;
  }

  public ShareMessageRef(ThreadGalleryViewModel threadGalleryViewModel) {
    super(1, threadGalleryViewModel, ThreadGalleryViewModel.class, "shareMessage",
        "shareMessage(Lcrypto/app/legacy/data/message/Message;)V", 0);
  }
}
