package app.chat.list;

import app.auth.session.BaseBuildConfig;
import app.auth.session.NativeBridge;
import app.drawer.FloatingMenuViewModel;
import crypto.app.legacy.chat.main.ChatsFragment;

public final class DestroyActionModeFunction extends j1.s.b.j implements j1.s.a.a<j1.m> {
    public DestroyActionModeFunction(ChatsFragment chatsFragment) {
        super(0, chatsFragment, ChatsFragment.class, "onDestroyActionMode", "onDestroyActionMode()V", 0);
    }

    /**
     * Runs when the action mode ends. A missing keyBundle throws before anything changes. The
     * floating menu comes back only when menuHidden is false. Clearing actionMode lets
     * CreateActionModeFunction start a new mode.
     */
    @Override
    public j1.m d() {
        ChatsFragment chatsFragment = (ChatsFragment) this.g_3;
        int i = ChatsFragment.DEFAULT_FLAG;
        if (chatsFragment == null) {
            throw null;
        }
        BaseBuildConfig baseBuildConfig = NativeBridge.keyBundle;
        if (baseBuildConfig == null) {
            j1.s.b.k.m("baseBuildConfig");
            throw null;
        } else if (!baseBuildConfig.menuHidden) {
            chatsFragment.getMainViewModel().floatingMenuEvents.l(FloatingMenuViewModel.FloatingMenuEvent.ShowFloatingMenu.INSTANCE);
        }
        chatsFragment.actionMode = null;
        ChatListAdapter chatListAdapter = chatsFragment.adapter;
        if (chatListAdapter != null) {
            chatListAdapter.clearSelection();
        }
        return j1.m.a;
    }
}
