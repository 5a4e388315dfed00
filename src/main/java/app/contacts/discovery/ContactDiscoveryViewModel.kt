/*
 * Holds the discovery screen's received invites, sent invites and suggestions as LiveData, plus
 * one-shot UI actions. The accept and cancel functions in this package read one of these lists and
 * turn its contacts into batch entries with the companion buildBatchActions. They pass those
 * entries to sendBatchActions, which posts them as one request on the IO dispatcher. Suggestions
 * are not sent through these batches; they are hidden or deleted through the contact discovery
 * repository.
 */
package app.contacts.discovery

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.contact.CryptoContact
import app.contacts.main.Contact
import app.core.ServiceProvider
import app.camera.logo.SingleLiveEvent
import crypto.app.proto.UserContactAction
import crypto.app.proto.UserContactActionType
import crypto.app.proto.UserContactBatchAction
import crypto.app.proto.UserContactBatchActionReq
import crypto.app.proto.UserContactBatchActionResp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.haroldadmin.cnradapter.NetworkResponse

class ContactDiscoveryViewModel(application: Application) : AndroidViewModel(application) {
    private val context: Context = application.applicationContext
    /**
     * Exposed as plain fields for Java callers. acceptAllInvites reads invites and
     * cancelAllInvites reads sentInvites, and each treats an unset value as an empty list.
     */
    @JvmField val invites: MutableLiveData<List<Contact>> = MutableLiveData()
    @JvmField val sentInvites: MutableLiveData<List<Contact>> = MutableLiveData()
    @JvmField val suggestions: MutableLiveData<List<Contact>> = MutableLiveData()
    /**
     * Observers receive the values given to postAction. Because this is a var, assigning a new
     * event object leaves observers of the old one without later posts.
     */
    var actionEvents: SingleLiveEvent<ContactDiscoveryAction> = SingleLiveEvent()

    fun postAction(action: ContactDiscoveryAction) {
        actionEvents.value = action
    }

    /**
     * Sends all actions in one request, even when the list is empty. Gives true only when ret is a
     * NetworkResponse.Success whose body status is "ok"; any other result or status gives false.
     * On success a contact sync is enqueued, as after the single contact actions.
     */
    suspend fun sendBatchActions(actions: List<UserContactBatchAction>): Boolean = withContext(Dispatchers.IO) {
        // The contact API is looked up from ServiceProvider on each call, and the request runs on
        // IO whatever dispatcher the caller uses.
        val api = ServiceProvider.getAppModule().getContactApi()
        // The whole batch goes out as one request, and only the overall status is read back, with
        // no result for each contact.
        val ret = api.batchContactAction(UserContactBatchActionReq(actions))
        "Response is $ret"
        (ret is NetworkResponse.Success
                && (ret.body as UserContactBatchActionResp?)?.status == "ok")
            .also { if (it) ServiceProvider.getContactsUseCase().syncContacts(null) }
    }

    /** One batch entry of [contactActionType] per contact, in input order. */
    fun buildBatchActions(contactActionType: UserContactActionType, contacts: List<CryptoContact>): List<UserContactBatchAction> =
        buildBatchActions(this, contactActionType, contacts)

    /**
     * UI actions carried by actionEvents: ShowMenu holds a menu resource id, and DismissAction
     * holds no data.
     */
    sealed class ContactDiscoveryAction {
        data class ShowMenu(val menuResId: Int): ContactDiscoveryAction()
        object DismissAction: ContactDiscoveryAction()
    }

    companion object {
        /**
         * Maps each contact to an entry whose user_id is its cryptoId and whose action holds only
         * the given type. Input order and duplicates are kept, and an empty list gives an empty
         * list. For example, two contacts with ucat_reject give two entries carrying their two ids
         * and the same reject action.
         */
        fun buildBatchActions(vm: ContactDiscoveryViewModel,
                              contactActionType: UserContactActionType,
                              contacts: List<CryptoContact>): List<UserContactBatchAction> {
            return contacts.map { contact ->
                UserContactBatchAction.Builder()
                    .user_id(contact.cryptoId)
                    .action(
                        UserContactAction.Builder()
                            .action_type(contactActionType)
                            .build()
                    )
                    .build()
            }
        }
    }
}
