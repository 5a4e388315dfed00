/*
 * Drives an authentication flow as an event/effect state machine. Callers pass AuthEvent values to
 * onEvent, which consults the build configuration in NativeBridge, the auth and app modules from
 * ServiceProvider, and any deep-link data in appLinkData, then turns each event into AuthEffect
 * values. reduce folds an effect into the private currentState snapshot and publishes it through
 * authState, while emitState maps one-off effects onto AuthViewState values in viewState. Work
 * that leaves the main thread runs in viewModelScope and comes back to it before reduce or
 * emitState set LiveData values. The nested types define the events, the effects, the published
 * state and the steps a screen can show.
 */
package app.auth

import android.app.Activity
import android.app.Application
import androidx.lifecycle.viewModelScope
import app.api.endpoint.DomainCheck
import app.auth.session.AuthStateStore
import app.auth.session.NativeBridge
import app.camera.logo.PhoneNumberParser
import app.camera.logo.SingleLiveEvent
import app.core.AppController
import app.core.ServiceProvider
import app.legacy.system.RiskCategory
import app.legacy.system.VersionCheck
import app.ui.base2.ApplicationViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.lifecycle.MutableLiveData
import okio.ByteString
import timber.log.Timber

/**
 * The generic parameters bind the overridden onEvent to AuthEvent and the overridden reduce to
 * AuthEffect.
 */
class AuthViewModel(application: Application) :
    ApplicationViewModel<AuthViewModel.AuthEvent, AuthViewModel.AuthEffect>(application) {

    /**
     * Holds the latest full AuthState. reduce sets it for every effect, including effects that
     * leave the state unchanged.
     */
    val authState = MutableLiveData<AuthState>()
    /**
     * Deep-link values read by DomainConfirm and ShowError. While it is null, the saved domain,
     * username and password used there fall back to empty strings, and the token to null.
     */
    var appLinkData: AuthAppLinkData? = null

    /**
     * Receives the AuthViewState values produced by emitState, kept apart from the persistent
     * snapshot in authState.
     */
    val viewState = SingleLiveEvent<AuthViewState>()

    /**
     * The base for every reduce call: each effect builds a copy of it, so fields that an effect
     * does not touch carry over.
     */
    private var currentState = AuthState()

    /**
     * The last domain for which a version check returned data. CheckVersion skips a domain equal
     * to it.
     */
    private var currentDomain: String? = null
    /**
     * Read once when the view model is built, so later changes to baseBuildConfig do not reach
     * this flag or allowSignup.
     */
    private val showGlobal = (NativeBridge.baseBuildConfig.showGlobal)
    private val allowSignup = (NativeBridge.baseBuildConfig.allowSignup)
    val securityErrors = ArrayList<RiskCategory>(RiskCategory.values().size)

    /**
     * Chooses by priority. A configured default domain wins, then the base domain when showGlobal
     * is set, otherwise an empty string. Each choice passes through hashPassword before it is
     * returned.
     */
    fun getDefaultDomain() = when {
        hasDomainConfig() -> ServiceProvider.getAuthModule().hashPassword(NativeBridge.baseBuildConfig.defaultDomain)
        showGlobal -> ServiceProvider.getAuthModule().hashPassword(DomainCheck.baseDomain)
        else -> ServiceProvider.getAuthModule().hashPassword("")
    }

    /**
     * A non-empty configured defaultDomain takes precedence in getDefaultDomain, in LoadServer and
     * in the recovery path of ShowError.
     */
    fun hasDomainConfig() = (NativeBridge.baseBuildConfig.defaultDomain.isNotEmpty())

    /**
     * Dispatches by event type. Several branches call onEvent again with a new event, so one
     * external event can set off a chain, for example LoginStateChanged with Ready leading to
     * Refresh.
     */
    override fun onEvent(event: AuthEvent) {
        event.toString()
        when {
            event is AuthEvent.LoginStateChanged-> {
                // Maps the store's auth state onto follow-up events. Idle restarts, Error goes
                // through ShowError, and Ready either refreshes a logged-in session or shows the
                // main step.
                when (val state = event.state) {
                    is AuthStateStore.AuthState.Idle -> onEvent(AuthEvent.Start)
                    is AuthStateStore.AuthState.Connecting,
                    is AuthStateStore.AuthState.Disconnected -> {
                        // Runs in viewModelScope, so the IO work is switched off the main thread
                        // and back, and reduce, emitState and onEvent then run where LiveData
                        // values may be set.
                        viewModelScope.launch {
                            // With a preconfigured token, a true result from the IO check shows
                            // the retry step without auto retry and signals the retry view, while
                            // false falls through to Refresh. Without a token, the crash-report
                            // state is cleared before refreshing.
                            if (NativeBridge.baseBuildConfig.preconfiguredToken.isNotEmpty()) {
                                if (withContext(Dispatchers.IO) { crashReportCheckCoroutine() }) {
                                    reduce(AuthEffect.Retry(false))
                                    emitState(AuthEffect.ShowLoginScreen)
                                } else {
                                    onEvent(AuthEvent.Refresh)
                                }
                            } else {
                                withContext(Dispatchers.IO) { clearCrashReportCoroutine() }
                                onEvent(AuthEvent.Refresh)
                            }
                        }
                    }
                    is AuthStateStore.AuthState.Error -> {
                        onEvent(AuthEvent.ShowError(state))
                    }
                    is AuthStateStore.AuthState.Ready-> {
                        // A logged-in module refreshes again instead of showing Main, so Main is
                        // reached only when isLoggedIn is false.
                        if(ServiceProvider.getAuthModule().isLoggedIn()){
                            onEvent((AuthEvent.Refresh))
                        }else {
                            onEvent(
                                AuthEvent.ShowMain(
                                    state.poolOversize,
                                    state.missingPassword
                                )
                            )
                        }
                    }
                }
            }
            // Marks loading for the default domain before clearSession, so the view shows progress
            // while the module resets.
            event is AuthEvent.Refresh -> {
                reduce(AuthEffect.InProgress(getDefaultDomain()))
                ServiceProvider.getAuthModule().clearSession()
            }
            event is AuthEvent.Start -> {
                reduce(AuthEffect.InProgress(getDefaultDomain()))
            }
            event is AuthEvent.Prefill -> {
                // Opens login on the base domain with an empty server name. reduce then fills the
                // username from the module, because none is passed.
                reduce(AuthEffect.ShowLogin(DomainCheck.baseDomain, ""))
            }
            event is AuthEvent.LoadServer -> {
                // A configured domain is paired with the configured server name. Otherwise the
                // default domain is paired with the module token as the server name. An empty
                // domain leads to the domain entry step instead of login.
                val (domain, serverName) = if(hasDomainConfig()){
                    Pair(NativeBridge.baseBuildConfig.defaultDomain, NativeBridge.baseBuildConfig.defaultServerName)
                }else {
                    Pair(getDefaultDomain(), ServiceProvider.getAuthModule().getToken())
                }
                reduce(if (domain.isEmpty()) AuthEffect.ShowDomain("") else AuthEffect.ShowLogin(domain, serverName = serverName))
            }
            event is AuthEvent.ShowLogin -> {
                reduce(AuthEffect.ShowLogin(event.domain, event.serverName, event.username, event.password))
            }
            event is AuthEvent.ShowMain -> {
                reduce(AuthEffect.ShowMain(event.poolOversize, event.missingPassword))
            }
            event is AuthEvent.CheckAuth -> {
                // Completed is reduced only after the IO reset has finished, so the intro step
                // never appears before it.
                viewModelScope.launch {
                    withContext(Dispatchers.IO) { resetSessionCoroutine() }
                    reduce(AuthEffect.Completed)
                }
            }
            event is AuthEvent.DomainValidate -> {
                val domain = event.domain
                // Base domains go straight to login. Any other domain shows loading for that
                // domain while validateDomainCoroutine runs in viewModelScope and reports back
                // through this view model.
                if(DomainCheck.isBaseDomain(domain)){
                    reduce(AuthEffect.ShowLogin(domain, ""))
                }else {
                    reduce(AuthEffect.InProgress(domain))
                    viewModelScope.launch { validateDomainCoroutine(
                        this@AuthViewModel, domain
                    ) }
                }
            }
            event is AuthEvent.ResetDomain ->{
                reduce(AuthEffect.ShowDomain(""))
            }
            event is AuthEvent.ClearDomain ->{
                // Switches the app back to the base domain and signals success through viewState
                // without changing authState.
                ServiceProvider.getAppModule().changeDomain(DomainCheck.baseDomain)
                emitState(AuthEffect.ShowMainAfterActivation)
            }
            event is AuthEvent.DomainConfirm -> {
                val domain = event.domain

                // The domain is changed before ShowLogin, so the login step is built for the
                // confirmed domain. A null deep-link username lets reduce fall back to the
                // module's stored user name.
                ServiceProvider.getAppModule().changeDomain(domain)

                // If the deep link is present
                reduce(AuthEffect.ShowLogin(domain, event.serverName, appLinkData?.username))
            }
            event is AuthEvent.LoginAction -> {
                var username = event.username

                // Numeric usernames starting with 0 are formatted as phone numbers
                if (username.startsWith("0") && username.matches("[0-9]+".toRegex())) {
                    username =
                        PhoneNumberParser.formatNumber(context, PhoneNumberParser.normalizeNumber(username))
                }

                ServiceProvider.getAuthModule().login(event.domain, username, event.password)
            }
            event is AuthEvent.Activate -> {
                ServiceProvider.getAuthModule().setUserName(event.token)
            }
            event is AuthEvent.LogoutRequest -> {
                emitState(AuthEffect.ShowMainLogin)
            }
            event is AuthEvent.ClearError -> {
                // Reducing InProgress with null still sets isLoading to true, with no domain,
                // before the app controller logs out and relaunches.
                reduce(AuthEffect.InProgress(null))
                AppController.getInstance().logoutAndRelaunch(true)
            }
            event is AuthEvent.SendCrashReport -> {
                viewModelScope.launch(Dispatchers.IO) { sendCrashReportCoroutine(this@AuthViewModel, event) }
            }
            event is AuthEvent.ReAuthenticate -> {
                viewModelScope.launch {
                    // The crash file is deleted on IO before Refresh, so the refresh starts only
                    // after the deletion completes.
                    withContext(Dispatchers.IO) { deleteCrashFileCoroutine() }
                    onEvent(AuthEvent.Refresh)
                }
            }
            event is AuthEvent.RefreshSession -> {
                viewModelScope.launch(Dispatchers.IO) { collectNewItemsCoroutine(this@AuthViewModel) }
            }
            event is AuthEvent.CheckVersion->{
                // currentDomain is updated only when checkVersion returns non-null data. A domain
                // with no update available is therefore checked again on the next event.
                if (event.domain != currentDomain) {
                    viewModelScope.launch {
                        VersionCheck.checkVersion(context, event.domain, NativeBridge.baseUserData.serial)?.let {
                            emitState(AuthEffect.ShowUpdateAvailable(it))
                            currentDomain = event.domain
                        }
                    }
                }
            }
            event is AuthEvent.CheckSslPins -> {
                // The SSL pin fix only applies when no pins are preconfigured
                if(NativeBridge.baseBuildConfig.sslPins.isEmpty()){
                    ServiceProvider.getAuthModule().close()
                }else {
                    Timber.w("Ignoring SSLPinFix because of preconfigured pins")
                }
            }
            event is AuthEvent.ShowError -> {

                // The when below depends on the declaration order of AuthErrorType, so reordering
                // or inserting constants changes which branch handles each type.
                val error = event

                // Branches are keyed by the AuthErrorType ordinal
                when (error.error.type.ordinal) {
                    // Recovery runs in this order: a locked module, then a configured domain, then
                    // a saved deep-link domain, and Completed only when none of these applies.
                    // Each handled case returns from onEvent.
                    0, 29 -> {
                        val savedDomain = appLinkData?.domain ?: ""
                        val savedUsername = appLinkData?.username ?: ""
                        val savedPassword = appLinkData?.password ?: ""
                        // Locked
                        if (ServiceProvider.getAuthModule().isLocked()) {
                            // Logs in automatically only when the deep link matches both the
                            // default domain and the stored user name and also carries a password.
                            // Otherwise login is shown with the stored token and user name.
                            if (
                                getDefaultDomain() == savedDomain
                                && ServiceProvider.getAuthModule().getUserName() == savedUsername
                                && savedPassword.isNotEmpty()
                            ) {
                                onEvent(AuthEvent.LoginAction(savedDomain, savedUsername, savedPassword))
                            } else {
                                reduce(AuthEffect.ShowLogin(getDefaultDomain(), ServiceProvider.getAuthModule().getToken(), ServiceProvider.getAuthModule().getUserName()))
                            }

                            return
                        }

                        // Has domain config
                        if (hasDomainConfig()) {
                            // Example: a deep link with the configured domain and a username but
                            // no password shows login with that username, while a link for another
                            // domain ends in Completed.
                            if (
                                savedDomain == NativeBridge.baseBuildConfig.defaultDomain &&
                                savedUsername.isNotEmpty() &&
                                savedPassword.isNotEmpty()
                            ) {
                                onEvent(AuthEvent.LoginAction(savedDomain, savedUsername, savedPassword))
                            } else {
                                val username = if (savedDomain == NativeBridge.baseBuildConfig.defaultDomain) savedUsername else ""
                                if (username.isNotEmpty()) {
                                    reduce(AuthEffect.ShowLogin(NativeBridge.baseBuildConfig.defaultDomain, NativeBridge.baseBuildConfig.defaultServerName, username))
                                } else {
                                    reduce(AuthEffect.Completed)
                                }
                            }

                            return
                        }

                        // Do we have a domain?
                        if (savedDomain.isNotEmpty()) {
                            // Both kinds of domain log in when a username and password are
                            // present. They differ only in the fallback: a private domain reopens
                            // domain entry, and a base domain opens login with the saved username.
                            if (DomainCheck.isNotBaseDomain(savedDomain)) {
                                if (savedUsername.isNotEmpty() && savedPassword.isNotEmpty()) {
                                    onEvent(AuthEvent.LoginAction(savedDomain, savedUsername, savedPassword))
                                } else {
                                    reduce(AuthEffect.ShowDomain(savedDomain))
                                }
                            } else {
                                if (savedUsername.isNotEmpty() && savedPassword.isNotEmpty()) {
                                    onEvent(AuthEvent.LoginAction(savedDomain, savedUsername, savedPassword))
                                } else {
                                    reduce(AuthEffect.ShowLogin(savedDomain, "", savedUsername))
                                }
                            }
                            return
                        }

                        // No saved domain
                        reduce(AuthEffect.Completed)
                    }
                    1, 24, 26, 27, 28 -> {
                        val authError = error.error
                        reduce(AuthEffect.LoginError(authError))
                        // reduce has already run, so this reads the reduced step. Login stays
                        // Login, Activate stays Activate, and any other step has become Retry,
                        // which falls to the empty branch.
                        when(currentState.authStep){
                            is AuthStep.Login -> {
                                emitState(AuthEffect.LoginError(authError))
                            }
                            is AuthStep.Activate -> {
                                emitState(AuthEffect.Nothing)
                            }
                            else -> {
                            }
                        }
                        // For an SSL pin failure the view also receives the failing domain and
                        // whether it lies outside the base domain.
                        if(authError.type == AuthStateStore.AuthErrorType.ERROR_SSL_PIN_FAIL){
                            val domain = authError.domain
                            val isPrivateServer = DomainCheck.isNotBaseDomain(domain)
                            emitState(AuthEffect.SSLPinFail(domain, isPrivateServer))
                        }
                    }
                    2 -> {
                        // Unlike the branch above, a step other than Login or Activate becomes a
                        // Retry with auto retry enabled instead of an error state.
                        when(currentState.authStep){
                            is AuthStep.Login -> {
                                reduce(AuthEffect.LoginError(error.error))
                                emitState(AuthEffect.LoginError(error.error))
                            }
                            is AuthStep.Activate -> {
                                reduce(AuthEffect.LoginError(error.error))
                                emitState(AuthEffect.Nothing)
                            }
                            else -> {
                                reduce(AuthEffect.Retry(true))
                            }
                        }
                    }
                    3, 4, 5, 6, 7, 9, 10, 11, 12, 13, 25 -> {
                        reduce(AuthEffect.LoginError(error.error))
                        emitState(AuthEffect.LoginError(error.error))
                    }
                    8 -> {
                        // Returns to domain entry with the error's reason placed in the domain
                        // field.
                        reduce(AuthEffect.ShowDomain(error.error.reason))

                    }
                    14 -> {

                        // Without a deep link both values are null, so the token check below fails
                        // and an empty activate step is shown.
                        val savedDomain = appLinkData?.domain
                        val savedToken = appLinkData?.token

                        // If the deep link is for the error domain and carries a token, activate immediately
                        if (error.error.domain == savedDomain && !savedToken.isNullOrEmpty()) {
                            onEvent(AuthEvent.Activate(savedToken))
                        } else {
                            reduce(AuthEffect.ShowActivate(""))
                        }
                    }
                    15, 16, 17, 18, 19, 20, 21, 22, 23 -> {

                        // These types show the retry step without auto retry and emit nothing to
                        // viewState.
                        reduce(AuthEffect.Retry(false))
                    }
                    else -> {

                    }
                }
            }
            else ->{

            }
        }
    }

    /**
     * Every effect ends with authState being set, so observers get a new value even when the else
     * branch copies the state unchanged.
     */
    override fun reduce(result: AuthEffect) {
        result.toString()

        currentState = when (result) {
            is AuthEffect.InProgress -> {
                currentState.copy(
                    loading = Loading(true, result.domain)
                )
            }
            is AuthEffect.Completed -> {
                currentState.copy(
                    loading = Loading(false, null),
                    error = null,
                    authStep = AuthStep.Intro(!showGlobal, allowSignup)
                )
            }
            is AuthEffect.ShowDomain -> {
                currentState.copy(
                    loading = Loading(false, null),
                    error = null,
                    authStep = AuthStep.Domain(true, showGlobal, result.domain)
                )
            }
            is AuthEffect.ShowLogin -> {
                // The lock state drives the controls. A locked module hides close and both switch
                // options and shows wipe. When unlocked and showGlobal is set, switching to global
                // is offered only for a non-base domain and switching to private only for the base
                // domain.
                val showClose = !ServiceProvider.getAuthModule().isLocked()
                val showWipe = ServiceProvider.getAuthModule().isLocked()
                val showSwitchGlobal = !ServiceProvider.getAuthModule().isLocked() && showGlobal && DomainCheck.isNotBaseDomain(result.domain)
                val showSwitchPrivate = !ServiceProvider.getAuthModule().isLocked() && showGlobal && DomainCheck.isBaseDomain(result.domain)

                // Only a null username is replaced by the module's stored one; an empty string is
                // kept.
                val username = result.username ?: ServiceProvider.getAuthModule().getUserName()
                currentState.copy(
                    loading = Loading(false, null),
                    error = null,
                    authStep = AuthStep.Login(showClose, showWipe, showSwitchGlobal, showSwitchPrivate, result.domain, result.serverName, username, result.password,ServiceProvider.getAuthModule().isLocked())
                )
            }
            is AuthEffect.ShowActivate -> {
                currentState.copy(
                    loading = Loading(false, null),
                    error = null,
                    authStep = AuthStep.Activate(null)
                )
            }
            is AuthEffect.ShowMain -> {
                currentState.copy(
                    loading = Loading(false, null),
                    error = null,
                    authStep = AuthStep.Main(result.poolOversize, result.missingPassword)
                )
            }
            is AuthEffect.LoginError -> {
                // Keeps the kind of the current step and records the error type. A Login step
                // takes its username and password from the error but keeps its other flags. Any
                // other step except Activate becomes Retry without auto retry. For Login and
                // Activate this branch also emits to viewState.
                val step = currentState.authStep
                val error = result.stateError
                if(step is AuthStep.Login){
                    emitState(AuthEffect.LoginError(error))

                    currentState.copy(
                        loading = Loading(false, null),
                        error = AuthError(error.type),
                        authStep = AuthStep.Login(step.showClose, step.showWipe, step.switchGlobal, step.switchPrivate, step.domain, step.domainName, error.username, error.password,step.usernameLocked)
                    )
                }else if(step is AuthStep.Activate){
                    emitState(AuthEffect.Nothing)
                    currentState.copy(
                        loading = Loading(false, null),
                        error = AuthError(error.type),
                        authStep = AuthStep.Activate(error.token)
                    )
                }else{
                    currentState.copy(
                        loading = Loading(false, null),
                        error = AuthError(error.type),
                        authStep = AuthStep.Retry(false)
                    )
                }
            }
            is AuthEffect.Retry -> {
                currentState.copy(
                    loading = Loading(false, null),
                    error = null,
                    authStep = AuthStep.Retry(result.autoRetry)
                )
            }
            else -> {
                // Effects handled only by emitState leave the snapshot as it is.
                currentState.copy()
            }
        }

        authState.setValue(currentState)
    }

    /**
     * Translates effects into one-off view states. Effects without a case here, such as Completed
     * or ShowLogin, emit nothing. The names do not pair up one to one: ShowLoginScreen becomes
     * ShowRetry, and ShowMainLogin becomes ShowLoginScreen.
     */
    fun emitState(e: AuthEffect) {
        when (e) {
            is AuthEffect.Idle -> viewState.setValue(AuthViewState.Idle)
            is AuthEffect.ShowMainAfterActivation -> viewState.setValue(AuthViewState.ShowSuccess)
            is AuthEffect.LoginError -> viewState.setValue(AuthViewState.LoginError(e.stateError.type))
            is AuthEffect.SSLPinFail -> viewState.setValue(AuthViewState.SSLPinFail(e.domain, e.isPrivateServer))
            is AuthEffect.ShowLoginScreen -> viewState.setValue(AuthViewState.ShowRetry)
            is AuthEffect.ShowMainLogin -> viewState.setValue(AuthViewState.ShowLoginScreen)
            is AuthEffect.ShowUpdateAvailable -> viewState.setValue(AuthViewState.ShowUpdateAvailable(e.versionCheckData))
            is AuthEffect.ShowSecurityErrors -> viewState.setValue(AuthViewState.ShowSecurityErrors(e.errors))
            is AuthEffect.Nothing -> viewState.setValue(AuthViewState.Nothing)
            is AuthEffect.TrustDomain -> viewState.setValue(AuthViewState.TrustDomain(e.domain, e.sha1,e.serverName))
            else -> {
            }
        }
    }

    /**
     * Results of handling an event. reduce turns some of them into a new AuthState, emitState
     * turns others into an AuthViewState, and LoginError feeds both.
     */
    sealed class AuthEffect {
        data class Retry(val autoRetry: Boolean) : AuthEffect()
        object Idle : AuthEffect()
        data class LoginError(val stateError: AuthStateStore.AuthState.Error) : AuthEffect()
        data class InProgress(val domain: String?) : AuthEffect()
        data class SSLPinFail(val domain: String, val isPrivateServer: Boolean) : AuthEffect()
        data class ShowDomain(val domain: String) : AuthEffect()
        data class ShowSecurityErrors(val errors: List<RiskCategory>) : AuthEffect()
        object Completed : AuthEffect()
        object ShowMainAfterActivation : AuthEffect()
        data class ShowActivate(val token: String) : AuthEffect()
        data class ShowLogin(val domain: String, val serverName:String, val username: String? = null, val password: String? = null) : AuthEffect(){
            /**
             * Masks the password as a flag, so logging the effect does not reveal it. For example,
             * "abc" prints as true, and null or empty prints as false.
             */
            override fun toString(): String {
                return "ShowLogin(domain=$domain, serverName=$serverName, username=$username, password=${!password.isNullOrEmpty()}"
            }
        }
        /**
         * Handled only by emitState, which passes domain, sha1 and serverName unchanged to the
         * view.
         */
        data class TrustDomain(val domain: String, val sha1: ByteString,val serverName:String) : AuthEffect()
        data class ShowMain(val poolOversize: Boolean, val missingPassword: Boolean) : AuthEffect()
        object ShowMainLogin: AuthEffect()
        object Nothing : AuthEffect()
        object ShowLoginScreen : AuthEffect()
        data class ShowUpdateAvailable(val versionCheckData: VersionCheck.VersionCheckData) : AuthEffect()
    }

    /**
     * Inputs to onEvent from the view and from the auth store. Some are also raised inside onEvent
     * as follow-ups.
     */
    sealed class AuthEvent {
        data class ShowMain(val poolOversize: Boolean, val missingPassword: Boolean) : AuthEvent()
        object Start : AuthEvent()
        object Refresh : AuthEvent()
        object CheckAuth : AuthEvent()
        object Prefill : AuthEvent()
        object LoadServer: AuthEvent()
        data class ShowLogin(val domain: String, val serverName: String, val username: String?=null, val password: String?=null) : AuthEvent(){
            override fun toString(): String {
                return "ShowLogin(domain=$domain, serverName=$serverName, username=$username, password=${!password.isNullOrEmpty()}"
            }
        }
        data class DomainValidate(val domain: String) : AuthEvent()
        data class DomainConfirm(val domain: String, val serverName: String) : AuthEvent()
        data class LoginAction(val domain: String, val username: String, val password: String) : AuthEvent(){
            /**
             * Prints whether a password is present instead of the password itself.
             */
            override fun toString(): String {
                return "LoginAction(domain=$domain, username=$username, password=${password.isNotEmpty()}"
            }
        }
        data class Activate(val token: String) : AuthEvent()
        data class CheckVersion(val domain:String) : AuthEvent()
        /**
         * Wraps a store error so that ShowError can route it by its type.
         */
        data class ShowError(val error: AuthStateStore.AuthState.Error) : AuthEvent()
        data class SendCrashReport(val activity: Activity) : AuthEvent()
        data class LoginStateChanged(val state: AuthStateStore.AuthState) : AuthEvent()
        object ResetDomain : AuthEvent()
        object ClearDomain : AuthEvent()
        object LogoutRequest : AuthEvent()
        object ClearError : AuthEvent()
        object ReAuthenticate:AuthEvent()
        object RefreshSession:AuthEvent()
        object CheckSslPins: AuthEvent()
    }


    /**
     * The default instance has no loading, no error and no step. reduce replaces it with copies.
     */
    data class AuthState(
        val loading: Loading = Loading(false, null),
        val error: AuthError? = null,
        val authStep: AuthStep? = null
    )

    /**
     * One-off signals for the view, produced only by emitState.
     */
    sealed class AuthViewState{
        object Nothing : AuthViewState()
        object Idle : AuthViewState()
        data class LoginError(val type: AuthStateStore.AuthErrorType) : AuthViewState()
        data class SSLPinFail(val domain: String, val isPrivateServer: Boolean) : AuthViewState()
        object ShowRetry : AuthViewState()
        data class ShowSecurityErrors(val errors: List<RiskCategory>) : AuthViewState()
        object ShowSuccess : AuthViewState()
        data class ShowUpdateAvailable(val versionCheckData: VersionCheck.VersionCheckData) : AuthViewState()
        data class TrustDomain(val domain: String, val sha1: ByteString,val serverName: String) : AuthViewState()
        object ShowLoginScreen: AuthViewState()
    }


    /**
     * domain is the domain being worked on while loading, and null once loading ends.
     */
    data class Loading(val isLoading: Boolean, val domain: String? = null)

    data class AuthError(val error: AuthStateStore.AuthErrorType)

    sealed class AuthStep{
        data class Intro(@JvmField val showPrivateLogin: Boolean, @JvmField val showSignup: Boolean): AuthStep()
        data class Domain(@JvmField val showClose: Boolean, @JvmField val showGlobal: Boolean, @JvmField val domain: String?): AuthStep()
        /**
         * In reduce, domainName receives the server name from ShowLogin, and usernameLocked copies
         * the module's lock state at the time the step is built.
         */
        data class Login(
            @JvmField
            val showClose: Boolean,
            @JvmField
            val showWipe: Boolean,
            @JvmField
            val switchGlobal: Boolean,
            @JvmField
            val switchPrivate: Boolean,
            @JvmField
            val domain: String,
            @JvmField
            val domainName: String,
            @JvmField
            val username: String?,
            @JvmField
            val password: String?,
            @JvmField
            val usernameLocked:Boolean
        ): AuthStep(){
            /**
             * Uses the same masking as the effects: only whether a password is present is printed.
             */
            override fun toString(): String {
                return "Login(showClose=$showClose, showWipe=$showWipe, switchGlobal=$switchGlobal, switchPrivate=$switchPrivate, domain=$domain, domainName=$domainName, username=$username, password=${!password.isNullOrEmpty()}, usernameLocked=$usernameLocked"
            }
        }
        data class Activate(@JvmField val token: String?): AuthStep()
        data class Main(val poolOversize: Boolean, val missingPassword: Boolean): AuthStep()
        /**
         * autoRetry is true only on the type-2 error path when the step is neither Login nor
         * Activate.
         */
        data class Retry(@JvmField val autoRetry: Boolean): AuthStep()
    }

    data class AuthAppLinkData(
        val domain: String? = null,
        val username: String? = null,
        val password: String? = null,
        val token: String? = null
    ){
        /**
         * Both the password and the token are reduced to presence flags in the printed form.
         */
        override fun toString(): String {
            return "AuthAppLinkData(domain=$domain, username=$username, password=${!password.isNullOrEmpty()}, token=${!token.isNullOrEmpty()}"
        }
    }

    /**
     * certificate may be null, and toString prints it in full along with the server name.
     */
    data class ValidateDomainResponse(
        val successful: Boolean,
        val certificate: ByteString?,
        val serverName: String
    ){
        override fun toString(): String {
            return "ValidateDomainResp(successful=$successful, certificate=$certificate, serverName=$serverName)"
        }
    }

}
