/*
 * Shows the attachment's overflow menu anchored to the tapped view and passes the chosen entry to
 * one of the owning AttachmentAdapter's callbacks. The adapter's message and callback fields are
 * read when an entry is picked, not when the listener is created. Delete and share pass the
 * message as a Message. Rename and save-as apply only to a FileMessage and do nothing otherwise. A
 * null callback is skipped, so a screen can leave out an action without a crash.
 */
package app.chat.attachments;

import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.biokoda.biocoded.R;

import crypto.app.legacy.data.message.FileMessage;
import crypto.app.legacy.data.message.Message;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Opens the attachment's popup menu and forwards the chosen action to the item's callbacks.
 */
public final class AttachmentMenuClickListener implements View.OnClickListener {

    public final AttachmentAdapter adapter;

    public AttachmentMenuClickListener(AttachmentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        // Gravity 0 plus the overflow menu style attribute styles the popup; no explicit style
        // resource is passed.
        PopupMenu mMenu = new PopupMenu(adapter.context, v, 0, R.attr.actionOverflowMenuStyle, 0);
        // Entries come from the menu resource, and each id handled below must exist there to be
        // reachable.
        mMenu.getMenuInflater().inflate(R.menu.crypto_menu_gallery_attachment, mMenu.getMenu());
        PopupMenu.OnMenuItemClickListener menuClickListener = new PopupMenu.OnMenuItemClickListener() {
            @Override
            public final boolean onMenuItemClick(MenuItem item) {

                Intrinsics.checkNotNullParameter(item, "item");
                FileMessage fileMessage;

                // The click is always reported as not consumed
                switch (item.getItemId()) {
                    case R.id.action_gallery_delete:
                        Function1<Message, Unit> onDelete = adapter.onDeleteClick;
                        if (null != onDelete) {
                            onDelete.invoke(adapter.message);
                        }
                        return false;
                    case R.id.action_gallery_rename:
                        // For a non-file message this entry is ignored and no callback runs.
                        if (!(adapter.message instanceof FileMessage)) {
                            return false;
                        } else {
                            fileMessage = (FileMessage) adapter.message;
                            Function1<FileMessage, Unit> onRename = adapter.onRenameClick;
                            if (null != onRename) {
                                onRename.invoke(fileMessage);
                            }
                            return false;
                        }
                    case R.id.action_gallery_save_as:
                        if (!(adapter.message instanceof FileMessage)) {
                            return false;
                        } else {
                            fileMessage = (FileMessage) adapter.message;
                            Function1<FileMessage, Unit> onSaveAs = adapter.onSaveAsClick;
                            if (null != onSaveAs) {
                                onSaveAs.invoke(fileMessage);
                            }
                            return false;
                        }
                    case R.id.action_share_in_chat:
                        Function1<Message, Unit> onShare = adapter.onShareClick;
                        if (null != onShare) {
                            onShare.invoke(adapter.message);
                        }
                        return false;
                    default:
                        return false;

                }
            }
        };
        mMenu.setOnMenuItemClickListener(menuClickListener);
        // A new popup is built and shown on every tap, and nothing keeps a reference to it
        // afterwards.
        mMenu.show();
    }
}
