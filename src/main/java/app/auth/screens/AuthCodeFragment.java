/*
 * Auth dialog with two choices. The left button asks the shared AuthViewModel to authenticate
 * again, the right one asks it to send a crash report for the host activity, and each then
 * dismisses the dialog.
 */
package app.auth.screens;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.auth.AuthViewModel;

import app.auth.BaseAuthFragment;

import kotlin.jvm.internal.Intrinsics;

public final class AuthCodeFragment extends BaseAuthFragment {
    public AuthCodeFragment() {
        super();
    }

    /**
     * Left empty, so the base class's destroy hook does nothing for this dialog.
     */
    @Override
    public void onStarted() {
    }

    @Override
    public void onLeftClick(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        this.getViewModel().onEvent(AuthViewModel.AuthEvent.ReAuthenticate.INSTANCE);
        this.dismiss();
    }

    @Override
    public void onRightClick(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        AuthViewModel viewModel = this.getViewModel();
        // The crash report event gets the activity, taken before dismiss runs.
        FragmentActivity activity = this.requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        viewModel.onEvent(new AuthViewModel.AuthEvent.SendCrashReport(activity));
        this.dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
