package app.push;

import android.text.TextUtils;

import crypto.app.legacy.service.BiocodedService;

import d1.j.a.c.h.g;

public class PushTokenListener implements d1.j.a.c.h.c<d1.j.d.l.a> {
    public final BiocodedService service;

    public PushTokenListener(BiocodedService biocodedService) {
        this.service = biocodedService;
    }

    /**
     * Uploads only when the task yields a result whose token is non-empty; a null result or an
     * empty token leaves the service untouched.
     */
    @Override
    public void b(g<d1.j.d.l.a> task) {
        d1.j.d.l.a result = task.h();
        if (result != null) {
            String token = result.a();
            if (!TextUtils.isEmpty(token)) {
                this.service.uploadPushToken(token);
            }
        }
    }
}
