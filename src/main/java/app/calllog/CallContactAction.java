/*
 * Starts a call to one contact when invoked, as a no-argument callback tied to a call-contact
 * fragment. invoke() reads the fragment's activity and view model at call time. If the activity is
 * gone it does nothing. Otherwise it launches a CallContactCoroutine in the view model's scope,
 * carrying the activity and contact into the call.
 */
package app.calllog;

import androidx.fragment.app.FragmentActivity;

import crypto.app.legacy.calllog.CallContactFragment;

import app.contact.CryptoContact;
import app.settings.CoroutineUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.Objects;
import androidx.lifecycle.ViewModelKt;

public final class CallContactAction extends Lambda<Unit> implements Function0<Unit> {
    /**
     * Contact to call, captured at construction and passed unchanged to the coroutine.
     */
    public final CryptoContact $contact;
    public final CallContactFragment this$0;

    public CallContactAction(CallContactFragment callContactFragment, CryptoContact cryptoContact) {
        super(0);
        this.this$0 = callContactFragment;
        this.$contact = cryptoContact;
    }

    @Override
    public Unit invoke() {
        FragmentActivity activity = this.this$0.getActivity();
        // A detached fragment has no activity, so the call is skipped and Unit is still returned.
        if (activity != null) {
            ContactListViewModel viewModel = this.this$0.getViewModel();
            Intrinsics.checkNotNullExpressionValue(activity, "act");
            CryptoContact cryptoContact = this.$contact;
            Objects.requireNonNull(viewModel);
            Intrinsics.checkNotNullParameter(activity, "activity");
            Intrinsics.checkNotNullParameter(cryptoContact, "contact");
            CoroutineUtils.launch$default(ViewModelKt.getViewModelScope(viewModel), null, null, new CallContactCoroutine(activity, cryptoContact, null), 3, null);
        }
        return Unit.INSTANCE;
    }
}
