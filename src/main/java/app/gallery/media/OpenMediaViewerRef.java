package app.gallery.media;

import app.gallery.ThreadGalleryViewModel;

import j1.m;
import j1.s.a.l;
import j1.s.b.j;

public final class OpenMediaViewerRef extends j implements l {
  /**
   * Passes the clicked position to the gallery view model as an OpenMediaViewer action. The
   * argument must be a Number or the cast fails.
   */
  @Override
  public Object n(Object p1) {
    int position = ((Number) p1).intValue();
    MediaFragment mediaFragment = (MediaFragment) this.g_3;
    mediaFragment
        .getMainViewModel()
        .onViewAction(new ThreadGalleryViewModel.ViewAction.OpenMediaViewer(position));
    return m.a;
  }

  public OpenMediaViewerRef(MediaFragment mediaFragment) {
    super(1, mediaFragment, MediaFragment.class, "openMediaViewer", "openMediaViewer(I)V", 0);
  }
}
