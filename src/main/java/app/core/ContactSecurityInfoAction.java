/*
 * Navigation direction to the contact security info destination. It carries a cryptoId that the
 * constructor requires to be non-null. getArguments wraps that id in a new Bundle on each call.
 * Two instances are equal exactly when their ids are equal, and their hash is the id's hash, so
 * they behave as value objects.
 */
package app.core;

import android.os.Bundle;

import com.biokoda.biocoded.R;

import kotlin.jvm.internal.Intrinsics;
import androidx.navigation.NavDirections;

public final class ContactSecurityInfoAction implements NavDirections {

  public final String cryptoId;

  public ContactSecurityInfoAction(String cryptoId) {
    Intrinsics.checkNotNullParameter(cryptoId, "cryptoId");
    this.cryptoId = cryptoId;
  }

  @Override
  public int getActionId() {
    return R.id.action_to_contactSecurityInfoFragment;
  }

  @Override
  public Bundle getArguments() {
    Bundle bundle = new Bundle();
    // The "cryptoId" key has to match the argument name declared for the destination.
    bundle.putString("cryptoId", this.cryptoId);
    return bundle;
  }

  @Override
  public boolean equals(Object object) {
    if (this != object) {
      if (!(object instanceof ContactSecurityInfoAction)) {
        return false;
      } else {
        ContactSecurityInfoAction action = (ContactSecurityInfoAction) object;
        return Intrinsics.areEqual(this.cryptoId, action.cryptoId);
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
