/*
 * One listener class serves the seven buttons of the login page, told apart by the action given at
 * construction. Most buttons become an AuthViewModel event or a call on the page. Values are read
 * from the page when a button is tapped, so they reflect its current state.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.auth.AuthViewModel;
import app.auth.page.LoginPage;

/**
 * Buttons of the login page: 0 login, 1 close, 2 wipe, 3 switch to the global server, 4 switch to
 * a private server, 5 a tap beside the fields, 6 reset password (the server's web page).
 */
public final class AuthScreenClickListener implements View.OnClickListener {
    public final int action;
    public final LoginPage page;

    public AuthScreenClickListener(int action, LoginPage page) {
        this.action = action;
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        AuthViewModel model = this.page.authModel;
        switch (this.action) {
            case 0:
                LoginPage.access$submitLogin(this.page);
                return;
            case 1:
                this.page.onAction();
                return;
            case 2:
                model.onEvent(AuthViewModel.AuthEvent.LogoutRequest.INSTANCE);
                return;
            case 3:
                model.onEvent(AuthViewModel.AuthEvent.Prefill.INSTANCE);
                return;
            case 4:
                model.onEvent(AuthViewModel.AuthEvent.ResetDomain.INSTANCE);
                return;
            // Focus is cleared from both fields so that a tap outside them takes it off whichever
            // field had it.
            case 5:
                this.page.userNameInput.clearFocus();
                this.page.passwordInput.clearFocus();
                return;
            // Any action from 6 up opens the step's domain over https in another app. If no app
            // handles the view intent, startActivity throws ActivityNotFoundException.
            default:
                this.page.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://" + this.page.step.domain)));
        }
    }
}
