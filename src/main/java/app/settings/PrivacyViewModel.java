package app.settings;

import c1.r.c0;
import c1.r.n0;

import crypto.app.proto.UserAlias;
import crypto.app.proto.UserMultiDeviceState;

import app.camera.logo.SingleLiveEvent;

import j1.s.b.k;

import java.util.List;

public final class PrivacyViewModel extends n0 {

  public final SingleLiveEvent<PrivacyEvent> events = new SingleLiveEvent<>();
  public SingleLiveEvent<j1.f<Boolean, UserMultiDeviceState>> wipeStatus = new SingleLiveEvent<>();
  public final SingleLiveEvent<Integer> layoutLevel = new SingleLiveEvent<>();
  public final SingleLiveEvent<Boolean> pinEnabled = new SingleLiveEvent<>();
  public c0<List<UserAlias>> aliases = new c0<>();

  /**
   * Events posted on events. Both constructors ignore their input, so subclasses pass null as the
   * marker.
   */
  public static abstract class PrivacyEvent {
    public PrivacyEvent(j1.s.b.f marker) {
    }

    public PrivacyEvent() {
    }

    public static final class Done extends PrivacyEvent {

      public final boolean errorDialog;
      public final Boolean isEnabled;

      public Done(boolean errorDialog, Boolean isEnabled) {
        super(null);
        this.errorDialog = errorDialog;
        this.isEnabled = isEnabled;
      }

      @Override
      public boolean equals(Object other) {
        if (this != other) {
          return other instanceof Done &&
              this.errorDialog == ((Done) other).errorDialog &&
              k.c(this.isEnabled, ((Done) other).isEnabled);
        } else {
          return true;
        }
      }

      @Override
      public int hashCode() {
        // Matches equals: 31 times the flag (0 or 1) plus isEnabled's hash, 0 when null. For
        // example, (true, null) gives 31.
        byte errorDialogHash = this.errorDialog ? (byte) 1 : (byte) 0;
        return (errorDialogHash * 31 + (this.isEnabled != null ? this.isEnabled.hashCode() : 0));
      }

      @Override
      public String toString() {
        return "Done(errorDialog=" + this.errorDialog + ", isEnabled=" + this.isEnabled + ")";
      }
    }

    public static final class Idle extends PrivacyEvent {

      /**
       * Idle has no fields and no equals override, so callers compare against this one instance.
       */
      public static final Idle INSTANCE = new Idle();

      public Idle() {
        super(null);
      }
    }

  }
}
