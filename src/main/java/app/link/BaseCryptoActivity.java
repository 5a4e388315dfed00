/*
 * Shared base for activities that follow auth and backoff state, route local broadcasts to
 * subclasses and report invite results in snackbars. onCreate subscribes PinDialogObserver and
 * SessionStateObserver, which call back into refreshUi, setLoadingState, onSessionEnd and
 * pinDialog. onStart registers a FinishReceiver and onStop unregisters it, and the two are paired
 * by receiverRegistered. Backoff attempts are recorded on pause, on stop and on lock requests, and
 * the backoff state is re-read on resume.
 */
package app.link;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import app.auth.session.AuthStateStore;
import app.auth.session.BackoffController;
import app.camera.logo.SnackbarHelper;
import app.login.pin.PinEntryFragment;

import com.biokoda.biocoded.R;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;

import crypto.app.legacy.activity.CryptoActivity;
import app.contacts.usecase.ContactsUseCase;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public abstract class BaseCryptoActivity extends ChatBaseActivity implements ViewCallbacks{
    public LocalBroadcastManager localBroadcastManager = null;
    /**
     * Set in onStart; receiverRegistered tells onStop whether it must be unregistered.
     */
    public BroadcastReceiver receiver = null;
    public boolean receiverRegistered = false;
    public Snackbar snackbar;
    public static final int REQUEST_INDEX = 0;
    /**
     * Finishes the activity whenever a snackbar carrying this callback is dismissed, unless this
     * activity is a CryptoActivity.
     */
    public BaseTransientBottomBar.BaseCallback<Snackbar> snackbarCallback =
            new BaseTransientBottomBar.BaseCallback<Snackbar>() {
                @Override
                public void onDismissed(Snackbar transientBar, int event) {
                    if (!(BaseCryptoActivity.this instanceof CryptoActivity)) {
                        BaseCryptoActivity.this.finish();
                    }
                }
            };
    /**
     * Created by PinDialogObserver on the first Blocked state and reused afterwards.
     */
    public PinEntryFragment pinDialog;

    public void onInviteSent(ContactsUseCase.ContactInvited result) {
        // A failed result always reads user not found. On success, added beats self, and if
        // neither is set the default text stays. Example: success=true, added=false, self=true
        // shows the self-invite text.
        String m = getString(R.string.crypto_dialog_invitation_sent);
        if (!result.success) {
            m = getString(R.string.crypto_dialog_title_user_not_found);
        } else {
            if (result.added) {
                m = getString(R.string.crypto_dialog_title_user_added);
            } else if (result.self) {
                m = getString(R.string.crypto_dialog_selfinvite);
            }
        }
        showSnackbar(m);
    }

    /**
     * Shows the outcome of an invite flow started outside this activity (an invite link, a
     * fragment's forwardInvite).
     */
    public void showInviteResult(ContactsUseCase.InviteResult result) {
        // Any InviteResult that is not a ContactInvited fails this cast with ClassCastException.
        onInviteSent((ContactsUseCase.ContactInvited) result);
    }

    public void showSnackbar(String msg) {
        if (snackbar != null) {
            // Dismiss the previous snackbar without triggering its dismiss callback
            // The callback is removed before dismissal, so replacing a snackbar does not finish
            // the activity.
            if (snackbar.isShownOrQueued()) {
                snackbar.removeCallback(snackbarCallback);
                snackbar.dismiss();
            }
        }
        Snackbar created = SnackbarHelper.make(this, findViewById(android.R.id.content),msg);
        // The field is public and not final; if it is set to null, new snackbars no longer finish
        // the activity.
        if (snackbarCallback != null) {
            created.addCallback(snackbarCallback);
        }
        snackbar = created;
        snackbar.show();
    }

    public abstract void onSessionEnd();

    public abstract void refreshUi();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both observers are tied to this lifecycle: they fire only while the activity is started
        // and are dropped on destroy.
        BackoffController.state.observe(this, new PinDialogObserver(this));
        AuthStateStore.state.observe(this, new SessionStateObserver(this));
    }

    @Override
    public void onPause() {
        BackoffController.INSTANCE.recordAttempt();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        BackoffController.INSTANCE.updateState();
    }

    public abstract boolean handleAction(String action, Intent intent);

    public abstract String[] getExtraActions();

    @Override
    public void onStart() {
        super.onStart();
        // The flag stops a repeated onStart from registering a second receiver, and nothing is
        // registered while the activity is finishing.
        if (!isFinishing() && !receiverRegistered) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("crypto.app.BIOCODED_FINISH");
            String[] extraIntents = getExtraActions();
            // If getExtraActions returns null, the finish action is the only one the filter
            // accepts.
            if (extraIntents != null) {
                for (String intent : extraIntents) {
                    filter.addAction(intent);
                }
            }
            localBroadcastManager = LocalBroadcastManager.getInstance(this);
            receiver = new FinishReceiver(this);
            localBroadcastManager.registerReceiver(receiver, filter);
            receiverRegistered = true;
        }
    }

    @Override
    public void onStop() {
        // Clearing the flag lets the next onStart register a fresh receiver.
        if (receiverRegistered)
            localBroadcastManager.unregisterReceiver(receiver);
        receiverRegistered = false;
        BackoffController.INSTANCE.recordAttempt();
        refreshUi();
        super.onStop();
    }

    public final void handleIntent(Intent intent) {
        String action = intent.getAction();
        if (action == null)
            return;
        // Subclasses see each action first. The finish action closes this activity and those below
        // it with the same affinity only when handleAction returns false for it.
        if (!handleAction(action, intent)) {
            if (action.equals("crypto.app.BIOCODED_FINISH"))
                finishAffinity();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /** A session is ready again (flag 0): the loading shown by onSessionEnd goes away. */
    @Override
    public void setLoadingState(int flag) {
        // Any nonzero flag is ignored.
        if (flag == 0) {
            hideLoadingDialog();
        }
    }

    public void hideLoadingDialog() {
    }

    @Override
    public void onLockRequested() {
        BackoffController.INSTANCE.recordAttempt();
    }
}
