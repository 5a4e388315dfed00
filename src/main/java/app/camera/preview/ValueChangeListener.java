package app.camera.preview;

public final class ValueChangeListener
  extends j1.s.b.l
  implements j1.s.a.l {
  public final ImageDrawPage owner;

  public ValueChangeListener(ImageDrawPage owner) {
    super(1);
    this.owner = owner;
  }

  @Override
  public Object n(Object object) {
    int color = ((Number) object).intValue();
    ImageDrawPage.setDrawColor(owner, color);
    // The colour is applied at once. The selector toggle follows 100 ms later on colorsView's
    // message queue.
    owner.colorsView.postDelayed(new DelayedRefreshRunnable(this), 100L);
    return j1.m.a;
  }
}
