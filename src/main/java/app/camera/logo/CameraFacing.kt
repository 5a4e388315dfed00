/*
 * Probes the device's cameras once, lazily, and reports which lens facings exist. `state` holds
 * that single result. `hasBothFacings` and `resolveFacing` both read it, so whichever of them runs
 * first triggers the camera-service query.
 */
package app.camera.logo

import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import app.core.AppController

/** Which camera lens facings the device exposes, probed once at first use. */
object CameraFacing {

    class FacingState(val front: Boolean, val back: Boolean)

    /**
     * The lazy block runs at most once, on first access, and reads AppController.appContext at
     * that point.
     */
    val state: FacingState by lazy {
        val manager = AppController.appContext.getSystemService(Context.CAMERA_SERVICE) as CameraManager
        var front = false
        var back = false
        for (id in manager.cameraIdList) {
            val facing = manager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING)
            // External or unknown facings set neither flag.
            if (facing == CameraCharacteristics.LENS_FACING_FRONT) front = true
            else if (facing == CameraCharacteristics.LENS_FACING_BACK) back = true
        }
        FacingState(front, back)
    }

    val hasBothFacings: Boolean
        get() = state.back && state.front

    /** Resolve a requested facing to an available one, or null if none fits. */
    fun resolveFacing(requested: Int): Int? = when (requested) {
        // Falls back to the other facing. For example, requesting back on a front-only device
        // returns LENS_FACING_FRONT. Any other requested value yields null.
        CameraCharacteristics.LENS_FACING_BACK -> when {
            state.back -> CameraCharacteristics.LENS_FACING_BACK
            state.front -> CameraCharacteristics.LENS_FACING_FRONT
            else -> null
        }
        CameraCharacteristics.LENS_FACING_FRONT -> when {
            state.front -> CameraCharacteristics.LENS_FACING_FRONT
            state.back -> CameraCharacteristics.LENS_FACING_BACK
            else -> null
        }
        else -> null
    }
}
