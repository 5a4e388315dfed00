/*
 * Ties a LoginPage to a text field, and only afterTextChanged does work; the other two hooks are
 * empty.
 */
package app.auth.page;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Re-checks the login button after every edit.
 */
public final class LoginTextWatcher implements TextWatcher {
    public final LoginPage page;

    public LoginTextWatcher(LoginPage page) {
        this.page = page;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // By this point the Editable holds the finished edit, so updateLoginButton reads current
        // input.
        this.page.updateLoginButton();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
