package app.core;

import android.os.Bundle;

import com.biokoda.biocoded.R;

import j1.s.b.k;

/**
 * Navigation action to the contact details fragment. It carries cryptoId under the key "cryptoId".
 */
public final class ContactDetailsAction implements c1.w.o {

  public final String cryptoId;

  public ContactDetailsAction(String cryptoId) {
    k.g(cryptoId, "cryptoId");
    this.cryptoId = cryptoId;
  }

  @Override
  public int b() {
    return R.id.action_to_contactDetailsFragment;
  }

  @Override
  public Bundle a() {
    final Bundle bundle = new Bundle();
    bundle.putString("cryptoId", cryptoId);
    return bundle;
  }

  /**
   * Two actions are equal when their cryptoId values are equal, which keeps equals consistent with
   * hashCode.
   */
  @Override
  public boolean equals(Object object) {
    if (this != object) {
      if (!(object instanceof ContactDetailsAction)) {
        return false;
      } else {
        ContactDetailsAction action = (ContactDetailsAction) object;
        return k.c(this.cryptoId, action.cryptoId);
      }
    } else {
      return true;
    }
  }

  @Override
  public int hashCode() {
    String id = this.cryptoId;
    return id != null ? id.hashCode() : 0;
  }

  @Override
  public String toString() {
    return "ActionToContactDetailsFragment(cryptoId=" + this.cryptoId + ")";
  }
}
