/*
 * A Groupie list row that shows a date title for a group of media. In size mode the title is
 * epochSeconds formatted by FileUtils.formatDateLong; otherwise it is the month name and year in
 * the device locale. createViewHolder and getLayout give Groupie the layout and the holder that
 * caches its title view.
 */
package app.gallery.media;

import android.view.View;
import android.widget.TextView;

import app.core.FileUtils;

import com.biokoda.biocoded.R;

import kotlin.jvm.internal.Intrinsics;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import com.xwray.groupie.GroupieViewHolder;
import com.xwray.groupie.Item;
import kotlin.NoWhenBranchMatchedException;

public final class MediaHeaderItem extends Item {
  /**
   * Fixed at construction; it picks which title format bind uses.
   */
  public final boolean isSizeMode;
  public int epochSeconds;

  @Override
  public void bind(GroupieViewHolder viewHolder, int position) {
    // Groupie passes back the holder made by createViewHolder, so the cast holds for holders built
    // by this item.
    HeaderHolder holder = (HeaderHolder) viewHolder;
    Intrinsics.checkNotNullParameter(holder, "viewHolder");
    boolean sizeMode = isSizeMode;
    String title;
    if (sizeMode) {
      title = FileUtils.formatDateLong(this.epochSeconds);
    } else {
      if (sizeMode) {
        throw new NoWhenBranchMatchedException();
      }
      // Seconds are turned into milliseconds in long arithmetic; for example, 60 seconds becomes
      // 60,000 ms.
      Date date = new Date(this.epochSeconds * 1000L);
      title = new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(date);
    }
    holder.titleView.setText(title);
  }

  @Override
  public GroupieViewHolder createViewHolder(View itemView) {
    Intrinsics.checkNotNullParameter(itemView, "itemView");
    return new HeaderHolder(itemView);
  }

  @Override
  public int getLayout() {
    // Groupie inflates this layout and passes the view to createViewHolder.
    return R.layout.crypto_item_gallery_media_header;
  }

  public static final class HeaderHolder extends GroupieViewHolder {
    public TextView titleView;

    public HeaderHolder(View view) {
      super(view);
      Intrinsics.checkNotNullParameter(view, "view");
      View findViewById = view.findViewById(R.id.headerViewTitle);
      Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.headerViewTitle)");
      titleView = (TextView) findViewById;
    }
  }

  public MediaHeaderItem(int epochSeconds, boolean isSizeMode) {
    this.epochSeconds = epochSeconds;
    this.isSizeMode = isSizeMode;
  }
}
