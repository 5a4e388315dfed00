/*
 * Base for app screens that ties three concerns to the fragment lifecycle. Between onStart and
 * onStop it registers an ActionReceiver with the LocalBroadcastManager, using the subclass's
 * createIntentFilter, so matching local broadcasts reach onAction. From onActivityCreated it
 * watches AuthStateStore.state and calls onLoggedIn, which by default calls onDatabaseUnlocked,
 * once a Ready state is seen and, unless the login check is off, once the enter animation from
 * onCreateAnimation has ended. Screens that require login or lock push a UiState through
 * ServiceProvider.setOrientation in onCreate and reset it to Idle in onDestroy.
 */
package app.ui.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.navigation.NavController;

import app.auth.session.AuthStateStore;
import app.core.AppController;
import app.core.FileUtils;
import app.core.ServiceProvider;
import app.core.UiState;
import app.contacts.usecase.ContactsUseCase;
import app.link.BaseCryptoActivity;
import app.settings.CoroutineUtils;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import androidx.navigation.Navigation;

public abstract class BaseFragment extends Fragment {
    public static final int CODE_NONE = 0;
    public BroadcastReceiver receiver;
    /**
     * Stops a second receiver being registered if onStart runs again before onStop; onStop clears
     * it.
     */
    public boolean receiverRegistered;
    /**
     * Enter-animation gate read by tryLoggedInCallback; set in onActivityCreated, in
     * onCreateAnimation for a missing resource, or when the animation ends.
     */
    public boolean animationDone;
    /**
     * Set by the auth observer when it sees a Ready state and cleared in onActivityCreated;
     * onResume does not touch it.
     */
    public boolean resumed;
    public final Lazy<AppController> sessionManagerLazy = CoroutineUtils.lazy((Function0) (() -> AppController.companion.getInstance()));
    /**
     * requireContext runs only when the manager is first asked for, which happens in onStart while
     * the fragment is attached; asking earlier throws.
     */
    public final Lazy<LocalBroadcastManager> broadcastManagerLazy = CoroutineUtils.lazy((Function0) (() -> LocalBroadcastManager.getInstance(this.requireContext())));
    /**
     * Both constructors set this to true; subclasses change the gate by overriding
     * isLoginCheckEnabled, which tryLoggedInCallback reads.
     */
    public final boolean loginCheckEnabled;
    public final Lazy<NavController> navControllerLazy;

    @Override
    public void onResume() {
        super.onResume();
        // Logs under the runtime class's simple name, so each subclass reports as itself; the
        // permission hook then runs on every resume.
        FileUtils.logScreenShown(this.getClass().getSimpleName());
        checkPermissions();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is skipped while the fragment is being removed, while its activity is
        // absent or finishing, or when a receiver is already registered; a null filter from
        // createIntentFilter means the screen gets no receiver at all.
        if (!this.isRemoving() && this.getActivity() != null) {
            Activity activity = this.getActivity();
            if (activity != null && !activity.isFinishing() && !this.receiverRegistered) {
                IntentFilter intentFilter = this.createIntentFilter();
                if (intentFilter != null) {
                    BroadcastReceiver actionReceiver = (BroadcastReceiver)(new ActionReceiver(this));
                    (this.broadcastManagerLazy.getValue()).registerReceiver(actionReceiver, intentFilter);
                    this.receiverRegistered = true;
                    this.receiver = actionReceiver;
                }
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (this.receiverRegistered) {
            BroadcastReceiver broadcastReceiver = this.receiver;
            if (broadcastReceiver != null) {
                (this.broadcastManagerLazy.getValue()).unregisterReceiver(broadcastReceiver);
            }
        }

        // The flag is cleared even when no receiver was held, so the next onStart registers
        // afresh; the receiver field keeps the old instance until a new registration replaces it.
        this.receiverRegistered = false;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Both gates reset on each g0. onLoggedIn then waits again for a Ready state and a
        // finished enter animation. A view outside the fragment manager's containers (a pager
        // page) or not yet in a shown window (a start destination) gets no enter animation, so it
        // counts as animated at once.
        this.animationDone = this.getId() == 0 || !this.requireView().isAttachedToWindow();
        this.resumed = false;
        // Observed with the view lifecycle owner, so the observer goes away with the view and is
        // added again when a new view is built. Only Ready states act here: other states do not
        // clear resumed, and each Ready emission retries the callback.
        AuthStateStore.state.observe(this.getViewLifecycleOwner(), new Observer() {
            @Override
            public final void onChanged(Object value) {
                AuthStateStore.AuthState state = (AuthStateStore.AuthState)value;
                Intrinsics.checkNotNullParameter(state, "state");
                String message = "##### LoginStatus.State " + state + " called from " + BaseFragment.this;

                boolean isLoggedIn = (state instanceof AuthStateStore.AuthState.Ready);
                if(isLoggedIn) {
                    resumed = true;
                    tryLoggedInCallback();
                }
            }
        });
    }

    /**
     * Two paths reach onLoggedIn, and both need resumed and a current Ready value. With the login
     * check off, the animation gate is skipped; with it on, animationDone must also be true.
     * Example: Ready arrives while the enter animation runs, the check fails, and onAnimationEnd
     * retries and succeeds. There is no once-only flag, so a later Ready emission calls onLoggedIn
     * again.
     */
    public final void tryLoggedInCallback() {
        if(!isLoginCheckEnabled() && resumed && AuthStateStore.state.getValue() instanceof AuthStateStore.AuthState.Ready) {
            onLoggedIn();
            return;
        }
        if(resumed && animationDone) {
            if(AuthStateStore.state.getValue() instanceof AuthStateStore.AuthState.Ready) {
                onLoggedIn();
                return;
            }
        }
        return;
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int id) {
        // Exit animations return null at once and leave the gate untouched.
        if(!enter) {
            return null;
        }
        // A non-positive id means there is no animation resource, so the gate opens now and the
        // check runs just before the method returns.
        if(id <= 0) {
            this.animationDone = true;
        } else {
            Animation animation =  AnimationUtils.loadAnimation(this.getActivity(), id);
            View view = this.getView();
            if (view != null) {
                // A hardware layer is used while the animation runs and is reset to none in
                // onAnimationEnd.
                view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }

            if (animation != null) {
                Animation.AnimationListener animationListener = (Animation.AnimationListener)(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        View view = BaseFragment.this.getView();
                        if (view != null) {
                            view.setLayerType(View.LAYER_TYPE_NONE, null);
                        }

                        animationDone = true;
                        tryLoggedInCallback();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                animation.setAnimationListener(animationListener);
            }

            // This branch does not call tryLoggedInCallback now; the listener calls it when the
            // animation finishes. If the animation is null, nothing here opens the gate.
            return animation;
        }

        tryLoggedInCallback();
        return null;
    }

    @Override
    public void onDestroy() {
        // Mirrors onCreate: a screen that set a state there resets it to Idle here, before the
        // fragment is destroyed.
        if(isLoginRequired() || isLockRequired()) {
            ServiceProvider.setOrientation(UiState.Idle.INSTANCE);
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The teardown hook runs after the superclass has destroyed the view.
        this.onTeardown();
    }

    public BaseFragment() {
        this.loginCheckEnabled = true;
        this.navControllerLazy = CoroutineUtils.lazy((Function0) (() -> {
            FragmentActivity activity = this.requireActivity();
            // Finds the controller of the host activity's nav host rather than one tied to this
            // fragment; calling getNavController while detached throws from requireActivity.
            NavController controller = Navigation.findNavController(activity, com.biokoda.biocoded.R.id.nav_host_fragment_activity);
            Intrinsics.checkExpressionValueIsNotNull(controller, "Navigation.findNavController(this, viewId)");
            return controller;
        }));
    }

    public BaseFragment(int layoutRes) {
        super(layoutRes);
        this.loginCheckEnabled = true;
        this.navControllerLazy = CoroutineUtils.lazy((Function0) (() -> {
            FragmentActivity activity = this.requireActivity();
            NavController controller = Navigation.findNavController(activity, com.biokoda.biocoded.R.id.nav_host_fragment_activity);
            Intrinsics.checkExpressionValueIsNotNull(controller, "Navigation.findNavController(this, viewId)");
            return controller;
        }));
    }

    public void onTeardown() {
    }

    public final AppController getSessionManager() {
        return this.sessionManagerLazy.getValue();
    }

    public abstract IntentFilter createIntentFilter();

    public abstract void onAction(String action, Intent intent);

    /**
     * Default step from the login gate to the data-loading hook; an override that skips super also
     * skips onDatabaseUnlocked.
     */
    public void onLoggedIn() {
        onDatabaseUnlocked();
    }

    /** Called once the session is ready (the encrypted database is open): load data here. */
    public void onDatabaseUnlocked() {
    }

    public boolean isLockRequired() {
        return false;
    }

    public boolean isLoginRequired() {
        return false;
    }

    public final NavController getNavController() {
        return this.navControllerLazy.getValue();
    }

    /**
     * Shows the result only when the host is a BaseCryptoActivity; otherwise, including when
     * detached and getActivity returns null, it does nothing.
     */
    public final void forwardInvite(ContactsUseCase.InviteResult invited) {
        Intrinsics.checkNotNullParameter(invited, "invited");
        FragmentActivity activity = this.getActivity();

        Object castActivity = activity instanceof BaseCryptoActivity ? activity : null;
        BaseCryptoActivity baseActivity = (BaseCryptoActivity)castActivity;
        if(baseActivity != null) {
            baseActivity.showInviteResult(invited);
        }
    }

    /** Result of an invite started from this screen; the host activity shows it. */
    public void onInviteSent(ContactsUseCase.ContactInvited invited) {
        // A ContactInvited is passed where forwardInvite takes an InviteResult.
        forwardInvite(invited);
    }

    /** The host activity when it is a BaseCryptoActivity, else null. */
    public final BaseCryptoActivity getBaseActivity() {
        FragmentActivity activity = this.getActivity();
        return activity instanceof BaseCryptoActivity ? (BaseCryptoActivity) activity : null;
    }

    /** Kotlin callers' name for getBaseActivity. */
    public final BaseCryptoActivity baseActivity() {
        return getBaseActivity();
    }

    /** Asks for the permissions the screen needs; screens that need none keep this empty. */
    public void checkPermissions() {
    }

    public boolean isLoginCheckEnabled() {
        return this.loginCheckEnabled;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        UiState state = null;
        super.onCreate(savedInstanceState);
        // Login is checked first, so a screen that needs both login and lock sets Loading, not
        // Failed. A screen that needs neither returns early and leaves the shared state unchanged.
        if(this.isLoginRequired()) {
            state = UiState.Loading.INSTANCE;
        }
        else if(this.isLockRequired()) {
            state = UiState.Failed.INSTANCE;
        }
        else return;

        ServiceProvider.setOrientation(state);
    }
}
