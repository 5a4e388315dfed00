/*
 * Maps each job tag string to a new instance of the matching Job class for the job library. The
 * strings must equal the tags passed to JobRequest.Builder, or the scheduled job cannot be
 * created.
 */
package app.jobs;

import com.evernote.android.job.Job;

import kotlin.jvm.internal.Intrinsics;
import com.evernote.android.job.JobCreator;

public final class JobFactory implements JobCreator {
    @Override
    public Job create(String tag) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        switch (tag) {
        case "AutoInitJob":
            return new AutoInitJob();
        case "PushDisconnectJob":
            return new PushDisconnectJob();
        case "PushActionJob":
            return new PushActionJob();
        case "HourlyJob":
            return new HourlyJob();
        case "MinuteJob":
            return new MinuteJob();
        case "StartServiceJob":
            return new StartServiceJob();
        case "LocationStopSharingJob":
            return new LocationStopSharingJob();
        }
        // An unknown tag yields null, which tells the library that this creator does not handle
        // that tag.
        return null;
    }
}
