/*
 * Click handler that passes the adapter's item to the adapter's onStopSharing callback.
 */
package app.location.gui;

import android.view.View;

public final class ViewClickListener implements View.OnClickListener {
    public final LiveItemAdapter host;

    public ViewClickListener(LiveItemAdapter liveItemAdapter) {
        this.host = liveItemAdapter;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The item is read from the adapter when the click happens, not when the listener is
        // built, so it reflects the adapter's current item.
        LiveItemAdapter liveItemAdapter = this.host;
        liveItemAdapter.onStopSharing.invoke(liveItemAdapter.item);
    }
}
