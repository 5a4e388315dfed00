package unnamed;

import android.view.View;

import app.auth.AuthViewModel;
import app.auth.page.IntroPage;

/**
 * Buttons of the intro page: 0 and 1 are the two styles of the login button (to the default
 * server), 2 is sign-up (on the global server).
 */
public final class PasswordActionClickListener implements View.OnClickListener {
    public final int action;
    public final IntroPage page;

    public PasswordActionClickListener(int action, IntroPage page) {
        this.action = action;
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        if (this.action == 2) {
            this.page.authModel.onEvent(AuthViewModel.AuthEvent.ClearDomain.INSTANCE);
        } else {
            this.page.authModel.onEvent(AuthViewModel.AuthEvent.LoadServer.INSTANCE);
        }
    }
}
