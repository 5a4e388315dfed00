package app.camera.preview;

/**
 * Takes each picked colour as a Number and applies it to the owning page's draw colour.
 */
public final class OwnerValueListener extends j1.s.b.l implements j1.s.a.l {

    public final ImageDrawPage owner;

    @Override
    public Object n(Object value) {
      int color = ((Number) value).intValue();
      ImageDrawPage.setDrawColor(owner, color);
      return j1.m.a;
    }

    public OwnerValueListener(ImageDrawPage owner) {
        super(1);
        this.owner = owner;
    }
}
