/*
 * Turns an expiry option, read once from preferences when the class loads, into two fixed
 * durations in seconds, and derives a cutoff epoch from the second duration.
 */
package app.camera.logo;

import app.auth.session.TimeSync;
import app.core.ServiceProvider;

public final class ExpiryTimes {
    public static final ExpiryTimes INSTANCE = new ExpiryTimes();
    public static final int mode = ServiceProvider.getPrefsHelper().getExpiryOption();
    public static final int expireSeconds;
    public static final int staleSeconds;

    static {
        int seconds = 0;
        // Options 0 to 3 give 14400, 28800, 86400 and 259200 seconds. Any other option gives 0.
        expireSeconds = mode != 0 ? mode != 1 ? mode != 2 ? mode != 3 ? 0 : 259200 : 86400 : 28800 : 14400;
        if (mode != 0) {
            if (mode != 1) {
                if (mode != 2) {
                    if (mode == 3) {
                        seconds = 604800;
                    }
                } else {
                    seconds = 172800;
                }
            } else {
                seconds = 86400;
            }
        } else {
            seconds = 43200;
        }
        staleSeconds = seconds;
    }

    public final Integer ageSeconds() {
        // Returns the epoch staleSeconds before now. For example, option 1 gives now minus 86400.
        // Returns null when the option was outside 0 to 3.
        return (staleSeconds != 0) ? Integer.valueOf(TimeSync.currentEpoch() - staleSeconds) : null;
    }
}
