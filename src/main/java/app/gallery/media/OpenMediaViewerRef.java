/*
 * Adapts a MediaFragment into a one-argument function that sends a tapped item's position to the
 * fragment's main view model as an OpenMediaViewer action.
 */
package app.gallery.media;

import app.gallery.ThreadGalleryViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class OpenMediaViewerRef extends FunctionReferenceImpl implements Function1 {
  @Override
  public Object invoke(Object p1) {
    // The position arrives boxed; the Number cast accepts the Integer the adapter passes from the
    // item model.
    int position = ((Number) p1).intValue();
    MediaFragment mediaFragment = (MediaFragment) this.receiver;
    mediaFragment
        .getMainViewModel()
        .onViewAction(new ThreadGalleryViewModel.ViewAction.OpenMediaViewer(position));
    return Unit.INSTANCE;
  }

  public OpenMediaViewerRef(MediaFragment mediaFragment) {
    super(1, mediaFragment, MediaFragment.class, "openMediaViewer", "openMediaViewer(I)V", 0);
  }
}
