package app.ui.list;

import android.graphics.Typeface;
import android.widget.TextView;

import com.biokoda.biocoded.R;
import com.xwray.groupie.GroupieViewHolder;
import com.xwray.groupie.Item;

/**
 * Header row of a list section (the contact list's initials and favorites sections): shows the
 * title. A highlighted header (the favorites) shows its title in bold.
 */
public final class SectionHeaderItem extends Item<GroupieViewHolder> {
    public final String title;
    public final boolean highlighted;

    public SectionHeaderItem(String title) {
        this(title, false);
    }

    public SectionHeaderItem(String title, boolean highlighted) {
        this.title = title;
        this.highlighted = highlighted;
    }

    @Override
    public int getLayout() {
        return R.layout.crypto_item_gallery_media_header;
    }

    @Override
    public void bind(GroupieViewHolder viewHolder, int position) {
        TextView titleView = viewHolder.itemView.findViewById(R.id.headerViewTitle);
        titleView.setText(title);
        titleView.setTypeface(null, highlighted ? Typeface.BOLD : Typeface.NORMAL);
    }

    @Override
    public boolean isClickable() {
        return false;
    }
}
