/*
 * Routes each server-page button to the page. Close calls its onAction. The global server sends a
 * Prefill event to the auth view model. Connect goes through the page's domain submit. Anything
 * else only drops focus from the domain input.
 */
package unnamed;

import android.view.View;

import app.auth.AuthViewModel;
import app.auth.page.DomainPage;

/** Buttons of the server page: 0 close, 1 the global server, 2 connect, 3 a tap beside the field. */
public final class DomainClickListener implements View.OnClickListener {
    public final int action;
    public final DomainPage page;

    public DomainClickListener(int action, DomainPage page) {
        this.action = action;
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        switch (this.action) {
            case 0:
                this.page.onAction();
                return;
            case 1:
                this.page.authModel.onEvent(AuthViewModel.AuthEvent.Prefill.INSTANCE);
                return;
            case 2:
                DomainPage.access$submitDomain(this.page);
                return;
            // Every index above 2 reaches this branch, so the tap beside the field sends no event.
            default:
                this.page.domainInput.clearFocus();
        }
    }
}
