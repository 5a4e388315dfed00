/*
 * Refreshes the chat action mode after the selection count changes, taking the count as its only
 * argument. With no active mode it does nothing.
 */
package app.chat.list;

import android.content.res.Resources;

import com.biokoda.biocoded.R;

import crypto.app.legacy.chat.main.ChatsFragment;
import androidx.appcompat.view.ActionMode;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class UpdateActionModeFunction extends FunctionReferenceImpl implements Function1 {
    public UpdateActionModeFunction(ChatsFragment chatsFragment) {
        super(1, chatsFragment, ChatsFragment.class, "updateActionMode", "updateActionMode(I)V", 0);
    }

    @Override
    public Unit invoke(Object num) {
        int intValue = ((Integer) num).intValue();
        ChatsFragment chatsFragment = (ChatsFragment) this.receiver;
        ActionMode mode = chatsFragment.actionMode;
        if (mode != null) {
            // Invalidating makes the mode call onPrepareActionMode again, so
            // ChatActionModeCallback updates the pin item's visibility and icon for the new
            // selection.
            mode.invalidate();
            Resources resources = chatsFragment.getResources();
            Object[] objArr = {Integer.valueOf(intValue)};
            // The count both selects the quantity form and fills the format argument. For example,
            // 3 selects the form for 3 and formats it with 3.
            String quantityString = resources.getQuantityString(R.plurals.crypto_message_selected_actions_title, intValue, objArr);
            Intrinsics.checkNotNullExpressionValue(quantityString, "resources.getQuantityStr…ionCount, selectionCount)");
            // The mode is read again from the fragment rather than reusing the local copy.
            ActionMode currentMode = chatsFragment.actionMode;
            if (currentMode != null) {
                currentMode.setTitle(quantityString);
            }
        }
        return Unit.INSTANCE;
    }
}
