/*
 * Opens the popup menu for one link item and maps its two entries to that item's callbacks: delete
 * calls onDeleteClick and share calls onShareClick, each with the item's message. The adapter's
 * fields are read when an entry is chosen, so the callback gets the message the item holds at that
 * moment.
 */
package app.gallery.links;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.biokoda.biocoded.R;

import crypto.app.legacy.data.message.Message;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class OverflowMenuListener implements View.OnClickListener {
    public final LinkAdapter adapter;

    public OverflowMenuListener(LinkAdapter linkAdapter) {
        this.adapter = linkAdapter;
    }

    @Override
    public final void onClick(View view) {
        Context context = this.adapter.context;
        // checkNotNull throws if the clicked view is null.
        Intrinsics.checkNotNull(view);
        // The menu is anchored to the tapped view and styled through the theme's
        // actionOverflowMenuStyle attribute.
        PopupMenu popupMenu = new PopupMenu(context, view, 0, R.attr.actionOverflowMenuStyle, 0);
        popupMenu.inflate(R.menu.crypto_menu_gallery_link);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public final boolean onMenuItemClick(MenuItem menuItem) {
                Intrinsics.checkNotNullParameter(menuItem, "item");
                // Every path returns false, including for entries that were handled. A null
                // callback makes its menu entry do nothing.
                switch (menuItem.getItemId()) {
                    case R.id.action_gallery_delete:
                        Function1<Message, Unit> onDeleteClick = OverflowMenuListener.this.adapter.onDeleteClick;
                        if (onDeleteClick != null) {
                            onDeleteClick.invoke(OverflowMenuListener.this.adapter.message);
                            return false;
                        }
                        break;
                    case R.id.action_share_in_chat:
                        Function1<Message, Unit> onShareClick = OverflowMenuListener.this.adapter.onShareClick;
                        if (onShareClick != null) {
                            onShareClick.invoke(OverflowMenuListener.this.adapter.message);
                            break;
                        }
                        break;
                    default:
                        return false;
                }
                return false;
            }
        });
        popupMenu.show();
    }
}
