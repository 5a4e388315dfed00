package app.auth;

import app.account.BaseSimpleDialog;

import j1.s.b.s;

/**
 * Common base class for the auth dialogs. They share the activity-scoped {@link AuthViewModel}.
 */
public abstract class BaseAuthFragment extends BaseSimpleDialog {

    /**
     * Resolved on first getValue(), so it is first touched when getViewModel() is called.
     */
    public final j1.d viewModel = c1.j.b.e.v(this, s.a(AuthViewModel.class), new j1.s.a.a() {
        @Override
        public Object d() {
            return d1.c.a.a.a.f(BaseAuthFragment.this, "requireActivity()", "requireActivity().viewModelStore");
        }
    }, new j1.s.a.a() {
        @Override
        public Object d() {
            return d1.c.a.a.a.d(BaseAuthFragment.this, "requireActivity()",
                    "requireActivity().defaultViewModelProviderFactory");
        }
    });

    public BaseAuthFragment() {
        super();
    }

    public final AuthViewModel getViewModel() {
        return (AuthViewModel) viewModel.getValue();
    }

    /**
     * Hook with an empty default; subclasses override it to act after the parent's r0 has run.
     */
    public void onStarted() {
    }

    @Override
    public void r0() {
        super.r0();
        // Called only after super.r0() returns.
        onStarted();
    }
}
