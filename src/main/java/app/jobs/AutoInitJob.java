/*
 * Runs a one-off job that asks BiocodedService to handle the auto-init action. scheduleAutoInit
 * first cancels any pending job under the same tag and then queues a new one to start at once, so
 * repeated calls leave a single pending request instead of a queue. JobFactory maps the tag back
 * to this class, and onRunJob then sends the intent.
 */
package app.jobs;

import android.content.Intent;

import crypto.app.legacy.service.BiocodedService;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.JobManager;
import timber.log.Timber;

public class AutoInitJob extends Job {

    /**
     * Always returns true. The tag string must match the case in JobFactory.create, or the job
     * cannot be created.
     */
    public static boolean scheduleAutoInit() {
        Timber.d("Canceling AutoInitJob");
        JobManager.instance().cancelAllForTag("AutoInitJob");
        Timber.d("Scheduling AutoInitJob");
        JobRequest.Builder jobBuilder = new JobRequest.Builder("AutoInitJob");
        jobBuilder.startNow();
        jobBuilder.build().schedule();
        return true;
    }


    @Override
    public final Job.Result onRunJob(Job.Params params) {
        Timber.d("Executing AutoInitJob");
        try {
            getContext().startService(new Intent(
                    "crypto.app.ACTION_AUTO_INIT",
                    null,
                    getContext(),
                    BiocodedService.class
            ));
        } catch (IllegalStateException e) {
            // startService throws IllegalStateException when Android refuses to start a service
            // from the background; RESCHEDULE has the job library retry later instead of dropping
            // the request.
            return Job.Result.RESCHEDULE;
        }
        return Job.Result.SUCCESS;
    }
}
