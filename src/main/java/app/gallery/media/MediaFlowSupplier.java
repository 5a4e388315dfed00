package app.gallery.media;

public final class MediaFlowSupplier extends j1.s.b.l implements j1.s.a.a {

  public final MediaViewModel owner;

  /**
   * Each call builds a new CachedPagingData around a fresh PageLoadLambda bound to this supplier.
   */
  @Override
  public Object d() {
    return new CachedPagingData(new PageLoadLambda(this, null));
  }

  public MediaFlowSupplier(MediaViewModel owner) {
    super(0);
    this.owner = owner;
  }
}
