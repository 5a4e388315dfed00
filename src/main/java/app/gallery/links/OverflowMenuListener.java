package app.gallery.links;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;

import c1.b.i.h0;

import com.biokoda.biocoded.R;

import crypto.app.legacy.data.message.Message;

import j1.m;
import j1.s.a.l;
import j1.s.b.k;

/**
 * Shows the link overflow menu, anchored on the tapped view, for the adapter that created this
 * listener.
 */
public final class OverflowMenuListener implements View.OnClickListener {
    public final LinkAdapter adapter;

    public OverflowMenuListener(LinkAdapter linkAdapter) {
        this.adapter = linkAdapter;
    }

    @Override
    public final void onClick(View view) {
        Context context = this.adapter.context;
        k.e(view);
        h0 popupMenu = new h0(context, view, 0, R.attr.actionOverflowMenuStyle, 0);
        popupMenu.a().inflate(R.menu.crypto_menu_gallery_link, popupMenu.b);
        popupMenu.d = new h0.c() {
            // Returns false on every path. A missing delete or share callback just skips the
            // action.
            @Override
            public final boolean onMenuItemClick(MenuItem menuItem) {
                k.g(menuItem, "item");
                switch (menuItem.getItemId()) {
                    case R.id.action_gallery_delete:
                        l<Message, m> onDeleteClick = OverflowMenuListener.this.adapter.onDeleteClick;
                        if (onDeleteClick != null) {
                            // The message is read from the adapter when the menu item is clicked,
                            // not when the listener was built.
                            onDeleteClick.n(OverflowMenuListener.this.adapter.message);
                            return false;
                        }
                        break;
                    case R.id.action_share_in_chat:
                        l<Message, m> onShareClick = OverflowMenuListener.this.adapter.onShareClick;
                        if (onShareClick != null) {
                            onShareClick.n(OverflowMenuListener.this.adapter.message);
                            break;
                        }
                        break;
                    default:
                        return false;
                }
                return false;
            }
        };
        popupMenu.b();
    }
}
