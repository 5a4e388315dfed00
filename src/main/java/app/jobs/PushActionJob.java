/*
 * Defers an intent to one of several services by carrying it through the job library.
 * scheduleAction packs the action, the ServiceTarget name and the caller's parameters into
 * persistable extras and queues the job to start now. onRunJob rebuilds the intent from those
 * extras, picks the service class from the target's ordinal and starts it. Values survive only as
 * String, int or boolean, and both directions reject anything else with IllegalArgumentException.
 */
package app.jobs;

import android.content.Intent;
import android.os.Bundle;

import app.push.events.PushHandler;
import app.auth.session.ReflectCache;

import crypto.app.legacy.service.BiocodedService;
import crypto.app.legacy.service.PushService;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobRequest;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import com.evernote.android.job.util.support.PersistableBundleCompat;
import timber.log.Timber;

public final class PushActionJob extends Job {
    /**
     * action and service must be non-null, while actionParams may be null. Every actionParams
     * value must be a String, Integer or Boolean; otherwise the exception is thrown partway
     * through the loop, and nothing is scheduled.
     */
    public static final void scheduleAction(String action, PushHandler.ServiceTarget service, Bundle actionParams) {
        Intrinsics.checkNotNullParameter(action, "action");
        Intrinsics.checkNotNullParameter(service, "service");
        Timber.d("Scheduling PushActionJob");
        JobRequest.Builder jobBuilder = new JobRequest.Builder("PushActionJob");
        jobBuilder.startNow();
        PersistableBundleCompat params = new PersistableBundleCompat();
        // Caller keys are added after these two, so a caller key named pushActionJobAction or
        // pushActionJobService would overwrite the reserved entry.
        params.putString("pushActionJobAction", action);
        // The enum constant's name is stored so that onRunJob can rebuild the constant with
        // valueOf.
        String serviceName = service.name();
        params.putString("pushActionJobService", serviceName);
        Bundle pA = actionParams;
        if (pA != null) {
            Iterable iterable = pA.keySet();
            if (iterable != null) {
                Iterator iterator = iterable.iterator();
                while (iterator.hasNext()) {
                    String key = (String) iterator.next();
                    Object value = pA.get(key);
                    if (value instanceof String) {
                        String str = (String) value;
                        params.putString(key, str);
                    } else if (value instanceof Integer) {
                        int i = ((Number) value).intValue();
                        params.putInt(key, i);
                    } else if (value instanceof Boolean) {
                        boolean bl = ((Boolean) value).booleanValue();
                        params.putBoolean(key, bl);
                    } else {
                        throw new IllegalArgumentException(
                                "Bad value in HashMap key=" + key + " value=" + value);
                    }
                }
            }
        }

        jobBuilder.setExtras(new PersistableBundleCompat(params));
        jobBuilder.build().schedule();
    }

    @Override
    public Job.Result onRunJob(Job.Params params) {
        Intrinsics.checkNotNullParameter(params, "params");
        Timber.d("Executing PushActionJob");
        Object actionValue = params.getExtras().get("pushActionJobAction");
        String action = actionValue instanceof String ? (String) actionValue : null;
        Object serviceValue = params.getExtras().get("pushActionJobService");
        String serviceName = serviceValue instanceof String ? (String) serviceValue : null;
        if (action == null || serviceName == null) {
            Timber.w("Missing push action");
            // A job without its action or target is dropped with SUCCESS, so the library does not
            // retry it.
            return Job.Result.SUCCESS;
        }
        // valueOf throws IllegalArgumentException when the stored name matches no constant, so
        // such a job fails at this line.
        PushHandler.ServiceTarget target = PushHandler.ServiceTarget.valueOf(serviceName);
        Class defaultClass = BiocodedService.class;
        Class serviceClass = defaultClass;
        // Ordinal 0 and any ordinal above 2 keep BiocodedService, 1 selects PushService, and 2
        // selects ReflectCache.storageClass, falling back to BiocodedService when that is null.
        // Reordering the enum constants changes which service each target reaches.
        if (target != null) {
            int ordinal = target.ordinal();
            if (ordinal != 0) {
                if (ordinal != 1) {
                    if (ordinal == 2) {
                        serviceClass = ReflectCache.storageClass;
                        if (serviceClass == null) {
                            serviceClass = defaultClass;
                        }
                    }
                } else {
                    serviceClass = PushService.class;
                }
            }
        }
        Intent intent = new Intent(action, null, getContext(), serviceClass);
        // Both reserved keys are present by this point, so the size is at least 2 and this block
        // always runs.
        if (params.getExtras().size() > 1) {
            PersistableBundleCompat extras = params.getExtras();
            Intrinsics.checkNotNullExpressionValue(extras, "params.extras");
            Bundle copy = new Bundle();
            Iterable keys = extras.keySet();
            if (keys != null) {
                Iterator iterator = keys.iterator();
                while (iterator.hasNext()) {
                    String key = (String) iterator.next();
                    // Only the action key is skipped, since it is already the intent's action; the
                    // service name and all caller parameters become intent extras.
                    if (Intrinsics.areEqual(key, "pushActionJobAction")) {
                        continue;
                    }
                    Object value = extras.get(key);
                    if (value instanceof String) {
                        String str = (String) value;
                        copy.putString(key, str);
                    } else if (value instanceof Integer) {
                        int i = ((Number) value).intValue();
                        copy.putInt(key, i);
                    } else if (value instanceof Boolean) {
                        boolean bl = ((Boolean) value).booleanValue();
                        copy.putBoolean(key, bl);
                    } else {
                        // Cannot be reached for bundles built by scheduleAction, which stores only
                        // these three types.
                        throw new IllegalArgumentException(
                                "Bad value in HashMap key=" + key + " value=" + value);
                    }
                }
            }
            intent.putExtras(copy);
        }
        try {
            getContext().startService(intent);
            return Job.Result.SUCCESS;
        } catch (IllegalStateException e) {
            // A refused background start returns RESCHEDULE, so the library retries later with the
            // same extras.
            return Job.Result.RESCHEDULE;
        }
    }
}
