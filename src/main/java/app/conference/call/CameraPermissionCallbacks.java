package app.conference.call;

import android.widget.Toast;

import com.biokoda.biocoded.R;

public final class CameraPermissionCallbacks implements d1.k.a.a.b {
    public final ConferenceCallFragment fragment;

    public CameraPermissionCallbacks(ConferenceCallFragment fragment2) {
        this.fragment = fragment2;
    }

    @Override
    public void a(d1.k.a.a.c cVar, String... strArr) {
        cVar.a();
    }

    @Override
    public void b(d1.k.a.a.e eVar) {
        // When granted, the fragment's grid view starts the camera. Otherwise a short toast (0 is
        // Toast.LENGTH_SHORT) is shown.
        boolean granted = eVar.a();
        if (granted) {
            ConferenceCallFragment.getCallGridView(this.fragment).startCamera();
        } else if (!granted) {
            // requireContext throws if the fragment is detached, so the toast is then never shown.
            Toast.makeText(this.fragment.getContext(), this.fragment.requireContext().getString(R.string.crypto_permission_carmera_desc), 0).show();
        }
    }
}
