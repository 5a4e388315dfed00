/*
 * Opens the URL of a tapped link item. The Groupie adapter in LinksFragment calls onItemClick for
 * each tap, and this listener forwards the link as an OpenUrl view action to the fragment's
 * ThreadGalleryViewModel.
 */
package app.gallery.links;

import android.view.View;

import app.chat.message2.LinkMessage;
import app.gallery.ThreadGalleryViewModel;

import crypto.app.legacy.data.message.Message;
import com.xwray.groupie.Item;
import com.xwray.groupie.OnItemClickListener;

public final class LinkItemClickListener implements OnItemClickListener {
    public final LinksFragment fragment;

    public LinkItemClickListener(LinksFragment linksFragment) {
        this.fragment = linksFragment;
    }

    @Override
    public final void onItemClick(Item<?> item, View view) {
        // Taps on other item types, such as the month headers, are ignored. So are link items
        // whose message is not a LinkMessage or whose link is null.
        if (item instanceof LinkAdapter) {
            Message message = ((LinkAdapter) item).message;
            LinkMessage linkMessage = message instanceof LinkMessage ? (LinkMessage) message : null;
            String link = null;
            if (linkMessage != null) {
                link = linkMessage.getLink();
            }
            // Only a null link is filtered out here; an empty string is still sent on as an
            // OpenUrl action.
            if (link != null) {
                LinksFragment linksFragment = this.fragment;
                int noFlags = LinksFragment.NO_FLAGS;
                linksFragment.getMainViewModel().onViewAction(new ThreadGalleryViewModel.ViewAction.OpenUrl(link));
            }
        }
    }
}
