package app.login.pin;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.settings.CoroutineUtils;
import app.auth.session.BackoffController;
import app.auth.session.BackoffController.BackoffState;
import app.auth.session.TimeSync;

import c1.b.i.i;
import c1.o.b.c;
import c1.o.b.e;
import c1.r.t;

import com.biokoda.biocoded.R;
import com.vlath.keyboard.CustomKeyboard;

import crypto.app.legacy.view.SecureEditTextNew;

import j1.s.b.k;

/**
 * Non-cancelable PIN dialog. All view fields are set in p0, and `throw null` (a
 * NullPointerException) guards any use before that.
 */
public final class PinEntryFragment extends c {
    public static final int NO_FLAGS = 0;


    public int actionType;

    public CustomKeyboard keyboard;
    public SecureEditTextNew passwordField;
    public Button confirmButton;
    public TextView errorView;
    public ConstraintLayout rootLayout;


    /**
     * Does nothing unless isPinValid passes. The confirm button is disabled before the coroutine
     * launches, so a second tap cannot send the PIN twice.
     */
    public static final void submitPin(PinEntryFragment ctx) {
        if (ctx.isPinValid()) {
            TextView error = ctx.errorView;
            if (error == null) {
                k.m("tvError");
                throw null;
            }

            error.setText("");
            i passText = ctx.passwordField;
            if (passText == null) {
                k.m("etPass");
                throw null;
            }

            Object text = passText.getText();
            String pin = String.valueOf(text);
            ctx.disableConfirm();
            CoroutineUtils.launch(t.a(ctx), null, null, new EnterPinSendDataCoroutine(ctx, pin,
                    null), 3, null);
        }
    }

    /**
     * Requires at least 4 characters. While BackoffController is Blocked, the PIN is also rejected
     * until currentEpoch reaches lastFailure + failureCount. Example: lastFailure 1000 and
     * failureCount 5 block until 1005.
     */
    public final boolean isPinValid() {
        EditText pF = this.passwordField;
        if (pF == null) {
            k.m("etPass");
            throw null;
        } else {
            return pF.length() > 3
                    && !(BackoffController.INSTANCE.getState() == BackoffState.Blocked.INSTANCE
                    && TimeSync.currentEpoch() < BackoffController.lastFailure + BackoffController.failureCount);
        }
    }

    /**
     * Keeps the button's enabled flag and alpha in step with isPinValid: 1.0 when valid, 0.4
     * through disableConfirm otherwise.
     */
    public final void updateConfirmState() {
        if (this.isPinValid()) {
            Button button = this.confirmButton;
            if (button == null) {
                k.m("btnConfirm");
                throw null;
            }

            button.setEnabled(true);
            button = this.confirmButton;
            if (button == null) {
                k.m("btnConfirm");
                throw null;
            }

            button.setAlpha(1.0F);

        } else {
            this.disableConfirm();
        }
    }


    @Override
    public void m0(Bundle savedInstanceState) {
        super.m0(savedInstanceState);
        this.e1(2, R.style.CryptoDialogFragmentLoginTheme);
        this.g0 = false;
        Dialog dialog = this.k0;
        if (dialog != null)
            dialog.setCancelable(false);

        Bundle arguments = this.k_2;
        // Without arguments, actionType defaults to 0.
        this.actionType = arguments != null ? arguments.getInt("action") : 0;
    }


    /**
     * The fields must be assigned before attachKeyboard and the listeners, because each of them
     * reads the fields back.
     */
    @Override
    public View p0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        k.g(inflater, "inflater");
        View v = inflater.inflate(
                R.layout.crypto_fragment_enter_pin,
                container,
                false
        );
        View found = v.findViewById(R.id.enter_pin);
        k.f(found, "v.findViewById(R.id.enter_pin)");
        this.passwordField = (SecureEditTextNew) found;
        found = v.findViewById(R.id.pin_confirm);
        k.f(found, "v.findViewById(R.id.pin_confirm)");
        this.confirmButton = (Button) found;
        found = v.findViewById(R.id.pin_error);
        k.f(found, "v.findViewById(R.id.pin_error)");
        this.errorView = (TextView) found;
        found = v.findViewById(R.id.rootViewEnterPin);
        k.f(found, "v.findViewById(R.id.rootViewEnterPin)");
        this.rootLayout =
                (ConstraintLayout) found;
        found = v.findViewById(R.id.secure_keyboard);
        k.f(found, "v.findViewById(R.id.secure_keyboard)");
        CustomKeyboard kV = (CustomKeyboard) found;
        this.keyboard = kV;
        SecureEditTextNew passField = this.passwordField;
        if (passField == null) {
            k.m("etPass");
            throw null;
        }
        if (this.keyboard == null) {
            k.m("customKeyboard");
            throw null;
        }
        ConstraintLayout root = this.rootLayout;
        if (root == null) {
            k.m("rootView");
            throw null;
        }
        SecureEditTextNew.attachKeyboard(passField, kV, root, false, 4);
        EditText editText = this.passwordField;
        if (editText == null) {
            k.m("etPass");
            throw null;
        }
        // Shows or hides the custom keyboard with focus, but only once a keyboardView is attached
        // to the field.
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public final void onFocusChange(View view, boolean hasFocus) {
                SecureEditTextNew field = PinEntryFragment.this.passwordField;
                if (field == null) {
                    k.m("etPass");
                    throw null;
                } else {
                    CustomKeyboard kv = field.keyboardView;
                    if (kv != null) {
                        field.animateKeyboard(hasFocus, kv);
                    }

                }
            }
        });
        TextWatcher watcher = new PinTextWatcher(this);

        editText = this.passwordField;
        if (editText == null) {
            k.m("etPass");
            throw null;
        }
        editText.addTextChangedListener(watcher);

        Button button = this.confirmButton;
        if (button == null) {
            k.m("btnConfirm");
            throw null;
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                e activity = PinEntryFragment.this.D();
                if (activity != null) {
                    View focused = activity.getCurrentFocus();
                    if (focused != null) {
                        // Drop focus and hide the soft keyboard before submitting
                        focused.clearFocus();
                        InputMethodManager imm = (InputMethodManager) activity.getSystemService("input_method");
                        if (imm != null) {
                            imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
                        }
                    }
                }
                // Runs even with no activity. submitPin checks validity itself, so an invalid PIN
                // does nothing.
                PinEntryFragment.submitPin(PinEntryFragment.this);
            }
        });
        editText = this.passwordField;
        if (editText == null) {
            k.m("etPass");
            throw null;
        }
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // 6 is EditorInfo.IME_ACTION_DONE. Returning false leaves the default editor
                // handling in place.
                if (actionId == 6) {
                    PinEntryFragment fragment = PinEntryFragment.this;
                    if (fragment.isPinValid()) {
                        PinEntryFragment.submitPin(PinEntryFragment.this);
                    }
                }

                return false;
            }
        }
        );
        editText = this.passwordField;
        if (editText == null) {
            k.m("etPass");
            throw null;
        }
        // Focus triggers the keyboard listener above. updateConfirmState then sets the starting
        // button state, which is disabled for an empty field.
        editText.requestFocus();
        this.updateConfirmState();
        return v;
    }


    @Override
    public void g0(Bundle savedInstanceState) {
        super.g0(savedInstanceState);
        if (this.D() != null) {
            this.D();
        }

    }

    public final void disableConfirm() {
        Button button = this.confirmButton;
        if (button == null) {
            k.m("btnConfirm");
            throw null;
        } else {
            button.setEnabled(false);
            button = this.confirmButton;
            if (button == null) {
                k.m("btnConfirm");
                throw null;
            } else {
                button.setAlpha(0.4F);
            }
        }
    }


    @Override
    public void r0() {
        super.r0();
    }
}
