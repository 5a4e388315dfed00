package app.calllog;

import android.widget.Toast;

import crypto.app.legacy.calllog.CallContactFragment;

import d1.k.a.a$a;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * Permission callbacks for calling: on success it runs onPermissionGranted, otherwise it shows a
 * long toast about the microphone.
 */
public final class CallPermissionCallback implements d1.k.a.a.b {
    public final CallContactFragment fragment;
    public final Function0 onPermissionGranted;

    public CallPermissionCallback(CallContactFragment callContactFragment, Function0 onPermissionGranted) {
        this.fragment = callContactFragment;
        this.onPermissionGranted = onPermissionGranted;
    }

    @Override
    public void a(d1.k.a.a.c callback, String... permissions) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        ((a$a) callback).a();
    }

    @Override
    public void b(d1.k.a.a.e resultSet) {
        Intrinsics.checkNotNullParameter(resultSet, "resultSet");
        // When the result check fails, onPermissionGranted is never run.
        if (!resultSet.a()) {
            Toast.makeText(this.fragment.N0(), "Missing microphone permission!", 1).show();
        } else {
            this.onPermissionGranted.invoke();
        }
    }
}
