/*
 * Routes a message result back into the thread fragment's view model. Pin messages go to
 * handlePinMessage and live location messages request a location share. Any other BaseMessage
 * subtype is ignored. The fragment's viewModel must already be initialised for the two handled
 * types; otherwise UninitializedPropertyAccessException is thrown.
 */
package app.chat.thread;

import androidx.fragment.app.FragmentActivity;
import app.chat.message2.BaseMessage;
import app.chat.message2.LiveLocationMessage;
import app.chat.message2.PinMessage;
import crypto.app.legacy.thread.ThreadFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class ThreadResultHandler extends Lambda implements Function1 {
    public final ThreadFragment fragment;

    public ThreadResultHandler(ThreadFragment threadFragment) {
        super(1);
        this.fragment = threadFragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object obj) {
        BaseMessage baseMessage = (BaseMessage) obj;
        Intrinsics.checkNotNullParameter(baseMessage, "result");
        boolean z = baseMessage instanceof PinMessage;
        ChatViewModel chatViewModel = null;
        if (z) {
            ThreadFragment threadFragment = this.fragment;
            PinMessage pinMessage = (PinMessage) baseMessage;
            ChatViewModel chatViewModel2 = threadFragment.viewModel;
            if (chatViewModel2 != null) {
                // The second argument is always null on this path.
                chatViewModel2.handlePinMessage(pinMessage, null);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
        } else if (baseMessage instanceof LiveLocationMessage) {
            ThreadFragment threadFragment2 = this.fragment;
            LiveLocationMessage liveLocationMessage = (LiveLocationMessage) baseMessage;
            ChatViewModel chatViewModel3 = threadFragment2.viewModel;
            if (chatViewModel3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            // Location sharing is requested only on a ChatViewModel2. For any other view model,
            // chatViewModel stays null, the cast below yields null and the request is skipped
            // without error.
            if (chatViewModel3 instanceof ChatViewModel2) {
                chatViewModel = chatViewModel3;
            }
            ChatViewModel2 chatViewModel4 = (ChatViewModel2) chatViewModel;
            if (chatViewModel4 != null) {
                // requireActivity throws IllegalStateException if the fragment is no longer
                // attached, so this result must arrive while the fragment is attached.
                FragmentActivity requireActivity = threadFragment2.requireActivity();
                Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                // The message's own interval and the true flag are passed with the activity and
                // the message itself.
                chatViewModel4.requestLocationShare(requireActivity, true, liveLocationMessage.interval, liveLocationMessage);
            }
        }
        // Every path that does not throw returns Unit, including ignored message types.
        return Unit.INSTANCE;
    }
}
