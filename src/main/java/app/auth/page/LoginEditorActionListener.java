/*
 * Submits the login page when the password field's Done action fires.
 */
package app.auth.page;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

public final class LoginEditorActionListener implements TextView.OnEditorActionListener {
    public final LoginPage page;

    public LoginEditorActionListener(LoginPage loginPage) {
        this.page = loginPage;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        LoginPage loginPage = this.page;
        // Other action codes return false so the text view handles them by default. Done is
        // consumed by returning true after submitting.
        if (i != EditorInfo.IME_ACTION_DONE) {
            return false;
        }
        LoginPage.access$submitLogin(loginPage);
        return true;
    }
}
