/*
 * Permiso callback for the contact details screen: it runs the given action once every requested
 * permission is granted, and otherwise shows a long toast about the microphone permission.
 */
package app.contacts.details;

import android.widget.Toast;

import crypto.app.legacy.contacts.details.ContactDetailsFragment;

import kotlin.jvm.internal.Intrinsics;
import com.greysonparrelli.permiso.Permiso;
import kotlin.jvm.functions.Function0;

public final class ContactDetailsPermissionHandler implements Permiso.IOnPermissionResult {
    public final ContactDetailsFragment fragment;
    public final Function0 onPermissionGranted;

    public ContactDetailsPermissionHandler(ContactDetailsFragment contactDetailsFragment, Function0 aVar) {
        this.fragment = contactDetailsFragment;
        this.onPermissionGranted = aVar;
    }

    @Override
    public void onRationaleRequested(Permiso.IOnRationaleProvided callback, String... permissions) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        // Goes on to the system prompt straight away without showing a rationale of its own.
        callback.onRationaleProvided();
    }

    @Override
    public void onPermissionResult(Permiso.ResultSet resultSet) {
        Intrinsics.checkNotNullParameter(resultSet, "resultSet");
        // One denied permission is enough to show the toast, and the action then does not run.
        if (!resultSet.areAllPermissionsGranted()) {
            Toast.makeText(this.fragment.requireContext(), "Missing microphone permission!", Toast.LENGTH_LONG).show();
        } else {
            this.onPermissionGranted.invoke();
        }
    }
}
