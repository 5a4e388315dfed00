/*
 * Turns contact operations into server contact actions, navigation and call starts for the app's
 * screens. Invites, accepts and rejects build a UserContactAction and hand it to contactAction.
 * That method runs the API call on the injected scope and, when the call reports success, enqueues
 * a forced, non-clearing sync through the shared ContactSyncer. Typed addresses and invite ids
 * first pass through resolveAddress, whose availability lookup picks a plain invite, an invite
 * with a pending-chat message, or a failed outcome. Calls pass a permission request before the
 * conference intent starts, and getContactHistory merges call log rows with recent chat messages
 * into one newest-first list.
 */
package app.contacts.usecase

import android.Manifest
import android.app.Activity
import android.content.Context
import android.database.Cursor
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import app.auth.session.BaseData
import app.auth.session.ReflectCache
import app.calllog.GetCallsWithAction
import app.calllog2.CallLogEntity
import app.chat.db.ChatEntity
import app.chatuser.GetAllChatsWithUserCoroutine
import app.contact.ContactStatus
import app.contact.CryptoContact
import app.contact.UnresolvedContact
import app.contact2.ContactRepository
import app.contacts.sync.ContactSyncer
import app.core.AppController
import app.core.ContactDetailsAction
import app.core.ContactSecurityInfoAction
import app.core.ServiceProvider
import app.core.FileUtils
import app.data.model.CallEntry as History
import app.notification.ChatNotifier
import crypto.app.legacy.activity.CryptoActivity
import com.biokoda.biocoded.R
import crypto.app.legacy.data.message.Message
import crypto.app.proto.UserAvailabilityAlias
import crypto.app.proto.UserAvailabilityReq
import crypto.app.proto.UserAvailabilityResp
import crypto.app.proto.UserAvailabilityStatus
import crypto.app.proto.UserContactAction
import crypto.app.proto.UserContactActionType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import com.greysonparrelli.permiso.Permiso
import com.haroldadmin.cnradapter.NetworkResponse
import timber.log.Timber

/**
 * Orchestrates contact CRUD: resolving addresses, inviting, accepting/rejecting,
 * starting calls, and sending contact actions.
 */
class ContactsUseCase(
    private val context: Context,
    private val scope: CoroutineScope,
    val contactRepository: ContactRepository,
    private val notificationsUseCase: ChatNotifier,
) {
    /**
     * Shared syncer that every sync request in this class goes to. It is built from the same three
     * constructor arguments exposed below and can be replaced through syncer.
     */
    @JvmField
    var notificationHelper = ContactSyncer(context, scope, notificationsUseCase)

    /** The syncer under the service's name; BiocodedService replaces it when it (re)creates everything. */
    var syncer: ContactSyncer
        get() = notificationHelper
        set(value) {
            // Reads and writes of syncer both go straight to notificationHelper, so after a
            // replacement every later enqueueSync call in this class uses the new instance.
            notificationHelper = value
        }

    /** The syncer's constructor arguments, under the names BiocodedService hands them on with. */
    val repository: Context get() = context
    val client: CoroutineScope get() = scope
    val store: ChatNotifier get() = notificationsUseCase

    /** A forced contact sync (the service's ACTION_SYNC_CONTACTS); [onDone] runs when it ends. */
    fun syncContacts(onDone: (() -> Unit)?) = notificationHelper.enqueueSync(ContactSyncer.Sync(true, false, onDone))

    /** Contacts are synced again after a new channel of an unknown user turned up. */
    fun refresh(onDone: (() -> Unit)?) = syncContacts(onDone)

    /** Invite a contact from a chat's member list; [onDone] gets the outcome. */
    fun invite(
        contact: CryptoContact,
        onDone: (ContactInvited) -> Any?,
    ) = checkContactStatus(contact) { onDone(it) }

    /** Open the contact's details from the main activity's navigation. */
    fun openContact(
        activity: Activity?,
        cryptoId: String,
    ) = navigateToContact((activity as? CryptoActivity)?.navController, cryptoId)

    /** Open the contact's details with the caller's own navigation (the favorites list). */
    fun openContact(
        navController: NavController?,
        cryptoId: String,
    ) = navigateToContact(navController, cryptoId)

    /** Open the dialer (the call log's dialer button). */
    fun onContactDialer(navController: NavController?) {
        // A null navController does nothing; the dialer action is started with no arguments
        // bundle.
        navController?.let { FileUtils.navigateWithActionId(it, R.id.action_to_dialer, null) }
    }

    /** Open the screen that picks a contact to call, from the main activity's navigation. */
    fun onCallContact(activity: Activity?) {
        (activity as? CryptoActivity)?.navController?.let {
            // Same pattern as onContactDialer, but the controller comes from the activity, so a
            // null activity or one that is not a CryptoActivity leads to no navigation.
            FileUtils.navigateWithActionId(it, R.id.action_to_call_contact_fragment, null)
        }
    }

    /**
     * Accept an incoming contact request and clear its notification.
     */
    fun acceptContact(
        alias: String,
        id: Int,
    ) {
        // An empty alias returns before any notification is touched or any action is sent.
        if (alias.isEmpty()) {
            return
        }
        // An id of -1 means there is no notification to clear. Any other id, together with the
        // alias, selects the notification removed before the accept is sent.
        if (id != -1) {
            val notificationsUseCaseObj = AppController.getInstance().notificationsUseCase
            notificationsUseCaseObj.alertNotifier.removeNotification(
                alias,
                id,
            )
        }
        // The accept action carries only its type and no result callback, so its success shows up
        // only through the sync that contactAction enqueues.
        val builder = UserContactAction.Builder()
        builder.action_type(UserContactActionType.ucat_accept)
        contactAction(alias, builder.build(), null)
    }

    /**
     * Start a call to the given contact.
     */
    fun startCall(
        activityContext: Activity,
        contact: CryptoContact,
        videoCall: Boolean,
    ) {
        // Only the contact's id and display name are passed on; the permission check happens
        // inside startCallService.
        startCallService(activityContext, contact.cryptoId, contact.displayName, videoCall)
    }

    /**
     * Load the contact for the given ID, then start a call to it.
     */
    suspend fun callCryptoId(
        activity: Activity,
        contactId: String,
        videoCall: Boolean,
    ) {
        // The repository lookup runs on the IO dispatcher. The returned contact's fields are read
        // directly, so getContactWithFallback must yield a non-null contact here.
        val contact =
            withContext(Dispatchers.IO) {
                contactRepository.getContactWithFallback(contactId)
            }
        startCallService(activity, contact.cryptoId, contact.displayName, videoCall)
    }

    /**
     * Permission gate before starting a call. Shows a toast if permissions are missing.
     */
    fun requestCallPermissions(
        context: Context,
        videoCall: Boolean,
        onGranted: () -> Unit,
    ) {
        // Voice calls ask only for RECORD_AUDIO, while video calls add CAMERA, so both must be
        // granted before onGranted runs.
        val callPermissions =
            if (videoCall) {
                arrayOf(
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.CAMERA,
                )
            } else {
                arrayOf(
                    Manifest.permission.RECORD_AUDIO,
                )
            }
        Permiso.getInstance().requestPermissions(
            object : Permiso.IOnPermissionResult {
                // Any rationale request is answered at once without showing an explanation, so the
                // permission request goes on.
                override fun onRationaleRequested(
                    callback: Permiso.IOnRationaleProvided,
                    vararg permissions: String,
                ) {
                    (callback as Permiso.IOnRationaleProvided).onRationaleProvided()
                }

                override fun onPermissionResult(resultSet: Permiso.ResultSet) {
                    // If any requested permission is denied, the toast is shown and onGranted is
                    // never invoked for this request.
                    if (!resultSet.areAllPermissionsGranted()) {
                        Toast
                            .makeText(
                                context,
                                "Missing permissions!",
                                Toast.LENGTH_LONG,
                            ).show()
                        return
                    }
                    onGranted()
                }
            },
            *callPermissions,
        )
    }

    /**
     * Merge the call log and the chat message history with a user, newest first, at most 100 entries.
     */
    suspend fun getContactHistory(cryptoUserId: String): List<History> {
        ServiceProvider.getCallRepository()
        // Up to 100 call log rows with this user are loaded on the IO dispatcher. The
        // GetCallsWithAction object is invoked as a suspend lambda on the current coroutine scope.
        val backendGestCalls =
            withContext(Dispatchers.IO) {
                val getCallsWithAction: GetCallsWithAction = GetCallsWithAction(cryptoUserId, 100, null)
                val result = (getCallsWithAction as suspend CoroutineScope.() -> List<CallLogEntity>)(this)
                result
            }

        // Each call log row becomes exactly one history entry.
        val calls = backendGestCalls.map { History(it) }

        ServiceProvider.getChatUserRepository()
        // The ids of every chat that includes the user are fetched the same way. Each id is then
        // checked and queried one after another, not in parallel.
        val sourceChatIds: List<String> =
            withContext(Dispatchers.IO) {
                (GetAllChatsWithUserCoroutine(cryptoUserId, null) as suspend CoroutineScope.() -> List<String>)(this)
            }

        val mappedJobs: MutableList<List<History>?> = mutableListOf()
        for (chatId in sourceChatIds) {
            var callsList: List<History>? = null
            val chat: ChatEntity? =
                ServiceProvider.getChatRepository().getChat(chatId)
            // Ids with no chat in the repository contribute null, which filterNotNull drops later.
            if (chat != null) {
                callsList =
                    withContext(Dispatchers.IO) {
                        val chatStore = AppController.getInstance().getChatStore(chatId)
                        val messages: ArrayList<Message>? =
                            synchronized(chatStore) {
                                val database = chatStore.dbHelper.getDatabase()
                                val typeList = StringBuilder()
                                // Builds a comma-separated list of excluded message types. With
                                // excludedTypes [3, 7] the selection becomes type NOT IN (3,7).
                                for (i in chatStore.excludedTypes.indices) {
                                    if (i != 0) {
                                        typeList.append(",")
                                    }
                                    typeList.append(chatStore.excludedTypes[i])
                                }
                                val selection = "type NOT IN (" + typeList.toString() + ")"
                                // Rows come newest first by epoch, with id breaking ties, and each
                                // chat gives at most 100.
                                val cursor: Cursor? =
                                    database.query(
                                        chatStore.tableName,
                                        chatStore.tableColumns,
                                        selection,
                                        null,
                                        null,
                                        null,
                                        "epoch DESC, id DESC",
                                        100.toString(),
                                    )
                                var list: ArrayList<Message>? = null
                                if (cursor != null) {
                                    // An empty result leaves list null, so that chat also yields
                                    // null rather than an empty list.
                                    if (cursor.moveToFirst()) {
                                        val rows = ArrayList<Message>(cursor.count)
                                        do {
                                            rows.add(chatStore.messageFromCursor(cursor))
                                        } while (cursor.moveToNext())
                                        list = rows
                                    }
                                    // The cursor is closed inside the lock whether or not it had
                                    // rows.
                                    cursor.close()
                                }
                                list
                            }
                        // Each message becomes a history entry tagged with its chat id, built with
                        // the class's own context.
                        messages?.map { message ->
                            History(context, chat.chatId, message)
                        }
                    }
            }
            mappedJobs.add(callsList)
        }

        val messageCalls: List<History> = mappedJobs.filterNotNull().flatten()
        // Messages from all chats are sorted and cut to 100 before the calls are added, and the
        // merged list is sorted and cut again. With 100 calls and three chats of 100 messages
        // each, the 300 messages become 100, adding the calls gives 200, and the result keeps the
        // newest 100.
        val combined = calls + messageCalls.sortedWith(History.TIME_DESC_COMPARATOR).take(100)
        val userCallsList = combined.sortedWith(History.TIME_DESC_COMPARATOR).take(100)

        return userCallsList
    }

    /**
     * Looks the contact up on the IO dispatcher and returns its display name, or fallbackName when
     * the repository has no contact for cryptoId.
     */
    suspend fun getDisplayNameWithFallback(
        cryptoId: String,
        fallbackName: String,
    ): String =
        withContext(Dispatchers.IO) {
            val contact =
                contactRepository.getContact(cryptoId)

            contact?.displayName ?: fallbackName
        }

    /**
     * Resolve the address, then invite the resulting contact.
     */
    fun lookupAddress(
        address: String,
        onDone: (ContactInvited) -> Unit,
    ) {
        // Same flow as inviteUnresolved, except that onDone here is never null.
        inviteUnresolved(address, onDone)
    }

    /**
     * Resolve the address, then invite the resulting contact.
     */
    fun inviteUnresolved(
        address: String,
        onDone: ((ContactInvited) -> Unit)?,
    ) {
        // Runs on the injected scope, so this method returns before resolution ends, and onDone is
        // invoked later from that coroutine.
        scope.launch {
            val contactStatus: ContactStatus =
                withContext(Dispatchers.IO) {
                    resolveAddress(
                        context,
                        address,
                    )
                }
            // An available user is invited without a message and reported as added. A private user
            // gets the pending-chat message and added false. Empty or Placeholder reports a
            // failure with all three flags false and makes no contact action call.
            when (contactStatus) {
                is ContactStatus.Available ->
                    inviteContact(
                        contactStatus.cryptoUserId,
                        creatingChat = false,
                        onDone = onDone,
                    )

                is ContactStatus.Invite ->
                    inviteContact(
                        contactStatus.inviteId,
                        creatingChat = true,
                        onDone = onDone,
                    )

                is ContactStatus.Empty, is ContactStatus.Placeholder -> {
                    onDone?.let { it(ContactInvited(false, false, false)) }
                }
            }
        }
    }

    /**
     * Invite the given contact.
     */
    fun checkContactStatus(
        contact: CryptoContact,
        onDone: ((ContactInvited) -> Unit)?,
    ) {
        // A contact outside the address book is invited with the pending-chat message. A contact
        // already in it is invited without a message and, through inviteContact, reported as
        // added.
        val creatingChat = !contact.inAddressBook
        inviteContact(contact.cryptoId, creatingChat, onDone)
    }

    /**
     * Checks come in a fixed order. An empty alias fails, the user's own name is reported as self
     * with success true and nothing sent, and any other alias gets a ucat_invite action. A null
     * onDone skips the first two outcomes silently.
     */
    fun inviteContact(
        alias: String,
        creatingChat: Boolean,
        onDone: ((ContactInvited) -> Unit)?,
    ) {
        // The generic pending message is loaded only when a chat is being created; otherwise
        // action_meta gets null.
        val inviteMessage: String? = if (creatingChat) context.getString(R.string.crypto_pending_contact_generic_message) else null

        if (alias.isEmpty()) {
            if (onDone == null) {
                return
            }
            onDone(
                ContactInvited(
                    success = false,
                    added = false,
                    self = false,
                ),
            )
        } else if (alias == BaseData.baseUserData.userName) {
            if (onDone == null) {
                return
            }
            onDone(
                ContactInvited(
                    success = true,
                    added = false,
                    self = true,
                ),
            )
        } else {
            val contactActionBuilder = UserContactAction.Builder()
            contactActionBuilder.action_type(UserContactActionType.ucat_invite).action_meta(inviteMessage)
            val action = contactActionBuilder.build()

            // success mirrors the API result, but added does not depend on it: added is true
            // exactly when creatingChat is false.
            contactAction(alias, action) { res ->
                onDone?.invoke(ContactInvited(res, creatingChat != true, false))
            }
        }
    }

    /**
     * Navigate to the add-contact screen.
     */
    fun navigateToContactAdd(
        navController: NavController?,
        onlyQrCode: Boolean,
    ) {
        // The only_qr_code flag is the single argument handed to the add-contact destination, and
        // a null navController does nothing.
        val bundle =
            bundleOf("only_qr_code" to onlyQrCode)
        navController?.let { FileUtils.navigateWithActionId(it, R.id.action_to_contactAdd, bundle) }
    }

    /**
     * Open the add-contact screen showing the user's own QR code (only it when [onlyQrCode]).
     */
    fun openQrCode(
        navController: NavController?,
        onlyQrCode: Boolean,
    ) = navigateToContactAdd(navController, onlyQrCode)

    /**
     * Handle an invite link opened from outside the app: its id is resolved and invited like an
     * address typed by the user, and the outcome goes to [onDone].
     */
    fun processInvite(
        inviteId: String,
        onDone: (InviteResult) -> Unit,
    ) = inviteUnresolved(inviteId, onDone)

    /**
     * Navigate to the conference screen for the given call.
     */
    fun navigateToConference(
        navController: NavController?,
        callId: String,
    ) {
        // Navigation happens only when ReflectCache.defaultTimeout is non-null. Its value,
        // converted with toInt, is used as the navigation action id, and the call id goes under
        // conference_id.
        val frags = ReflectCache.defaultTimeout
        if (frags != null) {
            val bundle =
                bundleOf("conference_id" to callId)
            navController?.let { FileUtils.navigateWithActionId(it, frags.toInt(), bundle) }
        }
    }

    /**
     * Open the screen of the call with the given id (a row of the contact's history), from the
     * main activity's navigation.
     */
    fun openCall(
        activity: Activity?,
        callId: String,
    ) = navigateToConference((activity as? CryptoActivity)?.navController, callId)

    /** The contact details, as the thread screen opens them. */
    fun openContactDetails(navController: NavController?, cryptoId: String) = navigateToContact(navController, cryptoId)

    /** Invites a contact shown in a message's info screen; onDone gets the outcome. */
    fun sendInvite(contact: CryptoContact, onDone: ((ContactInvited) -> Unit)?) = checkContactStatus(contact, onDone)

    /**
     * Navigate to the contact details.
     */
    fun navigateToContact(
        navController: NavController?,
        cryptoId: String,
    ) {
        // All contact-detail entry points in this class end here, and a null navController does
        // nothing.
        navController?.let { FileUtils.navigateWithAnimation(it, ContactDetailsAction(cryptoId)) }
    }

    /**
     * Navigate to the contact profile/security info page.
     */
    fun navigateToContactProfile(
        navController: NavController?,
        cryptoId: String,
    ) {
        // Same null handling as navigateToContact, with the security info action in place of the
        // details action.
        navController?.let { FileUtils.navigateWithAnimation(it, ContactSecurityInfoAction(cryptoId)) }
    }

    /**
     * Open the single chat with the contact.
     */
    fun navigateToChat(
        navController: NavController?,
        contact: CryptoContact,
    ) {
        // A single chat is created from the contact and the current user's name through the chat
        // use case, and its thread is then opened with no extra argument.
        val chat =
            ServiceProvider.getChatUseCase().createSingleChat(
                contact,
                BaseData.baseUserData.userName,
            )
        ServiceProvider.getChatUseCase().navigateToThreadMessages(navController, chat, null)
    }

    /**
     * Reject an incoming contact request and clear its notification.
     */
    fun rejectContact(
        alias: String,
        id: Int,
    ) {
        // Mirrors acceptContact. An empty alias returns early, an id of -1 skips notification
        // removal, and the reject action is sent with no result callback.
        if (alias.isEmpty()) {
            return
        }
        if (id != -1) {
            val notificationsUseCaseObj = AppController.getInstance().notificationsUseCase
            notificationsUseCaseObj.alertNotifier.removeNotification(alias, id)
        }
        val builder = UserContactAction.Builder()
        builder.action_type(UserContactActionType.ucat_reject)
        contactAction(alias, builder.build(), null)
    }

    /**
     * Resolve an address to a contact status via the availability API.
     */
    suspend fun resolveAddress(
        context: Context,
        customAlias: String,
    ): ContactStatus {
        // UnresolvedContact classifies the input and gives a formatted form, and the kind alone
        // decides how that form becomes the alias sent to the server.
        val unresolved =
            UnresolvedContact.resolve(context, customAlias)

        val alias: String =
            when (unresolved.type) {
                UnresolvedContact.Kind.CRYPTO -> unresolved.formatted
                // Email, phone and unknown inputs are URL-encoded and get the user's public
                // domain, so the input a b becomes a+b@ followed by that domain. If UTF-8 is
                // reported unsupported, the unencoded text is used.
                UnresolvedContact.Kind.EMAIL, UnresolvedContact.Kind.PHONE_NUM, UnresolvedContact.Kind.UNKNOWN -> {
                    val encodedAlias =
                        try {
                            URLEncoder.encode(unresolved.formatted, "UTF-8")
                        } catch (ex: UnsupportedEncodingException) {
                            unresolved.formatted
                        }
                    String.format("%s@%s", encodedAlias, BaseData.baseUserData.publicDomain)
                }
            }

        // The request carries both the built alias and the raw formatted text.
        val availabilityAlias =
            UserAvailabilityAlias.Builder()
                .encoded_alias(alias)
                .raw_alias(unresolved.formatted)
                .build()

        val availabilityResponse =
            withContext(Dispatchers.IO) {
                // The single-alias request runs on the IO dispatcher, and any response that is not
                // a NetworkResponse.Success leads to Empty below.
                val availabilityReq = UserAvailabilityReq(detailed_aliases = listOf(availabilityAlias))
                ServiceProvider.getAppModule().contactApi.availability(availabilityReq)
            }

        Timber.w("Response is $availabilityResponse")

        // Every other outcome ends as ContactStatus.Empty. Only a NetworkResponse.Success holding a
        // UserAvailabilityResp with status "ok" and a non-empty alias_status is examined further.
        val cd =
            if (availabilityResponse is NetworkResponse.Success) {
                val responseValue = availabilityResponse.body

                if (responseValue is UserAvailabilityResp && responseValue.status == "ok") {
                    // Only the first alias matters, there is only one name in there.
                    val firstResolve = responseValue.alias_status?.firstOrNull()

                    if (firstResolve != null) {
                        when (firstResolve.status) {
                            UserAvailabilityStatus.Status.uast_available -> {
                                // A null id is treated like an empty one, so the alias is tried
                                // next. For example, a null id with a non-empty alias yields
                                // Available of that alias.
                                val cryptoId = firstResolve.id ?: ""

                                val cryptoAlias = firstResolve.alias

                                if (cryptoId.isNotEmpty()) {
                                    ContactStatus.Available(cryptoId)
                                } else if (cryptoAlias.isNotEmpty()) {
                                    ContactStatus.Available(cryptoAlias)
                                } else {
                                    Timber.w("Missing userId in uast_available")

                                    ContactStatus.Empty.INSTANCE
                                }
                            }

                            // Bad aliases and placeholders both map to Placeholder, which
                            // inviteUnresolved handles the same way as Empty.
                            UserAvailabilityStatus.Status.uast_bad_alias,
                            UserAvailabilityStatus.Status.uast_placeholder,
                            -> ContactStatus.Placeholder.INSTANCE

                            UserAvailabilityStatus.Status.uast_private -> {
                                val cryptoId = firstResolve.id ?: ""
                                val cryptoAlias = firstResolve.alias
                                // Private users have one more fallback than available ones: id,
                                // then alias, then the remote user id. The first non-empty value
                                // becomes the invite target.
                                val remoteUserId = firstResolve.remote_data?.remote_userid ?: ""

                                if (cryptoId.isNotEmpty()) {
                                    ContactStatus.Invite(cryptoId)
                                } else if (cryptoAlias.isNotEmpty()) {
                                    ContactStatus.Invite(cryptoAlias)
                                } else if (remoteUserId.isNotEmpty()) {
                                    ContactStatus.Invite(remoteUserId)
                                } else {
                                    Timber.w("Missing userId to invite in uast_private")

                                    ContactStatus.Empty.INSTANCE
                                }
                            }

                            else -> ContactStatus.Empty.INSTANCE
                        }
                    } else {
                        ContactStatus.Empty.INSTANCE
                    }
                } else {
                    ContactStatus.Empty.INSTANCE
                }
            } else {
                ContactStatus.Empty.INSTANCE
            }

        return cd
    }

    /**
     * Enqueue a contact sync request that runs [onComplete] when done.
     */
    fun showNotificationPrompt(onComplete: () -> Unit) {
        // Enqueues the same forced, non-clearing sync as syncContacts, with onComplete handed to
        // the syncer as its done callback.
        val request =
            ContactSyncer.Sync(
                force = true,
                clearBefore = false,
                onSyncDone = onComplete,
            )
        notificationHelper.enqueueSync(request)
    }

    /**
     * Request the call permissions, then start the call service.
     */
    fun startCallService(
        activityContext: Activity,
        cryptoUserId: String,
        name: String,
        videoCall: Boolean,
    ) {
        // The conference intent is built only after the permissions are granted. It uses the
        // class's context but is started from activityContext, and a null result means no service
        // is started.
        requestCallPermissions(activityContext, videoCall) {
            val info =
                ServiceProvider.getConferenceModule().createGroupCallIntent(context, listOf(CryptoContact(cryptoUserId, name)), null, videoCall)
            if (info != null) {
                activityContext.startService(info.intent)
            }
        }
    }

    /**
     * Call the contact action API and enqueue a contact sync on success.
     */
    fun contactAction(
        userId: String,
        action: UserContactAction,
        onResult: ((Boolean) -> Unit)?,
    ) {
        // The API call runs inside the injected scope, so contactAction returns immediately.
        scope.launch {
            val contactActionRes =
                contactRepository.apiContactAction(
                    userId,
                    action,
                )
            // Only a successful action triggers a sync. onResult then gets the result in both
            // cases, after the sync is enqueued but not after it finishes.
            if (contactActionRes) {
                val request =
                    ContactSyncer.Sync(
                        force = true,
                        clearBefore = false,
                        onSyncDone = null,
                    )
                notificationHelper.enqueueSync(request)
            }
            onResult?.invoke(contactActionRes)
        }
    }

    /**
     * Remove a contact via the API.
     */
    fun removeContact(cryptoUserId: String) {
        // Launched on the injected scope, so the caller waits for neither the removal nor the
        // sync.
        scope.launch {
            // The removal result is ignored; a sync is enqueued after it, as after contactAction.
            contactRepository.apiRemoveContact(listOf(cryptoUserId))
            notificationHelper.enqueueSync(ContactSyncer.Sync(force = true, clearBefore = false, onSyncDone = null))
        }
    }

    /**
     * Result of the flow of adding a new contact.
     */
    data class ContactInvited(
        @JvmField
        val success: Boolean,
        @JvmField
        val added: Boolean,
        @JvmField
        val self: Boolean,
    ) : InviteResult

    /**
     * Outcome of an invite flow as the screens show it.
     */
    sealed interface InviteResult
}
