/*
 * Starts a group call with the contacts named in the starter's comma-separated id string. Each id
 * is resolved through the contact repository. The conference module then builds an intent with the
 * starter's call options. A service is started only when an intent comes back.
 */
package app.contacts.usecase

import app.core.ServiceProvider
import crypto.app.legacy.contacts.GroupCallStarter

class CallConferenceContactsCoroutine(private val useCase: GroupCallStarter) {
    suspend operator fun invoke() {
        // For example, "a,b" gives ["a", "b"]. split does not trim, so "a, b" yields " b", and an
        // empty string yields one empty id.
        val callPartnerIds = useCase.contactIds.split(",")
        val partnerContacts = callPartnerIds.map { contactId ->
            ServiceProvider.getContactRepository().getContactWithFallback(contactId)
        }

        val intentHolder = ServiceProvider.getConferenceModule().createGroupCallIntent(
            useCase.activity.applicationContext,
            partnerContacts,
            null,
            useCase.callOptions
        )

        // A null holder means no call is started and nothing else happens.
        if (intentHolder != null) {
            useCase.activity.startService(intentHolder.intent)
        }
    }
}
