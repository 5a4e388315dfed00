/*
 * Observes the setup scene's dismissEvent and acts only on true. On step one it exits the scene;
 * on step two it goes back to step one instead.
 */
package app.settings.privacy.pin2;

import androidx.lifecycle.Observer;

import app.core.FileUtils;

public final class PinSetupStateObserver<T> implements Observer<Boolean> {
    public final PinSetupViewHolder this$0;

    public PinSetupStateObserver(PinSetupViewHolder pinSetupViewHolder) {
        this.this$0 = pinSetupViewHolder;
    }

    @Override
    public void onChanged(Boolean dismissed) {
        if (dismissed != null) {
            PinSetupViewHolder pinSetupViewHolder = this.this$0;
            if (dismissed.booleanValue()) {
                if (pinSetupViewHolder.currentStep == pinSetupViewHolder.stepOne) {
                    pinSetupViewHolder.exit();
                } else {
                    // Going back also hides the mismatch error, and the text typed in both fields
                    // stays as it was.
                    pinSetupViewHolder.currentStep = pinSetupViewHolder.stepOne;
                    FileUtils.showView(pinSetupViewHolder.step1Layout);
                    FileUtils.hideView(pinSetupViewHolder.step2Layout);
                    FileUtils.hideView(pinSetupViewHolder.errorText);
                }
            }
        }
    }
}
