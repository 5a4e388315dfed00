/*
 * Starts the contextual action mode for chat selection when none is active. It first collapses the
 * floating menu. It then starts a support action mode whose ChatActionModeCallback is wired to the
 * fragment's adapter and to function objects for destroy, delete confirmation and pin toggling.
 * The resulting mode is stored on the fragment.
 */
package app.chat.list;

import crypto.app.legacy.chat.main.ChatsFragment;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.FragmentActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class CreateActionModeFunction extends FunctionReferenceImpl implements Function0 {
    public CreateActionModeFunction(ChatsFragment chatsFragment) {
        super(0, chatsFragment, ChatsFragment.class, "createActionMode", "createActionMode()V", 0);
    }

    @Override
    public Unit invoke() {
        ChatsFragment chatsFragment = (ChatsFragment) this.receiver;
        // While a mode is stored, later calls change nothing, so repeated calls are harmless.
        // DestroyActionModeFunction resets this field to null when the mode ends.
        if (chatsFragment.actionMode == null) {
            chatsFragment.getMainViewModel().collapseFloatingMenu();
            FragmentActivity activity = chatsFragment.getActivity();
            ActionMode mode = null;
            // Only an AppCompatActivity is used as host. Otherwise actionMode stays null, and the
            // next call tries again.
            if (!(activity instanceof AppCompatActivity)) {
                activity = null;
            }
            AppCompatActivity host = (AppCompatActivity) activity;
            if (host != null) {
                mode = host.getDelegate().startSupportActionMode(new ChatActionModeCallback(chatsFragment.adapter, new DestroyActionModeFunction(chatsFragment), new DeleteConfirmationFunction(chatsFragment), new TogglePinChatFunction(chatsFragment)));
            }
            chatsFragment.actionMode = mode;
        }
        return Unit.INSTANCE;
    }
}
