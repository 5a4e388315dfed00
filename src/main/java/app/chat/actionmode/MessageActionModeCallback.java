/*
 * Drives the contextual action bar for selected chat messages. onCreateActionMode inflates the
 * message menu. onPrepareActionMode shows or hides copy, forward, info and reply from the
 * selection count and the first selected message. onActionItemClicked routes each menu id to a
 * callback supplied by the caller. When the mode ends, the caller's callback runs and then the
 * adapter's selection is cleared. A null adapter leaves visibility unchanged and makes copy do
 * nothing.
 */
package app.chat.actionmode;

import android.view.Menu;
import android.view.MenuItem;

import com.biokoda.biocoded.R;

import crypto.app.legacy.data.message.Message;

import app.chat.messages.adapter.ChatAdapter;
import app.chat.message2.FileTransferMessage;
import app.chat.message2.ImageMessage;
import app.chat.message2.ImageMessage2;
import app.chat.message2.LinkMessage;
import app.chat.message2.VoiceMessage;
import app.auth.session.BaseBuildConfig;
import app.auth.session.NativeBridge;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import androidx.appcompat.view.ActionMode;
import kotlin.jvm.functions.Function0;

public final class MessageActionModeCallback implements ActionMode.Callback {
    public final ChatAdapter adapter;
    /**
     * When false, the info item stays hidden even for a single selection.
     */
    public final boolean infoEnabled;
    public final Function0<Unit> onDestroyActionMode;
    public final Function0<Unit> openDeleteMessageDialog;
    /**
     * Receives the first selected message when copy is tapped.
     */
    public final Function1<Message, Unit> copyMessage;
    public final Function0<Unit> openMessageInfo;
    public final Function0<Unit> openForward;
    public final Function0<Unit> showReply;

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        Intrinsics.checkNotNullParameter(mode, "mode");
        Intrinsics.checkNotNullParameter(menu, "menu");
        mode.getMenuInflater().inflate(R.menu.crypto_message_actions, menu);
        return true;
    }

    /**
     * Only the adapter may be null; every callback is checked for null here.
     */
    public MessageActionModeCallback(ChatAdapter adapter,
                                     boolean infoEnabled, Function0<Unit> onDestroyActionMode,
                                     Function0<Unit> openDeleteMessageDialog, Function1<? super Message, Unit> copyMessage,
                                     Function0<Unit> openMessageInfo, Function0<Unit> openForward, Function0<Unit> showReply) {
        Intrinsics.checkNotNullParameter(onDestroyActionMode, "onDestroyActionMode");
        Intrinsics.checkNotNullParameter(openDeleteMessageDialog, "openDeleteMessageDialog");
        Intrinsics.checkNotNullParameter(copyMessage, "copyMessage");
        Intrinsics.checkNotNullParameter(openMessageInfo, "openMessageInfo");
        Intrinsics.checkNotNullParameter(openForward, "openForward");
        Intrinsics.checkNotNullParameter(showReply, "showReply");
        this.adapter = adapter;
        this.infoEnabled = infoEnabled;
        this.onDestroyActionMode = onDestroyActionMode;
        this.openDeleteMessageDialog = openDeleteMessageDialog;
        // This unchecked cast is sound: a function accepting any supertype of Message accepts a
        // Message.
        this.copyMessage = (Function1<Message, Unit>) copyMessage;
        this.openMessageInfo = openMessageInfo;
        this.openForward = openForward;
        this.showReply = showReply;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        Intrinsics.checkNotNullParameter(mode, "mode");
        Intrinsics.checkNotNullParameter(menu, "menu");
        // Items are fetched by position, so these indexes must match the item order in the menu
        // resource: copy 1, forward 2, info 3, reply 4.
        MenuItem copyItem = menu.getItem(1);
        MenuItem infoItem = menu.getItem(3);
        MenuItem forwardItem = menu.getItem(2);
        MenuItem replyItem = menu.getItem(4);
        ChatAdapter chatAdapter = this.adapter;
        ArrayList<Message> selectedItems = chatAdapter != null ? chatAdapter.getSelectedMessages() : null;
        // With no adapter or an empty selection, the items keep whatever visibility they already
        // had.
        if (selectedItems != null && !selectedItems.isEmpty()) {
            Intrinsics.checkNotNullExpressionValue(copyItem, "copyItem");
            boolean copyVisible;
            // Copy appears only for exactly one selected, unexpired LinkMessage. For example, one
            // LinkMessage gives true, while two selected messages of any type give false.
            if (selectedItems.size() <= 1) {
                ChatAdapter copyAdapter = this.adapter;
                Message message = copyAdapter != null ? copyAdapter.getSelectedMessages().get(0) : null;
                if (!(message != null ? message.isExpired() : false) && message instanceof LinkMessage) {
                    copyVisible = true;
                } else {
                    copyVisible = false;
                }
            }
            else {
                copyVisible = false;
            }
            copyItem.setVisible(copyVisible);

            Intrinsics.checkNotNullExpressionValue(infoItem, "infoItem");
            // Info needs a single selection and infoEnabled set.
            infoItem.setVisible(selectedItems.size() > 1 ? false :this.infoEnabled);
            Intrinsics.checkNotNullExpressionValue(forwardItem, "forwardItem");
            boolean visible;
            if(selectedItems.size() <= 1) {
                ChatAdapter adapter = this.adapter;
                Message message = adapter != null ? adapter.getSelectedMessages().get(0) : null;
                boolean invalidState = false;
                // Forward needs one message whose mState is not 2 and that has not expired. If it
                // is an ImageMessage2, it must also not be pending; other single-message types
                // pass.
                if (!((message != null ? message.mState : 0) == 2) && !(message != null ? message.isExpired() : false)) {
                    if (message instanceof ImageMessage2) {
                        invalidState = ((ImageMessage2)message).isPending();
                    }

                    if (!invalidState) {
                        visible = true;
                    }else {
                        visible = false;
                    }
                }
                else {
                    visible = false;
                }
            }
            else {
                visible = false;
            }
            forwardItem.setVisible(visible);
            Intrinsics.checkNotNullExpressionValue(replyItem, "replyItem");
            // Reply needs one selection, quotes enabled in the build config, and a link, voice,
            // image or file-transfer message; otherwise the block falls through to false. With one
            // message selected, an uninitialised build config throws.
            replyCheck: {
                if (selectedItems.size() <= 1) {
                    BaseBuildConfig bc = NativeBridge.baseBuildConfig;
                    if (bc == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("baseBuildConfig");
                        throw null;
                    }

                    if (bc.enableQuotes) {
                        ChatAdapter replyAdapter = this.adapter;
                        Message message = replyAdapter != null ? replyAdapter.getSelectedMessages().get(0) : null;
                        if (message instanceof LinkMessage || message instanceof VoiceMessage || message instanceof ImageMessage || message instanceof FileTransferMessage) {
                            visible = true;
                            break replyCheck;
                        }
                    }
                }

                visible = false;
            }

            replyItem.setVisible(visible);
        }

        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        Intrinsics.checkNotNullParameter(mode, "mode");
        this.onDestroyActionMode.invoke();
        ChatAdapter chatAdapter = this.adapter;
        if (chatAdapter != null) {
            chatAdapter.clearSelection();
        }

    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        Intrinsics.checkNotNullParameter(mode, "mode");
        Intrinsics.checkNotNullParameter(item, "item");
        // Every click returns true, including unknown ids; no branch finishes the action mode
        // itself.
        switch(item.getItemId()) {
            case R.id.action_copy_message:
                ChatAdapter chatAdapter = this.adapter;
                if (chatAdapter != null) {
                    // Takes the first selected message. This relies on copy being shown only for a
                    // single selection, since get(0) on an empty list throws.
                    Message message = chatAdapter.getSelectedMessages().get(0);
                    if (message != null) {
                        Intrinsics.checkNotNullExpressionValue(message, "mAdapter?.getSelectedIte…()?.get(0) ?: return true");
                        this.copyMessage.invoke(message);
                        break;
                    }
                }
                break;
            case R.id.action_delete_message:
                this.openDeleteMessageDialog.invoke();
                break;
            case R.id.action_forward_message:
                this.openForward.invoke();
                break;
            case R.id.action_info_message:
                this.openMessageInfo.invoke();
                break;
            case R.id.action_reply_message:
                this.showReply.invoke();
        }

        return true;
    }
}
