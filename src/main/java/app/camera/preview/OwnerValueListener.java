/*
 * One-argument callback that takes a color as a Number and sets it as the draw color of the
 * ImageDrawPage it was built with. It goes to the page directly, without a launcher in between.
 */
package app.camera.preview;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class OwnerValueListener extends Lambda implements Function1 {

    public final ImageDrawPage owner;

    @Override
    public Object invoke(Object value) {
      int color = ((Number) value).intValue();
      ImageDrawPage.setDrawColor(owner, color);
      return Unit.INSTANCE;
    }

    public OwnerValueListener(ImageDrawPage owner) {
        super(1);
        this.owner = owner;
    }
}
