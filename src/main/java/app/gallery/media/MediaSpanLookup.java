/*
 * Tells a GridLayoutManager how many columns each row takes. Separator rows (view type 501) span
 * the fragment's full span count, and every other row takes one span; for example, with 3 spans a
 * separator uses 3 and a media cell 1.
 */
package app.gallery.media;

import androidx.recyclerview.widget.GridLayoutManager;

public final class MediaSpanLookup extends GridLayoutManager.SpanSizeLookup {
  public final MediaFragment fragment;

  @Override
  public int getSpanSize(int position) {
    MediaAdapter adapter = this.fragment.adapter;
    Integer viewType = adapter != null ? adapter.getItemViewType(position) : null;
    // Before the fragment has an adapter, every position takes a single span.
    if (viewType == null || viewType != 501) return 1;
    return this.fragment.getSpanCount();
  }

  public MediaSpanLookup(MediaFragment fragment) {
    this.fragment = fragment;
  }
}
