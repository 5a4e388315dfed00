/*
 * Schedules and runs the end of a location share for one chat. scheduleStopSharing turns an
 * absolute expiry into a delay window relative to the synced clock and stores the chat id in the
 * job extras. onRunJob reads that id back and sends the location-disable action, with the id
 * attached, to BiocodedService. Because updateCurrent is set, a new schedule replaces the pending
 * job under the same tag, so only the most recently scheduled chat's stop stays queued.
 */
package app.jobs;

import android.content.Intent;

import app.auth.session.TimeSync;

import crypto.app.legacy.service.BiocodedService;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.util.support.PersistableBundleCompat;
import timber.log.Timber;

public class LocationStopSharingJob extends Job {
    public static void scheduleStopSharing(String chatId, long validTo, long validIn) {
        long currentEpoch = TimeSync.currentEpoch();
        // The offsets are validTo minus or plus validIn, measured from now. For example, validTo
        // 2000, validIn 30 and currentEpoch 1900 give 70 and 130.
        long startMs = validTo - validIn - currentEpoch;
        long endMs = validTo + validIn - currentEpoch;
        Timber.d("Scheduling LocationStopSharingJob between [%d - %d] for chatId %s", startMs,
                endMs, chatId);
        PersistableBundleCompat locationParams = new PersistableBundleCompat();
        locationParams.putString("locationStopChatId", chatId);
        JobRequest.Builder jobBuilder = new JobRequest.Builder("LocationStopSharingJob");
        // Multiplying by 1000 converts to the milliseconds the window takes, so the three inputs
        // are read as seconds; the example above gives a window of 70,000 to 130,000 ms.
        jobBuilder.setExecutionWindow(startMs * 1000L, endMs * 1000L);
        jobBuilder.setUpdateCurrent(true);
        jobBuilder.setExtras(new PersistableBundleCompat(locationParams));
        jobBuilder.build().schedule();
    }

    @Override
    public final Job.Result onRunJob(Job.Params params) {
        Timber.d("Executing LocationStopSharingJob");
        Object chatId = params.getExtras().get("locationStopChatId");
        // The extras hold the id as a String; a missing key or any other type counts as absent.
        String locationChatId = chatId instanceof String ? (String) chatId : null;

        if (locationChatId == null) {
            Timber.w("Executing LocationStopSharingJob -> missing chatId: FAILURE");
            // FAILURE is not retried, since without a chat id there is nothing to disable.
            return Job.Result.FAILURE;
        }

        try {
            Intent intent = new Intent(
                    "crypto.app.ACTION_LOCATION_DISABLE",
                    null,
                    getContext(),
                    BiocodedService.class
            );
            intent.putExtra("chatId", locationChatId);
            getContext().startService(intent);
        } catch (IllegalStateException e) {
            // Retries later when the system refuses to start the service from the background.
            return Job.Result.RESCHEDULE;
        }

        return Job.Result.SUCCESS;
    }
}
