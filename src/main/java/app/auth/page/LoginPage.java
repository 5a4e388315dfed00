/*
 * Builds the login screen for one domain. It finds the inputs and buttons in the inflated root,
 * and shows or hides the close, wipe and domain-switch buttons from the step's flags. It titles
 * the page from the domain, prefills username and password, and starts loading the domain's logo.
 * Both inputs share one text watcher that drives updateLoginButton. The login button and the Done
 * key both lead to access$submitLogin, which sends LoginAction to the view model. onAction sends
 * CheckAuth when the step allows closing.
 */
package app.auth.page;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.biokoda.biocoded.R;
import com.vlath.keyboard.CustomKeyboard;

import crypto.app.legacy.view.SecureEditTextNew;

import app.api.endpoint.DomainCheck;
import app.auth.AuthViewModel;
import app.camera.logo.DomainLogo;
import app.camera.logo.LogoLoadCoroutine;
import app.settings.CoroutineUtils;
import kotlin.jvm.internal.Intrinsics;
import unnamed.AuthScreenClickListener;
import unnamed.LoginKeyboardFocusListener;
import kotlinx.coroutines.Dispatchers;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelKt;
import androidx.transition.Scene;
import kotlin.NoWhenBranchMatchedException;

public final class LoginPage extends Scene implements ActionHandler {
    public final FragmentActivity activity;
    public final Button loginButton;
    public final Button resetPasswordButton;
    public final Context context;
    public final Button privateDomainButton;
    public final CustomKeyboard keyboard;
    public final SecureEditTextNew passwordInput;
    public final ImageButton wipeButton;
    public final DomainLogo serverLogo;
    public final ImageButton closeButton;
    public final SecureEditTextNew userNameInput;
    public final AuthViewModel authModel;
    public final AuthViewModel.AuthStep.Login step;

    public LoginPage(AuthViewModel authViewModel, AuthViewModel.AuthStep.Login login, ViewGroup viewGroup, LayoutInflater layoutInflater, View view, Context context, FragmentActivity activity, int i) {
        // Default arguments: bit 16 inflates the root view, bit 32 takes the container's context.
        this(authViewModel, login, viewGroup, (i & 16) != 0 ? layoutInflater.inflate(R.layout.crypto_auth_page_login, viewGroup, false) : view,
                (i & 32) != 0 ? viewGroup.getContext() : context, activity);
    }

    private LoginPage(AuthViewModel authViewModel, AuthViewModel.AuthStep.Login login, ViewGroup viewGroup, View rootView, Context context2, FragmentActivity activity) {
        super(viewGroup, rootView);
        this.authModel = authViewModel;
        this.step = login;
        this.context = context2;
        this.activity = activity;
        // Each required view is looked up and null-checked in turn, so a layout missing an id
        // fails during construction with that id in the message.
        View findViewById = rootView.findViewById(R.id.btnClose);
        Intrinsics.checkNotNullExpressionValue(findViewById, "rootView.findViewById(R.id.btnClose)");
        this.closeButton = (ImageButton) findViewById;
        View findViewById2 = rootView.findViewById(R.id.btnWipe);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "rootView.findViewById(R.id.btnWipe)");
        this.wipeButton = (ImageButton) findViewById2;
        View findViewById3 = rootView.findViewById(R.id.btnSetPrivateDomain);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "rootView.findViewById(R.id.btnSetPrivateDomain)");
        this.privateDomainButton = (Button) findViewById3;
        View findViewById4 = rootView.findViewById(R.id.btnLogin);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "rootView.findViewById(R.id.btnLogin)");
        this.loginButton = (Button) findViewById4;
        View findViewById5 = rootView.findViewById(R.id.btnResetPassword);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "rootView.findViewById(R.id.btnResetPassword)");
        this.resetPasswordButton = (Button) findViewById5;
        View findViewById6 = rootView.findViewById(R.id.etUserName);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "rootView.findViewById(R.id.etUserName)");
        this.userNameInput = (SecureEditTextNew) findViewById6;
        View findViewById7 = rootView.findViewById(R.id.etPassword);
        Intrinsics.checkNotNullExpressionValue(findViewById7, "rootView.findViewById(R.id.etPassword)");
        this.passwordInput = (SecureEditTextNew) findViewById7;
        View findViewById8 = rootView.findViewById(R.id.secure_keyboard);
        Intrinsics.checkNotNullExpressionValue(findViewById8, "rootView.findViewById(R.id.secure_keyboard)");
        this.keyboard = (CustomKeyboard) findViewById8;
        SecureEditTextNew secureEditTextNew = this.userNameInput;
        CustomKeyboard customKeyboard = this.keyboard;
        // The logo helper gets the step's domain twice and the view model's scope, so its loading
        // work is tied to the view model's lifetime rather than to this page.
        this.serverLogo = new DomainLogo(this.context, login.domain, login.domain, ViewModelKt.getViewModelScope(authViewModel), false, null, (ImageView) rootView.findViewById(R.id.customServerLogo), 32);
        if (login.showClose) {
            this.closeButton.setVisibility(View.VISIBLE);
            // AuthScreenClickListener indices are 0 login, 1 close, 2 wipe, 3 switch to global, 4
            // switch to private, 5 root view and 6 reset password.
            this.closeButton.setOnClickListener(new AuthScreenClickListener(1, this));
        } else {
            this.closeButton.setVisibility(View.INVISIBLE);
        }
        if (login.showWipe) {
            this.wipeButton.setVisibility(View.VISIBLE);
            this.wipeButton.setOnClickListener(new AuthScreenClickListener(2, this));
        } else {
            this.wipeButton.setVisibility(View.INVISIBLE);
        }
        // switchGlobal wins over switchPrivate: with both set, the button shows the global action.
        // With neither set, the button is hidden but keeps its space.
        if (login.switchGlobal) {
            this.privateDomainButton.setVisibility(View.VISIBLE);
            this.privateDomainButton.setText(this.context.getResources().getString(R.string.crypto_action_login_global));
            this.privateDomainButton.setOnClickListener(new AuthScreenClickListener(3, this));
        } else if (!login.switchPrivate) {
            this.privateDomainButton.setVisibility(View.INVISIBLE);
        } else {
            this.privateDomainButton.setVisibility(View.VISIBLE);
            this.privateDomainButton.setText(this.context.getResources().getString(R.string.crypto_action_login_private));
            this.privateDomainButton.setOnClickListener(new AuthScreenClickListener(4, this));
        }
        TextView textView = (TextView) rootView.findViewById(R.id.tvLoginTitle);
        Intrinsics.checkNotNullExpressionValue(textView, "rootView.findViewById(R.id.tvLoginTitle)");
        String str;
        // The title source is, in order, a non-empty domainName, then the global title when
        // isBaseDomain accepts the domain, else an empty string. The chosen text fills the
        // connect-to format string.
        if (login.domainName.length() > 0) {
            str = login.domainName;
        } else if (DomainCheck.isBaseDomain(login.domain)) {
            str = this.context.getResources().getString(R.string.crypto_global_title);
            Intrinsics.checkNotNullExpressionValue(str, "context.resources.getStr…ring.crypto_global_title)");
        } else {
            str = "";
        }
        textView.setText(this.context.getResources().getString(R.string.crypto_action_login_connect_to, str));
        // The focus listeners take the root view as well as an index: 0 for username and 1 for
        // password.
        secureEditTextNew.setOnFocusChangeListener(new LoginKeyboardFocusListener(0, this, rootView));
        this.passwordInput.setOnFocusChangeListener(new LoginKeyboardFocusListener(1, this, rootView));
        String str3 = login.username;
        // Null or empty saved values leave the fields untouched. Both are set before the watcher
        // is added, so updateLoginButton at the end must read them.
        if (str3 != null && (str3.length() > 0)) {
            secureEditTextNew.setText(login.username);
        }
        String str4 = login.password;
        if (str4 != null && (str4.length() > 0)) {
            this.passwordInput.setText(login.password);
        }
        // With a locked username, the field is disabled, focus moves to the password and the
        // secure keyboard attaches there. Otherwise the keyboard attaches to the username field.
        if (login.usernameLocked) {
            secureEditTextNew.setEnabled(false);
            this.passwordInput.requestFocus();
            this.passwordInput.attachKeyboard(customKeyboard, (ConstraintLayout) rootView, true);
        } else {
            secureEditTextNew.setEnabled(true);
            secureEditTextNew.attachKeyboard(customKeyboard, (ConstraintLayout) rootView, true);
        }
        secureEditTextNew.applySelectionCallbacks(true);
        this.passwordInput.applySelectionCallbacks(true);
        // One watcher instance serves both inputs, since updateLoginButton reads both fields each
        // time.
        LoginTextWatcher loginTextWatcher = new LoginTextWatcher(this);
        secureEditTextNew.addTextChangedListener(loginTextWatcher);
        this.passwordInput.addTextChangedListener(loginTextWatcher);
        rootView.setOnClickListener(new AuthScreenClickListener(5, this));
        this.resetPasswordButton.setOnClickListener(new AuthScreenClickListener(6, this));
        // The username field offers Next. The password field shows the sign-in label on its Done
        // action, which is the only action LoginEditorActionListener submits on.
        secureEditTextNew.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        this.passwordInput.setImeActionLabel(this.context.getString(R.string.crypto_action_sign_in), EditorInfo.IME_ACTION_DONE);
        this.passwordInput.setOnEditorActionListener(new LoginEditorActionListener(this));
        this.loginButton.setOnClickListener(new AuthScreenClickListener(0, this));
        updateLoginButton();
        // Runs last, after all views exist, and loads the logo on the IO dispatcher within the
        // logo's own coroutine scope.
        CoroutineUtils.launch(this.serverLogo.coroutineScope, Dispatchers.getIO(), null, new LogoLoadCoroutine(this.serverLogo, null), 2, null);
    }

    public static final void access$submitLogin(LoginPage loginPage) {
        String valueOf = String.valueOf(loginPage.userNameInput.getText());
        String valueOf2 = String.valueOf(loginPage.passwordInput.getText());
        // Both fields must be non-empty. Values are sent untrimmed with the step's domain, so "a"
        // and "b" become LoginAction(domain, "a", "b"). Otherwise nothing is sent and no button
        // changes.
        if (!(valueOf.length() == 0) && !(valueOf2.length() == 0)) {
            loginPage.authModel.onEvent(new AuthViewModel.AuthEvent.LoginAction(loginPage.step.domain, valueOf, valueOf2));
        }
    }

    @Override // app.auth.page.ActionHandler
    public boolean onAction() {
        // Returns true after sending CheckAuth only when the step shows the close button.
        // Otherwise it returns false without sending.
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

    public final void updateLoginButton() {
        CharSequence text = this.userNameInput.getText();
        CharSequence text2;
        // The button enables at full opacity only when both username and password hold text. If
        // either is empty or null, it takes the disabled 0.4 look.
        if ((text != null && text.length() > 0) && (text2 = this.passwordInput.getText()) != null && text2.length() > 0) {
            this.loginButton.setEnabled(true);
            this.loginButton.setAlpha(1.0f);
            return;
        }
        this.loginButton.setEnabled(false);
        this.loginButton.setAlpha(0.4f);
    }
}
