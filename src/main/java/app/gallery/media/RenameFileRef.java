package app.gallery.media;

import app.gallery.ThreadGalleryViewModel;

import crypto.app.legacy.data.message.FileMessage;

import j1.m;
import j1.s.a.l;
import j1.s.b.j;
import j1.s.b.k;

import java.util.Objects;

public final class RenameFileRef extends j implements l {
  /**
   * Wraps the file message in a RenameMessage action. The argument is checked as non-null, and the
   * bound receiver must be a ThreadGalleryViewModel or the cast fails.
   */
  @Override
  public Object n(Object p1) {
    FileMessage fileMessage = (FileMessage) p1;
    k.g(fileMessage, "p1");
    ThreadGalleryViewModel threadGalleryViewModel = (ThreadGalleryViewModel) this.g_3;
    Objects.requireNonNull(threadGalleryViewModel);
    k.g(fileMessage, "message");
    threadGalleryViewModel
        .onViewAction(new ThreadGalleryViewModel.ViewAction.RenameMessage(fileMessage));
    return m.a;
  }

  public RenameFileRef(ThreadGalleryViewModel threadGalleryViewModel) {
    super(1, threadGalleryViewModel, ThreadGalleryViewModel.class, "renameFile",
        "renameFile(Lcrypto/app/legacy/data/message/FileMessage;)V", 0);
  }
}
