/*
 * Moves PIN setup from step one to step two and focuses the second field.
 */
package app.settings.privacy.pin2;

import android.view.View;

import app.core.FileUtils;

public final class PinContinueListener implements View.OnClickListener {
    public final PinSetupViewHolder this$0;

    public PinContinueListener(PinSetupViewHolder pinSetupViewHolder) {
        this.this$0 = pinSetupViewHolder;
    }

    @Override
    public final void onClick(View view) {
        PinSetupViewHolder pinSetupViewHolder = this.this$0;
        // currentStep must change together with the layouts, because PinSetupStateObserver reads
        // it to decide what a dismiss does.
        pinSetupViewHolder.currentStep = pinSetupViewHolder.stepTwo;
        FileUtils.hideView(pinSetupViewHolder.step1Layout);
        FileUtils.showView(pinSetupViewHolder.step2Layout);
        pinSetupViewHolder.step2EditText.requestFocus();
    }
}
