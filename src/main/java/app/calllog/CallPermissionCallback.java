/*
 * Permission result handler used by the call-contact fragment. It runs the supplied
 * onPermissionGranted action only when every requested permission was granted. Otherwise it shows
 * a long toast about the missing microphone permission.
 */
package app.calllog;

import android.widget.Toast;

import crypto.app.legacy.calllog.CallContactFragment;


import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import com.greysonparrelli.permiso.Permiso;

public final class CallPermissionCallback implements Permiso.IOnPermissionResult {
    public final CallContactFragment fragment;
    public final Function0 onPermissionGranted;

    public CallPermissionCallback(CallContactFragment callContactFragment, Function0 onPermissionGranted) {
        this.fragment = callContactFragment;
        this.onPermissionGranted = onPermissionGranted;
    }

    @Override
    public void onRationaleRequested(Permiso.IOnRationaleProvided callback, String... permissions) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        // The rationale step is answered at once, so the request goes on without showing the user
        // any explanation.
        callback.onRationaleProvided();
    }

    @Override
    public void onPermissionResult(Permiso.ResultSet resultSet) {
        Intrinsics.checkNotNullParameter(resultSet, "resultSet");
        if (!resultSet.areAllPermissionsGranted()) {
            // requireContext() throws if the fragment has been detached by the time the result
            // arrives.
            Toast.makeText(this.fragment.requireContext(), "Missing microphone permission!", Toast.LENGTH_LONG).show();
        } else {
            this.onPermissionGranted.invoke();
        }
    }
}
