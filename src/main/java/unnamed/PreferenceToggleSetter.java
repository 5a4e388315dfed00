/*
 * Writes a toggled boolean to shared preferences. Each of the two shared instances is a
 * one-argument callback bound to one key: "callAnswerWithoutUI" for mode 0 and "showVideoDelays"
 * for mode 1. apply() updates the in-memory value at once and writes to disk in the background.
 */
package unnamed;

import android.content.SharedPreferences;

import app.core.ServiceProvider;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PreferenceToggleSetter extends Lambda<Unit> implements Function1<Boolean, Unit> {
    public static final PreferenceToggleSetter CALL_ANSWER_WITHOUT_UI = new PreferenceToggleSetter(0);
    public static final PreferenceToggleSetter SHOW_VIDEO_DELAYS = new PreferenceToggleSetter(1);
    public final int mode;

    @Override
    public final Unit invoke(Boolean bool) {
        int i = this.mode;
        if (i != 0) {
            if (i != 1) {
                throw null;
            } else {
                // Unboxing a null Boolean throws NullPointerException before anything is written;
                // the same holds for mode 0.
                boolean value = bool.booleanValue();
                SharedPreferences.Editor editor = ServiceProvider.getPreferences().sharedPreferences.edit();
                editor.putBoolean("showVideoDelays", value);
                editor.apply();
                return Unit.INSTANCE;
            }
        } else {
            boolean value2 = bool.booleanValue();
            SharedPreferences.Editor editor2 = ServiceProvider.getPreferences().sharedPreferences.edit();
            editor2.putBoolean("callAnswerWithoutUI", value2);
            editor2.apply();
            return Unit.INSTANCE;
        }
    }

    /**
     * super(1) declares an arity of one argument. A mode other than 0 or 1 is accepted here but
     * makes invoke throw.
     */
    public PreferenceToggleSetter(int i) {
        super(1);
        this.mode = i;
    }
}
