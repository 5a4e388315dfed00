package crypto.app.legacy.database.room;

import c1.a0.p;

import app.legacy.database.room.logs.LogDao;
import app.legacy.database.room.risk.RiskEventDao;

public abstract class NormalDatabase extends p {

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
                p instance = INSTANCE;
                if (instance != null) {
                    instance.c();
                }
            } catch (Exception e) {
            }

            INSTANCE = null;
        }
    }

}
