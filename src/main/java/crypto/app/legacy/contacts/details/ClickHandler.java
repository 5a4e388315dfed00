/*
 * Routes clicks on the contact details screen to one action, chosen by an index fixed at
 * construction; each case casts the owner to ContactDetailsFragment. The fragment creates one
 * handler per control in onViewCreated: 0 for the secure info icon, 1 for toolbar navigation, and
 * 2 to 5 for the call, message, invite and history buttons. The actions read the contact id or the
 * current contact data from the fragment's view model, then hand them to the contacts use case or
 * to the navigation controller.
 */
package crypto.app.legacy.contacts.details;

import android.Manifest;
import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.fragment.FragmentKt;

import app.core.ContactHistoryAction;
import app.core.FileUtils;
import app.core.ServiceProvider;
import app.contact.ContactWithCircles;
import app.contacts.details.ContactDetailsInviteSentHandler;
import app.contacts.details.ContactDetailsPermissionHandler;
import app.contacts.details.ContactDetailsShareFunction;
import com.greysonparrelli.permiso.Permiso;

public final class ClickHandler implements View.OnClickListener {

    /**
     * Held as Object and cast in every case, so a handler built with any owner other than a
     * ContactDetailsFragment throws ClassCastException on its first click.
     */
    public final Object owner;

    public final int index;

    public ClickHandler(int index, Object owner) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void onClick(View it) {
        ContactWithCircles contact;
        switch (index) {
            case 0:
                ContactDetailsFragment fragment =
                        (ContactDetailsFragment)this.owner;
                // The id comes from the navigation args that onCreate copies into the view model;
                // a null id makes the click do nothing.
                String cryptoId =
                        ((ContactDetailsFragment)this.owner).getViewModel().contactId;
                if (cryptoId != null) {
                    ServiceProvider.getContactsUseCase().navigateToContactProfile(fragment.getNavController(), cryptoId);
                }

                return;
            case 1:
                FragmentKt.findNavController((ContactDetailsFragment)this.owner).navigateUp();
                return;
            case 2:

                fragment =
                        (ContactDetailsFragment)this.owner;
                ContactDetailsShareFunction shareFunction =
                        new ContactDetailsShareFunction(fragment);

                // The call button does not invoke the share function here: it requests the
                // record-audio permission through Permiso and passes the share function, together
                // with the fragment, to the permission handler.
                Permiso.getInstance().requestPermissions(
                        new ContactDetailsPermissionHandler(fragment, shareFunction), Manifest.permission.RECORD_AUDIO);

                return;
            case 3:

                fragment =
                        (ContactDetailsFragment)this.owner;
                // Reads the latest LiveData value, so a click before the contact has loaded, or
                // after a lookup that produced null, is ignored.
                contact =
                        fragment.getViewModel().contactData.getValue();
                if (contact != null) {
                    ServiceProvider.getContactsUseCase().navigateToChat(fragment.getNavController(), contact.toAvailable());
                }

                return;
            case 4:
                fragment =
                        (ContactDetailsFragment)this.owner;
                contact =
                        fragment.getViewModel().contactData.getValue();
                if (contact != null) {
                    ServiceProvider.getContactsUseCase().inviteContact(contact.contact.cryptoId, true, new ContactDetailsInviteSentHandler(fragment));
                }

                return;
            case 5:
                fragment =
                        (ContactDetailsFragment)this.owner;
                cryptoId =
                        fragment.getViewModel().contactId;
                if (cryptoId != null) {
                    ServiceProvider.getContactsUseCase();
                    NavController controller = fragment.getNavController();
                    if (controller != null) {
                        FileUtils.navigate(controller, new ContactHistoryAction(cryptoId));
                    }
                }

                return;
            default:
                throw null;
        }
    }
}
