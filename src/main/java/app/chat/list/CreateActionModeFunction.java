package app.chat.list;

import crypto.app.legacy.chat.main.ChatsFragment;

public final class CreateActionModeFunction extends j1.s.b.j implements j1.s.a.a<j1.m> {
    public CreateActionModeFunction(ChatsFragment chatsFragment) {
        super(0, chatsFragment, ChatsFragment.class, "createActionMode", "createActionMode()V", 0);
    }

    /**
     * Starts selection mode at most once. While actionMode is set, further calls do nothing.
     */
    @Override
    public j1.m d() {
        ChatsFragment chatsFragment = (ChatsFragment) this.g_3;
        if (chatsFragment.actionMode == null) {
            chatsFragment.getMainViewModel().collapseFloatingMenu();
            c1.o.b.e activity = chatsFragment.D();
            c1.b.h.a mode = null;
            // Only a c1.b.c.h activity is used as host. Otherwise actionMode stays null, and the
            // next call tries again.
            if (!(activity instanceof c1.b.c.h)) {
                activity = null;
            }
            c1.b.c.h host = (c1.b.c.h) activity;
            if (host != null) {
                mode = host.E().z(new ChatActionModeCallback(chatsFragment.adapter, new DestroyActionModeFunction(chatsFragment), new DeleteConfirmationFunction(chatsFragment), new TogglePinChatFunction(chatsFragment)));
            }
            chatsFragment.actionMode = mode;
        }
        return j1.m.a;
    }
}
