/*
 * Failure side of a location settings check. Depending on the status code, it may try to let the
 * user fix the settings through an activity dialog, an action sent through BiocodedService, or a
 * toast. Every failure then completes the shared TaskCompletionSource with false and passes its
 * task to the optional fallback callback.
 */
package app.location;

import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.os.Bundle;
import android.widget.Toast;

import crypto.app.legacy.service.BiocodedService;

import kotlin.jvm.internal.Intrinsics;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import timber.log.Timber;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class LocationSettingsFailureListener implements OnFailureListener {
    public final Context context;
    public final TaskCompletionSource taskSource;
    public final OnCompleteListener fallbackCallback;

    public LocationSettingsFailureListener(Context context, TaskCompletionSource taskSource, OnCompleteListener fallbackCallback) {
        this.context = context;
        this.taskSource = taskSource;
        this.fallbackCallback = fallbackCallback;
    }

    @Override // d1.j.a.c.h.d
    public final void onFailure(Exception exception) {
        Intrinsics.checkNotNullParameter(exception, "it");
        // The exception is cast to ApiException without a check, so any other exception type
        // throws ClassCastException here.
        int statusCode = ((ApiException) exception).getStatusCode();
        // 6: resolution required, 8502: settings change unavailable
        if (statusCode != 6) {
            // Codes other than 6 and 8502 are neither logged nor resolved and go straight to the
            // false result.
            if (statusCode == 8502) {
                Object[] args = new Object[0];
                Timber.w("Location settings are not satisfied. However, we have no way to fix the settings so we won't show the dialog", args);
            }
        } else {
            Object[] args = new Object[0];
            Timber.d("Location settings are not satisfied. Showing dialog", args);
            try {
                ResolvableApiException resolvableApiException = (ResolvableApiException) exception;
                Context context = this.context;
                if (context instanceof Activity) {
                    // The dialog's result comes back to the activity under request code 546.
                    resolvableApiException.startResolutionForResult((Activity) context, 546);
                } else if (context instanceof BiocodedService) {
                    Bundle bundle = new Bundle();
                    // A service cannot start a resolution for result, so the exception is put in a
                    // Bundle and handed to the service under the action name.
                    bundle.putSerializable("resolvableApiException", resolvableApiException);
                    ((BiocodedService) this.context).sendAction("crypto.app.BIOCODED_RESOLUTION_REQUIRED", bundle);
                } else {
                    Toast.makeText(context, "Location settings are not satisfied", Toast.LENGTH_LONG).show();
                }
            } catch (IntentSender.SendIntentException ignored) {
            }
        }
        // A TaskCompletionSource accepts only one result, so each instance serves a single
        // settings check.
        this.taskSource.setResult(Boolean.FALSE);
        OnCompleteListener callback = this.fallbackCallback;
        if (callback != null) {
            callback.onComplete(this.taskSource.getTask());
        }
    }
}
