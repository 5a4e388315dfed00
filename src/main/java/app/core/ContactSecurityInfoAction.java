package app.core;

import android.os.Bundle;

import com.biokoda.biocoded.R;

import j1.s.b.k;

/**
 * Navigation action to the contact security-info fragment. It carries cryptoId under the key
 * "cryptoId".
 */
public final class ContactSecurityInfoAction implements c1.w.o {

  public final String cryptoId;

  public ContactSecurityInfoAction(String cryptoId) {
    k.g(cryptoId, "cryptoId");
    this.cryptoId = cryptoId;
  }

  @Override
  public int b() {
    return R.id.action_to_contactSecurityInfoFragment;
  }

  @Override
  public Bundle a() {
    Bundle bundle = new Bundle();
    bundle.putString("cryptoId", this.cryptoId);
    return bundle;
  }

  /**
   * Two actions are equal when their cryptoId values are equal, which keeps equals consistent with
   * hashCode.
   */
  @Override
  public boolean equals(Object object) {
    if (this != object) {
      if (!(object instanceof ContactSecurityInfoAction)) {
        return false;
      } else {
        ContactSecurityInfoAction action = (ContactSecurityInfoAction) object;
        return k.c(this.cryptoId, action.cryptoId);
      }
    } else {
      return true;
    }
  }

  @Override
  public int hashCode() {
    String cryptoId = this.cryptoId;
    return cryptoId != null ? cryptoId.hashCode() : 0;
  }

  @Override
  public String toString() {
    return "ActionToContactSecurityInfoFragment(cryptoId=" + this.cryptoId + ")";
  }
}
