/*
 * Shows a non-cancelable PIN dialog that uses an in-app keyboard and allows submission only when
 * the PIN is long enough and login backoff permits. onCreateView binds the views, attaches the
 * custom keyboard and wires the focus, text, click and IME listeners. Every edit goes through
 * PinTextWatcher to updateConfirmState, which enables or dims the confirm button according to
 * isPinValid. submitPin, reached from the button or the Done action, rechecks validity, clears the
 * error, disables the button and hands the PIN to EnterPinSendDataCoroutine in the fragment's
 * lifecycle scope.
 */
package app.login.pin;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.settings.CoroutineUtils;
import app.auth.session.BackoffController;
import app.auth.session.BackoffController.BackoffState;
import app.auth.session.TimeSync;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwnerKt;

import com.biokoda.biocoded.R;
import com.vlath.keyboard.CustomKeyboard;

import crypto.app.legacy.view.SecureEditTextNew;

import kotlin.jvm.internal.Intrinsics;

public final class PinEntryFragment extends DialogFragment {
    public static final int NO_FLAGS = 0;


    /**
     * Read from the "action" argument in onCreate; it is 0 when the fragment has no arguments.
     */
    public int actionType;

    /**
     * The view fields stay null until onCreateView sets them. Each access checks for null and
     * throws UninitializedPropertyAccessException, so any helper called before the view exists
     * fails.
     */
    public CustomKeyboard keyboard;
    public SecureEditTextNew passwordField;
    public Button confirmButton;
    public TextView errorView;
    public ConstraintLayout rootLayout;


    /**
     * Does nothing for an invalid PIN, so input with fewer than four characters or arriving during
     * a backoff block is ignored. The button is disabled before the launch so that a second tap
     * cannot start another send; a later edit can re-enable it through updateConfirmState.
     */
    public static final void submitPin(PinEntryFragment ctx) {
        if (ctx.isPinValid()) {
            TextView error = ctx.errorView;
            if (error == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvError");
                throw null;
            }

            error.setText("");
            AppCompatEditText passText = ctx.passwordField;
            if (passText == null) {
                Intrinsics.throwUninitializedPropertyAccessException("etPass");
                throw null;
            }

            Object text = passText.getText();
            String pin = String.valueOf(text);
            ctx.disableConfirm();
            // Launched in lifecycleScope, so the coroutine is cancelled when the fragment's
            // lifecycle is destroyed; EnterPinSendDataCoroutine receives the fragment and the PIN
            // text read above.
            CoroutineUtils.launch(LifecycleOwnerKt.getLifecycleScope(ctx), null, null, (kotlin.jvm.functions.Function2<Object, kotlin.coroutines.Continuation<? super kotlin.Unit>, Object>) (scope, continuation) ->
                    new EnterPinSendDataCoroutine(ctx, pin).invokeSuspend(continuation), 3, null);
        }
    }

    /**
     * Requires at least 4 characters. While BackoffController is Blocked, the PIN is also rejected
     * until currentEpoch reaches lastAttemptEpoch + failedAttempts. Example: lastAttemptEpoch 1000
     * and failedAttempts 5 block until 1005.
     */
    public final boolean isPinValid() {
        // Here the check runs on each edit and once at view creation, so after a block ends, the
        // button turns on at the next edit.
        EditText pF = this.passwordField;
        if (pF == null) {
            Intrinsics.throwUninitializedPropertyAccessException("etPass");
            throw null;
        } else {
            return pF.length() > 3
                    && !(BackoffController.INSTANCE.getState() == BackoffState.Blocked.INSTANCE
                    && TimeSync.currentEpoch() < BackoffController.lastAttemptEpoch + BackoffController.failedAttempts);
        }
    }

    /**
     * Enabled state and alpha change together: 1.0 when the PIN is valid, while otherwise
     * disableConfirm dims the button to 0.4, so its look matches whether a tap would submit.
     */
    public final void updateConfirmState() {
        if (this.isPinValid()) {
            Button button = this.confirmButton;
            if (button == null) {
                Intrinsics.throwUninitializedPropertyAccessException("btnConfirm");
                throw null;
            }

            button.setEnabled(true);
            button = this.confirmButton;
            if (button == null) {
                Intrinsics.throwUninitializedPropertyAccessException("btnConfirm");
                throw null;
            }

            button.setAlpha(1.0F);

        } else {
            this.disableConfirm();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 2 is DialogFragment.STYLE_NO_FRAME, so no frame is drawn around the layout;
        // setCancelable(false) keeps back presses and outside taps from dismissing the dialog.
        this.setStyle(2, R.style.CryptoDialogFragmentLoginTheme);
        this.setCancelable(false);

        Bundle arguments = this.getArguments();
        this.actionType = arguments != null ? arguments.getInt("action") : 0;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the DialogFragment adds the returned view itself.
        View v = inflater.inflate(
                R.layout.crypto_fragment_enter_pin,
                container,
                false
        );
        // Each lookup is checked for null before its cast, so a layout without one of these ids
        // fails here with an error that names the lookup.
        View found = v.findViewById(R.id.enter_pin);
        Intrinsics.checkNotNullExpressionValue(found, "v.findViewById(R.id.enter_pin)");
        this.passwordField = (SecureEditTextNew) found;
        found = v.findViewById(R.id.pin_confirm);
        Intrinsics.checkNotNullExpressionValue(found, "v.findViewById(R.id.pin_confirm)");
        this.confirmButton = (Button) found;
        found = v.findViewById(R.id.pin_error);
        Intrinsics.checkNotNullExpressionValue(found, "v.findViewById(R.id.pin_error)");
        this.errorView = (TextView) found;
        found = v.findViewById(R.id.rootViewEnterPin);
        Intrinsics.checkNotNullExpressionValue(found, "v.findViewById(R.id.rootViewEnterPin)");
        this.rootLayout =
                (ConstraintLayout) found;
        found = v.findViewById(R.id.secure_keyboard);
        Intrinsics.checkNotNullExpressionValue(found, "v.findViewById(R.id.secure_keyboard)");
        CustomKeyboard kV = (CustomKeyboard) found;
        this.keyboard = kV;
        SecureEditTextNew passField = this.passwordField;
        if (passField == null) {
            Intrinsics.throwUninitializedPropertyAccessException("etPass");
            throw null;
        }
        if (this.keyboard == null) {
            Intrinsics.throwUninitializedPropertyAccessException("customKeyboard");
            throw null;
        }
        ConstraintLayout root = this.rootLayout;
        if (root == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rootView");
            throw null;
        }
        SecureEditTextNew.attachKeyboardWithDefaults(passField, kV, root, false, 4);
        EditText editText = this.passwordField;
        if (editText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("etPass");
            throw null;
        }
        // On each focus change, the field's keyboard is animated with the new focus state; when
        // the field has no keyboardView, the change is ignored.
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public final void onFocusChange(View view, boolean hasFocus) {
                SecureEditTextNew field = PinEntryFragment.this.passwordField;
                if (field == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("etPass");
                    throw null;
                } else {
                    CustomKeyboard kv = field.keyboardView;
                    if (kv != null) {
                        field.animateKeyboard(hasFocus, kv);
                    }

                }
            }
        });
        // PinTextWatcher calls updateConfirmState after each edit, which keeps the button in step
        // with isPinValid.
        TextWatcher watcher = new PinTextWatcher(this);

        editText = this.passwordField;
        if (editText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("etPass");
            throw null;
        }
        editText.addTextChangedListener(watcher);

        Button button = this.confirmButton;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnConfirm");
            throw null;
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Whatever view holds focus is cleared; if that view is the PIN field, clearing it
                // also fires the focus listener above with hasFocus false.
                FragmentActivity activity = PinEntryFragment.this.getActivity();
                if (activity != null) {
                    View focused = activity.getCurrentFocus();
                    if (focused != null) {
                        // Drop focus and hide the soft keyboard before submitting
                        focused.clearFocus();
                        // "input_method" is the value of Context.INPUT_METHOD_SERVICE; when the
                        // manager is null, focus is still cleared but the soft keyboard is left as
                        // is.
                        InputMethodManager imm = (InputMethodManager) activity.getSystemService("input_method");
                        if (imm != null) {
                            imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
                        }
                    }
                }
                PinEntryFragment.submitPin(PinEntryFragment.this);
            }
        });
        editText = this.passwordField;
        if (editText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("etPass");
            throw null;
        }
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // Only the Done action submits, and only for a valid PIN; submitPin also checks
                // validity itself.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    PinEntryFragment fragment = PinEntryFragment.this;
                    if (fragment.isPinValid()) {
                        PinEntryFragment.submitPin(PinEntryFragment.this);
                    }
                }

                // Returning false leaves the action unconsumed, so the editor's default handling
                // of Done still runs.
                return false;
            }
        }
        );
        editText = this.passwordField;
        if (editText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("etPass");
            throw null;
        }
        editText.requestFocus();
        // Sets the starting button state; with an empty field, length 0 fails isPinValid, so the
        // button starts disabled and dimmed.
        this.updateConfirmState();
        return v;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (this.getActivity() != null) {
            this.getActivity();
        }

    }

    /**
     * Called from updateConfirmState and from submitPin; dims the button to 0.4 alpha so the
     * disabled state can be seen.
     */
    public final void disableConfirm() {
        Button button = this.confirmButton;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnConfirm");
            throw null;
        } else {
            button.setEnabled(false);
            button = this.confirmButton;
            if (button == null) {
                Intrinsics.throwUninitializedPropertyAccessException("btnConfirm");
                throw null;
            } else {
                button.setAlpha(0.4F);
            }
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
