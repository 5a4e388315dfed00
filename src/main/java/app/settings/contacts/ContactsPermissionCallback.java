/*
 * Handles the outcome of the contacts permission request made through Permiso from the contacts
 * settings screen. Rationale requests are answered at once, with nothing shown to the user. When
 * every requested permission is granted, it turns contact discovery on, resets the last epoch to
 * 0, enables the rediscover row and starts a discovery that ends in DiscoveryDoneAction. Otherwise
 * it shows a toast and turns discovery off in both the preferences and the fragment.
 */
package app.settings.contacts;

import android.widget.Toast;

import com.biokoda.biocoded.R;

import app.core.AppController;
import app.core.ServiceProvider;
import app.contacts.usecase.ContactDiscoveryUseCase;

import crypto.app.settings.contact.ContactsSettingsFragment;
import crypto.app.settings.view.CryptoSettingsItemView;

import kotlin.jvm.internal.Intrinsics;
import com.greysonparrelli.permiso.Permiso;

public final class ContactsPermissionCallback implements Permiso.IOnPermissionResult {
  public final ContactsSettingsFragment fragment;

    public ContactsPermissionCallback(ContactsSettingsFragment contactsSettingsFragment) {
        this.fragment = contactsSettingsFragment;
    }

    @Override
    public final void onRationaleRequested(Permiso.IOnRationaleProvided callbackWrapper, String... permissions) {
        Intrinsics.checkNotNullParameter(callbackWrapper, "callback");
        Intrinsics.checkNotNullParameter(permissions, "p1");
        // Calling onRationaleProvided immediately lets Permiso continue the request without an
        // explanation step.
        callbackWrapper.onRationaleProvided();
    }

    @Override
    public final void onPermissionResult(Permiso.ResultSet resultSet) {
        Intrinsics.checkNotNullParameter(resultSet, "resultSet");
        // All permissions must be granted; a single denial takes the else branch.
        if (resultSet.areAllPermissionsGranted()) {
            ServiceProvider.getPrefsHelper().setContactDiscoveryEnabled(true);
            // This runs before the discover call below, which reads its first argument from
            // preferences.
            ServiceProvider.getPrefsHelper().setContactDiscoveryLastEpoch(0);

            CryptoSettingsItemView syncContactsPref = this.fragment.rediscoverContacts;
            if (syncContactsPref == null) {
                Intrinsics.throwUninitializedPropertyAccessException("rediscoverContacts");
                throw null;
            }
            // Enabled before discovery starts; DiscoveryDoneAction later resets this row's refresh
            // status.
            syncContactsPref.setIsEnabled(true);

            ContactDiscoveryUseCase contactDiscoveryUseCase = AppController.companion.getInstance().contactDiscoveryUseCase;

            if (contactDiscoveryUseCase != null) {
                contactDiscoveryUseCase.discover(
                        ServiceProvider.getPrefsHelper().preferences.getInt("contactDiscoveryLastEpoch", 0),
                        false,
                        new DiscoveryDoneAction(this.fragment)
                );
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("contactDiscoveryUseCase");
                throw null;
            }
        } else {
            // The fragment's activity is the toast context.
            Toast.makeText(this.fragment.getActivity(), R.string.crypto_contact_discovery_no_permissions, Toast.LENGTH_LONG).show();

            ServiceProvider.getPrefsHelper().setContactDiscoveryEnabled(false);
            this.fragment.setContactDiscoveryEnabled(false);
        }
    }
}
