/*
 * A frameless dialog where the user types a new password twice on an in-app keyboard and submits
 * it. One ValidationWatcher serves both fields. arePasswordsValid sets the Confirm state at
 * creation and is checked again before each submit, whether from the button or the Done action.
 * submitPassword disables Confirm and launches sendPasswordChange in the fragment's lifecycle
 * scope; that coroutine then calls back into enableConfirm, showError and dismiss. Views are bound
 * in onCreateView, so the public methods work only after it has run.
 */
package app.account

import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import app.camera.logo.ErrorMessages
import com.androidadvance.topsnackbar.TSnackbar
import com.biokoda.biocoded.R
import com.vlath.keyboard.CustomKeyboard
import crypto.app.legacy.view.SecureEditTextNew
import kotlinx.coroutines.launch

class SetPasswordDialog() : DialogFragment() {

    companion object {
        const val flagNone = 0x00000000
    }

    /**
     * Assigned in onCreateView; reading any of these lateinit views before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var passwordField1: SecureEditTextNew
    private lateinit var passwordField2: SecureEditTextNew
    private lateinit var confirmButton: Button
    private lateinit var rootView: ConstraintLayout
    private lateinit var secureKeyboard: CustomKeyboard

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.CryptoDialogFragmentLoginTheme)
        val paramDomain = arguments?.getString("domain")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view = inflater.inflate(R.layout.crypto_fragment_set_password, container, false)

        passwordField1 = view.findViewById(R.id.password_pass1)
        passwordField2 = view.findViewById(R.id.password_pass2)
        confirmButton = view.findViewById(R.id.password_confirm)
        val titleTextView = view.findViewById<TextView>(R.id.title)
        rootView = view.findViewById(R.id.rootView)
        secureKeyboard = view.findViewById(R.id.secure_keyboard)

        // The same watcher instance is added to both fields, so an edit in either one reaches one
        // ValidationWatcher.
        val watcher = ValidationWatcher(this)
        passwordField1.addTextChangedListener(watcher)
        passwordField2.addTextChangedListener(watcher)

        confirmButton.setOnClickListener {
            submitPassword()
        }

        passwordField1.applySelectionCallbacks(true)
        passwordField2.applySelectionCallbacks(true)


        passwordField1.imeOptions =
            EditorInfo.IME_ACTION_NEXT
        // Gaining focus attaches the shared keyboard to this field. The animation runs on both
        // gain and loss, but only when the field has a keyboardView.
        passwordField1.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                passwordField1.attachKeyboard(secureKeyboard, rootView, true)
            }
            passwordField1.keyboardView?.let { passwordField1.animateKeyboard(hasFocus, it) }
        }
        passwordField2.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                passwordField2.attachKeyboard(secureKeyboard, rootView, true)
            }
            passwordField2.keyboardView?.let { passwordField2.animateKeyboard(hasFocus, it) }
        }
        passwordField2.setImeActionLabel("Test", EditorInfo.IME_ACTION_DONE)
        // Done submits only when validation passes, so pressing Done on an invalid entry does
        // nothing here.
        passwordField2.setOnEditorActionListener { v, actionId, event ->

            //determine action for some key pressed
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if (arePasswordsValid()) {
                    submitPassword()
                }

                //returning false - key event is not fully consumed
                //and may be passed to other listeners
            }
            false
        }


        // This sets Confirm from the fields' current contents, because a text watcher only fires
        // on later edits.
        if (arePasswordsValid()) {
            enableConfirm()
        } else {
            disableConfirm()
        }

        dialog?.setOnKeyListener(DialogInterface.OnKeyListener { dialog, keyCode, event ->



            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Back passes to the system while neither field's showCustomKeyboard() returns
                // true; every other key is consumed.
                if (!passwordField1.showCustomKeyboard()
                    && !passwordField2.showCustomKeyboard()
                ){
                    return@OnKeyListener false
                }   // let system handle Back if we're not handling anything
                return@OnKeyListener true                                 // else eat the Back key
            }   else {
                return@OnKeyListener true                                 // we only look at Back, but to be sure...
            }
        })

        return view
    }

    /**
     * Validation is checked again here because the button handler calls this without checking. The
     * text is copied to Strings before the coroutine starts. Confirm is disabled so that repeated
     * taps cannot launch a second request while one is pending.
     */
    private fun submitPassword() {
        if (arePasswordsValid()) {
            val password = passwordField1.text.toString()
            val confirmPassword = passwordField2.text.toString()
            disableConfirm()
            lifecycleScope.launch {
                sendPasswordChange(this@SetPasswordDialog, password, confirmPassword)
            }
        }
    }

    /**
     * ErrorMessages turns the code into text, which is shown in a long top snackbar on rootView:
     * black on white, with a warning icon. Tapping the snackbar goes to SnackbarDismissListener.
     */
    fun showError(code: Int) {
        val message = ErrorMessages.getErrorMessage(activity, code)
        val snackbar = TSnackbar.make(rootView, message, TSnackbar.LENGTH_LONG)
        snackbar.setIconLeft(R.drawable.crypto_ic_warning_vector, 24f)
        snackbar.setIconPadding(20)
        val snackbarView = snackbar.view
        snackbarView.setBackgroundColor(Color.WHITE)
        val textView = snackbarView.findViewById<View>(R.id.snackbar_text) as TextView
        textView.setTextColor(Color.BLACK)
        snackbar.view.setOnClickListener(SnackbarDismissListener(snackbar))
        snackbar.show()
    }

    /**
     * Confirm is dimmed to 40% opacity as well as disabled; enableConfirm restores full opacity.
     */
    fun disableConfirm() {
        confirmButton.isEnabled = false
        confirmButton.alpha = 0.4f
    }

    fun enableConfirm() {
        confirmButton.isEnabled = true
        confirmButton.alpha = 1.0f
    }

    /**
     * Valid means both fields are non-empty, equal, and at least 6 characters long.
     * "secret"/"secret" passes, "abc12"/"abc12" fails on length, and "secret1"/"secret2" fails on
     * content.
     */
    fun arePasswordsValid(): Boolean {
        if (TextUtils.isEmpty(passwordField1.text) || TextUtils.isEmpty(passwordField2.text)) {
            return false
        }

        return passwordField1.length() == passwordField2.length() && passwordField1.length() >= 6 && passwordField1.text.toString() == passwordField2.text.toString()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
