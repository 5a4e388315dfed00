/*
 * Callback bound to a call-log fragment that opens the delete confirmation dialog. The dialog is
 * built with the fragment, the fragment's context and the delete-call message, so requireContext()
 * makes it throw if the fragment is detached.
 */
package app.calllog;

import com.biokoda.biocoded.R;

import crypto.app.legacy.calllog.CallLogFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class DeleteConfirmationAction extends FunctionReferenceImpl implements Function0 {
    public DeleteConfirmationAction(CallLogFragment callLogFragment) {
        super(0, callLogFragment, CallLogFragment.class, "showDeleteConfirmation", "showDeleteConfirmation()V", 0);
    }

    @Override
    public Object invoke() {
        CallLogFragment callLogFragment = (CallLogFragment) this.receiver;
        int i = CallLogFragment.instanceIndex;
        new DeleteConfirmationDialog(callLogFragment, callLogFragment.requireContext(), R.string.crypto_delete_call_text).show();
        return Unit.INSTANCE;
    }
}
