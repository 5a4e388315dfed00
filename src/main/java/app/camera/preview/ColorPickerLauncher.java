package app.camera.preview;

import android.os.Bundle;

import app.camera.colorpicker.ColorPickerDialog;

/**
 * Opens a ColorPickerDialog with an empty argument Bundle. The picked colour ends up as the owning
 * page's draw colour.
 */
public final class ColorPickerLauncher
  extends j1.s.b.l
  implements j1.s.a.a {

  public final ImageDrawPage owner;

  public ColorPickerLauncher(ImageDrawPage owner) {
    super(0);
    this.owner = owner;
  }

  @Override
  public Object d() {
    Bundle arguments = new Bundle();

    ColorPickerDialog colorPicker = new ColorPickerDialog();
    colorPicker.R0(arguments);
    // The callback is set before the dialog is handed to the page's fragment manager under the tag
    // ColorPickerFragment.
    colorPicker.onColorPicked = new NestedValueListener(this);
    colorPicker.h1(owner.fragmentManager, "ColorPickerFragment");
    return j1.m.a;
  }
}
