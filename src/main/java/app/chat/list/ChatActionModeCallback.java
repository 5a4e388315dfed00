package app.chat.list;

import android.view.Menu;
import android.view.MenuItem;

import com.biokoda.biocoded.R;

import app.auth.session.BaseBuildConfig;
import app.auth.session.NativeBridge;
import app.chat.db.ChatEntity;

import java.util.ArrayList;

/**
 * Callback for selection mode on the chat list. selection may be null; then menu updates and
 * clearing are skipped.
 */
public final class ChatActionModeCallback implements c1.b.h.a.a_2 {
    public final ChatListAdapter selection;
    public final j1.s.a.a<j1.m> onDestroy;
    public final j1.s.a.a<j1.m> onDelete;
    public final j1.s.a.a<j1.m> onTogglePin;

    /**
     * Updates the pin item for the current selection. Always returns true. With no selection the
     * menu is left as it is.
     */
    @Override
    public boolean a(c1.b.h.a mode, Menu menu) {
        j1.s.b.k.g(mode, "mode");
        j1.s.b.k.g(menu, "menu");
        ChatListAdapter chatListAdapter = this.selection;
        ArrayList<ChatEntity> selectedChats = chatListAdapter != null ? chatListAdapter.getSelectedChats() : null;
        if (selectedChats == null || selectedChats.isEmpty()) {
            return true;
        }
        MenuItem findItem = mode.e().findItem(R.id.action_pin_chat);
        // A missing keyBundle throws here instead of leaving the menu unchanged.
        BaseBuildConfig baseBuildConfig = NativeBridge.keyBundle;
        if (baseBuildConfig == null) {
            j1.s.b.k.m("baseBuildConfig");
            throw null;
        } else if (baseBuildConfig.pinEnabled) {
            j1.s.b.k.f(findItem, "pinItem");
            // Pinning works on one chat at a time, so the item is hidden when two or more chats
            // are selected.
            findItem.setVisible(selectedChats.size() == 1);
            if (selectedChats.size() == 1) {
                int i;
                ChatEntity chatEntity = (ChatEntity) j1.n.f_2.n(selectedChats);
                Boolean isSelectionPinned = chatEntity != null ? chatEntity.pinned : null;
                // A pinned chat shows the unpin icon and an unpinned chat the pin icon. A null pin
                // state keeps the current icon.
                if (j1.s.b.k.c(isSelectionPinned, Boolean.TRUE)) {
                    i = R.drawable.crypto_ic_unpinned_vector;
                } else if (!j1.s.b.k.c(isSelectionPinned, Boolean.FALSE)) {
                    return true;
                } else {
                    i = R.drawable.crypto_ic_pinned_vector;
                }
                findItem.setIcon(i);
                return true;
            }
        } else if (!baseBuildConfig.pinEnabled) {
            j1.s.b.k.f(findItem, "pinItem");
            findItem.setVisible(false);
            return true;
        }
        return true;
    }

    public ChatActionModeCallback(ChatListAdapter adapter, j1.s.a.a<j1.m> onDestroyActionMode, j1.s.a.a<j1.m> openDeleteConfirmation, j1.s.a.a<j1.m> togglePinChat) {
        j1.s.b.k.g(onDestroyActionMode, "onDestroyActionMode");
        j1.s.b.k.g(openDeleteConfirmation, "openDeleteConfirmation");
        j1.s.b.k.g(togglePinChat, "togglePinChat");
        this.selection = adapter;
        this.onDestroy = onDestroyActionMode;
        this.onDelete = openDeleteConfirmation;
        this.onTogglePin = togglePinChat;
    }

    /**
     * Runs onDestroy first and then clears the selection. DestroyActionModeFunction also clears
     * it, so the adapter is cleared twice.
     */
    @Override
    public void b(c1.b.h.a mode) {
        j1.s.b.k.g(mode, "mode");
        this.onDestroy.d();
        ChatListAdapter chatListAdapter = this.selection;
        if (chatListAdapter != null) {
            chatListAdapter.clearSelection();
        }
    }

    /**
     * The pin and delete ids run their callbacks. Any other item is consumed with no action.
     */
    @Override
    public boolean c(c1.b.h.a mode, MenuItem menuItem) {
        j1.s.b.k.g(mode, "mode");
        j1.s.b.k.g(menuItem, "item");
        int itemId = menuItem.getItemId();
        j1.s.a.a<j1.m> action = itemId != R.id.action_pin_chat ? itemId != R.id.action_delete_chat ? null : this.onDelete : this.onTogglePin;
        if (action == null) {
            return true;
        }
        action.d();
        return true;
    }

    /**
     * Inflates crypto_chats_actions into the given menu. Visibility and icons are set in a().
     */
    @Override
    public boolean d(c1.b.h.a mode, Menu menu) {
        j1.s.b.k.g(mode, "mode");
        j1.s.b.k.g(menu, "menu");
        mode.f().inflate(R.menu.crypto_chats_actions, menu);
        return true;
    }
}
