/*
 * Starts BiocodedService with an explicit intent that carries no action, and asks the job library
 * to retry when Android refuses the start from the background.
 */
package app.jobs;

import android.content.Intent;

import crypto.app.legacy.service.BiocodedService;

import com.evernote.android.job.Job;
import timber.log.Timber;

public class StartServiceJob extends Job {
    @Override
    public final Job.Result onRunJob(Job.Params params) {
        Timber.d("Executing StartServiceJob");
        try {
            getContext().startService(new Intent(getContext(), BiocodedService.class));
        } catch (IllegalStateException e) {
            return Job.Result.RESCHEDULE;
        }
        return Job.Result.SUCCESS;
    }
}
