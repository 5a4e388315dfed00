/*
 * Forwards a zero-argument call to wipeAll on the fragment held by its owner. The fragment is read
 * from the owner at each call, not captured at construction.
 */
package app.settings.privacy.pin;

import crypto.app.settings.privacy.PrivacySettingsFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class WipeAllAction extends Lambda implements Function0 {

  public final PrivacySettingsOwner owner;

  @Override
  public Object invoke() {
    PrivacySettingsFragment fragment = owner.fragment;
    fragment.wipeAll();
    return Unit.INSTANCE;
  }

  public WipeAllAction(PrivacySettingsOwner owner) {
    super(0);
    this.owner = owner;
  }
}
