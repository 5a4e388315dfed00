/*
 * Runs the click action of one advanced settings row, chosen by the selector, against the
 * AdvancedSettingsFragment passed as owner. The self test keeps its state in SelfTestNew and the
 * bandwidth test keeps its holder in the fragment's placeholderItem, so a second tap during a run
 * starts no second test. The two choosers open a single-choice dialog on the stored value, and
 * fingerprint taps count toward setting the developerPermission preference.
 */
package unnamed

import androidx.lifecycle.lifecycleScope
import app.account.ChoiceConfig
import app.account.ChoiceItemListener
import app.account.SelectionConfig
import app.account.SelectionItemListener
import app.camera.logo.FontSizeUtil
import app.camera.logo.SessionTimeouts
import app.core.ServiceProvider
import app.data.model.Outcome
import app.legacy.system.SelfTestNew
import app.legacy.system.SelfTestStarter
import app.legacy.system.SelfTestTimer
import app.settings.advanced.tasks.BandwidthDataHandler
import app.settings.advanced.tasks.BandwidthTestData
import app.settings.advanced.tasks.BandwidthTestHolder
import app.settings.advanced.tasks.BandwidthTestRunner
import app.settings.advanced.tasks.FontSizeSelectListener
import app.settings.advanced.tasks.ResetChannelsHandler
import app.settings.advanced.tasks.SelfTestStatusHandler
import app.settings.advanced.tasks.SessionTimeoutSelectListener
import app.ui.helpers.UiHelpers
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.Theme
import com.biokoda.biocoded.R
import crypto.app.settings.advanced.AdvancedSettingsFragment
import kotlinx.coroutines.launch

/**
 * Click action of the advanced settings rows, picked by selector: 0 self test, 1 bandwidth test,
 * 2 session timeout chooser, 3 font size chooser, 4 server fingerprint taps (unlock the developer
 * screen), 5 clear channels.
 */
class AdvancedSettingsItemAction(private val selector: Int, private val owner: Any) : () -> Unit {

    override fun invoke() {
        // Any owner that is not an AdvancedSettingsFragment throws ClassCastException here, before
        // any selector is handled.
        val fragment = owner as AdvancedSettingsFragment
        when (selector) {
            0 -> startSelfTest(fragment)
            1 -> startBandwidthTest(fragment)
            2 -> {
                val context = fragment.requireActivity()
                // The stored timeout goes into the config and is read back as config.selection, so
                // the dialog opens with the current choice checked.
                val config = ChoiceConfig(context, SessionTimeoutSelectListener(fragment), SessionTimeouts.getSessionTimeout(context))
                showChoice(fragment, R.string.crypto_pref_title_session_timeout, R.array.crypto_session_timeout_array,
                    config.selection, ChoiceItemListener(config))
            }
            3 -> {
                val context = fragment.requireActivity()
                val config = SelectionConfig(context, FontSizeSelectListener(fragment), FontSizeUtil.getTextSizeIndex(context))
                showChoice(fragment, R.string.crypto_pref_title_font_size, R.array.crypto_text_font_size_array,
                    config.selection, SelectionItemListener(config))
            }
            4 -> countFingerprintTap(fragment)
            5 -> ResetChannelsHandler(fragment).invoke()
            else -> throw IllegalArgumentException("selector $selector")
        }
    }

    private fun startSelfTest(fragment: AdvancedSettingsFragment) {
        val listener = SelfTestStatusHandler(fragment)
        // The listener is replaced before the running check, so a tap during a test moves the
        // outcome reports to this fragment's row.
        SelfTestNew.statusListener = { listener.invoke(it) }
        // A test already running keeps going; the row only follows its outcome.
        if (SelfTestNew.running) return
        SelfTestNew.running = true
        // The row shows Pending at once, before the timer or the test coroutine starts.
        listener.invoke(Outcome.Pending.instance)
        // Without an answer within the timeout the timer reports a failed test.
        SelfTestNew.timer = SelfTestTimer(SELF_TEST_TIMEOUT_MS, SELF_TEST_TIMEOUT_MS).also { it.start() }
        // The application context is taken so that the test work holds no reference to the
        // fragment's activity.
        val context = fragment.requireContext().applicationContext
        val token = ServiceProvider.getPrefsHelper().getPushToken()
        // The job runs in the fragment's lifecycleScope, so it is cancelled when that lifecycle is
        // destroyed. It is kept in SelfTestNew.job.
        SelfTestNew.job = fragment.lifecycleScope.launch {
            SelfTestStarter.start(this, context, token)
        }
    }

    private fun startBandwidthTest(fragment: AdvancedSettingsFragment) {
        // One test at a time: the holder is cleared when Done or Error arrives.
        if (fragment.placeholderItem != null) return
        val handler = BandwidthDataHandler(fragment)
        val holder = BandwidthTestHolder(fragment.lifecycleScope) { data -> handler.invoke(data) }
        // The holder is stored before the runner starts, so the check above already stops a second
        // tap during this run.
        fragment.placeholderItem = holder
        handler.invoke(BandwidthTestData.RunningState.INSTANCE)
        fragment.lifecycleScope.launch {
            BandwidthTestRunner(holder).start(this)
        }
    }

    private fun countFingerprintTap(fragment: AdvancedSettingsFragment) {
        // Taps count only while they follow each other within the timer; ResetCountdownTimer
        // sets the count back to zero when it runs out.
        fragment.countDownTimer?.cancel()
        fragment.tickCount++
        if (fragment.tickCount >= DEVELOPER_TAPS) {
            fragment.tickCount = 0
            // apply writes the preference in the background and does not report whether the write
            // succeeded.
            ServiceProvider.getPrefsHelper().preferences.edit().putBoolean("developerPermission", true).apply()
            return
        }
        fragment.countDownTimer?.start()
    }

    private fun showChoice(fragment: AdvancedSettingsFragment, title: Int, items: Int, selected: Int,
                           callback: MaterialDialog.ListCallbackSingleChoice) {
        val context = fragment.requireActivity()
        val builder = MaterialDialog.Builder(context)
        builder.theme(Theme.LIGHT)
        UiHelpers.applyBuilderStyle(builder, R.color.crypto_grey_zambezi, R.color.crypto_white, R.color.primary, R.color.primary)
        UiHelpers.applyBuilderStyleAndText(builder, R.color.primary, R.color.primary, R.color.primary, title)
        // The string array from the resource is spread into the builder's vararg items.
        builder.items(*context.resources.getStringArray(items))
        // The selected index sets which item is checked when the dialog opens; the callback
        // receives the user's pick.
        builder.itemsCallbackSingleChoice(selected, callback)
        builder.negativeText(context.getString(R.string.crypto_dialog_button_cancel).uppercase())
        builder.show()
    }

    private companion object {
        /**
         * 30 seconds, passed as both arguments of SelfTestTimer.
         */
        const val SELF_TEST_TIMEOUT_MS = 30_000L
        const val DEVELOPER_TAPS = 7
    }
}
