/*
 * Handles a tap on a chat in the share list, bound to a ShareFragment as its onChatClick
 * reference. invoke reads the fragment's ShareViewModel and uses its sharedTitle as the share
 * action. Each of the two send actions launches its own send block with the view model's scope and
 * the IO dispatcher. The forward action either launches a forward block or refuses, and posts a
 * toast event in every forward case. A null or unrecognised action does nothing, and every path
 * returns Unit.
 */
package app.chat.share;

import androidx.lifecycle.ViewModelKt;

import crypto.app.legacy.data.message.Message;
import crypto.app.legacy.chat.share.ShareFragment;
import app.chat.db.ChatEntity;
import app.settings.CoroutineUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

public final class ShareChatClickHandler extends FunctionReferenceImpl implements Function1 {
    @Override
    public Object invoke(Object o) {
        ChatEntity chatEntity = (ChatEntity) o;
        Intrinsics.checkNotNullParameter(chatEntity, "p1");
        ShareFragment shareFragment = (ShareFragment) this.receiver;
        ShareViewModel viewModel = shareFragment.getViewModel();
        Objects.requireNonNull(viewModel);
        Intrinsics.checkNotNullParameter(chatEntity, "chat");
        // sharedTitle holds the action string matched below; when it is null no work is launched
        // and no event is posted.
        String str = viewModel.sharedTitle;
        if (str != null) {
            CoroutineScope scope;
            CoroutineDispatcher dispatcher;
            Function2 block;
            // branches on the action's hash code first, then confirms with equals
            int hashCode = str.hashCode();

            ShareViewModel.ShareEvent.ShowToast showToast;
            if (hashCode != -1519956825) {
                if (hashCode != -1173264947) {
                    if (hashCode == 1447242191 && str.equals("com.example.action.SEND")) {
                        scope = ViewModelKt.getViewModelScope(viewModel);
                        dispatcher = Dispatchers.getIO();
                        block = new SendMessageToChatOne(viewModel, chatEntity, null);

                        // Passes the view model's scope, the IO dispatcher and the send block to
                        // CoroutineUtils.launch; unlike forwarding, no toast is posted on this
                        // path.
                        CoroutineUtils.launch(scope, dispatcher, null, block, 2, null);
                    }
                } else if (str.equals("android.intent.action.SEND")) {
                    scope = ViewModelKt.getViewModelScope(viewModel);
                    dispatcher = Dispatchers.getIO();
                    block = new SendMessageToChatTwo(viewModel, chatEntity, null);

                    CoroutineUtils.launch(scope, dispatcher, null, block, 2, null);
                }
            } else if (str.equals("crypto.app.action.FORWARD")) {
                // Refused when the tapped chat's chatId equals viewModel.sharedText; no coroutine
                // is launched in that case.
                if (Intrinsics.areEqual(chatEntity.chatId, viewModel.sharedText)) {
                    showToast = new ShareViewModel.ShareEvent.ShowToast("Cannot forward to same user", false);
                } else {
                    Message message = viewModel.getMessage();
                    // A null message is also refused, so ForwardMessageToChat is only ever built
                    // with a non-null message.
                    if (message == null) {
                        showToast = new ShareViewModel.ShareEvent.ShowToast("Cannot forward message", true);
                    } else {
                        CoroutineScope forwardScope = ViewModelKt.getViewModelScope(viewModel);
                        CoroutineDispatcher forwardDispatcher = Dispatchers.getIO();
                        Function2 forwardBlock = new ForwardMessageToChat(viewModel, chatEntity,
                                message, null);

                        CoroutineUtils.launch(forwardScope, forwardDispatcher, null, forwardBlock, 2, null);
                        showToast = new ShareViewModel.ShareEvent.ShowToast("Forwarding message...", false);
                    }
                }
                // Each forward outcome assigns showToast, so exactly one event is posted per
                // forward tap.
                viewModel.events.postValue(showToast);
            }
        }
        return Unit.INSTANCE;
    }

    public ShareChatClickHandler(ShareFragment shareFragment) {
        super(1, shareFragment, ShareFragment.class, "onChatClick",
                "onChatClick(Lcrypto/app/legacy/database/room/chat/ChatEntity;)V", 0);
    }
}
