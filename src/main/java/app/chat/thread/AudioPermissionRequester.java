package app.chat.thread;

import android.content.Context;
import android.view.View;

import com.biokoda.biocoded.R;

import app.camera.logo.SnackbarHelper;
import crypto.app.legacy.thread.ThreadFragment;

// handles the record-audio permission result
public final class AudioPermissionRequester implements d1.k.a.a.b {
    public final ThreadFragment fragment;
    public final j1.s.a.a onGranted;
    public AudioPermissionRequester(ThreadFragment fragment,
                             j1.s.a.a onGranted) {
        this.fragment = fragment;
        this.onGranted = onGranted;
    }

    /**
     * Hands straight back to the callback, showing nothing of its own first.
     */
    @Override
    public void a(d1.k.a.a.c callback, String... permissions) {
        j1.s.b.k.g(callback, "callback");
        j1.s.b.k.g(permissions, "permissions");
        ((d1.k.a.a$a) callback).a();
    }

    @Override
    public void b(d1.k.a.a.e resultSet) {
        j1.s.b.k.g(resultSet, "resultSet");
        // On denial, logs the event and shows an error snackbar with duration 2000. onGranted is
        // not called.
        if (!resultSet.a()) {
            p1.a.a.d.i("No record audio permission", new Object[0]);
            Context context = this.fragment.H();
            View view = this.fragment.rootView;
            if (view != null) {
                SnackbarHelper.makeWithDuration(
                        context
                        , view
                        , this.fragment.X(R.string.crypto_error_permission)
                        , 2000).l();
            } else {
                // A missing rootView ends in an exception instead of the snackbar.
                j1.s.b.k.m("rootView");
                throw null;
            }
        } else
            this.onGranted.d();
    }
}
