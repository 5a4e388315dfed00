package crypto.app.legacy.contacts

import android.app.Activity
import app.contacts.usecase.CallConferenceContactsCoroutine
import app.contacts.usecase.ContactsUseCase
import app.core.AppController
import kotlinx.coroutines.launch

/**
 * Starts a group call with the contacts in [contactIds] (crypto ids separated by ","), once the
 * call permissions are granted; [callOptions] starts it with video.
 */
class GroupCallStarter(
    val contactsUseCase: ContactsUseCase,
    val contactIds: String,
    val callOptions: Boolean,
    val activity: Activity
) : () -> Unit {
    override fun invoke() {
        AppController.appScope.launch {
            CallConferenceContactsCoroutine(this@GroupCallStarter)()
        }
    }
}
