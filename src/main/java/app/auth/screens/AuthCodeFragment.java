package app.auth.screens;

import android.view.View;

import c1.o.b.e;

import app.auth.AuthViewModel;

import app.auth.BaseAuthFragment;

import j1.s.b.k;

public final class AuthCodeFragment extends BaseAuthFragment {
    public AuthCodeFragment() {
        super();
    }

    @Override
    public void onStarted() {
    }

    @Override
    public void onLeftClick(View view) {
        k.g(view, "view");
        // The left button asks for authentication again.
        this.getViewModel().onEvent(AuthViewModel.AuthEvent.ReAuthenticate.INSTANCE);
        this.Z0();
    }

    @Override
    public void onRightClick(View view) {
        k.g(view, "view");
        AuthViewModel viewModel = this.getViewModel();
        // The crash report event gets the activity, taken before Z0 runs.
        e activity = this.M0();
        k.f(activity, "requireActivity()");
        viewModel.onEvent(new AuthViewModel.AuthEvent.SendCrashReport(activity));
        this.Z0();
    }

    @Override
    public void r0() {
        super.r0();
    }
}
