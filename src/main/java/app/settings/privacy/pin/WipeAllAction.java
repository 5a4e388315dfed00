package app.settings.privacy.pin;

import crypto.app.settings.privacy.PrivacySettingsFragment;

public final class WipeAllAction extends j1.s.b.l implements j1.s.a.a {

  public final PrivacySettingsOwner owner;

  @Override
  public Object d() {
    // Calls wipeAll directly, without the activity checks the other actions make.
    PrivacySettingsFragment fragment = owner.fragment;
    fragment.wipeAll();
    return j1.m.a;
  }

  public WipeAllAction(PrivacySettingsOwner owner) {
    super(0);
    this.owner = owner;
  }
}
