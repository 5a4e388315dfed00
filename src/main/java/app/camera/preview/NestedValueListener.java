/*
 * Receives the color chosen in the dialog opened by ColorPickerLauncher. It applies the color to
 * that launcher's page with setDrawColor and returns Unit.
 */
package app.camera.preview;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class NestedValueListener
  extends Lambda
  implements Function1 {
  public final ColorPickerLauncher owner;

  public NestedValueListener(ColorPickerLauncher owner) {
    super(1);
    this.owner = owner;
  }

  @Override
  public Object invoke(Object object) {
    // The argument must be a Number, or the cast throws. Only its int value is used as the color.
    int color = ((Number) object).intValue();
    ImageDrawPage.setDrawColor(owner.owner, color);
    return Unit.INSTANCE;
  }
}
