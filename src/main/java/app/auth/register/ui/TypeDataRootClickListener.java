/*
 * Closes the soft keyboard when the background of the type-data screen is tapped, by calling the
 * fragment's hideKeyboard.
 */
package app.auth.register.ui;

import android.view.View;

public final class TypeDataRootClickListener implements View.OnClickListener {
  public TypeDataRootClickListener(RegisterTypeDataFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View it) {
    fragment.hideKeyboard();
  }

  public final RegisterTypeDataFragment fragment;
}
