/*
 * Opens a color picker dialog for an ImageDrawPage when invoked as a no-argument function. The
 * picked color comes back through a NestedValueListener that holds this launcher and sets it as
 * the page's draw color.
 */
package app.camera.preview;

import android.os.Bundle;

import app.camera.colorpicker.ColorPickerDialog;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ColorPickerLauncher
  extends Lambda
  implements Function0 {

  public final ImageDrawPage owner;

  public ColorPickerLauncher(ImageDrawPage owner) {
    super(0);
    this.owner = owner;
  }

  @Override
  public Object invoke() {
    Bundle arguments = new Bundle();

    ColorPickerDialog colorPicker = new ColorPickerDialog();
    colorPicker.setArguments(arguments);
    // The listener holds this launcher, not the page, and reaches the page through the owner
    // field.
    colorPicker.onColorPicked = new NestedValueListener(this);
    colorPicker.show(owner.fragmentManager, "ColorPickerFragment");
    return Unit.INSTANCE;
  }
}
