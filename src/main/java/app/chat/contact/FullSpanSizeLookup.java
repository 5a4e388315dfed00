/*
 * Gives every grid position a span of one cell, so each item takes a single column.
 */
package app.chat.contact;

import androidx.recyclerview.widget.GridLayoutManager;

public final class FullSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    @Override
    public int getSpanSize(int position) {
        return 1;
    }
}
