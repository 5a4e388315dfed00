// Stand-in for CameraX (androidx.camera, not served at any version here; a camera is a device).
package androidx.camera.lifecycle;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.FocusMeteringAction;
import androidx.camera.core.FocusMeteringResult;
import androidx.camera.core.UseCase;
import androidx.concurrent.futures.ResolvableFuture;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.List;

/** One camera bound to one lifecycle owner, with the use cases bound to it. */
final class LifecycleCamera implements Camera, CameraControl, CameraInfo, DefaultLifecycleObserver {
    final ProcessCameraProvider provider;
    final LifecycleOwner owner;
    final String cameraId;
    final List<UseCase> useCases = new ArrayList<>();
    private final boolean flashUnit;
    private boolean torch;

    LifecycleCamera(ProcessCameraProvider provider, LifecycleOwner owner, String cameraId, boolean flashUnit) {
        this.provider = provider;
        this.owner = owner;
        this.cameraId = cameraId;
        this.flashUnit = flashUnit;
    }

    private boolean started() {
        return owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
    }

    void add(UseCase useCase) {
        if (!useCases.contains(useCase)) {
            useCase.bindToStandInCamera(this);
            useCases.add(useCase);
        }
        useCase.setStandInActive(started());
    }

    void remove(UseCase useCase) {
        if (useCases.remove(useCase)) {
            useCase.unbindFromStandInCamera();
        }
    }

    void removeAll() {
        for (UseCase useCase : new ArrayList<>(useCases)) {
            remove(useCase);
        }
    }

    @Override
    public void onStart(LifecycleOwner lifecycleOwner) {
        for (UseCase useCase : useCases) {
            useCase.setStandInActive(true);
        }
    }

    @Override
    public void onStop(LifecycleOwner lifecycleOwner) {
        for (UseCase useCase : useCases) {
            useCase.setStandInActive(false);
        }
    }

    @Override
    public void onDestroy(LifecycleOwner lifecycleOwner) {
        removeAll();
        provider.forget(this);
    }

    @Override
    public CameraControl getCameraControl() {
        return this;
    }

    @Override
    public CameraInfo getCameraInfo() {
        return this;
    }

    @Override
    public boolean hasFlashUnit() {
        return flashUnit;
    }

    @Override
    public ListenableFuture<Void> enableTorch(boolean torch) {
        ResolvableFuture<Void> future = ResolvableFuture.create();
        // The only check is for a flash unit, so the torch turns on even while no use case is
        // running; CameraX fails the future with OperationCanceledException when the camera is not
        // active.
        if (!flashUnit) {
            future.setException(new IllegalStateException("No flash unit"));
        } else {
            this.torch = torch;
            future.set(null);
        }
        return future;
    }

    @Override
    public ListenableFuture<FocusMeteringResult> startFocusAndMetering(FocusMeteringAction action) {
        ResolvableFuture<FocusMeteringResult> future = ResolvableFuture.create();
        // The future resolves at once and counts as successful exactly when the action has AF
        // points, but nothing is focused and the camera's state is not checked, unlike CameraX.
        future.set(FocusMeteringResult.create(!action.getMeteringPointsAf().isEmpty()));
        return future;
    }
}
