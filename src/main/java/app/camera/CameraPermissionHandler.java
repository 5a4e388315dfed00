package app.camera;

import crypto.app.camera.CameraFragment;

import d1.k.a.a;
import d1.k.a.a$a;

import j1.s.b.k;

public final class CameraPermissionHandler implements a.b {
    public final CameraFragment fragment;

    @Override
    public void b(a.e resultSet) {
        k.g(resultSet, "resultSet");
        CameraFragment cameraFragment = this.fragment;
        int i = CameraFragment.initialValue;
        // When the result set's check passes the live camera starts; otherwise the view model gets
        // an error event.
        cameraFragment.getViewModel().onEvent(resultSet.a() ? CameraViewModel.CameraEvent.StartLiveCamera.INSTANCE : CameraViewModel.CameraEvent.ReportError.INSTANCE);
    }

    @Override
    public void a(a.c callback, String... permissions) {
        // Permissions are not inspected; the callback is always continued.
        k.g(callback, "callback");
        k.g(permissions, "permissions");
        ((a$a) callback).a();
    }

    public CameraPermissionHandler(CameraFragment cameraFragment) {
        this.fragment = cameraFragment;
    }
}
