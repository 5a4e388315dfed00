/*
 * Focus listener for the login page's username (mode 0) or password (mode 1) input: gaining focus
 * attaches the page's keyboard to the given layout, and every focus change passes the new state to
 * animateKeyboard when that input has a keyboard view.
 */
package unnamed

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.auth.page.LoginPage

class LoginKeyboardFocusListener(
    private val mode: Int,
    private val holder: Any,
    private val view: Any
) : View.OnFocusChangeListener {
    override fun onFocusChange(view2: View, hasFocus: Boolean) {
        with (when (mode) {
            0 -> (holder as LoginPage).userNameInput
            1 -> (holder as LoginPage).passwordInput
            else -> throw NullPointerException()
        }) {
            if (hasFocus) {
                attachKeyboard((holder as LoginPage).keyboard, view as ConstraintLayout, true)
            }

            val keyboard = keyboardView

            if (keyboard != null) {
                animateKeyboard(hasFocus, keyboard)
            }
        }
    }
}
