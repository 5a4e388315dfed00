/*
 * Drives the sign-in screens. It forwards session updates from AuthStateStore into the shared
 * AuthViewModel and redraws itself from two LiveData streams: authState picks the page scene,
 * shows or hides a delayed loading dialog, or starts CryptoActivity once the main step is reached,
 * while viewState opens one-off dialogs and error snackbars. currentScene, the Handler and the
 * snackbar are shared between these observers, the back-press callback and the lifecycle hooks.
 * App-link data from the navigation arguments is parsed into viewModel.appLinkData in
 * onViewCreated, and a RegisterActivity result sends a ShowLogin event back to the view model.
 */
package crypto.app.auth

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.account.LoadingAnimationDialog
import app.account.SecurityDialog
import app.account.UpdateDialog
import app.auth.AuthFragmentArgs
import app.auth.AuthViewModel
import app.auth.AuthViewModel.AuthAppLinkData
import app.auth.AuthViewModel.AuthEvent
import app.auth.AuthViewModel.AuthState
import app.auth.AuthViewModel.AuthStep
import app.auth.AuthViewModel.AuthViewState
import app.auth.BitmapApplier
import app.auth.CRASH_REPORT_MAIL
import app.auth.page.ActionHandler
import app.auth.page.ActivatePage
import app.auth.page.CryptoAuthRetryHolder
import app.auth.page.DomainPage
import app.auth.page.IntroPage
import app.auth.page.LoginPage
import app.auth.screens.AuthCodeFragment
import app.auth.screens.AuthDoneFragment
import app.auth.screens.AuthStartFragment
import app.auth.screens.DomainFragment
import app.auth.session.AuthStateStore
import app.auth.session.AuthStateStore.AuthErrorType
import app.auth.session.NativeBridge
import app.camera.logo.DomainLogo
import app.ui.base2.BaseFragment
import androidx.transition.AutoTransition
import androidx.transition.Scene
import androidx.transition.TransitionManager
import com.androidadvance.topsnackbar.TSnackbar
import com.biokoda.biocoded.R
import crypto.app.legacy.activity.CryptoActivity
import androidx.core.text.HtmlCompat
import timber.log.Timber

class AuthFragment : BaseFragment<AuthState>() {
    private lateinit var rootView: ConstraintLayout
    private val viewModel: AuthViewModel by activityViewModels()
    /**
     * One AutoTransition instance is reused for every animated scene change.
     */
    private val sceneTransitions = AutoTransition()
    private lateinit var loginSceneHolder: ViewGroup
    @JvmField
    var loadingScreen: LoadingAnimationDialog? = null
    /**
     * Holds the last scene passed to TransitionManager.go; its class decides whether the next
     * change animates and which input fields the back handler checks.
     */
    private var currentScene: Scene? = null
    /**
     * Holds only the latest snackbar, so a tap or the next authState emission dismisses that one.
     */
    private var snackbar: TSnackbar? = null
    /**
     * Kept so a new DomainLogo is built only when the domain being loaded differs from the
     * previous one.
     */
    private var activeDialog: DomainLogo? = null
    private val navArgs by navArgs<AuthFragmentArgs>()
    /**
     * The no-argument Handler uses the looper of the thread that constructs the fragment; it only
     * carries attachDialogRunnable.
     */
    private val handler = Handler()
    /**
     * Posted with a 300 ms delay and removed when loading ends or the fragment pauses, so loads
     * shorter than the delay never show the dialog.
     */
    private val attachDialogRunnable = Runnable {
        loadingScreen?.show(childFragmentManager)
    }


    /**
     * rootView later anchors every snackbar, and loginSceneHolder is the scene root handed to
     * every page.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.crypto_auth_fragment, container, false)
        loadingScreen = LoadingAnimationDialog()
        rootView = v.findViewById(R.id.rootView)
        loginSceneHolder = v.findViewById(R.id.loginSceneHolder)
        return v
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Observed with viewLifecycleOwner, so forwarding stops when the view is destroyed; null
        // updates are dropped and each other update becomes a LoginStateChanged event.
        AuthStateStore.state.observe(viewLifecycleOwner) { update ->
            if (update != null) {
                viewModel.onEvent(AuthEvent.LoginStateChanged(update))
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered with this fragment as lifecycle owner and enabled from the start, so while
        // active it takes every back press from the default handling.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // The scene is read both as an ActionHandler and as a raw Scene, because
                // ActivatePage is only checked on the path where the scene is not an
                // ActionHandler.
                val currentHandler = currentScene as? ActionHandler
                val currentAuthScene = currentScene
                if (currentHandler is LoginPage) {
                    // While the login page has an empty user name or password, the press returns
                    // here and is consumed with no navigation; the domain and activate checks
                    // below work the same way.
                    if (currentHandler.userNameInput.text.isNullOrEmpty() || currentHandler.passwordInput.text.isNullOrEmpty()) return
                } else if (currentHandler is DomainPage) {
                    if (currentHandler.domainInput.text.isNullOrEmpty()) return
                } else if (currentHandler == null && currentAuthScene is ActivatePage) {
                    if (currentAuthScene.tokenInput.text.isNullOrEmpty()) return
                }
                // A page that is an ActionHandler gets the press first; if onAction returns false,
                // navigation goes up, and if there is nothing to go up to, the activity finishes.
                // Scenes without a handler go straight to the up/finish path.
                currentHandler?.let {
                    if (!it.onAction()) {
                        if (!findNavController().navigateUp()) {
                            requireActivity().finish()
                        }
                    }
                } ?: run {
                    if (!findNavController().navigateUp()) {
                        requireActivity().finish()
                    }
                }
            }
        })
    }

    override fun bindViews() {

    }

    /**
     * Sets up both observers on the view lifecycle; authState swaps pages and handles loading, and
     * viewState shows transient dialogs and messages.
     */
    override fun initialize() {
        viewModel.authState.observe(viewLifecycleOwner) { state ->
            state.toString()
            // Any snackbar from a previous error is cleared on every state emission, before the
            // new state is handled.
            snackbar?.dismiss()
            // Reaching the main step while not loading leaves the auth flow. Pending callbacks are
            // dropped so the loading dialog cannot appear afterwards, the link data and the two
            // step flags go into the intent, and this activity finishes so back cannot return
            // here.
            if (state.authStep is AuthStep.Main && !state.loading.isLoading) {
                handler.removeCallbacksAndMessages(null)
                val poolOversize = state.authStep.poolOversize
                val missingPassword = state.authStep.missingPassword
                Intent(requireContext(), CryptoActivity::class.java).apply {
                    navArgs.applinkData?.let {
                        data = it
                    }
                    putExtra("missingPassword", missingPassword)
                    putExtra("showDevices", poolOversize)
                    startActivity(this)
                    requireActivity().finish()
                }
            } else {
                // While loading, the keyboard is hidden and the dialog is rescheduled; the domain
                // logo is rebuilt only for a new domain. For example, a second emission for the
                // same domain reuses activeDialog.
                if (state.loading.isLoading) {
                    state.loading.domain?.let { domain ->
                        if (domain != activeDialog?.domain) {
                            activeDialog =
                                DomainLogo(requireContext(), domain, domain, viewModel.viewModelScope, true, BitmapApplier(this@AuthFragment), null, 64)
                        }
                    }
                    /**
                     * hide keyboard
                     */
                    requireActivity().let { activity ->
                        activity.currentFocus?.let { v ->
                            (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                                .hideSoftInputFromWindow(v.windowToken, 0)
                        }
                    }
                    // Removing before posting keeps at most one pending show. Each further loading
                    // emission restarts the 300 ms wait.
                    handler.removeCallbacks(attachDialogRunnable)
                    handler.postDelayed(attachDialogRunnable, 300)
                } else {
                    // Loading has ended: a dialog that was still waiting is cancelled and one
                    // already shown is dismissed.
                    handler.removeCallbacks(attachDialogRunnable)
                    loadingScreen?.dismissSafely()
                    // Each remaining step maps to its page scene; any other step returns from the
                    // observer, leaving the current scene as it is and sending no events.
                    val newScene: Scene = when (state.authStep) {
                        is AuthStep.Intro -> IntroPage(viewModel, state.authStep, loginSceneHolder, layoutInflater, null, 16)
                        is AuthStep.Activate -> ActivatePage(viewModel, state.authStep, loginSceneHolder, layoutInflater, null, null, requireActivity(), 48)
                        is AuthStep.Domain -> DomainPage(viewModel, state.authStep, loginSceneHolder, layoutInflater, null, null, requireActivity(), 48)
                        is AuthStep.Login -> LoginPage(viewModel, state.authStep, loginSceneHolder, layoutInflater, null, null, requireActivity(), 48)
                        is AuthStep.Retry -> CryptoAuthRetryHolder(viewModel, state.authStep, loginSceneHolder, layoutInflater, null, null, requireActivity(), 48)
                        else -> return@observe
                    }
                    // A login page also asks for a version check against its own domain, which can
                    // lead to a ShowUpdateAvailable view state.
                    if (state.authStep is AuthStep.Login) {
                        viewModel.onEvent(AuthEvent.CheckVersion(domain = state.authStep.domain))
                    }
                    // RefreshSession is sent for every state that builds a page scene, including
                    // repeats of the same step.
                    viewModel.onEvent(AuthEvent.RefreshSession)
                    // Compares scene classes rather than steps. For example, Login to Login with
                    // new data swaps in place without animation, while Domain to Login animates
                    // and hides the keyboard.
                    val showTransition = newScene.javaClass != currentScene?.javaClass
                    // Only animate when the scene type changes
                    val transition = if (showTransition) sceneTransitions else null
                    if (showTransition) {
                        // hide keyboard
                        requireActivity().let { activity ->
                            activity.currentFocus?.let { v ->
                                (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                                    .hideSoftInputFromWindow(v.windowToken, 0)
                            }
                        }
                    }
                    // A null transition makes the change instant; currentScene is updated only
                    // after the new scene is entered.
                    TransitionManager.go(newScene, transition)
                    currentScene = newScene
                }
            }
        }
        // Each view state opens one dialog or snackbar. Every dialog branch removes an existing
        // fragment with the same tag in the same transaction before showing, so at most one dialog
        // per tag is added by that transaction.
        viewModel.viewState.observe(viewLifecycleOwner) { uiState ->
            when (uiState) {
                is AuthViewState.TrustDomain -> {
                    val domain = uiState.domain
                    // The certificate object is stored as base64 for the dialog, and its SHA1 and
                    // SHA256 fingerprints are shown in bold in the description through
                    // formatFingerprint.
                    val sha1 = uiState.sha1
                    val serverName = uiState.serverName
                    childFragmentManager.beginTransaction().apply transaction@{
                        val prev = childFragmentManager.findFragmentByTag("trustDomainDialog")
                        if (prev != null) {
                            remove(prev)
                        }
                        requireContext().apply {
                            val fragment = DomainFragment()
                            val args = Bundle().apply {
                                putString("domain", domain)
                                putString("domainName", serverName)
                                putString("certificate", sha1.base64())
                                putString("title", getString(R.string.crypto_dialog_trust_title, domain))
                                putCharSequence(
                                    "description",
                                    HtmlCompat.fromHtml(
                                        "SHA1: <strong>" + fragment.formatFingerprint(sha1.sha1().hex()) + "</strong><br><br>" + "SHA256: <strong>" + fragment.formatFingerprint(
                                            sha1.sha256().hex()
                                        ) + "</strong>",
                                        63
                                    )
                                )
                                putInt("descriptionAlignment", Gravity.START)
                                putString("btnLeftText", getString(R.string.crypto_dialog_button_dont_trust))
                                putString("btnRightText", getString(R.string.crypto_dialog_button_trust))
                            }
                            fragment.arguments = args
                            fragment.show(this@transaction, "trustDomainDialog")
                        }
                    }
                }
                is AuthViewState.Idle -> {
                    // Idle reuses the same domain-error text as ERROR_LOGIN_DOMAIN.
                    resources.getString(R.string.crypto_desc_error_domain).let {
                        showSnackbar(it)
                    }
                }
                is AuthViewState.LoginError -> {
                    // Known login error types map to their own messages; every other type falls
                    // through to the generic login error.
                    when (uiState.type) {
                        AuthErrorType.ERROR_LOGIN_DOMAIN -> {
                            resources.getString(R.string.crypto_desc_error_domain).let {

                                showSnackbar(it)
                            }
                        }
                        AuthErrorType.ERROR_NO_NETWORK -> {
                            resources.getString(R.string.crypto_desc_error_no_internet).let {
                                showSnackbar(it)
                            }
                        }
                        AuthErrorType.ERROR_LOGIN_BAD_AUTH -> {
                            resources.getString(R.string.crypto_error_username_pass).let {
                                showSnackbar(it)
                            }
                        }
                        AuthErrorType.ERROR_LOGIN_LOCKED -> {
                            resources.getString(R.string.crypto_error_locked).let {
                                showSnackbar(it)
                            }
                        }
                        AuthErrorType.ERROR_LOGIN_HARD_LIMIT_REACHED -> {
                            // The hard-limit message is formatted with maxAccounts from
                            // NativeBridge.baseBuildConfig.
                            resources.getString(R.string.crypto_desc_error_hard_limit, NativeBridge.baseBuildConfig.maxAccounts).let {
                                showSnackbar(it)
                            }
                        }
                        else -> {
                            resources.getString(R.string.crypto_error_login).let {
                                showSnackbar(it)
                            }
                        }
                    }
                }
                is AuthViewState.Nothing -> {
                    resources.getString(R.string.crypto_error_authenticate).let {
                        showSnackbar(it)
                    }
                }
                is AuthViewState.ShowLoginScreen -> {
                    // Shows AuthDoneFragment with the wipe title and cancel/wipe buttons under the
                    // wipeDialog tag.
                    childFragmentManager.beginTransaction().apply transaction@{
                        val prev = childFragmentManager.findFragmentByTag("wipeDialog")
                        if (prev != null) {
                            remove(prev)
                        }
                        requireContext().apply {
                            val args = Bundle().apply {
                                putString("title", getString(R.string.crypto_dialog_wipe_title))
                                putString("btnLeftText", getString(R.string.crypto_dialog_button_cancel))
                                putString("btnRightText", getString(R.string.crypto_dialog_button_wipe))
                            }
                            val fragment = AuthDoneFragment().apply {
                                arguments = args
                            }
                            fragment.show(this@transaction, "wipeDialog")
                        }
                    }
                }
                is AuthViewState.ShowRetry -> {
                    childFragmentManager.beginTransaction().apply transaction@{
                        val prev = childFragmentManager.findFragmentByTag("crashReportsDialog")
                        if (prev != null) {
                            remove(prev)
                        }
                        val args = Bundle().apply {
                            // The crash-report texts are fixed English strings rather than
                            // resources; only CRASH_REPORT_MAIL is inserted into the description.
                            putString("title", "Crash report detected")
                            putBoolean("warning", true)
                            putCharSequence(
                                "description", HtmlCompat.fromHtml(
                                    ("<strong>" + " Send crash report to " + CRASH_REPORT_MAIL + "?</strong><br><br>" + "If you don't want or did already select >>SKIP<<"),
                                    63
                                )
                            )
                            putInt("descriptionAlignment", Gravity.START)
                            putString("btnLeftText", "SKIP")
                            putString("btnRightText", "SEND")
                        }
                        val fragment = AuthCodeFragment().apply {
                            arguments = args
                        }
                        fragment.show(this@transaction, "crashReportsDialog")
                    }
                }
                is AuthViewState.ShowSuccess -> {
                    // The result comes back to onActivityResult, matched by the companion
                    // requestCode.
                    startActivityForResult(Intent(requireContext(), RegisterActivity::class.java), requestCode)
                }
                is AuthViewState.ShowSecurityErrors -> {
                    // One transaction per error: each removes whatever fragment is registered
                    // under securityDialog at that moment and then shows a SecurityDialog for its
                    // error.
                    uiState.errors.forEach { error ->
                        childFragmentManager.beginTransaction().apply {
                            val prev = childFragmentManager.findFragmentByTag("securityDialog")
                            if (prev != null) {
                                remove(prev)
                            }
                            SecurityDialog.newInstance(requireContext(), error).show(this, "securityDialog")
                        }
                    }
                }
                is AuthViewState.ShowUpdateAvailable -> {
                    uiState.versionCheckData.apply {
                        childFragmentManager.beginTransaction().apply transaction@{
                            val prev = childFragmentManager.findFragmentByTag("upgradeDialog")
                            if (prev != null) {
                                remove(prev)
                            }
                            requireContext().let {
                                val args = Bundle().apply {
                                    // The update URL and the direct and required flags from
                                    // versionCheckData are passed through unchanged; the release
                                    // notes are rendered as HTML.
                                    putString("updateUrl", updateUrl)
                                    putBoolean("direct", updateDirect)
                                    putBoolean("required", isUpdateRequired)
                                    putString("title", it.getString(R.string.crypto_upgrade_required_title))
                                    putCharSequence(
                                        "description", HtmlCompat.fromHtml(
                                            releaseNotes,
                                            63
                                        )
                                    )
                                    putInt("descriptionAlignment", Gravity.START)
                                    putString("btnLeftText", it.getString(R.string.crypto_dialog_button_cancel))
                                    putString("btnRightText", it.getString(R.string.crypto_dialog_button_upgrade))
                                }
                                val fragment = UpdateDialog().apply {
                                    arguments = args
                                }
                                fragment.show(this@transaction, "upgradeDialog")
                            }
                        }
                    }
                }
                is AuthViewState.SSLPinFail -> {
                    val domain = uiState.domain
                    // The private-server flag selects which pin-verification message is shown;
                    // both are formatted with the domain.
                    val privateServer = uiState.isPrivateServer
                    childFragmentManager.beginTransaction().apply transaction@{
                        val prev = childFragmentManager.findFragmentByTag("pinFailDialog")
                        if (prev != null) {
                            remove(prev)
                        }
                        requireContext().apply {
                            val args = Bundle().apply {
                                putString("title", getString(R.string.crypto_dialog_title_warning))
                                putCharSequence(
                                    "description",
                                    if (privateServer) (getString(R.string.crypto_error_pin_verification_private, domain))
                                    else (getString(R.string.crypto_error_pin_verification_global, domain))
                                )
                                putString("btnRightText", getString(R.string.crypto_dialog_button_continue))
                                putString("btnLeftText", getString(R.string.crypto_dialog_button_cancel))
                                putBoolean("warning", true)
                            }
                            val fragment = AuthStartFragment().apply {
                                arguments = args
                            }
                            fragment.show(this@transaction, "pinFailDialog")
                        }
                    }
                }
            }
        }
    }

    override fun onTeardown() {
    }

    override fun createIntentFilter(): IntentFilter? {
        return null
    }

    override fun onAction(action: String, intent: Intent?) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only links whose host is non-empty and whose scheme equals the configured scheme are
        // parsed; on those early returns appLinkData is left untouched.
        navArgs.applinkData?.also {
            val segments = it.pathSegments
            val host = it.host
            val scheme = it.scheme
            if (host.isNullOrEmpty() || scheme != NativeBridge.baseBuildConfig.scheme) {
                return@also
            }
            val firstSegment = segments.firstOrNull()
            // The first path segment is required and is URL-decoded, so a segment such as a%40b
            // becomes a@b; with no segments nothing is stored.
            val pathA = firstSegment?.let { str -> Uri.decode(str) } ?: return@also
            // The host picks the action. Configure keeps only the first segment. Login adds two
            // optional decoded segments, so a path /d/u gives d, u and null. Activate takes its
            // token from the second segment. An unknown host yields null, which still overwrites
            // appLinkData.
            val data = if (host == viewModel.context.getString(R.string.crypto_link_action_configure)) {
                AuthAppLinkData(pathA)
            } else if (host == viewModel.context.getString(R.string.crypto_link_action_login)) {
                val usernameA = segments.getOrNull(1)?.let { str -> Uri.decode(str) }
                val usernameB = segments.getOrNull(2)?.let { str -> Uri.decode(str) }
                AuthAppLinkData(pathA, usernameA, usernameB)
            } else if (host == viewModel.context.getString(R.string.crypto_link_action_activate)) {
                AuthAppLinkData(pathA, token = segments.getOrNull(1)?.let { str -> Uri.decode(str) })
            } else {
                null
            }
            viewModel.appLinkData = data
            Timber.d("AppLinkData: %s", data.toString())
        }
    }


    override fun onPause() {
        // Cancels a dialog that is still waiting, so it is not attached while the fragment is
        // paused.
        handler.removeCallbacks(attachDialogRunnable)
        super.onPause()
    }

    companion object {
        /**
         * Request code shared by the RegisterActivity launch and the check in onActivityResult.
         */
        const val requestCode = 1
    }

    fun showSnackbar(text: CharSequence) {
        // Indefinite length: the bar stays until tapped or until the next authState emission
        // dismisses it.
        snackbar = TSnackbar.make(rootView, text, TSnackbar.LENGTH_INDEFINITE).apply {
            setIconLeft(R.drawable.crypto_ic_warning_vector, 24F)
            setIconPadding(20)
            view.also { snackbarLayout ->
                snackbarLayout.setBackgroundColor(Color.WHITE)
                // The text colour is set directly on the snackbar's own text view so it shows on
                // the white background.
                val textView = snackbarLayout.findViewById<View>(R.id.snackbar_text) as TextView
                textView.setTextColor(Color.BLACK)
                snackbarLayout.setOnClickListener {
                    snackbar?.dismiss()
                }
            }
            show()
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only an OK result for this request code is handled. Both extras must be present and
        // non-empty, and the login page is then opened for that domain and user name, with an
        // empty string as the middle argument.
        if (requestCode == AuthFragment.requestCode && resultCode == Activity.RESULT_OK) {
            data?.getStringExtra("regDomain")?.let { domain ->
                data.getStringExtra("regUsername")?.let { username ->
                    if (domain.isNotEmpty() && username.isNotEmpty()) {
                        viewModel.onEvent(AuthEvent.ShowLogin(domain, "", username))
                    }
                }

            }

        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

}
