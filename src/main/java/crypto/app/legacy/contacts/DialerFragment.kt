/*
 * Runs a phone-style dialer screen with two entry modes: a numeric keypad that plays a DTMF tone
 * per key, and a free-text field typed with the soft keyboard. Each key press feeds
 * appendDialDigit, and the text watchers on both inputs enable the call button. The menu toggle
 * flips numpadVisible, and updateNumpadVisibility swaps which input is shown. On call, the text of
 * the visible input is resolved to a contact and checked through the contacts use case before a
 * call starts. The tone generator is created in onStart and released in onStop, so tones only play
 * while the fragment is started.
 */
package crypto.app.legacy.contacts

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.media.ToneGenerator
import android.os.Bundle
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.core.FileUtils
import app.core.ServiceProvider
import app.contact.ContactStatus
import app.contact.UnresolvedContact
import app.ui.base.BaseFragment
import app.camera.logo.KeyboardUtils
import app.camera.logo.PhoneNumberFormatter
import app.camera.logo.PhoneNumberParser
import app.camera.logo.SnackbarHelper
import com.biokoda.biocoded.R
import app.ui.helpers.UiHelpers
import kotlinx.coroutines.launch
import androidx.navigation.fragment.NavHostFragment

class DialerFragment: BaseFragment(R.layout.crypto_activity_dialer) {
    private lateinit var rootView: View
    private lateinit var toolbar: Toolbar
    private lateinit var callButton: View
    private lateinit var scrollView: HorizontalScrollView
    private lateinit var numPad: View
    private lateinit var dialInput: TextView
    private lateinit var keyInput: EditText
    /**
     * True selects the keypad mode and false the text-field mode; it is saved under the "numpad"
     * key and restored in onViewCreated.
     */
    private var numpadVisible = true //default state
    /**
     * Stays null if the fragment has no activity when first read, so the soft-input call in
     * updateNumpadVisibility is skipped in that case.
     */
    private val inputMethodManager by lazy {
        activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
    }
    private val defaultNumpad = true

    private var toneGenerator: ToneGenerator? = null

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean("numpad", numpadVisible)
    }

    override fun onStart() {
        super.onStart()
        // Volume 50 is on ToneGenerator's 0 to 100 scale; a new generator is built on every start
        // because onStop releases the previous one.
        toneGenerator = ToneGenerator(AudioManager.STREAM_DTMF, 50)
    }

    override fun onStop() {
        if(toneGenerator!=null) {
            toneGenerator?.stopTone()
            toneGenerator?.release()
        }
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            // The restored mode must be set before updateNumpadVisibility runs at the end of this
            // method.
            numpadVisible = savedInstanceState.getBoolean("numpad", defaultNumpad)
        }
        rootView = view.findViewById<View>(R.id.dialerRootView)

        toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        toolbar.findViewById<TextView>(R.id.toolbar_title).setText(R.string.crypto_title_dialer)
        toolbar.setNavigationOnClickListener {
            NavHostFragment.findNavController(this).navigateUp()
        }
        toolbar.setOnMenuItemClickListener(menuItemClickListener)
        // The menu has to be inflated before updateNumpadVisibility, which looks up
        // action_toggle_numpad to set its icon.
        toolbar.inflateMenu(R.menu.crypto_dialer)

        callButton = view.findViewById<View>(R.id.btnCall)
        callButton.setOnClickListener(callClickListener)
        // Starts disabled because both inputs are empty; after that, the watcher of whichever
        // input changed last decides the state.
        callButton.isEnabled = false

        scrollView = view.findViewById<HorizontalScrollView>(R.id.dialScrollView)
        numPad = view.findViewById<View>(R.id.numpad)
        dialInput = view.findViewById<TextView>(R.id.dialInput)
        dialInput.addTextChangedListener(PhoneNumberFormatter(PhoneNumberParser.getCountryCode(requireContext())))
        dialInput.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) { }
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) { }
            override fun afterTextChanged(s: android.text.Editable) {
                callButton.isEnabled = s.isNotEmpty()
                // Posting defers the scroll until the longer text has been laid out, so the newest
                // digit stays visible at the right edge.
                scrollView.post {
                    scrollView.fullScroll(View.FOCUS_RIGHT)
                }
            }
        })

        keyInput = view.findViewById<EditText>(R.id.keyInput)
        keyInput.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) { }
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) { }
            override fun afterTextChanged(s: android.text.Editable) {
                callButton.isEnabled = s.isNotEmpty()
                // Keeps the cursor at the end, including after the delete button replaces the text
                // with setText.
                keyInput.setSelection(keyInput.text.length)
            }
        })

        // Deletes one trailing character from the input that is currently shown; the hidden input
        // keeps its text.
        view.findViewById<ImageView>(R.id.dialInputDelete).setOnClickListener {
            if (numpadVisible) {
                if (dialInput.length() > 0)
                    dialInput.text = dialInput.text.subSequence(0, dialInput.length() - 1)
            } else {
                if (keyInput.length() > 0)
                    keyInput.setText(keyInput.text.subSequence(0, keyInput.length() - 1))
            }
        }

        for(id in dialButtonIds) {
            view.findViewById<View>(id).apply {
                FileUtils.setRippleBackground(this, ContextCompat.getColor(requireContext(),
                        R.color.crypto_white_smoke),
                        ContextCompat.getColor(requireContext(), R.color.primary_light),
                        ContextCompat.getColor(requireContext(), R.color.primary_light))
                setOnClickListener(keyClickListener)
            }
        }

        view.findViewById<View>(R.id.dial0).apply {
            // Returning true consumes the long press, so the normal click listener does not also
            // append a "0" and play a tone; the "+" is appended silently.
            setOnLongClickListener {
                appendDialDigit("+")
                true
            }
        }

        updateNumpadVisibility()
    }

    override fun createIntentFilter(): IntentFilter? {
        return null
    }

    override fun onAction(action: String, intent: Intent?) {
    }

    override fun onTeardown() {
    }

    private val dialButtonIds = intArrayOf(R.id.dial1, R.id.dial2,
            R.id.dial3, R.id.dial4, R.id.dial5,
            R.id.dial6, R.id.dial7, R.id.dial8,
            R.id.dial9, R.id.dialStar, R.id.dial0, R.id.dialHash)

    /**
     * Indexed by key value rather than by position in dialButtonIds: indexes 0 to 9 map to the
     * digits, 10 maps to "*" and 11 maps to "#".
     */
    private val toneCodes = intArrayOf(ToneGenerator.TONE_DTMF_0, ToneGenerator.TONE_DTMF_1, ToneGenerator.TONE_DTMF_2,
            ToneGenerator.TONE_DTMF_3, ToneGenerator.TONE_DTMF_4, ToneGenerator.TONE_DTMF_5, ToneGenerator.TONE_DTMF_6,
            ToneGenerator.TONE_DTMF_7, ToneGenerator.TONE_DTMF_8, ToneGenerator.TONE_DTMF_9, ToneGenerator.TONE_DTMF_S,
            ToneGenerator.TONE_DTMF_P)

    private val callClickListener = View.OnClickListener {
        // first, resolve the contact
        var contact: UnresolvedContact? = null
        // Reads only the input of the current mode, so text left in the hidden input is ignored;
        // empty text leaves contact null and the click does nothing.
        if (numpadVisible) {
            val formattedString = dialInput.text.toString()
            if (formattedString.length > 0) {
                contact = UnresolvedContact.resolve(requireContext(), formattedString)
            }
        } else {
            if(keyInput.text.toString().length > 0) {
                contact = UnresolvedContact.resolve(requireContext(), keyInput.text.toString())
            }
        }
        contact ?: return@OnClickListener

        lifecycleScope.launch {
            // check with latest to see if user exists and can be called
            // if yes, start call
            val contactStatus = ServiceProvider.getContactsUseCase()
                    .resolveAddress(requireContext(), contact.formatted)
            // Any status other than Available, for example an unknown user, only shows a snackbar
            // and leaves the dialer open with its text.
            if (contactStatus !is ContactStatus.Available) {
                SnackbarHelper.make(requireContext(), rootView, getString(R.string.crypto_dialog_title_user_not_found)).show()
            } else {
                ServiceProvider.getContactsUseCase().callCryptoId(requireActivity(),
                        contactStatus.cryptoUserId,
                        false)
                // The dialer closes only after callCryptoId has been handed the resolved user id.
                NavHostFragment.findNavController(this@DialerFragment).navigateUp()
            }
        }
    }


    private val keyClickListener = View.OnClickListener {
        // The key's view tag carries its symbol. For example, tag "7" parses to 7 and plays
        // TONE_DTMF_7, and "#" fails parsing and maps to 11, which selects TONE_DTMF_P.
        val value = it.tag.toString()
        val valueInt = try {
            Integer.parseInt(value)
        } catch (e: NumberFormatException) {
            when(value) {
                "*" -> 10
                "#" -> 11
                else -> -1
            }
        }
        if (valueInt != -1) {
            // The 200 ms tone is skipped when the generator is null, but the symbol is still
            // appended below.
            toneGenerator?.startTone(toneCodes[valueInt], 200);
        }
        appendDialDigit(value)
    }

    private val menuItemClickListener: Toolbar.OnMenuItemClickListener = object : Toolbar.OnMenuItemClickListener {
        override fun onMenuItemClick(item: MenuItem): Boolean {
            // Only the toggle item is consumed; returning false lets other menu items fall through
            // to the default handling.
            if (item.itemId == R.id.action_toggle_numpad) {
                numpadVisible = !numpadVisible
                updateNumpadVisibility()
                return true
            }
            return false
        }
    }

    private fun updateNumpadVisibility() {
        if (numpadVisible) {
            scrollView.visibility = View.VISIBLE
            numPad.visibility = View.VISIBLE
            keyInput.visibility = View.GONE
            // Keypad mode hides and unfocuses the text field, so the soft keyboard does not cover
            // the on-screen pad.
            KeyboardUtils.hideKeyboard(activity, keyInput)
            keyInput.clearFocus()
        } else {
            scrollView.visibility = View.GONE
            numPad.visibility = View.GONE
            keyInput.visibility = View.VISIBLE
            keyInput.requestFocus()
            // SHOW_IMPLICIT asks for the keyboard without forcing it, after focus has moved to the
            // field.
            inputMethodManager?.showSoftInput(keyInput, InputMethodManager.SHOW_IMPLICIT)
        }

        toolbar.menu.findItem(R.id.action_toggle_numpad).setIcon(
                if(numpadVisible) {
                    // Each mode switch logs a screen view named after this class, with a " numpad"
                    // or " keypad" suffix.
                    FileUtils.logScreenShown(DialerFragment::class.java.simpleName + " numpad")
                    R.drawable.crypto_ic_action_keypad
                } else {
                    FileUtils.logScreenShown(DialerFragment::class.java.simpleName + " keypad")
                    R.drawable.crypto_ic_action_numpad
                }
        )
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onPause() {
        activity?.apply {
            currentFocus?.let {
                // Passes the currently focused view to UiHelpers before pausing; nothing is done
                // if no view has focus.
                UiHelpers.clearFocusAndBind(it, it, "view", this, it)
           }
        }
        super.onPause()
    }

    // Limits the dialed number to a fixed length
    private fun appendDialDigit(digit: String) {
        // The check counts every character already in the view, not only typed digits. At length
        // 20 one more symbol is accepted, and from length 21 further symbols are dropped.
        if(dialInput.length() > 20) {
           return
        }
        dialInput.append(digit)
    }
}
