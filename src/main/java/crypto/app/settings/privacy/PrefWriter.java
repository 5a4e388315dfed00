/*
 * Writes a switch row's new boolean straight into shared preferences, one key per kind: 0 stores
 * usePushToTalk and 1 stores useSecureKeyboard in cryptoPrefs, while 2 stores sendRead in
 * settingsPrefs. The three shared instances below are passed as the change callbacks of the
 * matching rows in PrivacySettingsFragment.
 */
package crypto.app.settings.privacy;

import android.content.SharedPreferences;

import app.core.ServiceProvider;
import app.camera.logo.CryptoPreferences;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Settings items which work directly with shared preferences and BOOL var
 */
public final class PrefWriter extends Lambda implements Function1 {
    /**
     * Holds no state apart from kind, so one instance per key serves every fragment.
     */
    public static final PrefWriter pushToTalkWriter = new PrefWriter(0);
    public static final PrefWriter secureKeyboardWriter = new PrefWriter(1);
    public static final PrefWriter sendReadWriter = new PrefWriter(2);

    public final int kind;

    public PrefWriter(int i) {
        super(1);
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0:
                // The argument must be a Boolean: another type throws ClassCastException, and null
                // throws NullPointerException on unboxing.
                boolean isChecked = (Boolean) obj;
                CryptoPreferences prh = ServiceProvider.getPrefsHelper();
                SharedPreferences.Editor edit = prh.cryptoPrefs.edit();
                edit.putBoolean("usePushToTalk", isChecked);
                // apply updates the in-memory preferences at once and writes to disk in the
                // background, so a read right after already sees the new value.
                edit.apply();
                return Unit.INSTANCE;
            case 1:
                boolean isChecked2 = (Boolean) obj;
                CryptoPreferences prh2 = ServiceProvider.getPrefsHelper();
                SharedPreferences.Editor edit2 = prh2.cryptoPrefs.edit();
                edit2.putBoolean("useSecureKeyboard", isChecked2);
                edit2.apply();
                return Unit.INSTANCE;
            case 2:
                boolean isChecked3 = (Boolean) obj;
                CryptoPreferences prh3 = ServiceProvider.getPrefsHelper();
                SharedPreferences.Editor edit3 = prh3.settingsPrefs.edit();
                edit3.putBoolean("sendRead", isChecked3);
                edit3.apply();
                return Unit.INSTANCE;
            default:
                throw null;
        }
    }
}
