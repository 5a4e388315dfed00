/*
 * Moves an EventTypeAdapter's single selection to the tapped row and asks the adapter to redraw
 * both the previous and the new row. For example, with row 2 selected, tapping row 5 sets
 * selectedPosition to 5 and rebinds rows 2 and 5; tapping row 2 again does nothing.
 */
package app.history;

import android.view.View;

public final class EventTypeClickListener implements View.OnClickListener {
    public final EventTypeAdapter adapter;
    public final int position;

    @Override
    public final void onClick(View it) {
        EventTypeAdapter adapter = this.adapter;
        int newSelectionPosition = this.position;
        if (newSelectionPosition >= 0 && newSelectionPosition != adapter.selectedPosition) {
            int oldSelectionPosition = adapter.selectedPosition;
            adapter.selectedPosition = newSelectionPosition;
            adapter.notifyItemChanged(oldSelectionPosition);
            adapter.notifyItemChanged(adapter.selectedPosition);
        }

    }

    public EventTypeClickListener(EventTypeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
