/*
 * Dialog whose right button sends ClearError to the shared AuthViewModel and then closes the
 * dialog; its destroy hook does nothing.
 */
package app.auth.screens;

import android.view.View;

import app.auth.AuthViewModel;

import app.auth.BaseAuthFragment;

import kotlin.jvm.internal.Intrinsics;

public final class AuthDoneFragment extends BaseAuthFragment {
    public AuthDoneFragment() {
        super();
    }

    /**
     * An empty override: tearing down the view triggers no extra work.
     */
    @Override
    public void onStarted() {
    }

    @Override
    public void onRightClick(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // The right button clears the error before dismiss runs.
        this.getViewModel().onEvent(AuthViewModel.AuthEvent.ClearError.INSTANCE);
        this.dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
