/*
 * Builds the domain entry screen. The step sets the prefilled domain and decides whether the close
 * and global-domain buttons appear. The page sends validation to the view model once the entered
 * text passes isValidDomain. Text changes, the Done key and the connect button all lead back to
 * isValidDomain: through updateButtonState for the button's look and through access$submitDomain
 * for sending. onAction lets the host send CheckAuth when the step allows closing.
 */
package app.auth.page;

import android.content.Context;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.biokoda.biocoded.R;
import com.vlath.keyboard.CustomKeyboard;

import crypto.app.legacy.view.SecureEditTextNew;

import app.auth.AuthViewModel;
import kotlin.jvm.internal.Intrinsics;
import unnamed.DomainClickListener;
import androidx.fragment.app.FragmentActivity;
import androidx.transition.Scene;
import kotlin.NoWhenBranchMatchedException;
import kotlin.text.StringsKt;

public final class DomainPage extends Scene implements ActionHandler {
    public final FragmentActivity activity;
    public final Button connectButton;
    public final AuthViewModel authModel;
    public final CustomKeyboard keyboard;
    public final AuthViewModel.AuthStep.Domain step;
    public final SecureEditTextNew domainInput;
    public final ImageButton closeButton;
    public final Button globalDomainButton;

    public DomainPage(AuthViewModel authViewModel, AuthViewModel.AuthStep.Domain domain, ViewGroup viewGroup, LayoutInflater layoutInflater, View view, Context context, FragmentActivity activity, int i) {
        // Default arguments: bit 16 inflates the root view, bit 32 takes the container's context.
        this(authViewModel, domain, viewGroup, (i & 16) != 0 ? layoutInflater.inflate(R.layout.crypto_auth_page_domain, viewGroup, false) : view,
                (i & 32) != 0 ? viewGroup.getContext() : context, activity);
    }

    private DomainPage(AuthViewModel authViewModel, AuthViewModel.AuthStep.Domain domain, ViewGroup viewGroup, View rootView, Context context2, FragmentActivity activity) {
        super(viewGroup, rootView);
        this.authModel = authViewModel;
        this.step = domain;
        this.activity = activity;
        View findViewById = rootView.findViewById(R.id.btnClose);
        Intrinsics.checkNotNullExpressionValue(findViewById, "rootView.findViewById(R.id.btnClose)");
        this.closeButton = (ImageButton) findViewById;
        View findViewById2 = rootView.findViewById(R.id.btnGlobalDomain);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "rootView.findViewById(R.id.btnGlobalDomain)");
        this.globalDomainButton = (Button) findViewById2;
        View findViewById3 = rootView.findViewById(R.id.etDomain);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "rootView.findViewById(R.id.etDomain)");
        this.domainInput = (SecureEditTextNew) findViewById3;
        View findViewById4 = rootView.findViewById(R.id.btnConnectDomain);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "rootView.findViewById(R.id.btnConnectDomain)");
        this.connectButton = (Button) findViewById4;
        View findViewById5 = rootView.findViewById(R.id.secure_keyboard);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "rootView.findViewById(R.id.secure_keyboard)");
        this.keyboard = (CustomKeyboard) findViewById5;
        this.domainInput.setOnFocusChangeListener(new DomainFocusListener(this));
        String str = domain.domain;
        // A null domain leaves the field as the layout defines it, while an empty string is still
        // set.
        if (str != null) {
            this.domainInput.setText(str);
        }
        if (domain.showClose) {
            this.closeButton.setVisibility(View.VISIBLE);
            // DomainClickListener indices are 0 for close, 1 for global domain, 2 for connect and
            // 3 for the root view.
            this.closeButton.setOnClickListener(new DomainClickListener(0, this));
        } else {
            // INVISIBLE keeps the close button's space in the layout, whereas the hidden global
            // button below uses GONE and gives its space up.
            this.closeButton.setVisibility(View.INVISIBLE);
        }
        if (domain.showGlobal) {
            this.globalDomainButton.setVisibility(View.VISIBLE);
            this.globalDomainButton.setOnClickListener(new DomainClickListener(1, this));
        } else {
            this.globalDomainButton.setVisibility(View.GONE);
        }
        DomainTextWatcher domainTextWatcher = new DomainTextWatcher(this);
        this.domainInput.attachKeyboard(this.keyboard, (ConstraintLayout) rootView, true);
        this.domainInput.applySelectionCallbacks(true);
        // The keyboard's Done key shows the link label and sends IME_ACTION_DONE, the code
        // DomainEditorActionListener waits for.
        this.domainInput.setImeActionLabel(context2.getString(R.string.crypto_action_link), EditorInfo.IME_ACTION_DONE);
        this.domainInput.setOnEditorActionListener(new DomainEditorActionListener(this));
        this.domainInput.addTextChangedListener(domainTextWatcher);
        this.connectButton.setOnClickListener(new DomainClickListener(2, this));
        // Sets the button from the prefilled domain, since setText ran before the text watcher was
        // added.
        updateButtonState();
        rootView.setOnClickListener(new DomainClickListener(3, this));
    }

    public static final void access$submitDomain(DomainPage domainPage) {
        Editable text = domainPage.domainInput.getText();
        if (text != null) {
            Intrinsics.checkNotNullExpressionValue(text, "domainInput.text ?: return");
            // Only a domain that passes isValidDomain is sent. The connect button is disabled
            // first and stays disabled until updateButtonState runs again. The untrimmed text is
            // what goes into DomainValidate.
            if (domainPage.isValidDomain(text)) {
                domainPage.connectButton.setEnabled(false);
                domainPage.authModel.onEvent(new AuthViewModel.AuthEvent.DomainValidate(text.toString()));
            }
        }
    }

    @Override // app.auth.page.ActionHandler
    public boolean onAction() {
        // Sends CheckAuth and returns true only when the step shows the close button. Otherwise it
        // returns false and sends nothing.
        boolean z = this.step.showClose;
        if (z) {
            this.authModel.onEvent(AuthViewModel.AuthEvent.CheckAuth.INSTANCE);
            return true;
        } else if (!z) {
            return false;
        } else {
            throw new NoWhenBranchMatchedException();
        }
    }

    public final boolean isValidDomain(Editable editable) {
        // Rejects null, empty and all-whitespace text, and any text that still holds a space after
        // trimming. For example, "  example.org " passes and "my domain" fails. Only the space
        // character is checked inside the text, not other whitespace.
        if ((editable == null || editable.length() == 0) || StringsKt.trim(editable).length() == 0 || StringsKt.contains(StringsKt.trim(editable), " ", false)) {
            return false;
        }
        return true;
    }

    public final void updateButtonState() {
        // Uses the same 1.0 and 0.4 opacity scheme as the other pages, driven by isValidDomain
        // rather than by plain length.
        if (isValidDomain(this.domainInput.getText())) {
            this.connectButton.setEnabled(true);
            this.connectButton.setAlpha(1.0f);
            return;
        }
        this.connectButton.setEnabled(false);
        this.connectButton.setAlpha(0.4f);
    }
}
