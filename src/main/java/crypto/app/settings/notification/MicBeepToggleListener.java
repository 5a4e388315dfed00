package crypto.app.settings.notification;

import app.core.ServiceProvider;

import app.ui.helpers.a;

import j1.m;
import j1.s.b.l;

// Singleton lambda for mic beep toggle
public final class MicBeepToggleListener extends l implements j1.s.a.l {
  /**
   * Holds no state, so one instance serves every view.
   */
  public static final MicBeepToggleListener INSTANCE = new MicBeepToggleListener();

  public MicBeepToggleListener() {
    super(1);
  }

  @Override
  public Object n(Object obj) {
    boolean isChecked = (Boolean) obj;
    // Same prefs and key as the read in NotificationSettingsFragment, which defaults to true.
    a.S(ServiceProvider.getPrefsHelper().settingsPrefs, "conferenceMicBeep", isChecked);
    return m.a;
  }
}
