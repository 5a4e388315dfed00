/*
 * Holds the observable state of a privacy settings screen: one-off privacy events, a wipe result
 * paired with multi-device state, a layout level, the PIN flag and the alias list. PrivacyEvent
 * has two kinds, Done, which carries an error-dialog flag and an optional enabled value, and Idle,
 * which is shared through one instance. The fields are public, so observers and writers reach them
 * directly, with no methods in between.
 */
package app.settings;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import crypto.app.proto.UserAlias;
import crypto.app.proto.UserMultiDeviceState;

import app.camera.logo.SingleLiveEvent;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import kotlin.Pair;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PrivacyViewModel extends ViewModel {

  public final SingleLiveEvent<PrivacyEvent> events = new SingleLiveEvent<>();
  public SingleLiveEvent<Pair<Boolean, UserMultiDeviceState>> wipeStatus = new SingleLiveEvent<>();
  public final SingleLiveEvent<Integer> layoutLevel = new SingleLiveEvent<>();
  public final SingleLiveEvent<Boolean> pinEnabled = new SingleLiveEvent<>();
  public MutableLiveData<List<UserAlias>> aliases = new MutableLiveData<>();

  public static abstract class PrivacyEvent {
    /**
     * Both constructors do nothing, and the marker argument is ignored. The subclasses pass null
     * to this overload.
     */
    public PrivacyEvent(DefaultConstructorMarker marker) {
    }

    public PrivacyEvent() {
    }

    public static final class Done extends PrivacyEvent {

      public final boolean errorDialog;
      /**
       * May be null, and equals and hashCode handle null without throwing.
       */
      public final Boolean isEnabled;

      public Done(boolean errorDialog, Boolean isEnabled) {
        super(null);
        this.errorDialog = errorDialog;
        this.isEnabled = isEnabled;
      }

      @Override
      public boolean equals(Object other) {
        if (this != other) {
          // Two Done values are equal when both fields match. Intrinsics.areEqual treats two null
          // isEnabled values as equal.
          return other instanceof Done &&
              this.errorDialog == ((Done) other).errorDialog &&
              Intrinsics.areEqual(this.isEnabled, ((Done) other).isEnabled);
        } else {
          return true;
        }
      }

      @Override
      public int hashCode() {
        byte errorDialogHash = this.errorDialog ? (byte) 1 : (byte) 0;
        // The boolean counts as 1 or 0. For example, errorDialog true with isEnabled null gives
        // 1*31+0 = 31, and true with Boolean.TRUE gives 31+1231 = 1262.
        return (errorDialogHash * 31 + (this.isEnabled != null ? this.isEnabled.hashCode() : 0));
      }

      @Override
      public String toString() {
        return "Done(errorDialog=" + this.errorDialog + ", isEnabled=" + this.isEnabled + ")";
      }
    }

    public static final class Idle extends PrivacyEvent {

      /**
       * Idle does not override equals, so an Idle made with new is not equal to this INSTANCE.
       * Compare against INSTANCE only when using the shared object.
       */
      public static final Idle INSTANCE = new Idle();

      public Idle() {
        super(null);
      }
    }

  }
}
