/*
 * Builds the activation screen as a transition scene. It looks up the wipe button, token input,
 * activate button and secure keyboard in the inflated root, and wires them to shared click, text
 * and focus handlers. It keeps the activate button's enabled state in line with the token text.
 * The step may supply a prefilled token, and the view model is held for the listeners. The public
 * constructor resolves the flag defaults, and the private one does the wiring.
 */
package app.auth.page;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.biokoda.biocoded.R;
import com.vlath.keyboard.CustomKeyboard;

import crypto.app.legacy.view.SecureEditTextNew;

import app.auth.AuthViewModel;
import kotlin.jvm.internal.Intrinsics;
import unnamed.ActivateClickListener;
import androidx.fragment.app.FragmentActivity;
import androidx.transition.Scene;

public final class ActivatePage extends Scene {
    public final FragmentActivity activity;
    public final Button activateButton;
    public final AuthViewModel authModel;
    public final CustomKeyboard keyboard;
    public final AuthViewModel.AuthStep.Activate step;
    public final SecureEditTextNew tokenInput;
    public final ImageButton wipeButton;

    public ActivatePage(AuthViewModel authViewModel, AuthViewModel.AuthStep.Activate activate, ViewGroup viewGroup, LayoutInflater layoutInflater, View view, Context context, FragmentActivity activity, int i) {
        // Default arguments: bit 16 inflates the root view, bit 32 takes the container's context.
        this(authViewModel, activate, viewGroup, (i & 16) != 0 ? layoutInflater.inflate(R.layout.crypto_auth_page_activate, viewGroup, false) : view,
                (i & 32) != 0 ? viewGroup.getContext() : context, activity);
    }

    private ActivatePage(AuthViewModel authViewModel, AuthViewModel.AuthStep.Activate activate, ViewGroup viewGroup, View rootView, Context context2, FragmentActivity activity) {
        super(viewGroup, rootView);
        this.authModel = authViewModel;
        this.step = activate;
        this.activity = activity;
        // Each lookup is null-checked at once, so a layout missing one of these ids fails here
        // with the id in the message.
        View findViewById = rootView.findViewById(R.id.btnWipe);
        Intrinsics.checkNotNullExpressionValue(findViewById, "rootView.findViewById(R.id.btnWipe)");
        this.wipeButton = (ImageButton) findViewById;
        View findViewById2 = rootView.findViewById(R.id.etToken);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "rootView.findViewById(R.id.etToken)");
        this.tokenInput = (SecureEditTextNew) findViewById2;
        View findViewById3 = rootView.findViewById(R.id.btnActivate);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "rootView.findViewById(R.id.btnActivate)");
        this.activateButton = (Button) findViewById3;
        View findViewById4 = rootView.findViewById(R.id.secure_keyboard);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "rootView.findViewById(R.id.secure_keyboard)");
        this.keyboard = (CustomKeyboard) findViewById4;
        this.tokenInput.setOnFocusChangeListener(new ActivateFocusListener(this));
        String str = activate.token;
        // A null or empty token leaves the field as the layout defines it. The text is set before
        // the text watcher is added, so the watcher never sees it.
        if (str != null && (str.length() > 0)) {
            this.tokenInput.setText(activate.token);
        }
        this.wipeButton.setVisibility(View.VISIBLE);
        // ActivateClickListener gets index 0 for the wipe button, 1 for the root view and 2 for
        // the activate button.
        this.wipeButton.setOnClickListener(new ActivateClickListener(0, this));
        ActivateTextWatcher activateTextWatcher = new ActivateTextWatcher(this);
        this.tokenInput.attachKeyboard(this.keyboard, (ConstraintLayout) rootView, true);
        this.tokenInput.addTextChangedListener(activateTextWatcher);
        rootView.setOnClickListener(new ActivateClickListener(1, this));
        this.activateButton.setOnClickListener(new ActivateClickListener(2, this));
        // This call is needed because the prefilled token arrived before the watcher, so nothing
        // else has set the button state yet.
        updateButtonState();
    }

    /**
     * Enables the button at full opacity for any non-empty text and disables it at 0.4 opacity
     * otherwise. The text is not trimmed, so a single space counts as a token.
     */
    public final void updateButtonState() {
        CharSequence text = this.tokenInput.getText();
        if (text != null && (text.length() > 0)) {
            this.activateButton.setEnabled(true);
            this.activateButton.setAlpha(1.0f);
            return;
        }
        this.activateButton.setEnabled(false);
        this.activateButton.setAlpha(0.4f);
    }
}
