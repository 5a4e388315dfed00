package app.camera.preview;

/**
 * Same as OwnerValueListener, but reaches the page through the ColorPickerLauncher that created
 * it.
 */
public final class NestedValueListener
  extends j1.s.b.l
  implements j1.s.a.l {
  public final ColorPickerLauncher owner;

  public NestedValueListener(ColorPickerLauncher owner) {
    super(1);
    this.owner = owner;
  }

  @Override
  public Object n(Object object) {
    int color = ((Number) object).intValue();
    ImageDrawPage.setDrawColor(owner.owner, color);
    return j1.m.a;
  }
}
