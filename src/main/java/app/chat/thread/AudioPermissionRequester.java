/*
 * Receives the outcome of a record-audio permission request made through Permiso. A full grant
 * runs the stored onGranted callback, while any denial logs a warning and shows a short error
 * snackbar on the fragment's root view. Rationale requests are answered at once, so the request
 * goes on without showing any explanation to the user.
 */
package app.chat.thread;

import android.content.Context;
import android.view.View;

import com.biokoda.biocoded.R;

import app.camera.logo.SnackbarHelper;
import crypto.app.legacy.thread.ThreadFragment;
import com.greysonparrelli.permiso.Permiso;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import timber.log.Timber;

// handles the record-audio permission result
public final class AudioPermissionRequester implements Permiso.IOnPermissionResult {
    public final ThreadFragment fragment;
    /**
     * Kotlin no-arg function, invoked only when every requested permission was granted.
     */
    public final Function0 onGranted;
    public AudioPermissionRequester(ThreadFragment fragment,
                             Function0 onGranted) {
        this.fragment = fragment;
        this.onGranted = onGranted;
    }

    @Override
    public void onRationaleRequested(Permiso.IOnRationaleProvided callback, String... permissions) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        callback.onRationaleProvided();
    }

    @Override
    public void onPermissionResult(Permiso.ResultSet resultSet) {
        Intrinsics.checkNotNullParameter(resultSet, "resultSet");
        // A partial grant counts as a denial here, because areAllPermissionsGranted must hold for
        // every permission in the result set.
        if (!resultSet.areAllPermissionsGranted()) {
            Timber.w("No record audio permission", new Object[0]);
            Context context = this.fragment.getContext();
            View view = this.fragment.rootView;
            // rootView must already be initialized when a denial arrives; otherwise the Kotlin
            // uninitialized-property exception is thrown and no snackbar is shown.
            if (view != null) {
                SnackbarHelper.makeWithDuration(
                        context
                        , view
                        , this.fragment.getString(R.string.crypto_error_permission)
                        , 2000).show();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("rootView");
                throw null;
            }
        } else
            this.onGranted.invoke();
    }
}
