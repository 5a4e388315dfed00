/*
 * Handles clicks on chat message rows, with the owner a ChatAdapter and the item the row's
 * MessageViewHolder. In selection mode every selector toggles the clicked position's selection
 * instead of acting on the message. Otherwise selector 2 does nothing, and selector 1 opens a
 * pinned location, live location or unexpired file depending on the message type. Selector 0 posts
 * OpenUnsentMessageDialog for the message. Actions go to the adapter's ChatViewModel through
 * postAction, and other selectors throw a NullPointerException.
 */
package unnamed;

import android.view.View;

import crypto.app.legacy.data.message.FileMessage;
import crypto.app.legacy.data.message.Message;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

import app.chat.message2.LocationMessage;
import app.chat.message2.LocationMessage2;
import app.chat.thread.ChatViewModel;
import app.chat.thread.ChatViewModel.ChatAction.OpenFile;
import app.chat.thread.ChatViewModel.ChatAction.OpenLiveLocation;
import app.chat.thread.ChatViewModel.ChatAction.OpenPinnedLocation;
import app.chat.thread.ChatViewModel.ChatAction.OpenUnsentMessageDialog;
import app.chat.messages.adapter.ChatAdapter;
import app.chat.messages.viewholder.MessageViewHolder;

public final class MessageClickListener implements View.OnClickListener {
    public final Object item;
    public final int selector;
    public final Object owner;

    public MessageClickListener(int i, Object obj, Object obj2) {
        this.selector = i;
        this.owner = obj;
        this.item = obj2;
    }

    @Override
    public final void onClick(View view) {
        switch (this.selector) {
            case 2:
                // Outside selection mode this click is ignored.
                if (((ChatAdapter) this.owner).isSelectionMode) {
                    int position = ((MessageViewHolder) this.item).getAdapterPosition();
                    ((ChatAdapter) this.owner).toggleSelection(position);
                    return;
                }
                return;
            case 1:
                int position2 = ((MessageViewHolder) this.item).getAdapterPosition();
                // The message is read at the holder's current adapter position, and that same
                // position is the one toggled in selection mode.
                Message messageAt = ((ChatAdapter) this.owner).getMessageAt(position2);
                ChatAdapter chatAdapter = (ChatAdapter) this.owner;
                if (chatAdapter.isSelectionMode) {
                    chatAdapter.toggleSelection(position2);
                } else if (messageAt instanceof LocationMessage2) {
                    ChatViewModel chatViewModel = chatAdapter.viewModel;
                    LocationMessage2 locationMessage2 = (LocationMessage2) messageAt;
                    // requireNonNull throws a NullPointerException if the adapter has no view
                    // model. checkNotNullParameter does the same for a null message, both before
                    // any action is posted.
                    Objects.requireNonNull(chatViewModel);
                    Intrinsics.checkNotNullParameter(locationMessage2, "msg");
                    chatViewModel.postAction(new OpenPinnedLocation(locationMessage2));
                } else if (messageAt instanceof LocationMessage) {
                    ChatViewModel chatViewModel2 = chatAdapter.viewModel;
                    LocationMessage locationMessage = (LocationMessage) messageAt;
                    Objects.requireNonNull(chatViewModel2);
                    Intrinsics.checkNotNullParameter(locationMessage, "msg");
                    chatViewModel2.postAction(new OpenLiveLocation(locationMessage));
                } else if (messageAt instanceof FileMessage) {
                    FileMessage fileMessage = (FileMessage) messageAt;
                    // Expired files are not opened; the click is dropped.
                    if (!fileMessage.isExpired()) {
                        ChatViewModel chatViewModel3 = ((ChatAdapter) this.owner).viewModel;
                        Objects.requireNonNull(chatViewModel3);
                        Intrinsics.checkNotNullParameter(fileMessage, "msg");
                        chatViewModel3.postAction(new OpenFile(fileMessage));
                        return;
                    }
                    return;
                }
                // Message types other than the three tested above reach here with no action.
                return;
            case 0:
                int position3 = ((MessageViewHolder) this.item).getAdapterPosition();
                Message messageAt2 = ((ChatAdapter) this.owner).getMessageAt(position3);
                ChatAdapter chatAdapter2 = (ChatAdapter) this.owner;
                if (chatAdapter2.isSelectionMode) {
                    chatAdapter2.toggleSelection(position3);
                } else if (messageAt2 != null) {
                    ChatAdapter chatAdapter3 = (ChatAdapter) this.owner;
                    ChatViewModel chatViewModel4 = chatAdapter3.viewModel;
                    Objects.requireNonNull(chatViewModel4);
                    Intrinsics.checkNotNullParameter(messageAt2, "msg");
                    chatViewModel4.postAction(new OpenUnsentMessageDialog(messageAt2));
                    return;
                }
                return;
            default:
                throw null;
        }
    }
}
