/*
 * Handles the click on the PIN setup step. It hides any earlier error, hashes the entered PIN,
 * stores the hash in the view model and then advances through onPinSet. The work runs in
 * viewModelScope, so it is cancelled if the view model is cleared.
 */
package app.settings.privacy.pin2

import android.view.View
import androidx.lifecycle.viewModelScope
import app.core.FileUtils
import crypto.app.legacy.BiocodedNative
import kotlinx.coroutines.launch

internal class PinIntroClickListener(private val step: PinSetupViewHolder) : View.OnClickListener {

    override fun onClick(v: View) {
        FileUtils.hideView(step.errorText)
        step.viewModel.viewModelScope.launch {
            val pin = step.step2EditText.text.toString()
            val hashedPin = BiocodedNative.hashPassword(pin)
            step.viewModel.setHashedPin(hashedPin)
            // Runs only after setHashedPin has returned.
            step.onPinSet()
        }
    }
}
