/*
 * Builds the screen where the user types an address to invite. onViewCreated binds the views,
 * attaches ActionClickListener instances for navigation, invite and hiding the keyboard, and adds
 * two text watchers to the address field: a phone-number formatter, then one that refreshes the
 * invite button. Both the invite button and the keyboard's Done action go through sendInvite,
 * which passes the typed text to the contacts use case. The lateinit view fields are shared with
 * ActionClickListener and must be assigned before any of its callbacks run.
 */
package crypto.app.legacy.contacts.add

import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.biokoda.biocoded.R
import app.auth.session.BuildConfigHolder
import app.core.ServiceProvider
import app.ui.base.BaseFragment
import app.camera.logo.KeyboardUtils
import app.camera.logo.PhoneNumberFormatter
import app.camera.logo.PhoneNumberParser
import app.ui.helpers.UiHelpers

class AddContactAddressFragment : BaseFragment(R.layout.crypto_fragment_add_contact_address) {

    lateinit var toolbar: Toolbar
    lateinit var mRootView: View
    lateinit var addressInput: EditText
    lateinit var inviteButton: Button

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        toolbar = view.findViewById(R.id.toolbar)
        toolbar.setNavigationOnClickListener(
                ActionClickListener(0, this)
        )

        mRootView = view.findViewById(R.id.rootView)

        addressInput = view.findViewById(R.id.addressInput)
        inviteButton = view.findViewById(R.id.inviteButton)
        inviteButton.setOnClickListener(
                ActionClickListener(1, this)
        )
        (view.findViewById<View>(R.id.addressInputText) as TextView).text =
                getString(
                        R.string.crypto_add_contact_enter_text,
                        BuildConfigHolder.baseBuildConfig.assistantCIDSuffix
                )

        mRootView.setOnClickListener(
                ActionClickListener(2, this)
        )

        // Added before the watcher below, so it sees each edit before the button state and cursor
        // are updated.
        addressInput.addTextChangedListener(PhoneNumberFormatter(PhoneNumberParser.getDefaultCountry(requireContext())))

        addressInput.addTextChangedListener(
                object : TextWatcher {
                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    }

                    override fun beforeTextChanged(
                            s: CharSequence,
                            start: Int,
                            count: Int,
                            after: Int,
                    ) {
                    }

                    override fun afterTextChanged(s: Editable) {
                        updateInviteButton()
                        // Keeps the cursor at the end of the text after every change, including
                        // any change made by the other watcher.
                        addressInput.setSelection(addressInput.text.length)
                    }
                }
        )

        addressInput.setOnEditorActionListener(
                object : TextView.OnEditorActionListener {
                    override fun onEditorAction(
                            v: TextView?,
                            actionId: Int,
                            event: KeyEvent?,
                    ): Boolean {
                        // Only Done sends the invite and consumes the event. Any other action
                        // returns false, so the default handling still runs.
                        when (actionId) {
                            EditorInfo.IME_ACTION_DONE -> {
                                sendInvite()
                                return true
                            }
                        }
                        return false
                    }
                }
        )

        // Labels the keyboard's Done key with the same invite text, so the key and the button lead
        // to the same action.
        addressInput.setImeActionLabel(getString(R.string.crypto_add_contact_invite), EditorInfo.IME_ACTION_DONE)

        // Sets the initial state, because the watcher only runs on later edits. With an empty
        // field the button starts disabled at 0.4 alpha.
        updateInviteButton()
    }

    override fun onTeardown() {
    }

    override fun createIntentFilter(): IntentFilter? {
        return null
    }

    override fun onAction(action: String, intent: Intent?) {
    }

    override fun onDestroy() {
        // requireActivity throws if the fragment is no longer attached to an activity.
        val activity = requireActivity()
        // Handle the view that still has focus
        activity.currentFocus?.apply {
            UiHelpers.clearFocusAndHideKeyboard(this, this, "view", activity, this)
        }
        super.onDestroy()
    }

    fun sendInvite() {
        // Hides the keyboard before the lookup, whether the call came from the button or from the
        // Done key.
        KeyboardUtils.hideKeyboard(activity, addressInput)

        // Sends the text exactly as it appears in the field, including any formatting the
        // formatter watcher left in it.
        val address = addressInput.text.toString()

        ServiceProvider.getContactsUseCase().lookupAddress(address, this::onInviteSent)
    }

    fun updateInviteButton() {
        val alpha: Float
        // Any non-empty text enables the button. For example, typing one character gives enabled
        // at alpha 1.0, and clearing the field gives disabled at 0.4.
        if (addressInput.text.isNotEmpty()) {
            inviteButton.isEnabled = true
            alpha = 1.0f
        } else {
            inviteButton.isEnabled = false
            alpha = 0.4f
        }
        inviteButton.alpha = alpha
    }

}
