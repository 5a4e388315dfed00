/*
 * Runs the app's long-lived background service. It waits for a logged-in session, starts message
 * syncing once authentication reports Ready, and turns Intents carrying string actions into work
 * on the sync controller, the message helper, the contact and location modules, or rebroadcasts.
 * Intents that arrive before the service is ready are queued in recentIntents and replayed by
 * processWaitingIntents once login completes. State is shared through the volatile flags
 * initialized, loggedIn and destroying, the companion running flag, and the singletons reached
 * through ServiceProvider and AppController. onCreate must run first because it creates
 * syncController and messageController, and onDestroy tears down that setup and clears the flags
 * so a later start can build it again.
 */
package crypto.app.legacy.service

import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.IBinder
import android.provider.ContactsContract
import android.text.TextUtils
import android.util.SparseIntArray
import android.widget.Toast
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import app.core.AppController
import app.core.FileUtils
import app.core.ServiceProvider
import app.legacy.axol.AxolHelper
import app.legacy.axol.MessageReceiveLoop
import app.contacts.sync.ContactSyncer
import app.chat.thread2.GroupChatInfoStore
import app.chat.thread2.MessageDatabaseManager
import app.chat.thread2.MessageReportStore
import app.chat.thread2.MessageSendStore
import app.chat.thread2.MessageTable
import app.chat.thread2.StorageDatabaseManager
import app.chat.thread2.StorageRecords
import app.db.tables.CallDatabase
import app.db.tables.ChannelDatabase
import app.db.tables.ChatLookup
import app.db.tables.SettingsDatabase
import crypto.app.legacy.log.Logger as LogSender
import app.legacy.log.SendLogFromService
import app.contact.CryptoContact
import app.chat.message2.BaseMessage as ShareLocationMessage
import app.chat.message.AttachmentMessage
import app.push.BroadcastBaseService
import app.push.PushTokenListener
import app.service.messages.AddUsersCoroutine
import app.service.messages.CreateGroupChat
import app.service.messages.DeleteAllCoroutine
import app.service.messages.DeleteChatCoroutine
import app.service.messages.DeleteChatListCoroutine
import app.service.messages.DeleteExpiredMessagesCoroutine
import app.service.messages.DeleteMessagesCoroutine
import app.service.messages.FileMissingCoroutine
import app.service.messages.ForwardMessageCoroutine
import app.service.messages.LeaveChatTask
import app.service.messages.LiveBroadcastThumbnailCoroutine
import app.service.messages.LiveThumbnailTask
import app.service.messages.LoadMessageListTask
import app.service.messages.LoadMessagesTask
import app.service.messages.LoadMoreMessagesTask
import app.service.messages.LoadVideoStreamMessagesTask
import app.service.messages.LoginedTask
import app.service.messages.MessageExpiredTask
import app.service.messages.muteChatJob
import app.service.messages.removeGroupChatUser
import app.service.messages.renameChat
import app.service.messages.RequestChatroomKeyCoroutine
import app.service.messages.ResendMessageCoroutine
import app.service.messages.SendAxolMessageCoroutine
import app.service.messages.SendConferenceMessageCoroutine
import app.service.messages.SendConferenceMissedCallCoroutine
import app.service.messages.SendLastLocationTask
import app.service.messages.SendLiveBroadcastFinishedJob
import app.service.messages.SendRmkKeyCoroutine
import app.service.messages.ServiceMessageHelper
import app.service.messages.FenleRixChunkDownloadCoroutine
import app.service.messages.FenleRixMakeOfflineCoroutine
import app.service.messages.UpgradeAddUsersContinuation
import app.service.messages.UpgradeShareLocationContinuation
import app.download.task.DownloadTask
import app.camera.logo.LockScreenOwner
import app.auth.session.AuthStateStore
import app.auth.session.AuthStateStore.AuthState
import app.auth.session.ReflectCache
import app.auth.session.NativeBridge as SessionConfig
import com.biokoda.biocoded.R
import com.google.android.gms.tasks.TaskExecutors
import com.google.firebase.iid.FirebaseInstanceId
import crypto.app.legacy.chat.ChatObject
import crypto.app.legacy.data.message.Message
import crypto.app.proto.BiocodedMessage
import crypto.app.proto.CryptoEncryptedMessageNotificationType
import crypto.app.proto.DeviceUpdateReq
import crypto.app.proto.DeviceUpdateResp
import crypto.app.proto.GenericErrorResp
import com.haroldadmin.cnradapter.NetworkResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber
import com.zplesac.connectionbuddy.ConnectionBuddy

/**
 * The class passes itself as the LifecycleOwner when it observes AuthStateStore.state, so the base
 * class supplies the lifecycle that scopes that observer. The two wrappers below both forward to
 * the base sendBroadcast.
 */
class BiocodedService : BroadcastBaseService() {
    /** sendBroadcast under the name the download callbacks use. */
    fun broadcast(action: String, data: Bundle?) = sendBroadcast(action, data)

    /** sendBroadcast under the name the location settings check uses (LocationSettingsFailureListener). */
    fun sendAction(action: String, data: Bundle?) = sendBroadcast(action, data)

    /**
     * Created in onCreate only after the login and session checks pass. It stays null if onCreate
     * stops early, which is why several action handlers reach it with ?.
     */
    var syncController: AxolHelper? = null
    /**
     * Non-null view of syncController; reading it before onCreate has assigned it throws a
     * NullPointerException.
     */
    val axolHelper: AxolHelper get() = syncController!!
    /**
     * Assigned in onCreate next to syncController. Reading it earlier throws
     * UninitializedPropertyAccessException, and every ready-state handler that launches work goes
     * through it.
     */
    lateinit var messageController: ServiceMessageHelper

    /**
     * Set once by createAll under the service lock and cleared only at the end of onDestroy. It is
     * volatile so that isReady sees the change on other threads.
     */
    @Volatile
    var initialized = false
    /**
     * Becomes true the first time the auth observer sees Ready. Later Ready events then only
     * replay queued intents instead of restarting sync.
     */
    @Volatile
    var loggedIn = false
    /**
     * True only while onDestroy is tearing down. During that time isReady is false, so incoming
     * intents are queued rather than run against half-released state.
     */
    @Volatile
    var destroying = false
    /**
     * Gate for onStartCommand: all four conditions must hold, including
     * AppController.isDatabaseOpen() returning false. If any one fails, the intent is queued and
     * autoInit is tried again.
     */
    val isReady: Boolean
        get() = initialized && !destroying && AuthStateStore.isReady() && !AppController.getInstance().isDatabaseOpen()

    /**
     * Promotes the service to the foreground with a notification that opens the app. It is used
     * for LOCATION_FOREGROUND_START in both the ready and the not-ready branch, and
     * stopForeground(true) on LOCATION_FOREGROUND_STOP undoes it.
     */
    fun startLocationForeground() {
        val notifier = AppController.get().notificationsUseCase.generalNotifications
        val bundle = Bundle()
        val nested = Bundle()
        // The outer bundle carries the tab index, the class to show and an empty nested bundle. It
        // becomes the extras of the activity intent launched from the notification.
        bundle.putInt("mainTab", 2)
        bundle.putSerializable("class", ReflectCache.activityClass)
        bundle.putBundle("nested", nested)
        val activityClass = ReflectCache.dbClass
        val stackBuilder = TaskStackBuilder.create(notifier.context)
        // addParentStack adds the parent activities declared for activityClass, so back navigation
        // from the notification passes through them.
        stackBuilder.addParentStack(activityClass)
        val intent = Intent(notifier.context, activityClass)
        // PendingIntent matching compares intent actions, so using the current time in
        // milliseconds gives this call's intent an action that differs from earlier calls.
        intent.action = System.currentTimeMillis().toString()
        intent.putExtras(bundle)
        stackBuilder.addNextIntent(intent)
        // The pending intent uses request code 0 with FLAG_UPDATE_CURRENT. If a matching pending
        // intent already exists, its extras are replaced instead of a second one being created.
        val yBuilder = notifier.baseBuilder(true, stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT))
        yBuilder.setContentText("Background location updates")
        yBuilder.setSmallIcon(notifier.getNotificationIcon(R.drawable.crypto_ic_notification))
        val notification = yBuilder.build()
        // The notification id -3 is fixed, so repeated start actions update the same foreground
        // notification rather than stacking new ones.
        startForeground(-3, notification)
    }

    /**
     * Starts initialisation without waiting for a login event. It returns at once when the stored
     * session is empty, so a device with no session neither runs createAll nor starts the auth
     * module from here.
     */
    fun autoInit() {
        Timber.d("auto init")
        if (TextUtils.isEmpty(SessionConfig.deviceInfo.getSession())) {
            Timber.w("No session")
            return
        }
        // createAll does nothing once initialized is set, so repeated AUTO_INIT or WAKE_UP actions
        // only start the auth module again.
        createAll()
        ServiceProvider.getAuthModule().start()
    }

    fun createAll() {
        // Only the check and set of initialized happen under the lock. The setup below runs
        // outside it, so a second caller returns at once even while the first is still setting up.
        synchronized(this) {
            if (initialized) {
                return
            }
            Timber.d("creating all")
            initialized = true
        }
        // Risk-event reporting starts disabled with empty counters. The login observer later turns
        // it back on from the threatReportingEnabled preference.
        val riskEventUseCase = ServiceProvider.getRiskEventUseCase()
        riskEventUseCase.enabled = false
        riskEventUseCase.eventCounts = SparseIntArray()
        val contactsUseCase = ServiceProvider.getContactsUseCase()
        // Each time createAll gets past its guard, it builds a fresh ContactSyncer from the use
        // case's own repository, client and store. The login observer later calls sync on this
        // instance.
        contactsUseCase.syncer = ContactSyncer(contactsUseCase.repository, contactsUseCase.client, contactsUseCase.store)
        ServiceProvider.getContactDiscoveryUseCase()
    }

    /**
     * Replays the intents queued while the service was not ready. If the service is still not
     * ready, it only retries autoInit and keeps the queue, so nothing is dropped and nothing runs
     * early.
     */
    fun processWaitingIntents() {
        if (!isReady) {
            autoInit()
            return
        }
        Timber.d("Executing waiting intents")
        // Each queued intent goes back through onStartCommand with flags and startId set to 0.
        // Because isReady was true at the check above, these normally take the ready branch and
        // are dispatched rather than queued again.
        for (intent in recentIntents) {
            onStartCommand(intent, 0, 0)
        }
        Timber.d("Clearing waiting intents")
        // The queue is cleared after the loop, so the intents just replayed are not run a second
        // time on the next call.
        recentIntents.clear()
    }

    /**
     * Binding is not supported; callers reach the service only through startService Intents.
     */
    override fun onBind(intent: Intent): IBinder? {
        super.onBind(intent)
        return null
    }

    /**
     * Creates the controllers and subscribes to auth state. The service stops itself unless the
     * session layer reports it is logged in and the stored session is non-empty.
     */
    override fun onCreate() {
        super.onCreate()
        if (!SessionConfig.loggedIn) {
            Timber.w("Not inited yet")
            stopSelf()
            return
        }
        if (TextUtils.isEmpty(SessionConfig.deviceInfo.getSession())) {
            Timber.w("No session")
            stopSelf()
            return
        }
        // running is set only after both checks pass, so onDestroy runs its teardown only for an
        // instance that got this far.
        running = true
        syncController = AxolHelper(this)
        messageController = ServiceMessageHelper(this)
        // The observer is tied to this service's lifecycle, so it stops receiving state once the
        // service is destroyed. Only AuthState.Ready triggers any work; every other state is
        // ignored here.
        AuthStateStore.state.observe(this, object : Observer<AuthState> {
            override fun onChanged(sessionState: AuthState) {
                if (sessionState is AuthState.Ready) {
                    val service = this@BiocodedService
                    // Locks the same monitor that createAll uses. The loggedIn check and set
                    // therefore happen once, even if Ready is delivered more than once.
                    synchronized(service) {
                        // A repeated Ready after login only flushes the queued intents; the
                        // one-time startup below is skipped.
                        if (service.loggedIn) {
                            service.processWaitingIntents()
                            return
                        }
                        Timber.d("Login complete")
                        Timber.d(
                            "Notifications enabled: %b",
                            NotificationManagerCompat.from(service)
                                .areNotificationsEnabled()
                        )
                        service.loggedIn = true
                    }
                    // Every first login unpauses the sync controller. The connectivity
                    // registration and the receive loops start only while started is false, and
                    // onDestroy clears started so that a later login starts them again.
                    service.syncController!!.run {
                        paused = false
                        if (!started) {
                            // The controller is passed both as the registering object and as the
                            // listener, and onDestroy unregisters with that same object.
                            ConnectionBuddy.getInstance().registerForConnectivityEvents(this, true, this)
                            connected = true
                            started = true
                            val queue = messageQueue
                            // Two receive loops run on IO, each in its own queue's scope: one for
                            // messageQueue and one for sendQueue. Each queue is captured in a
                            // local so its lambda keeps working on that exact instance.
                            queue.scope.launch(Dispatchers.IO, block = { MessageReceiveLoop(queue).receiveMessages() })
                            // sendQueue's availability is read from preferences before its loop is
                            // launched, and defaults to true when the preference was never
                            // written.
                            sendQueue.available = ServiceProvider.getPrefsHelper().preferences.getBoolean("targetcastAvailable", true)
                            val queue2 = sendQueue
                            queue2.scope.launch(Dispatchers.IO, block = { MessageReceiveLoop(queue2).receiveMessages() })
                            // The drain is scheduled last, after both receive loops have been
                            // launched.
                            rescheduleDrain()
                        }
                    }
                    // Inside run, this is the message helper, so this.service reaches back to this
                    // BiocodedService. It lifts the sync controller's suspension before
                    // LoginedTask is launched in the helper's scope.
                    service.messageController.run {
                        this.service.syncController!!.setSuspended(false)
                        scope.launch(block = LoginedTask(this))
                    }
                    // Reporting is re-enabled from the threatReportingEnabled preference, which
                    // defaults to false. When it stays off, stored events are deleted in the use
                    // case's own scope.
                    ServiceProvider.getRiskEventUseCase().run {
                        enabled = ServiceProvider.getPrefsHelper().preferences.getBoolean("threatReportingEnabled", false)
                        if (!enabled) {
                            scope.launch(block = { deleteAllEvents() })
                        }
                    }
                    // Starts a contact sync on the syncer built in createAll, with both request
                    // flags false and no third argument.
                    ServiceProvider.getContactsUseCase().syncer.sync(ContactSyncer.Request(false, false, null))
                    val discoveryUseCase = ServiceProvider.getContactDiscoveryUseCase()
                    val preferenceHelper = ServiceProvider.getPrefsHelper()
                    // Without READ_CONTACTS, contact discovery is switched off in preferences.
                    // With the permission, discovery runs only when it is both allowed and
                    // enabled.
                    if (ContextCompat.checkSelfPermission(discoveryUseCase.context, "android.permission.READ_CONTACTS") != PackageManager.PERMISSION_GRANTED) {
                        preferenceHelper.setContactDiscoveryEnabled(false)
                    } else if (preferenceHelper.isContactDiscoveryAllowed() && preferenceHelper.isContactDiscoveryEnabled()) {
                        // observerRegistered keeps the content observer from being registered
                        // twice across repeated logins. onDestroy unregisters the observer and
                        // clears the flag.
                        if (!discoveryUseCase.observerRegistered) {
                            discoveryUseCase.resolver.registerContentObserver(ContactsContract.Contacts.CONTENT_URI, true, discoveryUseCase.observer)
                            discoveryUseCase.observerRegistered = true
                        }
                        discoveryUseCase.checkContacts()
                    }
                    // Login setup is complete at this point, so intents queued before Ready can
                    // now be dispatched.
                    service.processWaitingIntents()
                }
            }
        })
        // createAll is also reached through autoInit; its initialized guard turns this call into a
        // no-op if that already happened.
        createAll()
    }

    /**
     * Tears down the setup made by onCreate and the login observer. The whole block is skipped
     * when running is false, for example after onCreate stopped early. Either way, running is
     * cleared and super.onDestroy runs at the end.
     */
    override fun onDestroy() {
        if (running) {
            // Queued intents are dropped on shutdown, not replayed.
            recentIntents.clear()
            if (!destroying && running) {
                // destroying is set first, which makes isReady false. Intents that arrive during
                // teardown are therefore queued instead of dispatched, and the flag is cleared
                // again once teardown ends.
                destroying = true
                // Announces the shutdown under this action, with no extras, before anything is
                // released.
                sendBroadcast("crypto.app.BIOCODED_FINISH", null)
                Timber.d("destroying all")
                ServiceProvider.getRiskEventUseCase()
                ServiceProvider.getContactsUseCase()
                ServiceProvider.getContactDiscoveryUseCase().run {
                    if (observerRegistered) {
                        resolver.unregisterContentObserver(observer)
                        observerRegistered = false
                    }
                }
                // Clearing started lets the next login restart the receive loops and the
                // connectivity registration. Removing every handler callback and message drops any
                // pending scheduled work on that handler.
                syncController!!.run {
                    started = false
                    if (connected) {
                        ConnectionBuddy.getInstance().unregisterFromConnectivityEvents(this)
                        connected = false
                    }
                    handler.removeCallbacksAndMessages(null)
                }
                messageController.run {
                    handler.removeCallbacksAndMessages(null)
                    notifications.handler.removeCallbacksAndMessages(null)
                    notifications.delayHandler.removeCallbacksAndMessages(null)
                    // Every upload and download task still held by the transfer manager is
                    // cancelled, passing true to cancel.
                    for (task in transferManager.uploadTasks.values) {
                        task.cancel(true)
                    }
                    for (task in transferManager.downloadTasks.values) {
                        task.cancel(true)
                    }
                }
                // Location tracking is shut down before the chat stores are reset.
                ServiceProvider.getLocationModule().destroy()
                // sChats ends as an empty map, so code that reads it after teardown finds no
                // chats.
                MessageTable.sChats = null
                MessageTable.sChats = HashMap()
                // These store singletons are cleared together, so none of them keeps holding the
                // instance from the session being destroyed.
                ChatLookup.instance = null
                StorageRecords.instance = null
                MessageSendStore.instance = null
                MessageReportStore.instance = null
                GroupChatInfoStore.instance = null
                // The database close steps run only when AppController.isDatabaseOpen() returns
                // false. For each handler, removing the pending runnable before posting it leaves
                // exactly one close queued, and a delay of 0 runs it on that handler's thread
                // rather than inline here.
                if (!AppController.getInstance().isDatabaseOpen()) {
                    CallDatabase.instance?.run {
                        handler.removeCallbacks(closeRunnable)
                        handler.postDelayed(closeRunnable, 0L)
                    }
                    ChannelDatabase.instance?.run {
                        handler.removeCallbacks(closeRunnable)
                        handler.postDelayed(closeRunnable, 0L)
                    }
                    MessageDatabaseManager.instance?.run {
                        handler.removeCallbacks(cleanupRunnable)
                        handler.postDelayed(cleanupRunnable, 0L)
                    }
                    StorageDatabaseManager.instance?.run {
                        handler.removeCallbacks(closeTask)
                        handler.postDelayed(closeTask, 0L)
                    }
                    SettingsDatabase.instance?.run {
                        handler.removeCallbacks(closeRunnable)
                        handler.postDelayed(closeRunnable, 0L)
                    }
                }
                // Both caches are cleared whether or not the close runnables were posted.
                AppController.getInstance().clearDatabaseCache()
                AppController.getInstance().clearStorageCache()
                // A Connecting state is left alone so that an auth attempt in progress is not
                // overwritten; any other state is reset to Idle.
                if (AuthStateStore.state.value !is AuthState.Connecting) {
                    AuthStateStore.setState(AuthState.Idle.INSTANCE)
                }
                // The flags return to their starting values so that a later onCreate and login can
                // run the full setup again.
                running = false
                destroying = false
                initialized = false
                loggedIn = false
                stopSelf()
            }
        }
        running = false
        super.onDestroy()
    }

    /**
     * Dispatches one Intent by its action string. Every path returns 2, START_NOT_STICKY, so the
     * system does not recreate the service just to redeliver an intent after the process is
     * killed. Null intents and intents without an action are ignored.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        if (intent == null) {
            return 2
        }
        val action = intent.action ?: return 2
        if (!isReady) {
            Timber.d("[state=not ready] received action %s", action)
            // While the service is not ready, AUTO_INIT and WAKE_UP start initialisation and are
            // not queued. The two foreground-location actions also take effect at once and are not
            // queued.
            when (action) {
                "crypto.app.ACTION_AUTO_INIT", "crypto.app.ACTION_WAKE_UP" -> {
                    intent.extras
                    autoInit()
                    return 2
                }

                "crypto.app.ACTION_LOCATION_FOREGROUND_START" -> {
                    startLocationForeground()
                    return 2
                }

                "crypto.app.ACTION_LOCATION_FOREGROUND_STOP" -> {
                    stopForeground(true)
                    return 2
                }

                "crypto.app.ACTION_DRAIN_MESSAGES_FROM_PUSH" -> {
                    // A push drain while not ready only notifies the controller, if one exists.
                    // This case has no return, so the intent is also queued below, and its
                    // drainMessages runs when it is replayed.
                    syncController?.onPushReceived()
                }
            }

            // Everything else waits until login completes and is replayed by processWaitingIntents()
            Timber.d("Adding intent")
            // Calling processWaitingIntents right after queueing retries autoInit while the
            // service is still not ready; the queued intent is dispatched once it is.
            recentIntents.add(intent)
            processWaitingIntents()
            return 2
        }

        Timber.d("[state=ready] received action %s", action)
        // From here on isReady was true. Each branch checks its extras and returns early when a
        // required value is missing, without feedback except where a toast is shown.
        when (action) {
            "crypto.app.ACTION_AUTO_INIT" -> {
                intent.extras
                // When the service is ready, createAll returns at once because initialized is set,
                // so this action mostly restarts the auth module.
                autoInit()
            }

            "crypto.app.ACTION_REFRESH_GCM_PUSH_TOKEN" -> {
                // With no token in the extras, the service asks Firebase for the instance id and
                // hands the result to PushTokenListener on the main thread. Any exception from
                // that request is swallowed, and nothing is uploaded from this branch.
                val string = intent.extras?.getString("pushToken", null)
                if (TextUtils.isEmpty(string)) {
                    Timber.w("No token found in bundle")
                    try {
                        FirebaseInstanceId.getInstance().instanceId.addOnCompleteListener(
                            TaskExecutors.MAIN_THREAD,
                            PushTokenListener(this)
                        )
                    } catch (ignored: Exception) {
                    }
                    return 2
                }
                // The token is non-empty here, because a missing or empty token returned above.
                uploadPushToken(string)
                return 2
            }

            "crypto.app.ACTION_DRAIN_MESSAGES_FROM_PUSH" -> {
                // Both drain actions pass the raw extras to the same controller method. The push
                // variant differs only in the not-ready branch, where it also triggers
                // onPushReceived.
                syncController?.drainMessages(intent.extras)
                return 2
            }

            "crypto.app.ACTION_DRAIN_MESSAGES" -> {
                syncController?.drainMessages(intent.extras)
                return 2
            }

            "crypto.app.ACTION_ACCEPT_CONTACT_INVITE" -> {
                val contactsUseCase = ServiceProvider.getContactsUseCase()
                val extras = intent.extras ?: return 2
                val string = extras.getString("inviteAlias") ?: return 2
                // A missing notificationId is passed as -1. Missing extras or a missing
                // inviteAlias end the action silently, and the reject action below follows the
                // same rules.
                contactsUseCase.acceptContact(string, extras.getInt("notificationId", -1))
                return 2
            }

            "crypto.app.ACTION_SYNC_CONTACTS" -> {
                ServiceProvider.getContactsUseCase().syncContacts(null)
                return 2
            }

            "crypto.app.ACTION_REJECT_CONTACT_INVITE" -> {
                val contactsUseCase2 = ServiceProvider.getContactsUseCase()
                val extras = intent.extras ?: return 2
                val string2 = extras.getString("inviteAlias") ?: return 2
                contactsUseCase2.rejectContact(string2, extras.getInt("notificationId", -1))
                return 2
            }

            "crypto.app.ACTION_LOCATION_FOREGROUND_START" -> {
                startLocationForeground()
                return 2
            }

            "crypto.app.ACTION_LOCATION_FOREGROUND_STOP" -> {
                stopForeground(true)
                return 2
            }

            "crypto.app.ACTION_NOTIFICATION_REMOVE_INVITE" -> {
                AppController.get().notificationsUseCase.removeInvite(intent.extras)
                return 2
            }

            "crypto.app.ACTION_INCOMING_CONF_CALL" -> {
                // The conference module may return no intent, in which case nothing starts.
                // Otherwise all of this intent's extras are copied onto it before startService.
                val callIntent = ServiceProvider.getConferenceModule().createHistoryIntent(this)
                if (callIntent != null) {
                    if (intent.extras != null) {
                        callIntent.putExtras(intent.extras!!)
                    }
                    startService(callIntent)
                }
                return 2
            }

            "crypto.app.ACTION_FENLERIX_CREATE_THUMBNAIL" -> {
                val extras = intent.extras
                val fenlerixId = extras?.getString("fenlerixId")
                val thumbnailPath = extras?.getString("fenlerixThumbnailPath")
                // Both the id and the path must be non-empty. The thumbnail task then runs on IO
                // in the message helper's scope.
                if (!fenlerixId.isNullOrEmpty() && !thumbnailPath.isNullOrEmpty()) {
                    messageController.scope.launch(
                        Dispatchers.IO,
                        block = { LiveThumbnailTask(fenlerixId, thumbnailPath, null).invokeSuspend(Unit) }
                    )
                }
                return 2
            }

            "crypto.app.ACTION_FENLERIX_CHUNK_DOWNLOADED" -> {
                val helper = messageController
                val extras = intent.extras ?: return 2
                val fenlerixId = extras.getString("fenlerixId") ?: return 2
                // Missing counts arrive as -1 and are passed on unchanged, together with the whole
                // extras bundle. For example, an intent without fenlerixAllChunks gives allChunks
                // = -1.
                val downloadedChunks = extras.getInt("fenlerixDownloadedChunks", -1)
                val allChunks = extras.getInt("fenlerixAllChunks", -1)
                helper.scope.launch(
                    Dispatchers.IO,
                    block = { FenleRixChunkDownloadCoroutine(helper, fenlerixId, downloadedChunks, allChunks, extras)() }
                )
                return 2
            }

            "crypto.app.ACTION_FENLERIX_MAKE_OFFLINE" -> {
                val helper = messageController
                val intent5 = intent.extras ?: return 2
                val string6 = intent5.getString("chatId") ?: return 2
                // Only chatId is required; messageId may be null and is passed through as null.
                val string7 = intent5.getString("messageId")
                helper.scope.launch(
                    Dispatchers.IO,
                    block = { FenleRixMakeOfflineCoroutine(helper, string6, string7, intent5)() }
                )
                return 2
            }

            "crypto.app.ACTION_LOCATION_SEND_LAST" -> {
                val helper = messageController
                val chatId = intent.extras?.getString("chatId")
                if (chatId.isNullOrEmpty()) {
                    return 2
                }
                helper.scope.launch(Dispatchers.IO, block = { SendLastLocationTask(helper, chatId, null).invokeSuspend(Unit) })
                return 2
            }

            "crypto.app.ACTION_CHAT_RENAME" -> {
                val helper = messageController
                val extras = intent.extras ?: return 2
                val chatId = extras.getString("chatId") ?: return 2
                val chatName = extras.getString("chatName") ?: return 2
                // Renaming needs both chatId and chatName; a missing one ends the action silently.
                helper.scope.launch(block = { helper.renameChat(chatId, chatName) })
                return 2
            }

            "crypto.app.ACTION_CHAT_LEAVE" -> {
                val helper = messageController
                val extras = intent.extras ?: return 2
                val chatId = extras.getString("chatId") ?: return 2
                helper.scope.launch(block = { LeaveChatTask(helper, chatId).run() })
                return 2
            }

            "crypto.app.ACTION_LOCATION_ENABLE" -> {
                messageController.toggleLocation(intent.extras, true)
                return 2
            }

            "crypto.app.ACTION_LOCATION_DISABLE" -> {
                messageController.toggleLocation(intent.extras, false)
                return 2
            }

            "crypto.app.ACTION_LOCATION_UPDATE_PLAY" -> {
                ServiceProvider.getLocationModule().onUpdatePlay(this, intent)
                return 2
            }

            "crypto.app.ACTION_LOCATION_UPDATE_LOST" -> {
                ServiceProvider.getLocationModule().onUpdateLost(this, intent)
                return 2
            }

            "crypto.app.ACTION_CHAT_ADDS" -> {
                val serviceMessageHelper = messageController
                val intent9 = intent.extras ?: return 2
                val string12 = intent9.getString("chatId") ?: return 2
                // A missing contactsList skips the add without any message, but an empty list is
                // still launched.
                val contacts = intent9.getParcelableArrayList<CryptoContact>("contactsList")
                if (contacts != null) {
                    serviceMessageHelper.scope.launch(
                        block = { AddUsersCoroutine(serviceMessageHelper, string12, contacts).addUsers() }
                    )
                }
                return 2
            }

            "crypto.app.ACTION_CHAT_UPGRADE_ADD_USERS" -> {
                val serviceMessageHelper2 = messageController
                val intent10 = intent.extras
                // chatName defaults to the empty string, while the contact list must be non-empty.
                // Only each contact's cryptoId is passed on, collected into a new ArrayList.
                val chatName = intent10?.getString("chatName") ?: ""
                val contacts = intent10?.getParcelableArrayList<CryptoContact>("contactsList")
                if (contacts.isNullOrEmpty()) {
                    return 2
                }
                serviceMessageHelper2.scope.launch(
                    block = { UpgradeAddUsersContinuation(serviceMessageHelper2, chatName, ArrayList(contacts.map { it.cryptoId })).upgradeAddUsers() }
                )
                return 2
            }

            "crypto.app.ACTION_CHAT_UPGRADE_SHARE_LOCATION" -> {
                val helper = messageController
                val intent11 = intent.extras
                val chatName = intent11?.getString("chatName") ?: ""
                if (intent11 == null) {
                    return 2
                }
                val contact = intent11.getParcelable<CryptoContact>("contact") ?: return 2
                val sendMessageObject = intent11.getParcelable<ShareLocationMessage>("sendMessageObject")
                // Exactly one contact is upgraded here, wrapped in a one-element list, and
                // sendMessageObject may be null. Inside the launch block, this is the coroutine
                // scope, which is handed to upgradeShareLocation.
                val contactList = listOf(contact.cryptoId)
                helper.scope.launch(
                    block = { UpgradeShareLocationContinuation(helper, chatName, contactList, intent11, sendMessageObject).upgradeShareLocation(this) }
                )
                return 2
            }

            "crypto.app.ACTION_CHAT_REMOVE_USER" -> {
                val serviceMessageHelper3 = messageController
                val intent12 = intent.extras ?: return 2
                val chatId = intent12.getString("chatId") ?: return 2
                val biocodedId = intent12.getString("biocodedId") ?: return 2
                serviceMessageHelper3.scope.launch(
                    block = { serviceMessageHelper3.removeGroupChatUser(chatId, biocodedId) }
                )
                return 2
            }

            "crypto.app.ACTION_CREATE_GROUP_CHAT" -> {
                val serviceMessageHelper4 = messageController
                val intent13 = intent.extras ?: return 2
                val contactsList = intent13.getParcelableArrayList<CryptoContact>("contactsList") ?: return 2
                val chatName = intent13.getString("chatName") ?: ""
                // Unlike most chat actions, chatId is optional here, and chatName defaults to the
                // empty string; only the contact list is required.
                val chatId = intent13.getString("chatId")
                serviceMessageHelper4.scope.launch(
                    block = { CreateGroupChat(serviceMessageHelper4, chatId, contactsList, chatName).run() }
                )
                return 2
            }

            "crypto.app.ACTION_DELETE_CHAT" -> {
                val serviceMessageHelper5 = messageController
                FileUtils.logAction("delete chat")
                val chatId = intent.extras?.getString("chatId")
                if (chatId.isNullOrEmpty()) {
                    return 2
                }
                serviceMessageHelper5.scope.launch(block = { DeleteChatCoroutine()(serviceMessageHelper5, chatId) })
                return 2
            }

            "crypto.app.ACTION_DELETE_CHATS" -> {
                val serviceMessageHelper6 = messageController
                // The lock on the helper covers only the launch. The deletion itself runs in
                // AppController.appScope on IO, not in the helper's own scope.
                synchronized(serviceMessageHelper6) {
                    AppController.appScope.launch(
                        Dispatchers.IO,
                        block = { DeleteAllCoroutine(serviceMessageHelper6)() }
                    )
                    return 2
                }
            }

            "crypto.app.ACTION_DELETE_CHAT_LIST" -> {
                val serviceMessageHelper6 = messageController
                FileUtils.logAction("delete chat list")
                val chatIdList = intent.extras?.getStringArrayList("chatIdList")
                if (chatIdList.isNullOrEmpty()) {
                    return 2
                }
                serviceMessageHelper6.scope.launch(
                    block = { DeleteChatListCoroutine()(serviceMessageHelper6, chatIdList) }
                )
                return 2
            }

            "crypto.app.ACTION_SEND_BROADCAST" -> {
                val intent16 = intent.extras
                if (intent16 == null) {
                    return 2
                }
                // Relays any action named in the extras, with the nested bundle as its data.
                // Missing extras or an empty action name stop it.
                val broadcastActionStr = intent16.getString("broadcastAction")
                if (TextUtils.isEmpty(broadcastActionStr)) {
                    return 2
                }
                sendBroadcast(broadcastActionStr, intent16.getBundle("nested"))
                return 2
            }

            "crypto.app.ACTION_DELETE_EXPIRED_MSGS" -> {
                val helper = messageController
                FileUtils.logAction("delete expires messages")
                val intent17 = intent.extras ?: return 2
                val chatIdStr = intent17.getString("chatId") ?: return 2
                helper.scope.launch(
                    Dispatchers.IO,
                    block = { DeleteExpiredMessagesCoroutine()(helper, chatIdStr) }
                )
                return 2
            }

            "crypto.app.ACTION_DELETE_MSG" -> {
                val serviceMessageHelper7 = messageController
                FileUtils.logAction("delete messages")
                val intent18 = intent.extras
                val messageList = intent18?.getParcelableArrayList<Message>("messageList")
                val chatIdStr = intent18?.getString("chatId")
                // Both a non-empty chat id and a non-empty message list are required. Otherwise
                // nothing is deleted, and only the action log entry remains.
                if (!chatIdStr.isNullOrEmpty() && !messageList.isNullOrEmpty()) {
                    serviceMessageHelper7.scope.launch(
                        Dispatchers.IO,
                        block = { DeleteMessagesCoroutine()(serviceMessageHelper7, chatIdStr, messageList) }
                    )
                }
                return 2
            }

            "crypto.app.ACTION_FORWARD_MSG" -> {
                val helper = messageController
                FileUtils.logAction("Forward message")
                val fwdIntentExtras = intent.extras
                val chatObject = fwdIntentExtras?.getParcelable<ChatObject>("chatObject")
                if (chatObject == null) {
                    Timber.w("chatObject not found. Forward canceled")
                    Toast.makeText(helper.service, "Error sending message (chat not created)", Toast.LENGTH_SHORT).show()
                    return 2
                }
                // The !! cannot fail here: chatObject was read from fwdIntentExtras and is
                // non-null, so the bundle is non-null too.
                val msgObj = fwdIntentExtras!!.getParcelable<Message>("msgobj")
                if (msgObj == null) {
                    Timber.w("Nothing to be forwarded. Forward canceled")
                    return 2
                }
                helper.scope.launch(block = { ForwardMessageCoroutine(helper, chatObject, msgObj).invokeSuspend() })
                return 2
            }

            "crypto.app.ACTION_ACTION_CHAT_MUTE" -> {
                val serviceMessage8 = messageController
                val intentExtras2 = intent.extras
                // The mute job needs a chatId. chatMute defaults to false when the extra is
                // absent, so such an intent passes false to the job.
                if (intentExtras2 != null) {
                    val chatIdStrNotNull = intentExtras2.getString("chatId")
                    if (chatIdStrNotNull != null) {
                        val muteState = intentExtras2.getBoolean("chatMute")
                        serviceMessage8.scope.launch(
                            block = { muteChatJob(serviceMessage8, chatIdStrNotNull, muteState) }
                        )
                    }
                }
                // Notifications for the chat are cleared whenever its id is non-empty, whatever
                // the mute value.
                val chatIdStr = intent.extras!!.getString("chatId")
                if (!TextUtils.isEmpty(chatIdStr)) {
                    val notificationsUseCase2 = AppController.get().notificationsUseCase
                    if (chatIdStr != null) {
                        notificationsUseCase2.chatNotifications.clearChat(chatIdStr)
                    }
                }
                return 2
            }

            "crypto.app.ACTION_CHECK_DOWNLOADING" -> {
                val serviceMessage9 = messageController
                val downloadCheckIntentExtras = intent.extras ?: return 2
                val downloadMessage = downloadCheckIntentExtras.getParcelable<Message>("msgobj") ?: return 2
                val downloadMessageId = downloadMessage.mMessageId
                // Replies only when a download for this message id is tracked; the reply broadcast
                // carries the task's info under downloadingItem. If nothing is downloading, no
                // reply is sent.
                if (serviceMessage9.transferManager.downloadTasks.containsKey(downloadMessageId)) {
                    val downloadTransferMgr = serviceMessage9.transferManager
                    val downloadTask = downloadTransferMgr.downloadTasks[downloadMessageId] as DownloadTask? ?: return 2
                    val downloadInfo = downloadTask.info
                    val bundle = Bundle()
                    bundle.putParcelable("downloadingItem", downloadInfo)
                    downloadTransferMgr.service.sendBroadcast("crypto.app.BIOCODED_MESSAGE_DOWNLOADING", bundle)
                }
                return 2
            }

            "crypto.app.ACTION_DOWNLOAD_FILE" -> {
                val serviceMessage10 = messageController
                FileUtils.logAction("download file")
                val messageObject = intent.extras?.getParcelable<Message>("msgobj")
                // messageObject is null when the extras or msgobj are missing, and it is passed to
                // downloadFile as it is.
                serviceMessage10.downloadFile(messageObject)
                return 2
            }

            "crypto.app.ACTION_FILE_MISSING" -> {
                val serviceMessage11 = messageController
                val fileMissingUploadIdStr = intent.extras?.getString("uploadId")
                if (fileMissingUploadIdStr.isNullOrEmpty()) {
                    return 2
                }
                serviceMessage11.scope.launch(
                    Dispatchers.IO,
                    block = { FileMissingCoroutine(fileMissingUploadIdStr).invokeSuspend() }
                )
                return 2
            }

            "crypto.app.ACTION_LOAD_MSG_LIST" -> {
                val serviceMessage12 = messageController
                val loadMessageListIntentExtras = intent.extras ?: return 2
                val loadMessageListChatIdStr = loadMessageListIntentExtras.getString("chatId") ?: return 2
                val messageIdList = loadMessageListIntentExtras.getStringArrayList("messageIdList") ?: return 2
                val loadMessageListMisc = loadMessageListIntentExtras.getString("misc")
                serviceMessage12.scope.launch(
                    block = { LoadMessageListTask(serviceMessage12, loadMessageListChatIdStr, messageIdList, loadMessageListMisc)() }
                )
                return 2
            }

            "crypto.app.ACTION_LOAD_MSGS" -> {
                val helper = messageController
                val loadMessagesIntentExtras = intent.extras ?: return 2
                val loadMsgsChatId = loadMessagesIntentExtras.getString("chatId") ?: return 2
                // The defaults are 25 messages per page and a skip of 0. A skip of 0 means the
                // first page: the chat notification is cancelled and LoadMessagesTask runs on IO.
                // Any other skip, such as 50 with a limit of 25, runs LoadMoreMessagesTask on the
                // helper scope's own dispatcher.
                val loadMsgsMessageLimit = loadMessagesIntentExtras.getInt("messageLimit", 25)
                val loadMsgsMessageSkip = loadMessagesIntentExtras.getInt("messageSkip", 0)
                Timber.d("loadMessages %s, %d, %d", loadMsgsChatId, loadMsgsMessageSkip, loadMsgsMessageLimit)
                if (loadMsgsMessageSkip == 0) {
                    helper.notifications.cancelChatNotification(loadMsgsChatId)
                    Timber.d("loadMessages prestart %s, %d, %s", loadMsgsChatId, loadMsgsMessageLimit, Thread.currentThread())
                    helper.scope.launch(
                        Dispatchers.IO,
                        block = { LoadMessagesTask(helper, loadMsgsChatId, loadMsgsMessageLimit)() }
                    )
                    return 2
                }
                Timber.d("loadMoreMessages prestart %s, %d, %d, %s", loadMsgsChatId, loadMsgsMessageSkip, loadMsgsMessageLimit, Thread.currentThread())
                helper.scope.launch(
                    block = { LoadMoreMessagesTask(helper, loadMsgsChatId, loadMsgsMessageSkip, loadMsgsMessageLimit)() }
                )
                return 2
            }

            "crypto.app.ACTION_LOAD_VIDEO_STREAM_MSG" -> {
                val serviceMessage13 = messageController
                val loadVidMsgIntentExtras = intent.extras ?: return 2
                val loadVidMsgChatId = loadVidMsgIntentExtras.getString("chatId") ?: return 2
                // epoch is stored as an Int in the extras and widened to Long; a missing epoch
                // gives 0.
                val epoch = loadVidMsgIntentExtras.getInt("epoch", 0).toLong()
                serviceMessage13.scope.launch(
                    block = { LoadVideoStreamMessagesTask(serviceMessage13, loadVidMsgChatId, epoch)() }
                )
                return 2
            }

            "crypto.app.ACTION_MSG_EXPIRED" -> {
                val serviceMessage14 = messageController
                val msgExpiredIntentExtras = intent.extras
                val msgExpiredMessage = msgExpiredIntentExtras?.getParcelable<Message>("msgobj")
                val msgExpiredChatObject = msgExpiredIntentExtras?.getParcelable<ChatObject>("chat")
                if (msgExpiredChatObject != null && msgExpiredMessage != null) {
                    serviceMessage14.scope.launch(
                        Dispatchers.IO,
                        block = { MessageExpiredTask(serviceMessage14, msgExpiredChatObject, msgExpiredMessage, null).invokeSuspend(Unit) }
                    )
                }
                return 2
            }

            "crypto.app.ACTION_RMK_KEY" -> {
                val serviceMessage15 = messageController
                val rmkKeyIntentExtras = intent.extras ?: return 2
                val rmkKeyChatIdStr = rmkKeyIntentExtras.getString("chatId") ?: return 2
                val rmkKeyContactIdList: Collection<String> = rmkKeyIntentExtras.getStringArrayList("biocodedIdList") ?: return 2
                val rmkKeyContent = rmkKeyIntentExtras.getParcelable<BiocodedMessage>("msgobj") ?: return 2
                val rmkKeyChatRoomState = rmkKeyIntentExtras.getByteArray("chatRoomState")
                // Flags are 4 whenever a chatRoomState byte array is present and 0 when it is
                // absent. The recipient list is copied into an array, and the content id may be
                // null when the message carries none.
                val rmkKeyFlags = if (rmkKeyChatRoomState == null) 0 else 4
                val rmkKeyContactIds = rmkKeyContactIdList.toTypedArray()
                val rmkKeyContentIdStr = rmkKeyContent.content_id?.utf8()
                val messageType = CryptoEncryptedMessageNotificationType.cemnt_keys
                val rmkKeyMessage = AttachmentMessage(rmkKeyContactIds, rmkKeyContentIdStr, rmkKeyChatIdStr, rmkKeyContent, messageType, rmkKeyFlags, 0, 0, rmkKeyChatRoomState)
                serviceMessage15.scope.launch(block = { SendRmkKeyCoroutine(serviceMessage15, rmkKeyMessage).invokeSuspend() })
                return 2
            }

            "crypto.app.ACTION_REQUEST_CHATROOM_KEY" -> {
                val serviceMessage16 = messageController
                val requestKeyIntentExtras = intent.extras ?: return 2
                val requestKeyContactIdList = requestKeyIntentExtras.getStringArrayList("biocodedIdList") ?: return 2
                val requestKeyChatIdStr = requestKeyIntentExtras.getString("chatId") ?: return 2
                val requestKeyKeyIdStr = requestKeyIntentExtras.getString("keyId") ?: return 2
                // An empty recipient list is rejected even though the list itself is present.
                if (requestKeyContactIdList.isEmpty()) {
                    return 2
                }
                serviceMessage16.scope.launch(
                    Dispatchers.IO,
                    block = { RequestChatroomKeyCoroutine(serviceMessage16, requestKeyChatIdStr, requestKeyContactIdList, requestKeyKeyIdStr)() }
                )
                return 2
            }

            "crypto.app.ACTION_RESEND_MSG" -> {
                val serviceMessage17 = messageController
                FileUtils.logAction("resend message")
                val resendIntentExtras = intent.extras
                val resendChatObj = resendIntentExtras?.getParcelable<ChatObject>("chat")
                val resendMsgObj = resendIntentExtras?.getParcelable<Message>("msgobj")
                // Both the chat and the message are required; if either is missing, the resend is
                // dropped without a message.
                if (resendChatObj != null && resendMsgObj != null) {
                    resendMsgObj.resetSendTime()
                    serviceMessage17.scope.launch(
                        block = { ResendMessageCoroutine(serviceMessage17, resendChatObj, resendMsgObj)() }
                    )
                }
                return 2
            }

            "crypto.app.ACTION_SEND_AXOL_MSG" -> {
                val serviceMessage18 = messageController
                val sendAxolIntentExtras = intent.extras ?: return 2
                val sendAxolMessage = sendAxolIntentExtras.getParcelable<AttachmentMessage>("sendMessageObject") ?: return 2
                serviceMessage18.scope.launch(block = { SendAxolMessageCoroutine()(serviceMessage18, sendAxolMessage) })
                return 2
            }

            "crypto.app.ACTION_SEND_CONFERENCE_MSG" -> {
                val serviceMessage19 = messageController
                FileUtils.logAction("send conference call message")
                val sendConfMsgIntentExtras = intent.extras
                val sendConfMsgBiocodedId = sendConfMsgIntentExtras?.getString("biocodedId")
                val sendConfMsgDeviceId = sendConfMsgIntentExtras?.getString("deviceId")
                val sendConfMsgMessageId = sendConfMsgIntentExtras?.getString("messageId")
                val sendConfMsgMessage = sendConfMsgIntentExtras?.getParcelable<BiocodedMessage>("msgobj")
                // All three ids must be non-empty and the message present. Otherwise a warning is
                // logged and nothing is sent.
                if (!sendConfMsgBiocodedId.isNullOrEmpty() && !sendConfMsgDeviceId.isNullOrEmpty() &&
                    !sendConfMsgMessageId.isNullOrEmpty() && sendConfMsgMessage != null
                ) {
                    serviceMessage19.scope.launch(
                        block = { SendConferenceMessageCoroutine()(serviceMessage19, sendConfMsgBiocodedId, sendConfMsgDeviceId, sendConfMsgMessageId, sendConfMsgMessage) }
                    )
                    return 2
                }
                Timber.w("Missing message target. Ignoring!")
                return 2
            }

            "crypto.app.ACTION_SEND_CONFERENCE_MISSED_CALL" -> {
                val serviceMessage20 = messageController
                FileUtils.logAction("send target message")
                val sendConfMissedCallIntentExtras = intent.extras
                val sendConfMissedCallBiocodedIdList = sendConfMissedCallIntentExtras?.getStringArray("biocodedIdList")
                val sendConfMissedCallMessageId = sendConfMissedCallIntentExtras?.getString("messageId")
                val sendConfMissedCallMessage = sendConfMissedCallIntentExtras?.getParcelable<BiocodedMessage>("msgobj")
                if (sendConfMissedCallBiocodedIdList != null && sendConfMissedCallBiocodedIdList.isNotEmpty() &&
                    !sendConfMissedCallMessageId.isNullOrEmpty() && sendConfMissedCallMessage != null
                ) {
                    val sendConfMissedCallMessageType = CryptoEncryptedMessageNotificationType.cemnt_missed_call
                    // The recipient array must be non-empty. The message is built with the message
                    // id in the second position and the empty string as chat id.
                    val missedCallMessage = AttachmentMessage(sendConfMissedCallBiocodedIdList, sendConfMissedCallMessageId, "", sendConfMissedCallMessage, sendConfMissedCallMessageType, 0, 2, 0, null)
                    serviceMessage20.scope.launch(
                        block = { SendConferenceMissedCallCoroutine()(serviceMessage20, missedCallMessage) }
                    )
                    return 2
                }
                Timber.w("Missing message target. Ignoring!")
                return 2
            }

            "crypto.app.ACTION_SEND_LOG" -> {
                // LogSender.sending stops a second SEND_LOG from starting while one upload is
                // running. invokeOnCompletion clears the flag however the job ends: finished,
                // failed or cancelled.
                if (LogSender.sending) {
                    return 2
                }
                LogSender.sending = true
                // Launched in GlobalScope on IO, so the job is not tied to the service's or the
                // helper's scope.
                GlobalScope.launch(Dispatchers.IO, block = SendLogFromService(this))
                    .invokeOnCompletion { LogSender.sending = false }
                return 2
            }

            "crypto.app.ACTION_FENLERIX_SEND_MSG" -> {
                val helper = messageController
                FileUtils.logAction("Send soft real message")
                // This action and SEND_MSG both call sendFenleRixMessage with the raw extras; only
                // this one writes an action log entry.
                helper.sendFenleRixMessage(intent.extras)
                return 2
            }

            "crypto.app.ACTION_SEND_MSG" -> {
                messageController.sendFenleRixMessage(intent.extras)
                return 2
            }

            "crypto.app.ACTION_SHOW_TYPING_INDICATOR" -> {
                // Rebroadcasts the incoming extras unchanged under the typing-indicator action.
                sendBroadcast("crypto.app.BIOCODED_TYPING_INDICATOR_SHOWN", intent.extras)
                return 2
            }

            "crypto.app.ACTION_FENLERIX_SEND_THUMBNAIL" -> {
                val helper = messageController
                val fenlerixSendThumbIntentExtras = intent.extras
                // Both a non-empty fenlerixId and a chat object are required. Otherwise the user
                // sees an error toast.
                val chatId2 = fenlerixSendThumbIntentExtras?.getString("fenlerixId")
                // Once both values are present, the thumbnail job runs on IO. The error toast uses
                // the message helper's service as its context.
                val chatParcelable = fenlerixSendThumbIntentExtras?.getParcelable<ChatObject>("chat")
                if (!chatId2.isNullOrEmpty() && chatParcelable != null) {
                    helper.scope.launch(
                        Dispatchers.IO,
                        block = { LiveBroadcastThumbnailCoroutine(helper, chatParcelable, chatId2).invokeSuspend() }
                    )
                    return 2
                }
                Timber.w("chatObject not found. send canceled")
                Toast.makeText(helper.service, "Error sending message (chat not created)", Toast.LENGTH_SHORT).show()
                return 2
            }

            "crypto.app.ACTION_FENLERIX_SEND_FINISHED" -> {
                val helper = messageController
                val fenlerixFinishedIntentExtras = intent.extras
                val chatId4 = fenlerixFinishedIntentExtras?.getString("fenlerixId")
                val chatObjectParcelable = fenlerixFinishedIntentExtras?.getParcelable<ChatObject>("chat")
                // Uses the same checks and toast as SEND_THUMBNAIL, and the finished job also
                // receives the full extras bundle.
                if (!chatId4.isNullOrEmpty() && chatObjectParcelable != null) {
                    helper.scope.launch(
                        Dispatchers.IO,
                        block = { SendLiveBroadcastFinishedJob(helper, chatObjectParcelable, fenlerixFinishedIntentExtras, chatId4).sendFinished() }
                    )
                    return 2
                }
                Timber.w("chatObject not found. send canceled")
                Toast.makeText(helper.service, "Error sending message (chat not created)", Toast.LENGTH_SHORT).show()
                return 2
            }
        }
        // Actions that match no branch reach this line and are ignored.
        return 2
    }

    /**
     * Sends the device owner's name and the push token to the server asynchronously. Only a
     * Success response whose body is a DeviceUpdateResp with status "ok" leads to storing the
     * token. Every other outcome, network failure included, logs a warning and leaves the stored
     * token unchanged.
     */
    fun uploadPushToken(str: String?) {
        val request = DeviceUpdateReq.Builder()
            .device_name(LockScreenOwner.getOwnerName(this@BiocodedService))
            .device_push_token(str)
            .build()
        ServiceProvider.getAppModule().clientApi.updateDevice(request)
            .enqueue(object : Callback<NetworkResponse<DeviceUpdateResp, GenericErrorResp>> {
                override fun onResponse(
                    call: Call<NetworkResponse<DeviceUpdateResp, GenericErrorResp>>,
                    response: Response<NetworkResponse<DeviceUpdateResp, GenericErrorResp>>
                ) {
                    // Retrofit delivers this callback on the main thread on Android. body() is
                    // null for an unsuccessful HTTP response, which fails the Success check and is
                    // logged as a failure.
                    val apiResult = response.body()
                    if (apiResult is NetworkResponse.Success<*>) {
                        val resp = apiResult.body
                        if (resp is DeviceUpdateResp) {
                            if (resp.status == "ok") {
                                // An "ok" response for an empty or null token returns quietly:
                                // nothing is saved, logged or stopped.
                                if (TextUtils.isEmpty(str)) {
                                    return
                                }
                                Timber.d("Device update success. Saving push token")
                                ServiceProvider.getPrefsHelper().setPushToken(str)
                                // After the token is saved, PushService is sent the action that
                                // tells it to leave the foreground.
                                this@BiocodedService.startService(
                                    Intent(
                                        "crypto.app.ACTION_PUSH_SERVICE_STOP_FOREGROUND",
                                        null,
                                        this@BiocodedService,
                                        PushService::class.java
                                    )
                                )
                            } else {
                                Timber.w("Device update failed. Ignoring push token")
                            }
                        } else {
                            Timber.w("Device update failed. Ignoring push token")
                        }
                    } else {
                        Timber.w("Device update failed. Ignoring push token")
                    }
                }

                override fun onFailure(
                    call: Call<NetworkResponse<DeviceUpdateResp, GenericErrorResp>>,
                    error: Throwable
                ) {
                    Timber.w("Device update failed. Ignoring push token")
                }
            })
    }

    companion object {
        /**
         * JvmField exposes running to Java callers as a static field. It becomes true only after
         * onCreate's checks pass and is set back to false at the end of every onDestroy.
         */
        @JvmField
        var running = false
    }
}
