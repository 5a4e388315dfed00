/*
 * A zero-argument factory: each call wraps a new PageLoadLambda, bound to this supplier, in a
 * fresh CachedPagingData, while the owning view model is kept for the loader.
 */
package app.gallery.media;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MediaFlowSupplier extends Lambda<CachedPagingData> implements Function0<CachedPagingData> {

  public final MediaViewModel owner;

  @Override
  public CachedPagingData invoke() {
    return new CachedPagingData(new PageLoadLambda(this, null));
  }

  public MediaFlowSupplier(MediaViewModel owner) {
    super(0);
    this.owner = owner;
  }
}
