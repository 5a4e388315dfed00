package app.chat.list;

import android.content.res.Resources;

import com.biokoda.biocoded.R;

import crypto.app.legacy.chat.main.ChatsFragment;

public final class UpdateActionModeFunction extends j1.s.b.j implements j1.s.a.l<Integer, j1.m> {
    public UpdateActionModeFunction(ChatsFragment chatsFragment) {
        super(1, chatsFragment, ChatsFragment.class, "updateActionMode", "updateActionMode(I)V", 0);
    }

    /**
     * Sets the action mode title for the new selection count. Does nothing when no mode is active.
     */
    @Override
    public j1.m n(Integer num) {
        int intValue = num.intValue();
        ChatsFragment chatsFragment = (ChatsFragment) this.g_3;
        c1.b.h.a mode = chatsFragment.actionMode;
        if (mode != null) {
            mode.i();
            Resources resources = chatsFragment.S();
            Object[] objArr = {Integer.valueOf(intValue)};
            // The count chooses the plural form and is also its format argument. For example, 1
            // gives the singular title and 3 the plural title carrying 3.
            String quantityString = resources.getQuantityString(R.plurals.crypto_message_selected_actions_title, intValue, objArr);
            j1.s.b.k.f(quantityString, "resources.getQuantityStr…ionCount, selectionCount)");
            c1.b.h.a currentMode = chatsFragment.actionMode;
            if (currentMode != null) {
                currentMode.o(quantityString);
            }
        }
        return j1.m.a;
    }
}
