package app.jobs;

import android.content.Intent;

import crypto.app.legacy.service.BiocodedService;

import d1.g.a.a.b;

public class StartServiceJob extends b {
    @Override
    public final c f(b.b_2 params) {
        p1.a.a.d.e("Executing StartServiceJob");
        try {
            // The Intent has no action; it only starts BiocodedService.
            b().startService(new Intent(b(), BiocodedService.class));
        } catch (IllegalStateException e) {
            return c.RESCHEDULE;
        }
        return c.SUCCESS;
    }
}
