/*
 * Saves the conference mic-beep switch state to the settings preferences each time the switch is
 * toggled.
 */
package crypto.app.settings.notification;

import app.core.ServiceProvider;



import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

// Singleton lambda for mic beep toggle
public final class MicBeepToggleListener extends Lambda implements Function1 {
  public static final MicBeepToggleListener INSTANCE = new MicBeepToggleListener();

  public MicBeepToggleListener() {
    super(1);
  }

  @Override
  public Object invoke(Object obj) {
    // Unboxing means a null argument throws NullPointerException.
    boolean isChecked = (Boolean) obj;
    // The key matches the one NotificationSettingsFragment reads. apply() updates the in-memory
    // prefs at once and writes to disk in the background.
    ServiceProvider.getPrefsHelper().settingsPrefs.edit().putBoolean("conferenceMicBeep", isChecked).apply();
    return Unit.INSTANCE;
  }
}
