package app.contacts.details;

import android.widget.Toast;

import crypto.app.legacy.contacts.details.ContactDetailsFragment;

import d1.k.a.a$a;
import j1.s.b.k;

/**
 * Handles the microphone permission for the details screen and runs the given action only when the
 * permission is granted.
 */
public final class ContactDetailsPermissionHandler implements d1.k.a.a.b {
    public final ContactDetailsFragment fragment;
    public final j1.s.a.a onPermissionGranted;

    public ContactDetailsPermissionHandler(ContactDetailsFragment contactDetailsFragment, j1.s.a.a aVar) {
        this.fragment = contactDetailsFragment;
        this.onPermissionGranted = aVar;
    }

    @Override
    public void a(d1.k.a.a.c callback, String... permissions) {
        k.g(callback, "callback");
        k.g(permissions, "permissions");
        ((a$a) callback).a();
    }

    @Override
    public void b(d1.k.a.a.e resultSet) {
        k.g(resultSet, "resultSet");
        // If the permission is denied, the user sees a long toast and the action never runs.
        if (!resultSet.a()) {
            Toast.makeText(this.fragment.N0(), "Missing microphone permission!", Toast.LENGTH_LONG).show();
        } else {
            this.onPermissionGranted.d();
        }
    }
}
