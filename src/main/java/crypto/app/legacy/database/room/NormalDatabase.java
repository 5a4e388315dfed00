/*
 * Declares the Room database for the RiskEvent and Log tables, with a static instance slot that
 * closeInstance closes and clears under lock.
 */
package crypto.app.legacy.database.room;

import androidx.room.RoomDatabase;

import app.legacy.database.room.logs.LogDao;
import app.legacy.database.room.risk.RiskEventDao;

public abstract class NormalDatabase extends RoomDatabase {

    public abstract RiskEventDao riskEventDao();

    public abstract LogDao logDao();

    public static volatile NormalDatabase instance = null;
    // always null
    public static final NormalDatabase Companion = null;
    public static final Object lock = new Object();

    /**
     * Exceptions from close are swallowed, and the slot is set to null in every case, all while
     * holding the lock.
     */
    public static final void closeInstance() {
        synchronized (lock) {
            try {
                RoomDatabase instance = NormalDatabase.instance;
                if (instance != null) {
                    instance.close();
                }
            } catch (Exception e) {
            }

            NormalDatabase.instance = null;
        }
    }

    public static void destroyInstance() {
        closeInstance();
    }

}
