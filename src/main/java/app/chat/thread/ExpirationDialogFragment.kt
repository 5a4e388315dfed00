/*
 * Lets the user pick a message expiration as hours, minutes and seconds, seeded from the current
 * chat object's expiration in seconds. Holding a plus or minus button posts a repeating adjuster
 * on the shared handler. The adjuster steps one field every 200 ms with wrap-around and redraws,
 * until the button is released and its callbacks are cancelled by the button's tag. Done sums the
 * fields back into seconds and passes them to the view model, and the check box zeroes all three
 * fields.
 */
package app.chat.thread

import android.app.Dialog
import android.os.Handler
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.lifecycle.viewModelScope
import androidx.navigation.navGraphViewModels
import app.account.BaseSimpleDialog
import com.biokoda.biocoded.R
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

/**
 * Dialog box that is used to set the message expiration time.
 */
class ExpirationDialogFragment : BaseSimpleDialog() {
    companion object {
        const val DEFAULT_VALUE = 0
    }
    private val viewModel: ChatViewModel2 by navGraphViewModels(R.id.nav_graph_thread)
    /**
     * Handler on the looper of the thread that creates the fragment; it runs every adjuster, and
     * its callbacks are grouped by button tag so each held button can be stopped on its own.
     */
    private val handler = Handler()

    /**
     * Bound in setupDialog; updateDisplay must not run before that.
     */
    private lateinit var hoursText: TextView
    private lateinit var minutesText: TextView
    private lateinit var secondsText: TextView
    private lateinit var instantTimer: CheckBox

    /**
     * Current picker values, read and written by both the adjusters and the click listeners.
     */
    private var minutes = 0
    private var seconds = 0
    private var hours = 0
    /**
     * Down starts an adjuster at once, and up or cancel removes callbacks posted under the same
     * tag; returning false leaves the event unconsumed, so the view still gets its own press
     * handling.
     */
    private val touchListener = View.OnTouchListener { view, event ->
        val tag = view.tag as String
        when (event.action) {
            MotionEvent.ACTION_DOWN -> { handler.post(TimeAdjuster(tag)) }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> { handler.removeCallbacksAndMessages(tag) }
        }
        false
    }

    /**
     * Action codes: 2 zeroes the fields, 1 saves, 0 dismisses.
     */
    private val instantClickListener = ExpirationClickListener(2, this)
    private val doneClickListener = ExpirationClickListener(1, this)
    private val cancelClickListener = ExpirationClickListener(0, this)

    /**
     * Repeating task that increments or decrements hours, minutes or seconds while a button is held.
     * The tag ("addh", "addm", "adds", "dedh", "dedm", "deds") picks the field and the direction,
     * and is also the token of its handler callbacks.
     */
    inner class TimeAdjuster(private val tag: String): Runnable {
        // Delay between repeats while the button stays down.
        private val intervalMs = 200
        private val hoursFlag: Boolean
        private val minutesFlag: Boolean
        private val secondsFlag: Boolean
        private val step: Int
        private val limit: Int
        // A tag outside the six known ones gets no field and step 0, so run only redraws and
        // reschedules.
        init {
            when (tag) {
                "addh" -> {
                    hoursFlag = true
                    minutesFlag = false
                    secondsFlag = false
                    step = 1
                    limit = 23
                }
                "addm" -> {
                    hoursFlag = false
                    minutesFlag = true
                    secondsFlag = false
                    step = 1
                    limit = 59
                }
                "adds" -> {
                    hoursFlag = false
                    minutesFlag = false
                    secondsFlag = true
                    step = 1
                    limit = 59
                }
                "dedh" -> {
                    hoursFlag = true
                    minutesFlag = false
                    secondsFlag = false
                    step = -1
                    limit = 23
                }
                "dedm" -> {
                    hoursFlag = false
                    minutesFlag = true
                    secondsFlag = false
                    step = -1
                    limit = 59
                }
                "deds" -> {
                    hoursFlag = false
                    minutesFlag = false
                    secondsFlag = true
                    step = -1
                    limit = 59
                }
                else -> {
                    hoursFlag = false
                    minutesFlag = false
                    secondsFlag = false
                    step = 0
                    limit = 0
                }
            }
        }
        // Steps by one and wraps at both ends: minutes at 59 plus one give 0, and hours at 0 minus
        // one give 23.
        private fun adjust(currentValue: Int): Int {
            var adjusted = currentValue + step
            if (adjusted < DEFAULT_VALUE) {
                adjusted = limit
            } else if (adjusted > limit) {
                adjusted = DEFAULT_VALUE
            }
            return adjusted
        }
        override fun run() {
            when {
                hoursFlag -> hours = adjust(hours)
                minutesFlag -> minutes = adjust(minutes)
                secondsFlag -> seconds = adjust(seconds)
            }
            updateDisplay()
            val token = tag
            // Drops any pending copy under this tag before posting the next, so one held button
            // keeps a single repeat chain.
            handler.removeCallbacksAndMessages(token)
            // The tag is the token, which lets the touch listener's release stop the chain.
            handler.postAtTime(this, token, SystemClock.uptimeMillis() + intervalMs)
        }
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        logPopupShown(ExpirationDialogFragment::class.java.simpleName)
        val view = View.inflate(context, R.layout.crypto_dialog_message_expiration, null)
        dialog.setContentView(view)
        hoursText = view.findViewById(R.id.crypto_expiration_hours)
        minutesText = view.findViewById(R.id.crypto_expiration_minutes)
        secondsText = view.findViewById(R.id.crypto_expiration_seconds)
        view.findViewById<View>(R.id.crypto_expiration_hours_add).setOnTouchListener(touchListener)
        view.findViewById<View>(R.id.crypto_expiration_hours_deduct).setOnTouchListener(touchListener)
        view.findViewById<View>(R.id.crypto_expiration_minutes_add).setOnTouchListener(touchListener)
        view.findViewById<View>(R.id.crypto_expiration_minutes_deduct).setOnTouchListener(touchListener)
        view.findViewById<View>(R.id.crypto_expiration_seconds_add).setOnTouchListener(touchListener)
        view.findViewById<View>(R.id.crypto_expiration_seconds_deduct).setOnTouchListener(touchListener)
        instantTimer = view.findViewById(R.id.crypto_expiration_checkbox)
        view.findViewById<View>(R.id.crypto_expiration_button_cancel).setOnClickListener(cancelClickListener)
        view.findViewById<View>(R.id.crypto_expiration_button_done).setOnClickListener(doneClickListener)
        instantTimer.setOnClickListener(instantClickListener)
        // Expiration is taken as seconds, with 0 when there is no chat object.
        val currentExpiration = viewModel.chatObjectLiveData.value?.expiration ?: DEFAULT_VALUE
        // For 3725 seconds this gives 1 h, 2 min, 5 s; hours are taken modulo 24, so 90000 seconds
        // show as 01:00:00.
        hours = (currentExpiration / 3600) % 24
        minutes = (currentExpiration / 60) % 60
        seconds = currentExpiration % 60
        expandSheet(dialog)
        updateDisplay()
    }

    override fun onDetach() {
        // A null token removes every pending adjuster, so none runs against the views after
        // detach.
        handler.removeCallbacksAndMessages(null)
        super.onDetach()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun updateDisplay() {
        // Pads single digits, so 7 shows as 07.
        hoursText.text = if (hours < 10) "0$hours" else hours.toString()
        minutesText.text = if (minutes < 10) "0$minutes" else minutes.toString()
        secondsText.text = if (seconds < 10) "0$seconds" else seconds.toString()
        val nonzeroExpiration = hours > 0 || minutes > 0 || seconds > 0
        // The check box is checked and clickable only while some field is non-zero; once it zeroes
        // the fields, it turns unchecked and disabled.
        instantTimer.isChecked = nonzeroExpiration
        instantTimer.isEnabled = nonzeroExpiration
    }

    /**
     * Shared by the cancel, done and check box views; the action code picks what a click does.
     */
    class ExpirationClickListener(private val action: Int, private val fragment: ExpirationDialogFragment): View.OnClickListener {
        override fun onClick(view: View) {
            when (action) {
                0 -> { //Cancel
                    fragment.dismiss()
                }
                1 -> { //Done
                    // Total seconds: 1 h 2 min 5 s gives 3725.
                    val expiration = fragment.hours * 3600 +
                            fragment.minutes * 60 + fragment.seconds
                    // Launched in the view model's scope, so saving goes on after the dialog is
                    // dismissed on the next line.
                    fragment.viewModel.viewModelScope.launch(Dispatchers.IO) {
                        fragment.viewModel.setExpiration(expiration)
                    }
                    fragment.dismiss()
                }
                2 -> { //Instant
                    // Resets the fields only; nothing is saved until Done.
                    fragment.hours = DEFAULT_VALUE
                    fragment.minutes = DEFAULT_VALUE
                    fragment.seconds = DEFAULT_VALUE
                    fragment.updateDisplay()
                }
            }
        }
    }
}
