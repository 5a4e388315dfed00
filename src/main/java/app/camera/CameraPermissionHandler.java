/*
 * Receives the result of a camera permission request made through Permiso and turns it into an
 * event on the fragment's view model. The live camera starts only when every requested permission
 * was granted; any denial reports an error instead.
 */
package app.camera;

import crypto.app.camera.CameraFragment;

import com.greysonparrelli.permiso.Permiso;
import com.greysonparrelli.permiso.Permiso;

import kotlin.jvm.internal.Intrinsics;

public final class CameraPermissionHandler implements Permiso.IOnPermissionResult {
    public final CameraFragment fragment;

    @Override
    public void onPermissionResult(Permiso.ResultSet resultSet) {
        Intrinsics.checkNotNullParameter(resultSet, "resultSet");
        CameraFragment cameraFragment = this.fragment;
        int i = CameraFragment.NONE;
        cameraFragment.getViewModel().onEvent(resultSet.areAllPermissionsGranted() ? CameraViewModel.CameraEvent.StartLiveCamera.INSTANCE : CameraViewModel.CameraEvent.ReportError.INSTANCE);
    }

    @Override
    public void onRationaleRequested(Permiso.IOnRationaleProvided callback, String... permissions) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        // Continues the request at once without showing any rationale to the user.
        callback.onRationaleProvided();
    }

    public CameraPermissionHandler(CameraFragment cameraFragment) {
        this.fragment = cameraFragment;
    }
}
