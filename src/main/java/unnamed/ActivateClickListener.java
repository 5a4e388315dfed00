/*
 * One listener class serves the activation page's three buttons, told apart by the action given at
 * construction. Wipe and activate are sent to the page's AuthViewModel as events; the middle
 * action only takes focus off the token field.
 */
package unnamed;

import android.view.View;

import app.auth.AuthViewModel;
import app.auth.page.ActivatePage;

/** Buttons of the activation page: 0 wipe, 1 a tap beside the field, 2 activate with the token. */
public final class ActivateClickListener implements View.OnClickListener {
    public final int action;
    public final ActivatePage page;

    public ActivateClickListener(int action, ActivatePage page) {
        this.action = action;
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        switch (this.action) {
            case 0:
                this.page.authModel.onEvent(AuthViewModel.AuthEvent.LogoutRequest.INSTANCE);
                return;
            case 1:
                this.page.tokenInput.clearFocus();
                return;
            // Any action other than 0 and 1 activates. The token is read when the button is
            // tapped, so it is the field's current text.
            default:
                this.page.authModel.onEvent(new AuthViewModel.AuthEvent.Activate(String.valueOf(this.page.tokenInput.getText())));
        }
    }
}
