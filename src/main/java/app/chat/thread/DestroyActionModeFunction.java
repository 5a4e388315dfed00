package app.chat.thread;

import app.chat.messages.adapter.ChatAdapter;
import crypto.app.legacy.thread.ThreadFragment;

/**
 * Bound reference to ThreadFragment.onDestroyActionMode.
 */
public final class DestroyActionModeFunction extends j1.s.b.j implements j1.s.a.a {
    public DestroyActionModeFunction(ThreadFragment fragment) {
        super(0, fragment, ThreadFragment.class, "onDestroyActionMode", "onDestroyActionMode()V", 0);
    }

    @Override
    public Object d() {
        ThreadFragment fragment = (ThreadFragment) this.g_3;
        // Cleared first, so the mode counts as ended even when there is no adapter whose selection
        // could be cleared.
        fragment.actionMode = null;
        ChatAdapter adapter = fragment.messageAdapter;
        if (adapter != null) adapter.clearSelection();
        return j1.m.a;
    }
}
