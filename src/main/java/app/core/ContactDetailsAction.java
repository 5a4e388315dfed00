/*
 * Navigation direction to the contact details destination. It carries a single string argument,
 * cryptoId, which the constructor requires to be non-null. getArguments builds a new Bundle on
 * every call. equals and hashCode depend only on cryptoId, so two actions for the same id compare
 * equal.
 */
package app.core;

import android.os.Bundle;

import com.biokoda.biocoded.R;

import kotlin.jvm.internal.Intrinsics;
import androidx.navigation.NavDirections;

public final class ContactDetailsAction implements NavDirections {

  public final String cryptoId;

  public ContactDetailsAction(String cryptoId) {
    Intrinsics.checkNotNullParameter(cryptoId, "cryptoId");
    this.cryptoId = cryptoId;
  }

  @Override
  public int getActionId() {
    return R.id.action_to_contactDetailsFragment;
  }

  @Override
  public Bundle getArguments() {
    final Bundle bundle = new Bundle();
    // The key must match the argument name the destination declares in the navigation graph.
    bundle.putString("cryptoId", cryptoId);
    return bundle;
  }

  @Override
  public boolean equals(Object object) {
    if (this != object) {
      if (!(object instanceof ContactDetailsAction)) {
        return false;
      } else {
        ContactDetailsAction action = (ContactDetailsAction) object;
        return Intrinsics.areEqual(this.cryptoId, action.cryptoId);
      }
    } else {
      return true;
    }
  }

  @Override
  public int hashCode() {
    String id = this.cryptoId;
    // cryptoId cannot be null after the constructor check, so the hash is the string's own hash.
    return id != null ? id.hashCode() : 0;
  }

  @Override
  public String toString() {
    return "ActionToContactDetailsFragment(cryptoId=" + this.cryptoId + ")";
  }
}
