/*
 * Base for the auth dialogs. Each subclass gets AuthViewModel from the host activity's
 * ViewModelStore, factory and creation extras, so dialogs hosted by one activity see the same
 * instance and its events.
 */
package app.auth;

import app.account.BaseSimpleDialog;

import kotlin.jvm.internal.Reflection;
import androidx.fragment.app.FragmentViewModelLazyKt;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

/**
 * Common base class for the auth dialogs. They share the activity-scoped {@link AuthViewModel}.
 */
public abstract class BaseAuthFragment extends BaseSimpleDialog {

    /**
     * Resolved on the first getValue call; requireActivity throws if the fragment is not attached
     * at that moment.
     */
    public final Lazy viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(AuthViewModel.class), new Function0() {
        @Override
        public Object invoke() {
            return BaseAuthFragment.this.requireActivity().getViewModelStore();
        }
    }, () -> BaseAuthFragment.this.requireActivity().getDefaultViewModelCreationExtras(), new Function0() {
        @Override
        public Object invoke() {
            return BaseAuthFragment.this.requireActivity().getDefaultViewModelProviderFactory();
        }
    });

    public BaseAuthFragment() {
        super();
    }

    public final AuthViewModel getViewModel() {
        return (AuthViewModel) viewModel.getValue();
    }

    public void onStarted() {
    }

    /**
     * Calls the onStarted hook only after the view is torn down, so subclass overrides run on
     * destroy, not on start.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        onStarted();
    }
}
