package crypto.app.legacy.database.room;

import androidx.room.RoomDatabase;

import app.legacy.database.room.logs.LogDao;
import app.legacy.database.room.risk.RiskEventDao;

public abstract class NormalDatabase extends RoomDatabase {

    public abstract RiskEventDao riskEventDao();

    public abstract LogDao logDao();

    public static volatile NormalDatabase INSTANCE = null;
    // always null
    public static final NormalDatabase Companion = null;
    public static final Object LOCK = new Object();

    /**
     * Close failures are ignored. INSTANCE is still cleared under LOCK, so the next opener starts
     * from a fresh instance.
     */
    public static final void closeInstance() {
        synchronized (LOCK) {
            try {
                RoomDatabase instance = INSTANCE;
                if (instance != null) {
                    instance.beginTransaction();
                }
            } catch (Exception e) {
            }

            INSTANCE = null;
        }
    }

}
