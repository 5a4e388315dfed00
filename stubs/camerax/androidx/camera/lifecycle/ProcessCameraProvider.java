// Stand-in for CameraX (androidx.camera, not served at any version here; a camera is a device).
package androidx.camera.lifecycle;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.UseCase;
import androidx.concurrent.futures.ResolvableFuture;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.List;

/** Binds use cases to a camera of the device (as CameraManager lists them, else a stand-in camera
 * facing the way asked) and runs them while the lifecycle owner is started; a destroyed owner's
 * use cases are unbound. */
public final class ProcessCameraProvider {
    private static ProcessCameraProvider instance;

    private final Context context;
    private final List<LifecycleCamera> cameras = new ArrayList<>();

    private ProcessCameraProvider(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        synchronized (ProcessCameraProvider.class) {
            if (instance == null) {
                instance = new ProcessCameraProvider(context);
            }
        }
        // The future is already resolved when it is returned, while CameraX's future completes
        // only after the camera system has initialised.
        ResolvableFuture<ProcessCameraProvider> future = ResolvableFuture.create();
        future.set(instance);
        return future;
    }

    /**
     * There is no main-thread check here or in unbind and unbindAll, whereas CameraX throws
     * IllegalStateException when these are called off the main thread.
     */
    public Camera bindToLifecycle(LifecycleOwner lifecycleOwner, CameraSelector cameraSelector, UseCase... useCases) {
        if (lifecycleOwner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            throw new IllegalArgumentException("Trying to create LifecycleCamera with destroyed lifecycle.");
        }
        String cameraId = findCamera(cameraSelector);
        LifecycleCamera camera = null;
        for (LifecycleCamera existing : cameras) {
            if (existing.owner == lifecycleOwner && existing.cameraId.equals(cameraId)) {
                camera = existing;
            }
        }
        if (camera == null) {
            camera = new LifecycleCamera(this, lifecycleOwner, cameraId, hasFlashUnit(cameraId));
            cameras.add(camera);
            lifecycleOwner.getLifecycle().addObserver(camera);
        }
        for (UseCase useCase : useCases) {
            if (useCase != null) {
                for (LifecycleCamera other : cameras) {
                    if (other != camera && other.useCases.contains(useCase)) {
                        throw new IllegalStateException("Use case " + useCase + " already bound to a different lifecycle.");
                    }
                }
                camera.add(useCase);
            }
        }
        return camera;
    }

    public void unbind(UseCase... useCases) {
        for (UseCase useCase : useCases) {
            for (LifecycleCamera camera : new ArrayList<>(cameras)) {
                camera.remove(useCase);
            }
        }
    }

    public void unbindAll() {
        for (LifecycleCamera camera : new ArrayList<>(cameras)) {
            camera.removeAll();
        }
    }

    void forget(LifecycleCamera camera) {
        cameras.remove(camera);
        camera.owner.getLifecycle().removeObserver(camera);
    }

    private CameraManager cameraManager() {
        return (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
    }

    private String findCamera(CameraSelector selector) {
        try {
            for (String id : cameraManager().getCameraIdList()) {
                Integer facing = cameraManager().getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING);
                if (selector.getLensFacing() == null || selector.getLensFacing().equals(facing)) {
                    return id;
                }
            }
        } catch (CameraAccessException e) {
            throw new IllegalArgumentException("Provided camera selector unable to resolve a camera for the given use case", e);
        }
        // none listed faces that way: the stand-in device's own camera of that facing (a phone has a front and a back one)
        return "standin-" + selector.getLensFacing();
    }

    private boolean hasFlashUnit(String cameraId) {
        try {
            return Boolean.TRUE.equals(cameraManager().getCameraCharacteristics(cameraId)
                    .get(CameraCharacteristics.FLASH_INFO_AVAILABLE));
        } catch (CameraAccessException | IllegalArgumentException e) {
            return false;
        }
    }
}
