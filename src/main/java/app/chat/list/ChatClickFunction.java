/*
 * A Kotlin function object bound to a ChatsFragment, used where a one-argument chat click handler
 * is expected. Invoking it with a ChatEntity launches an OpenChatAction coroutine in the
 * ChatsViewModel's scope, passing it the clicked chat and the fragment's NavController.
 */
package app.chat.list;

import androidx.navigation.NavController;

import app.settings.CoroutineUtils;
import app.chat.db.ChatEntity;
import crypto.app.legacy.chat.main.ChatsFragment;

import java.util.Objects;
import androidx.lifecycle.ViewModelKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class ChatClickFunction extends FunctionReferenceImpl implements Function1 {
    public ChatClickFunction(ChatsFragment chatsFragment) {
        super(1, chatsFragment, ChatsFragment.class, "onChatClick", "onChatClick(Lcrypto/app/legacy/database/room/chat/ChatEntity;)V", 0);
    }

    @Override
    public Object invoke(Object chatEntity) {
        // The cast throws ClassCastException for anything that is not a ChatEntity, and the
        // following check rejects null.
        ChatEntity chatEntity2 = (ChatEntity) chatEntity;
        Intrinsics.checkNotNullParameter(chatEntity2, "p1");
        ChatsFragment chatsFragment = (ChatsFragment) this.receiver;
        int i = ChatsFragment.DEFAULT_FLAG;
        ChatsViewModel chatsViewModel = chatsFragment.getChatsViewModel();
        NavController navController = chatsFragment.getNavController();
        Objects.requireNonNull(chatsViewModel);
        Intrinsics.checkNotNullParameter(chatEntity2, "chat");
        // The coroutine lives in the view model's scope, so it is cancelled when that view model
        // is cleared.
        CoroutineUtils.launch(ViewModelKt.getViewModelScope(chatsViewModel), null, null, new OpenChatAction(chatsViewModel, chatEntity2, navController, null), 3, null);
        return Unit.INSTANCE;
    }
}
