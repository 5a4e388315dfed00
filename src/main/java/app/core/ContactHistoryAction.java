/*
 * Navigation direction to the contact history destination with one cryptoId argument. Unlike the
 * sibling actions, the constructor does not check for null. A null id is put into the Bundle as
 * null, hashes to 0 and prints as "null". Equality compares ids null-safely through
 * Intrinsics.areEqual.
 */
package app.core;

import android.os.Bundle;

import com.biokoda.biocoded.R;

import kotlin.jvm.internal.Intrinsics;
import androidx.navigation.NavDirections;

public final class ContactHistoryAction implements NavDirections {

  public final String cryptoId;

  public ContactHistoryAction(String cryptoId) {
    this.cryptoId = cryptoId;
  }

  @Override
  public int getActionId() {
    return R.id.action_to_contactHistoryFragment;
  }

  @Override
  public Bundle getArguments() {
    Bundle bundle = new Bundle();
    // A null cryptoId is stored as a null string value under the key.
    bundle.putString("cryptoId", this.cryptoId);
    return bundle;
  }

  @Override
  public boolean equals(Object object) {
    if (this != object) {
      if (!(object instanceof ContactHistoryAction)) {
        return false;
      } else {
        ContactHistoryAction action = (ContactHistoryAction)object;
        return Intrinsics.areEqual(this.cryptoId, action.cryptoId);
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
    return "ActionToContactHistoryFragment(cryptoId=" + this.cryptoId + ")";
  }
}
