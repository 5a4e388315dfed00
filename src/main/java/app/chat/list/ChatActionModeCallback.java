/*
 * Drives the contextual action bar shown while chats are selected in the list. onCreateActionMode
 * inflates the chat actions menu. onPrepareActionMode runs again whenever the mode is invalidated,
 * and it sets up the pin item from the adapter's current selection and the global pinEnabled flag.
 * Menu clicks go to the pin-toggle or delete callbacks passed in. When the mode ends, the
 * onDestroy callback runs and then the adapter's selection is cleared.
 */
package app.chat.list;

import android.view.Menu;
import android.view.MenuItem;

import com.biokoda.biocoded.R;

import app.auth.session.BaseBuildConfig;
import app.auth.session.NativeBridge;
import app.chat.db.ChatEntity;

import java.util.ArrayList;
import androidx.appcompat.view.ActionMode;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ChatActionModeCallback implements ActionMode.Callback {
    /**
     * May be null. Every method that reads it checks it first and skips the selection work when it
     * is null.
     */
    public final ChatListAdapter selection;
    public final Function0<Unit> onDestroy;
    public final Function0<Unit> onDelete;
    public final Function0<Unit> onTogglePin;

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        Intrinsics.checkNotNullParameter(mode, "mode");
        Intrinsics.checkNotNullParameter(menu, "menu");
        ChatListAdapter chatListAdapter = this.selection;
        ArrayList<ChatEntity> selectedChats = chatListAdapter != null ? chatListAdapter.getSelectedChats() : null;
        // With no adapter or no selected chats, the menu is left exactly as it was last prepared.
        if (selectedChats == null || selectedChats.isEmpty()) {
            return true;
        }
        MenuItem findItem = mode.getMenu().findItem(R.id.action_pin_chat);
        BaseBuildConfig baseBuildConfig = NativeBridge.baseBuildConfig;
        if (baseBuildConfig == null) {
            // NativeBridge.baseBuildConfig must be set before the action mode is prepared, or this
            // throws.
            Intrinsics.throwUninitializedPropertyAccessException("baseBuildConfig");
            throw null;
        } else if (baseBuildConfig.pinEnabled) {
            Intrinsics.checkNotNullExpressionValue(findItem, "pinItem");
            // Pinning acts on one chat only, so the item is hidden as soon as two or more chats
            // are selected.
            findItem.setVisible(selectedChats.size() == 1);
            if (selectedChats.size() == 1) {
                int i;
                ChatEntity chatEntity = CollectionsKt.firstOrNull(selectedChats);
                Boolean isSelectionPinned = chatEntity != null ? chatEntity.pinned : null;
                // The icon shows the action a tap would take: a pinned chat gets the unpinned
                // icon, and an unpinned chat gets the pinned icon. If pinned is null, the method
                // returns with the icon unchanged.
                if (Intrinsics.areEqual(isSelectionPinned, Boolean.TRUE)) {
                    i = R.drawable.crypto_ic_unpinned_vector;
                } else if (!Intrinsics.areEqual(isSelectionPinned, Boolean.FALSE)) {
                    return true;
                } else {
                    i = R.drawable.crypto_ic_pinned_vector;
                }
                findItem.setIcon(i);
                return true;
            }
        } else if (!baseBuildConfig.pinEnabled) {
            Intrinsics.checkNotNullExpressionValue(findItem, "pinItem");
            findItem.setVisible(false);
            return true;
        }
        return true;
    }

    public ChatActionModeCallback(ChatListAdapter adapter, Function0<Unit> onDestroyActionMode, Function0<Unit> openDeleteConfirmation, Function0<Unit> togglePinChat) {
        Intrinsics.checkNotNullParameter(onDestroyActionMode, "onDestroyActionMode");
        Intrinsics.checkNotNullParameter(openDeleteConfirmation, "openDeleteConfirmation");
        Intrinsics.checkNotNullParameter(togglePinChat, "togglePinChat");
        this.selection = adapter;
        this.onDestroy = onDestroyActionMode;
        this.onDelete = openDeleteConfirmation;
        this.onTogglePin = togglePinChat;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        Intrinsics.checkNotNullParameter(mode, "mode");
        // Runs the fragment's callback first, then clears the selection so no chats stay marked
        // once the bar is gone.
        this.onDestroy.invoke();
        ChatListAdapter chatListAdapter = this.selection;
        if (chatListAdapter != null) {
            chatListAdapter.clearSelection();
        }
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(mode, "mode");
        Intrinsics.checkNotNullParameter(menuItem, "item");
        int itemId = menuItem.getItemId();
        // Maps the pin item to onTogglePin and the delete item to onDelete. Any other id gets no
        // action, but the click is still reported as handled.
        Function0<Unit> action = itemId != R.id.action_pin_chat ? itemId != R.id.action_delete_chat ? null : this.onDelete : this.onTogglePin;
        if (action == null) {
            return true;
        }
        action.invoke();
        return true;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        Intrinsics.checkNotNullParameter(mode, "mode");
        Intrinsics.checkNotNullParameter(menu, "menu");
        mode.getMenuInflater().inflate(R.menu.crypto_chats_actions, menu);
        return true;
    }
}
