package app.settings.privacy.pin;

import android.view.View;

/** Click handler for the privacy level screen; index 0 closes it, 1 to 3 pick a level. */
public final class LevelClickListener implements View.OnClickListener {

  public LevelClickListener(int index, Object fragment) {
    this.index = index;
    this.fragment = fragment;
  }

  /**
   * The index must be 0 to 3. Any other value throws a NullPointerException on click, not at
   * construction. Index 0 closes the screen through dismiss().
   */
  @Override
  public final void onClick(View it) {
    switch(this.index) {
      case 0:
        PrivacyLevelFragment target = (PrivacyLevelFragment)this.fragment;
        target.dismiss();
        break;
      case 1:
        target = (PrivacyLevelFragment)this.fragment;
        target.showCustomLevel();
        break;
      case 2:
        target = (PrivacyLevelFragment)this.fragment;
        target.showDefaultLevel();
        break;
      case 3:
        target = (PrivacyLevelFragment)this.fragment;
        target.showMaximumLevel();
        break;
      default:
        throw null;
    }

  }

  public final int index;
  /**
   * Typed Object so one class serves every index; each case casts it to PrivacyLevelFragment.
   */
  public final Object fragment;
}
