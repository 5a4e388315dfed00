/*
 * Handles a click on the disable-PIN confirm button. It hides the earlier error and launches
 * PinDisableCoroutine in the view model's scope with the text typed so far.
 */
package app.settings.privacy.pin2;

import android.view.View;

import app.core.FileUtils;

import app.settings.CoroutineUtils;
import androidx.lifecycle.ViewModelKt;

public final class DisableConfirmListener implements View.OnClickListener {
    public final DisablePinViewHolder this$0;

    public DisableConfirmListener(DisablePinViewHolder disablePinViewHolder) {
        this.this$0 = disablePinViewHolder;
    }

    @Override
    public final void onClick(View view) {
        FileUtils.hideView(this.this$0.errorText);
        DisablePinViewHolder disablePinViewHolder = this.this$0;
        // viewModelScope cancels the coroutine when the view model is cleared, not when this view
        // goes away.
        CoroutineUtils.launch(ViewModelKt.getViewModelScope(disablePinViewHolder.viewModel), null, null, new PinDisableCoroutine(disablePinViewHolder, String.valueOf(disablePinViewHolder.pinEditText.getText()), null), 3, null);
    }
}
