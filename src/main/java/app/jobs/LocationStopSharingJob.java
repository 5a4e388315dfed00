package app.jobs;

import android.content.Intent;

import app.auth.session.TimeSync;

import crypto.app.legacy.service.BiocodedService;

import d1.g.a.a.b;
import d1.g.a.a.l;

/**
 * Stops location sharing in one chat once its validity ends.
 */
public class LocationStopSharingJob extends b {
    public static void scheduleStopSharing(String chatId, long validTo, long validIn) {
        long currentEpoch = TimeSync.currentEpoch();
        // validTo, validIn and the current epoch are in seconds, which is why both bounds are
        // multiplied by 1000. Example: validTo = now + 600 and validIn = 30 give 570,000 to
        // 630,000 ms.
        long startMs = validTo - validIn - currentEpoch;
        long endMs = validTo + validIn - currentEpoch;
        p1.a.a.d.e("Scheduling LocationStopSharingJob between [%d - %d] for chatId %s", startMs,
                endMs, chatId);
        d1.g.a.a.s.f.b locationParams = new d1.g.a.a.s.f.b();
        locationParams.a.put("locationStopChatId", chatId);
        l.c jobBuilder = new l.c("LocationStopSharingJob");
        jobBuilder.b(startMs * 1000L, endMs * 1000L);
        jobBuilder.r = true;
        jobBuilder.p = new d1.g.a.a.s.f.b(locationParams);
        jobBuilder.a().h();
    }

    @Override
    public final c f(b.b_2 params) {
        p1.a.a.d.e("Executing LocationStopSharingJob");
        // The chat id comes back from the job extras. A missing key or a non-String value is
        // treated as absent.
        Object chatId = params.a().a.get("locationStopChatId");
        String locationChatId = chatId instanceof String ? (String) chatId : null;

        if (locationChatId == null) {
            p1.a.a.d.i("Executing LocationStopSharingJob -> missing chatId: FAILURE");
            return c.FAILURE;
        }

        try {
            Intent intent = new Intent(
                    "crypto.app.ACTION_LOCATION_DISABLE",
                    null,
                    b(),
                    BiocodedService.class
            );
            intent.putExtra("chatId", locationChatId);
            b().startService(intent);
        } catch (IllegalStateException e) {
            // Service start was refused, so this returns RESCHEDULE rather than dropping the stop
            // request.
            return c.RESCHEDULE;
        }

        return c.SUCCESS;
    }
}
