/*
 * Makes every grid item take exactly one span, so each item fills a single column cell.
 */
package app.conference.call;

import androidx.recyclerview.widget.GridLayoutManager;

public final class SingleSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    @Override
    public int getSpanSize(int i) {
        return 1;
    }
}
