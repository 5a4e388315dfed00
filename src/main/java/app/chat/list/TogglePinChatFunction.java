/*
 * A function object bound to a ChatsFragment that pins or unpins the single selected chat. It acts
 * only when pinning is enabled in the build config. It launches a TogglePinAction coroutine with
 * that chat's id in the ChatsViewModel's scope, and then releases the fragment's resources.
 */
package app.chat.list;

import app.settings.CoroutineUtils;
import app.auth.session.BaseBuildConfig;
import app.auth.session.NativeBridge;
import app.chat.db.ChatEntity;
import crypto.app.legacy.chat.main.ChatsFragment;

import java.util.ArrayList;
import java.util.Objects;
import androidx.lifecycle.ViewModelKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class TogglePinChatFunction extends FunctionReferenceImpl implements Function0 {
    public TogglePinChatFunction(ChatsFragment chatsFragment) {
        super(0, chatsFragment, ChatsFragment.class, "togglePinChat", "togglePinChat()V", 0);
    }

    @Override
    public Unit invoke() {
        ChatsFragment chatsFragment = (ChatsFragment) this.receiver;
        int i = ChatsFragment.DEFAULT_FLAG;
        if (chatsFragment == null) {
            throw null;
        }
        // baseBuildConfig must be initialized before the pin action is used, or this throws.
        BaseBuildConfig baseBuildConfig = NativeBridge.baseBuildConfig;
        if (baseBuildConfig == null) {
            Intrinsics.throwUninitializedPropertyAccessException("baseBuildConfig");
            throw null;
        } else if (baseBuildConfig.pinEnabled) {
            ChatListAdapter chatListAdapter = chatsFragment.adapter;
            ArrayList<ChatEntity> selectedChats = chatListAdapter != null ? chatListAdapter.getSelectedChats() : null;
            // Only a selection of exactly one chat acts. With none, or with two or more, nothing
            // is launched and releaseResources is not called.
            if (selectedChats != null && selectedChats.size() == 1) {
                ChatEntity chatEntity = CollectionsKt.firstOrNull(selectedChats);
                String str = chatEntity != null ? chatEntity.chatId : null;
                if (str != null) {
                    ChatsViewModel chatsViewModel = chatsFragment.getChatsViewModel();
                    Objects.requireNonNull(chatsViewModel);
                    Intrinsics.checkNotNullParameter(str, "chatId");
                    // launch returns without waiting, so the release below does not wait for the
                    // toggle to finish.
                    CoroutineUtils.launch(ViewModelKt.getViewModelScope(chatsViewModel), null, null, new TogglePinAction(str, null), 3, null);
                }
                // Runs for any single selection, even when the chat has no id and no coroutine was
                // launched.
                chatsFragment.releaseResources();
            }
            return Unit.INSTANCE;
        } else {
            return Unit.INSTANCE;
        }
    }
}
