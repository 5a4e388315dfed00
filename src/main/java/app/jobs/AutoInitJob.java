package app.jobs;

import android.content.Intent;

import crypto.app.legacy.service.BiocodedService;

import d1.g.a.a.b;
import d1.g.a.a.l;

/**
 * Runs once on demand and starts BiocodedService with the auto-init action.
 */
public class AutoInitJob extends b {

    /**
     * Always returns true. The tag must match the "AutoInitJob" case in JobFactory, or the job is
     * never created.
     */
    public static boolean scheduleAutoInit() {
        p1.a.a.d.e("Canceling AutoInitJob");
        d1.g.a.a.h.j().b("AutoInitJob");
        p1.a.a.d.e("Scheduling AutoInitJob");
        l.c jobBuilder = new l.c("AutoInitJob");
        jobBuilder.c();
        jobBuilder.a().h();
        return true;
    }


    @Override
    public final b.c f(b.b_2 params) {
        p1.a.a.d.e("Executing AutoInitJob");
        try {
            b().startService(new Intent(
                    "crypto.app.ACTION_AUTO_INIT",
                    null,
                    b(),
                    BiocodedService.class
            ));
        } catch (IllegalStateException e) {
            // startService throws IllegalStateException when Android refuses to start a service
            // while the app is in the background.
            return b.c.RESCHEDULE;
        }
        return b.c.SUCCESS;
    }
}
