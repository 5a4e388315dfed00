/*
 * Touch listener that SwipeController installs on the RecyclerView during a swipe. On finger up or
 * cancel, it marks the controller released and, if the row has moved at least 100dp, reports the
 * holder's adapter position to the actions callback. It never consumes events.
 */
package app.swipe;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.core.FileUtils;

public final class SwipeTouchListener implements View.OnTouchListener {
    public final SwipeController controller;
    public final RecyclerView.ViewHolder viewHolder;

    public SwipeTouchListener(SwipeController controller, RecyclerView.ViewHolder viewHolder) {
        this.controller = controller;
        this.viewHolder = viewHolder;
    }

    @Override 
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        SwipeController swipeController = this.controller;
        // 3 == ACTION_CANCEL, 1 == ACTION_UP
        swipeController.released = motionEvent.getAction() == MotionEvent.ACTION_CANCEL || motionEvent.getAction() == MotionEvent.ACTION_UP;
        SwipeController swipeController2 = this.controller;
        if (swipeController2.released) {
            View view2 = swipeController2.mView;
            // Uses the absolute translation, so the distance counts in either direction.
            if (Math.abs(view2.getTranslationX()) >= FileUtils.dpToPxInt(100, this.controller.context)) {
                this.controller.actions.onSwiped(this.viewHolder.getBindingAdapterPosition());
            }
        }
        // Returning false leaves the event to the RecyclerView and the ItemTouchHelper.
        return false;
    }
}
