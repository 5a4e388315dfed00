/*
 * Starts a reply when a message is swiped. The swiped message becomes the view model's selected
 * message, and the reply bar above the input is filled with it and shown. Nothing happens when the
 * adapter is missing or has no message at the swiped position.
 */
package app.chat.thread;

import android.content.Context;

import app.chat.messages.adapter.ChatAdapter;
import app.contact.CryptoContact;
import app.auth.session.DeviceInfo2;
import app.auth.session.NativeBridge;
import app.core.FileUtils;
import app.swipe.SwipeControllerActions;
import crypto.app.legacy.data.message.Message;
import crypto.app.legacy.thread.ThreadFragment;
import crypto.app.legacy.thread.reply.ThreadInputReplyView;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class MessageActionCallback implements SwipeControllerActions {
    public final ThreadFragment fragment;

    public MessageActionCallback(ThreadFragment threadFragment) {
        this.fragment = threadFragment;
    }

    @Override
    public void onSwiped(int position) {
        // mark message as selected for reply
        Message selectedMessage = null;
        ChatAdapter adapter = fragment.messageAdapter;
        if (adapter != null) {
            selectedMessage = adapter.getMessageAt(position);
        }
        if (selectedMessage != null) {
            // The selection is stored before the reply view is bound, so the view model already
            // holds the reply target when the bar appears.
            ThreadFragment.getViewModel(fragment).selectedMessage.setValue(selectedMessage);
            DeviceInfo2 deviceInfo = NativeBridge.baseUserData;
            if (deviceInfo == null) {
                Intrinsics.throwUninitializedPropertyAccessException("baseUserData");
                throw null;
            }
            String ownUserId = deviceInfo.getOsVersion();
            // A case-insensitive comparison of the signed-in user's getOsVersion value with the
            // author id decides whether the reply view treats the message as the user's own.
            boolean equals = StringsKt.equals(ownUserId, selectedMessage.mAuthorId, true);
            ThreadInputReplyView replyView = ThreadFragment.getReplyView(fragment);
            // requireContext throws IllegalStateException if the fragment is detached by the time
            // the swipe is handled.
            Context context = this.fragment.requireContext();
            Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
            ChatAdapter adapter2 = fragment.messageAdapter;
            // Without an adapter, the author contact passed to bind is null.
            CryptoContact contact = adapter2 != null ? adapter2.findContactById(selectedMessage.mAuthorId) : null;
            replyView.bind(context, selectedMessage, equals, contact);
            FileUtils.showView(ThreadFragment.getReplyView(fragment));
        }
    }
}
