/*
 * Permission callbacks for the camera request of a ConferenceCallFragment. The rationale step is
 * passed straight through. When every requested permission is granted, the local camera in the
 * call grid is toggled. Otherwise a short toast explains that camera permission is needed.
 */
package app.conference.call;

import android.widget.Toast;

import com.biokoda.biocoded.R;
import com.greysonparrelli.permiso.Permiso;

public final class CameraPermissionCallbacks implements Permiso.IOnPermissionResult {
    public final ConferenceCallFragment fragment;

    public CameraPermissionCallbacks(ConferenceCallFragment fragment2) {
        this.fragment = fragment2;
    }

    @Override
    public void onRationaleRequested(Permiso.IOnRationaleProvided cVar, String... strArr) {
        // No rationale is shown: the request goes on at once.
        cVar.onRationaleProvided();
    }

    @Override
    public void onPermissionResult(Permiso.ResultSet eVar) {
        boolean granted = eVar.areAllPermissionsGranted();
        if (granted) {
            // This runs only when all requested permissions are granted; a partial grant goes to
            // the toast branch.
            ConferenceCallFragment.getCallGridView(this.fragment).toggleMyCamera();
        } else if (!granted) {
            Toast.makeText(this.fragment.getContext(), this.fragment.requireContext().getString(R.string.crypto_permission_carmera_desc), Toast.LENGTH_SHORT).show();
        }
    }
}
