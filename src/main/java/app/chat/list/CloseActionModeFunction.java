/*
 * A function object bound to a ChatsFragment. Invoking it calls the fragment's releaseResources
 * and returns Unit, with no check on whether an action mode is open.
 */
package app.chat.list;

import crypto.app.legacy.chat.main.ChatsFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class CloseActionModeFunction extends FunctionReferenceImpl implements Function0 {
    public CloseActionModeFunction(ChatsFragment chatsFragment) {
        super(0, chatsFragment, ChatsFragment.class, "closeActionMode", "closeActionMode()V", 0);
    }

    @Override
    public Unit invoke() {
        ChatsFragment chatsFragment = (ChatsFragment) this.receiver;
        int i = ChatsFragment.DEFAULT_FLAG;
        chatsFragment.releaseResources();
        return Unit.INSTANCE;
    }
}
