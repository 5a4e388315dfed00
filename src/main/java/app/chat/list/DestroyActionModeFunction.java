/*
 * Cleans up the fragment after its chat action mode ends. It restores the floating menu unless the
 * build config hides it, forgets the stored action mode, and clears the adapter's selection.
 */
package app.chat.list;

import app.auth.session.BaseBuildConfig;
import app.auth.session.NativeBridge;
import app.drawer.FloatingMenuViewModel;
import crypto.app.legacy.chat.main.ChatsFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class DestroyActionModeFunction extends FunctionReferenceImpl implements Function0 {
    public DestroyActionModeFunction(ChatsFragment chatsFragment) {
        super(0, chatsFragment, ChatsFragment.class, "onDestroyActionMode", "onDestroyActionMode()V", 0);
    }

    @Override
    public Unit invoke() {
        ChatsFragment chatsFragment = (ChatsFragment) this.receiver;
        int i = ChatsFragment.DEFAULT_FLAG;
        if (chatsFragment == null) {
            throw null;
        }
        BaseBuildConfig baseBuildConfig = NativeBridge.baseBuildConfig;
        if (baseBuildConfig == null) {
            Intrinsics.throwUninitializedPropertyAccessException("baseBuildConfig");
            throw null;
        } else if (!baseBuildConfig.menuHidden) {
            // postValue hands the event to the main thread later, so this call may come from any
            // thread.
            chatsFragment.getMainViewModel().floatingMenuEvents.postValue(FloatingMenuViewModel.FloatingMenuEvent.ShowFloatingMenu.INSTANCE);
        }
        // Clearing the field lets CreateActionModeFunction start a new mode on the next selection,
        // because it only acts while this field is null.
        chatsFragment.actionMode = null;
        ChatListAdapter chatListAdapter = chatsFragment.adapter;
        if (chatListAdapter != null) {
            chatListAdapter.clearSelection();
        }
        return Unit.INSTANCE;
    }
}
