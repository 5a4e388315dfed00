package app.chat.list;

import crypto.app.legacy.chat.main.ChatsFragment;

public final class CloseActionModeFunction extends j1.s.b.j implements j1.s.a.a<j1.m> {
    public CloseActionModeFunction(ChatsFragment chatsFragment) {
        super(0, chatsFragment, ChatsFragment.class, "closeActionMode", "closeActionMode()V", 0);
    }

    /**
     * Does the same cleanup as the dialog's neutral button and a finished pin toggle.
     */
    @Override
    public j1.m d() {
        ChatsFragment chatsFragment = (ChatsFragment) this.g_3;
        int i = ChatsFragment.DEFAULT_FLAG;
        chatsFragment.releaseResources();
        return j1.m.a;
    }
}
