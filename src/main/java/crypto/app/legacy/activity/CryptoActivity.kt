/*
 * Runs the app's main screen. It routes incoming intents (notification extras, app links, shares
 * and call answers) to dialogs, notifiers and use cases, and it adds or removes a call fragment in
 * its own container as the conference module's call-in-progress LiveData changes. The lifecycle
 * callbacks drive PushService: onStart posts delayed start and chat-room subscribe actions, and
 * onStop cancels those posts and sends the matching stop and unsubscribe actions. onResume runs
 * threat detection and a version check on IO, then switches to the main thread to show dialogs.
 * The flags callEnded, isCallActive, updateAvailable and securityDialogsShown carry state from one
 * callback to the next.
 */
package crypto.app.legacy.activity

import android.app.PendingIntent
import android.app.PictureInPictureParams
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.PowerManager
import android.provider.Settings
import android.util.Rational
import android.view.View
import androidx.activity.viewModels
import androidx.annotation.StringRes
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.auth.session.AppConfig
import app.auth.session.AuthStateStore
import app.core.AppController
import app.core.FileUtils
import app.core.ServiceProvider
import app.link.AppLinkDataHandler
import app.link.AudioCallLink
import app.link.ChatLink
import app.link.ImmersiveActivity
import app.link.SecurityViewModel
import app.base.core.activity.InviteLinkCallback
import app.link.VideoCallLink
import app.chat.message2.TimedMessage
import app.chatroom.ChatRoomCache
import app.account.LoadingAnimationDialog
import app.account.SecurityDialog
import app.account.SetPasswordDialog
import app.account.ShowDevicesDialog
import app.account.UpdateDialog
import app.legacy.system.RiskCategory
import app.legacy.system.ThreatDetector
import app.legacy.system.findAndSaveStartupRiskEvents
import app.legacy.system.VersionCheck
import app.camera.logo.SnackbarHelper
import com.biokoda.biocoded.R
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.material.snackbar.Snackbar
import crypto.app.legacy.chat.ChatObject
import crypto.app.legacy.service.PushService
import crypto.app.legacy.thread.share.ThreadShare
import info.guardianproject.iocipher.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class CryptoActivity : ImmersiveActivity() {

    /**
     * Records which risk categories already got a dialog in this activity instance, so onResume
     * shows each category at most once. It is only touched under synchronized, because onResume
     * reads and extends it from an IO coroutine.
     */
    private val securityDialogsShown: MutableList<RiskCategory> = ArrayList(RiskCategory.values().size)
    /**
     * Set once an update dialog has been shown. It is saved to and restored from the instance
     * state bundle, so later resumes and recreated instances skip the version check.
     */
    private var updateAvailable = false
    private var mainDialog: LoadingAnimationDialog? = null
    /**
     * True from a "call ended" observation until hideCallFragment runs. onStop uses it to remove
     * the call fragment at once when it cancels the delayed removal.
     */
    private var callEnded: Boolean = false
    private lateinit var callContainer: View
    /**
     * Used only to schedule callFinishRunnable. The no-argument Handler binds to the looper of the
     * thread that builds the activity.
     */
    private var callHandler: Handler = Handler()
    /**
     * Schedules the loading dialog and the delayed PushService posts. onStop and hideLoadingDialog
     * remove callbacks from this handler, so those posts must go through it.
     */
    private var handler: Handler = Handler()
    /**
     * Holds the subscribe Runnable made in onStart, so onStop can cancel it if it has not run yet.
     */
    private var chatRoomSubscribeRunnable: Runnable? = null
    // shows the loading dialog unless the activity is already finishing
    private var dialogRunnable = Runnable {
        if (!isFinishing) mainDialog?.show(supportFragmentManager)
    }
    /**
     * While true, a missingPassword extra only logs instead of opening SetPasswordDialog.
     */
    var passwordPromptShown = false
    /**
     * Set when the devices dialog is first shown, so repeated showDevices intents on this instance
     * only log.
     */
    private var devicesDialogShown = false
    /**
     * Posted after the configured call-finished delay, so the call UI stays visible briefly before
     * it is removed.
     */
    private var callFinishRunnable: Runnable = Runnable { hideCallFragment() }

    /**
     * Only the resolution-required action is handled. A ResolvableApiException extra starts the
     * Play services resolution flow for a result. If that extra is absent, a PendingIntent extra
     * is offered through a snackbar. The method returns false for every action, including the one
     * it handles.
     */
    override fun handleAction(action: String, intent: Intent): Boolean {
        when (action) {
            "crypto.app.BIOCODED_RESOLUTION_REQUIRED" -> {
                if (intent.hasExtra("resolvableApiException"))
                    (intent.getSerializableExtra("resolvableApiException") as? ResolvableApiException)?.let {
                        try {
                            // If sending the resolution intent fails, the exception is only
                            // printed and nothing else happens.
                            it.startResolutionForResult(this, 546)
                        } catch (sendEx: IntentSender.SendIntentException) {
                            sendEx.printStackTrace()
                        }
                    }
                else if (intent.hasExtra("pendingIntent"))
                    (intent.getParcelableExtra("pendingIntent") as PendingIntent?)?.let { pendingIntent ->
                        val message = getString(R.string.crypto_switch_to_high_accuracy)
                        // A positive Snackbar duration is read as milliseconds, so this prompt
                        // stays about eight seconds. Tapping the OK action sends the pending
                        // intent, and a cancelled intent is only printed.
                        val snackbar = Snackbar.make(findViewById(R.id.activity_root_view), message, 8000)
                        SnackbarHelper.styleSnackbar(snackbar)
                        snackbar.setAction(R.string.crypto_dialog_button_ok) {
                            try {
                                pendingIntent.send()
                            } catch (e: PendingIntent.CanceledException) {
                                e.printStackTrace()
                            }
                        }
                        snackbar.show()
                    }
            }
        }
        return false
    }

    /**
     * Handles one intent in three passes that do not depend on each other: notification extras,
     * the data URI as an app link, and the action (share or answer). It is called from onCreate
     * and onNewIntent. When AuthStateStore is not ready the whole intent is ignored, not queued,
     * and a null intent falls through every pass.
     */
    fun handleIntent2(intent: Intent?) {
        if (AuthStateStore.isReady()) {
            var currentShare: ThreadShare? = null

            //handle notifications
            intent?.extras?.also {

                // Passes the stored domain to SetPasswordDialog as its "domain" argument.
                if (it.getBoolean("missingPassword", false)) {
                    if (!passwordPromptShown) {
                        val domain = ServiceProvider.getPrefsHelper().getDomain()
                        val args = Bundle().apply {
                            putString("domain", domain)
                        }
                        val dialog = SetPasswordDialog()
                        dialog.arguments = args
                        dialog.show(supportFragmentManager, SetPasswordDialog::class.java.simpleName)
                    } else {
                        Timber.e("Account password already set");
                    }
                }

                if (it.getBoolean("showDevices", false)) {
                    if (!devicesDialogShown) {
                        devicesDialogShown = true
                        val dialog = ShowDevicesDialog()
                        // The devicesEnabled build flag picks the button label: true gives the
                        // continue-to-devices text, false gives the plain continue text.
                        @StringRes val buttonText =
                            if (AppConfig.baseBuildConfig.devicesEnabled) R.string.crypto_dialog_button_continue_devices
                            else R.string.crypto_dialog_button_continue

                        dialog.arguments = Bundle().apply {
                            putString("title", getString(R.string.crypto_dialog_title_warning))
                            putCharSequence("description", getString(R.string.crypto_dialog_show_devices_info))
                            putString("btnRightText", getString(buttonText))
                            putBoolean("warning", true)
                        }

                        dialog.show(supportFragmentManager, ShowDevicesDialog.TAG)
                    } else {
                        Timber.e("Devices popup already shown");
                    }
                }

                // Cancels the notification that matches the tapped one. Invite, acceptedInvitation
                // and missedCall are cancelled by biocodedId, and message is cleared by chatId.
                // Any other type, including the "" default, does nothing.
                if (it.containsKey("notificationType")) {
                    AppController.getInstance().notificationsUseCase.also { notificationsUseCase ->
                        when (it.getString("notificationType", "")) {
                            "invite" -> notificationsUseCase.inviteNotifier.cancel(it.getString("biocodedId"), -1)
                            "acceptedInvitation" -> notificationsUseCase.shortcutNotifier.cancel(it.getString("biocodedId"), -1)
                            "missedCall" -> notificationsUseCase.missedCallNotifier.cancel(it.getString("biocodedId"), -1)
                            "message" -> notificationsUseCase.messageNotifier.clear(it.getString("chatId"))
                        }
                    }
                }
            }

            //handle application links
            val data: Uri? = intent?.data
            // The link host is compared with string resources, and the URL-decoded last path
            // segment is the target id. For example, a last segment of "abc%40x" gives "abc@x". A
            // missing segment becomes "" through the elvis fallback, so no action starts, but the
            // data is still cleared.
            if (data != null) {
                when (data.host) {
                    resources.getString(R.string.crypto_link_action_invite) -> {
                        val bcId = Uri.decode(data.getLastPathSegment())
                                ?: ""
                        if (bcId.isNotEmpty()) {
                            ServiceProvider.getContactsUseCase().also {
                                it.processInvite(bcId, InviteLinkCallback(this))
                            }
                        }
                        // Clearing the data means a later pass over the same Intent object finds
                        // no link and does not repeat the invite.
                        intent?.setData(null)
                    }
                    resources.getString(R.string.crypto_link_action_message) -> {
                        val bcId = Uri.decode(data.getLastPathSegment())
                                ?: ""
                        if (bcId.isNotEmpty()) {
                            // The link handler runs in lifecycleScope, so its work is cancelled if
                            // the activity is destroyed first.
                            lifecycleScope.launch {
                               ChatLink(this@CryptoActivity, bcId)()
                            }
                        }
                        intent?.setData(null)
                    }
                    resources.getString(R.string.crypto_link_action_call) -> {
                        val bcId = Uri.decode(data.getLastPathSegment())
                                ?: ""
                        if (bcId.isNotEmpty()) {
                            lifecycleScope.launch {
                               AudioCallLink(this@CryptoActivity, bcId)()
                            }
                        }
                        intent?.setData(null)
                    }
                    resources.getString(R.string.crypto_link_action_videocall) -> {
                        val bcId = Uri.decode(data.getLastPathSegment())
                                ?: ""
                        if (bcId.isNotEmpty()) {
                            lifecycleScope.launch {
                               VideoCallLink(this@CryptoActivity, bcId)()
                            }
                        }
                        intent?.setData(null)
                    }
                    resources.getString(R.string.crypto_link_action_open_thread) -> {
                        val bcId = Uri.decode(data.getLastPathSegment())
                                ?: ""
                        if (bcId.isNotEmpty()) {
                            lifecycleScope.launch {
                                AppLinkDataHandler(this@CryptoActivity, bcId)()
                            }
                        }
                        intent?.setData(null)
                    }
                }
            }

            //handle file sharing
            when (intent?.action) {
                // Acts only when a chatObject extra is present. A file share needs a non-empty
                // name, a non-zero size and a message. Otherwise non-empty text makes a text
                // share. With neither, navigation to the thread still happens with a null share.
                Intent.ACTION_SEND -> {
                    intent?.extras?.also { extras ->
                        val chatObject = extras.getParcelable<ChatObject>("chatObject")
                        if (chatObject != null) {
                            val shareName = extras.getString("share_name")
                            val shareSize = extras.getLong("share_size")
                            val shareMsg = extras.getParcelable<TimedMessage>("share_msg")
                            val shareText = extras.getString("share_text")
                            // For example, name "a.pdf" with size 0 fails this check, so the code
                            // tries share_text instead.
                            if (shareName?.isNotEmpty() == true && shareSize != 0L && shareMsg != null) {
                                //share of files
                                currentShare = ThreadShare.FileShare(shareName, shareSize, shareMsg);
                            } else if (shareText?.isNotEmpty() == true) {//share of text
                                currentShare = ThreadShare.TextShare(shareText)
                            }
                            ServiceProvider.getChatUseCase().navigateToThreadMessages(
                                navController, chatObject, currentShare
                            );
                        }
                    }
                }

                "answer" -> {//handle incoming call
                    // The conference module may return null, and then nothing is started.
                    val answerIntent =
                        ServiceProvider.getConferenceModule().getAnswerIntent(this@CryptoActivity)
                    answerIntent?.also {
                        startService(it)
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Removes the fragment tagged "CallFragment" if there is one. It then always notifies the base
     * class, hides the container and resets callEnded. When no fragment exists, only the removal
     * is skipped.
     */
    fun hideCallFragment() {
        val fragment = supportFragmentManager.findFragmentByTag("CallFragment");
        if (fragment != null) {
            Timber.e("CallFragment is found and removed")
            supportFragmentManager.beginTransaction().also {
                it.remove(fragment);
            }.commit();
        } else {

            Timber.e("CallFragment not found")
        }
        onCallFragmentHidden()
        FileUtils.hideView(callContainer)
        callEnded = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.crypto_activity_single)

        // Restored before the first onResume, so an update dialog shown before recreation does not
        // trigger a new version check.
        updateAvailable = savedInstanceState?.getBoolean("updateAvailable", false) ?: false
        mainDialog = LoadingAnimationDialog()

        val rootView: View = findViewById(R.id.activity_root_view)

        callContainer = findViewById<View>(R.id.nav_host_call_fragment)

        val riskEventsUseCase = ServiceProvider.getRiskEventUseCase();
        // Runs in the use case's own scope, not lifecycleScope.
        riskEventsUseCase.scope.launch(Dispatchers.IO) {
            riskEventsUseCase.findAndSaveStartupRiskEvents()
        }
        // Each emission is compared with isCallActive, so a repeated value does nothing. True
        // attaches the call fragment, or, if one already exists under the tag, only shows the
        // container. False schedules the delayed removal.
        ServiceProvider.getConferenceModule().getCallInProgress().observe(this, Observer { callInProgress ->
            if (isCallActive == callInProgress) {
                Timber.e("Active call observer no changes -> return")
            } else {
                Timber.e("Active call observer -> $callInProgress")
                if (callInProgress == true) {
                    val oldFragment = supportFragmentManager.findFragmentByTag("CallFragment");
                    if (oldFragment != null) {
                        Timber.e("CallFragment is already shown")
                        FileUtils.showView(callContainer);
                    } else {
                        Timber.e("CallFragment is creating")
                        val callFragment =
                            ServiceProvider.getConferenceModule().createCallFragment(false)
                        // A null fragment leaves the container hidden, but isCallActive still
                        // becomes true below.
                        if (callFragment != null) {
                            supportFragmentManager.beginTransaction().apply {
                                add(callContainer.id, callFragment, "CallFragment")
                                commit()
                            }
                            FileUtils.showView(callContainer);
                            onCallFragmentShown()
                        }
                    }
                } else if (callInProgress == false) {
                    //call ended observed
                    callHandler.removeCallbacks(callFinishRunnable);
                    // Removing the callback before posting restarts the delay, so only one removal
                    // is ever pending.
                    callHandler.postDelayed(
                        callFinishRunnable,
                        resources.getInteger(R.integer.crypto_call_finished_delay).toLong()
                    )
                    callEnded = true
                }
                // Stored after handling, so the next emission is compared with this value.
                isCallActive = callInProgress
            }
        })

        ServiceProvider.getRiskEventUseCase().also { useCase ->
            useCase.scope.launch(Dispatchers.IO) {
                useCase.findAndSaveStartupRiskEvents()
            }
        }

        // The debugger check runs on IO in the view model's scope. Its result comes back through
        // securityErrors on the main thread, and only ShowDebugFoundPopup opens a dialog.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            viewModel.detectDebugger()
        }

        viewModel.securityErrors.observe(this) {
            if (it is SecurityViewModel.SecurityState.ShowDebugFoundPopup) {
                showSecurityDialogs(this@CryptoActivity, listOf(it.securityError))
            }
        }

        // Runs last, after the observers are registered.
        handleIntent2(intent)
    }

    override fun onPause() {
        if (isCallActive) {
            onCallPause()
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // When returning during a call, the conference module is told it has left
        // picture-in-picture.
        if (isCallActive) {
            onCallResume()
            if (ServiceProvider.isPictureInPictureSupported(this@CryptoActivity))
                ServiceProvider.getConferenceModule().setPictureInPictureMode(false)
        }

        // Reports saved risk events, then keeps only the categories not shown yet and records them
        // inside the same lock, so two overlapping resumes cannot both show one category. For
        // example, threats [A, B] with shown [A] gives new [B], and shown becomes [A, B].
        lifecycleScope.launch(Dispatchers.IO) {
            val threats = ThreatDetector.getThreatCategories(this@CryptoActivity)
            val riskEventsUseCase = ServiceProvider.getRiskEventUseCase()
            riskEventsUseCase.reportSavedRiskEvents()
            val newSecurities = synchronized(securityDialogsShown) {
                threats.minus(securityDialogsShown).also { securityDialogsShown.addAll(it) }
            }
            if (newSecurities.isNotEmpty()) {
                withContext(Dispatchers.Main) {
                    showSecurityDialogs(this@CryptoActivity, newSecurities)
                }
            }
        }

        // The check runs only until an update dialog has been shown. On a result, any existing
        // "upgradeDialog" is replaced and updateAvailable is set on the main thread.
        val autoCheck = !updateAvailable
        if (autoCheck) {
            lifecycleScope.launch(Dispatchers.IO) {
                val dialog = VersionCheck.checkVersion(
                    this@CryptoActivity,
                    ServiceProvider.getPrefsHelper().getDomain(),
                    AppConfig.baseUserData.getDeviceId()
                );
                if (dialog != null) {
                    withContext(Dispatchers.Main) {
                        val ft = supportFragmentManager.beginTransaction()
                        val prev = supportFragmentManager.findFragmentByTag("upgradeDialog")
                        if (prev != null) ft.remove(prev)
                        val newFragment = UpdateDialog.newInstance(
                            this@CryptoActivity, dialog.releaseNotes, dialog.updateUrl,
                            dialog.updateDirect, dialog.isUpdateRequired
                        )
                        newFragment.show(ft, "upgradeDialog")
                        updateAvailable = true
                    }
                }
            }
        }
        // On API 23 and above, while the preference is on and the app is not exempt from battery
        // optimization, every resume opens the system screen that asks for the exemption.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ServiceProvider.getPrefsHelper().isBatteryOptimizationPromptEnabled()) {
                val packageName = packageName
                val pm =
                    getSystemService(Context.POWER_SERVICE) as PowerManager
                if (!pm.isIgnoringBatteryOptimizations(packageName)) {
                    val intent = Intent().apply {
                        action = Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
                        data = Uri.parse("package:$packageName")
                    }
                    startActivity(intent)
                }
            }
        }
    }

    override fun onStop() {
        // Cancels the pending delayed removal. If a call end was observed, the fragment is removed
        // right away instead.
        callHandler.removeCallbacks(callFinishRunnable)
        if (callEnded) {
            hideCallFragment();
            callEnded = false
        }
        ChatRoomCache.chatRooms.value?.clear()
        var intent = Intent(this@CryptoActivity, PushService::class.java)
        intent.action = "crypto.app.ACTION_CHATROOM_EVENTS_UNSUBSCRIBE"
        try {
            // startService throws IllegalStateException when the app may not start services from
            // the background, and the exception is ignored here.
            startService(intent)
        } catch (e: IllegalStateException) {
            // not allowed to start from background, so we don't bother
        }

        // Cancels the delayed posts from onStart, so a quick start then stop does not send start
        // or subscribe after the stop.
        handler.removeCallbacks(pushStartRunnable)
        chatRoomSubscribeRunnable?.let { handler.removeCallbacks(it) }
        try {
            startService(
                Intent(
                    "crypto.app.ACTION_PUSH_SERVICE_ACTIVITY_STOP",
                    null,
                    this,
                    PushService::class.java
                )
            )
        } catch (e: IllegalStateException) {
            // not allowed to start from background, so we don't bother
        }
        super.onStop()
    }

    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        // Picture-in-picture is entered only when it is supported and a call is active with its
        // fragment attached. The conference module is told first, and the window uses a 150:180
        // aspect ratio with no custom actions.
        if (!ServiceProvider.isPictureInPictureSupported(this)) return
        if (isCallActive && supportFragmentManager.findFragmentByTag("CallFragment") != null) {
            ServiceProvider.getConferenceModule().setPictureInPictureMode(true)
            enterPictureInPictureMode(
                PictureInPictureParams.Builder()
                    .setAspectRatio(Rational(150, 180))
                    .setActions(emptyList())
                    .build()
            );
        }
    }

    /**
     * Returns the same action string that handleAction handles.
     */
    override fun getExtraActions(): Array<String> = arrayOf("crypto.app.BIOCODED_RESOLUTION_REQUIRED")

    /**
     * Cancels any show still queued by onSessionEnd before dismissing, so the dialog cannot appear
     * after it was hidden.
     */
    override fun hideLoadingDialog() {
        handler.removeCallbacks(dialogRunnable)
        mainDialog?.dismissSafely()
    }

    // shows the loading dialog after a short delay
    override fun onSessionEnd() {
        // Removing before posting restarts the 500 ms delay, so repeated calls lead to one show. A
        // hideLoadingDialog call within the delay stops the dialog from showing.
        handler.removeCallbacks(dialogRunnable)
        handler.postDelayed(dialogRunnable, 500)
    }

    /**
     * Only request code 100 with RESULT_OK and non-null data is handled. It deletes the file at
     * the returned URI's path through the IOCipher File class, which works inside its virtual file
     * system. Other results are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data != null) {
            if (resultCode == RESULT_OK) {
                when (requestCode) {
                    100 -> {
                        val dataFile = data.data
                        dataFile?.also {
                            File(it.path).delete()
                        }
                    }
                }
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The new intent is handled directly, and getIntent is not updated here.
        handleIntent2(intent)
    }

    companion object Defaults {
        /**
         * Shows one SecurityDialog per category, each under the "securityDialog" tag, after
         * removing whatever fragment the manager currently finds under that tag.
         */
        private fun showSecurityDialogs(activity: CryptoActivity, list: List<RiskCategory>) {
            list.forEach {
                val ft =
                    activity.supportFragmentManager.beginTransaction()
                var prev = activity.supportFragmentManager.findFragmentByTag("securityDialog")
                if (prev != null) ft.remove(prev)
                val newFragment = SecurityDialog.newInstance(activity, it)
                newFragment.show(ft, "securityDialog")
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Lets onCreate restore the flag, so the version check is not repeated after recreation.
        outState.putBoolean("updateAvailable", updateAvailable)
    }

    /**
     * Resolved on first use. It looks up the nav host in the layout, so it must not be read before
     * setContentView. handleIntent2 uses it to navigate when a share arrives.
     */
    val navController: NavController by lazy {
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity) as NavHostFragment).navController
    }
    /**
     * Obtained through viewModels(), so the same SecurityViewModel survives configuration changes.
     */
    private val viewModel: SecurityViewModel by viewModels()

    /**
     * Kept as a field so onStop can remove it from handler before it runs.
     */
    private var pushStartRunnable = Runnable {
        try {
            startService(
                Intent(
                    "crypto.app.ACTION_PUSH_SERVICE_ACTIVITY_START",
                    null,
                    this@CryptoActivity,
                    PushService::class.java
                )
            )
        } catch (e: IllegalStateException) {
            // not allowed to start from background, so we don't bother
        }
    }

    /**
     * Resets callEnded. It posts the PushService start at 200 ms and the chat-room subscribe at
     * 300 ms, so start is sent before subscribe. Both posts go through handler, which lets onStop
     * cancel them.
     */
    override fun onStart() {
        super.onStart()
        callEnded = false
        handler.postDelayed(pushStartRunnable, 200)

        handler.postDelayed(Runnable {
            var intent = Intent(this@CryptoActivity, PushService::class.java)
            intent.action = "crypto.app.ACTION_CHATROOM_EVENTS_SUBSCRIBE"
            try {
                startService(intent)
            } catch (e: IllegalStateException) {
                // not allowed to start from background, so we don't bother
            }
        }.also { chatRoomSubscribeRunnable = it }, 300)
    }


}
