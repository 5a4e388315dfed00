/*
 * Bound reference to ThreadFragment.onDestroyActionMode whose invoke carries out that cleanup
 * itself: it drops the fragment's action mode and clears the adapter's message selection, and it
 * skips the adapter step when no adapter exists yet.
 */
package app.chat.thread;

import app.chat.messages.adapter.ChatAdapter;
import crypto.app.legacy.thread.ThreadFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class DestroyActionModeFunction extends FunctionReferenceImpl implements Function0 {
    public DestroyActionModeFunction(ThreadFragment fragment) {
        super(0, fragment, ThreadFragment.class, "onDestroyActionMode", "onDestroyActionMode()V", 0);
    }

    @Override
    public Object invoke() {
        ThreadFragment fragment = (ThreadFragment) this.receiver;
        fragment.actionMode = null;
        ChatAdapter adapter = fragment.messageAdapter;
        if (adapter != null) adapter.clearSelection();
        return Unit.INSTANCE;
    }
}
