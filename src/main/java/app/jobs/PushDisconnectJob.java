package app.jobs;

import android.content.Intent;

import crypto.app.legacy.service.PushService;

import d1.g.a.a.b;

import java.util.concurrent.TimeUnit;

public class PushDisconnectJob extends b {
    public static final int FLAGS = 0;
    public static final long INTERVAL_MS = TimeUnit.SECONDS.toMillis(15L);
    public static final long FLEX_MS = TimeUnit.SECONDS.toMillis(5L);

    /**
     * Asks PushService to stop. A refused start returns RESCHEDULE, so the stop is tried again.
     */
    @Override
    public final c f(b.b_2 params) {
        p1.a.a.d.e("Executing PushDisconnectJob");
        try {
            b().startService(new Intent(
                    "crypto.app.ACTION_PUSH_SERVICE_STOP",
                    null,
                    b(),
                    PushService.class
            ));
            return b.c.SUCCESS;
        } catch (IllegalStateException e) {
            return b.c.RESCHEDULE;
        }
    }
}
