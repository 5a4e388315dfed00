package app.gallery.media;

import android.view.View;
import android.widget.TextView;

import app.core.FileUtils;

import com.biokoda.biocoded.R;

import j1.s.b.k;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Header row that shows epochSeconds either as a long date or as month and year, depending on
 * isSizeMode.
 */
public final class MediaHeaderItem extends d1.v.a.d {
  public final boolean isSizeMode;
  public int epochSeconds;

  @Override
  public void c(d1.v.a.i viewHolder, int position) {
    HeaderHolder holder = (HeaderHolder) viewHolder;
    k.g(holder, "viewHolder");
    boolean sizeMode = isSizeMode;
    String title;
    if (sizeMode) {
      title = FileUtils.formatDateLong(this.epochSeconds);
    } else {
      if (sizeMode) {
        throw new j1.e();
      }
      // epochSeconds counts seconds. The 1000L makes the product a long: 1,700,000,000 s gives
      // 1,700,000,000,000 ms, which is past the int range.
      Date date = new Date(this.epochSeconds * 1000L);
      // Full month name followed by a four-digit year, in the device locale.
      title = new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(date);
    }
    holder.titleView.setText(title);
  }

  @Override
  public d1.v.a.i d(View itemView) {
    k.g(itemView, "itemView");
    return new HeaderHolder(itemView);
  }

  @Override
  public int g() {
    return R.layout.crypto_item_gallery_media_header;
  }

  public static final class HeaderHolder extends d1.v.a.i {
    public TextView titleView;

    public HeaderHolder(View view) {
      super(view);
      k.g(view, "view");
      View findViewById = view.findViewById(R.id.headerViewTitle);
      k.f(findViewById, "view.findViewById(R.id.headerViewTitle)");
      titleView = (TextView) findViewById;
    }
  }

  public MediaHeaderItem(int epochSeconds, boolean isSizeMode) {
    this.epochSeconds = epochSeconds;
    this.isSizeMode = isSizeMode;
  }
}
