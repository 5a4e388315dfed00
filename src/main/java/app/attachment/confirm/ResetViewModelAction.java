/*
 * Kotlin no-argument function object tied to one VoiceConfirmDialog; running it hides that
 * dialog's reply view and nulls its view model's selected message.
 */
package app.attachment.confirm;

import app.core.FileUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ResetViewModelAction extends Lambda implements Function0 {
    public final VoiceConfirmDialog fragment;

    // Hides the reply view and clears the selected message
    @Override
    public Object invoke() {
        FileUtils.hideView(this.fragment.replyView);
        this.fragment.getViewModel().selectedMessage.setValue(null);

        return Unit.INSTANCE;
    }

    public ResetViewModelAction(VoiceConfirmDialog fragment) {
        // The 0 is the function's arity, which matches Function0.
        super(0);
        this.fragment = fragment;
    }
}
