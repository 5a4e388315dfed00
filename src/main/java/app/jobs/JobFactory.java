package app.jobs;

import d1.g.a.a.b;

import j1.s.b.k;

/**
 * Builds jobs from their tags. Each tag here must match the string passed when that job is
 * scheduled.
 */
public final class JobFactory implements d1.g.a.a.e {
    @Override
    public b a(String tag) {
        k.g(tag, "tag");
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
        // An unknown tag gets null, so no job is created for it.
        return null;
    }
}
