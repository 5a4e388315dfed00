/*
 * Dialog whose right button asks the shared AuthViewModel to check the SSL pins and then closes
 * the dialog. It has no other behaviour of its own.
 */
package app.auth.screens;

import android.view.View;

import app.auth.AuthViewModel;

import app.auth.BaseAuthFragment;

import kotlin.jvm.internal.Intrinsics;

public final class AuthStartFragment extends BaseAuthFragment {
    public AuthStartFragment() {
        super();
    }

    /**
     * No-op, so destroying the view adds nothing.
     */
    @Override
    public void onStarted() {
    }

    @Override
    public void onRightClick(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // The event is sent before dismiss runs.
        this.getViewModel().onEvent(AuthViewModel.AuthEvent.CheckSslPins.INSTANCE);
        this.dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
