/*
 * ItemTouchHelper callback that turns a rightward swipe on a selected message row into a reply
 * gesture. getMovementFlags lets through only selected MessageViewHolder rows and stores the row
 * view in mView; onChildDraw then moves that view up to a 100dp threshold while it fades in and
 * draws the reply icon. SwipeTouchListener, installed during a swipe, sets released on finger up
 * or cancel and calls actions.onSwiped past the threshold, after which convertToAbsoluteDirection
 * reports no direction. mView is set only in getMovementFlags, so that call must come before any
 * drawing.
 */
package app.swipe;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.HapticFeedbackConstants;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.core.FileUtils;
import app.chat.messages.viewholder.MessageViewHolder;

import androidx.recyclerview.widget.ItemTouchHelper;

import com.biokoda.biocoded.R;

public final class SwipeController extends ItemTouchHelper.Callback {
    public final Context context;
    public final SwipeControllerActions actions;
    /**
     * Set while the row is being moved, and cleared once it is back at rest; it gates the haptic
     * tick.
     */
    public boolean hasSwiped;
    public Drawable replyIcon;
    /**
     * Reply icon fade level, kept between 0 and 1.
     */
    public float swipeProgress;
    public long lastFrameTime;
    /**
     * Last dX that was actually drawn; a smaller dX means the finger is moving back.
     */
    public float previousDx;
    public View mView;
    public boolean released;

    public SwipeController(Context context, SwipeControllerActions swipeControllerActions) {
        super();
        this.context = context;
        this.actions = swipeControllerActions;
        this.replyIcon = context.getDrawable(R.drawable.crypto_ic_reply);
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (!(viewHolder instanceof MessageViewHolder) || !((MessageViewHolder) viewHolder).selected) {
            return 0;
        }
        View view = viewHolder.itemView;
        this.mView = view;
        view.setHapticFeedbackEnabled(false);
        // swipe to the right only
        return 2056;
    }

    @Override
    public void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY,
            int actionState, boolean isCurrentlyActive) {
        // 1 == swipe action state
        if (actionState == 1) {
            // On every swipe frame, a new listener bound to this holder replaces any earlier one
            // on the RecyclerView.
            recyclerView.setOnTouchListener(new SwipeTouchListener(this, viewHolder));
        }
        // the item is only moved up to the reply threshold, or back
        if (mView.getTranslationX() < FileUtils.dpToPxInt(100, context) || dX < previousDx) {
            super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            previousDx = dX;
            hasSwiped = true;
        }
        float translationX = mView.getTranslationX();
        long now = System.currentTimeMillis();
        // Capping the step at 20 ms keeps a long pause, such as the first frame with lastFrameTime
        // still 0, from jumping the fade; at 20 ms per frame, progress rises by about 0.11, so a
        // full fade takes about 180 ms.
        long elapsed = Math.min(20L, now - lastFrameTime);
        lastFrameTime = now;
        // The icon starts to show once the row has moved 30dp.
        boolean showIcon = translationX >= FileUtils.dpToPxInt(30, context);
        // fade the reply icon in or out
        if (showIcon) {
            float progress = swipeProgress;
            if (progress < 1.0F) {
                swipeProgress = elapsed / 180.0F + progress;
                if (swipeProgress > 1.0F) {
                    swipeProgress = 1.0F;
                } else {
                    // Invalidating requests another frame only while the fade is still in
                    // progress.
                    mView.invalidate();
                }
            }
        } else if (translationX <= 0.0F) {
            // At rest the fade and the swipe flag reset, so the next gesture starts fresh.
            swipeProgress = 0.0F;
            hasSwiped = false;
        } else {
            float progress = swipeProgress;
            if (progress > 0.0F) {
                swipeProgress = progress - elapsed / 180.0F;
                // Below 0.1 the fade snaps to zero instead of lingering at a faint alpha.
                if (swipeProgress < 0.1F) {
                    swipeProgress = 0.0F;
                } else {
                    mView.invalidate();
                }
            }
        }
        float maxAlpha = 255;
        // When showing, full opacity is reached at 0.8 progress, so 0.4 gives 127. When fading
        // out, alpha is linear, so 0.5 gives 127.
        int alpha = (int) (showIcon ? Math.min(255.0F, swipeProgress / 0.8F * maxAlpha) : Math.min(255.0F, maxAlpha * swipeProgress));
        if (replyIcon != null) {
            replyIcon.setAlpha(alpha);
        }
        // Ticks on each drawn frame at or past the threshold for as long as hasSwiped stays set.
        if (hasSwiped && mView.getTranslationX() >= FileUtils.dpToPxInt(100, context)) {
            mView.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
        }
        int iconCenterX;
        // The icon sits centered in the gap the row opens, capped at 50dp. For example, a 60dp
        // translation puts its center at 30dp.
        if (mView.getTranslationX() > FileUtils.dpToPxInt(100, context)) {
            iconCenterX = FileUtils.dpToPxInt(100, context) / 2;
        } else {
            iconCenterX = (int) (mView.getTranslationX() / 2);
        }
        int top = mView.getTop();
        float centerY = mView.getMeasuredHeight() / 2 + top;
        int halfHeight = 0;
        if (replyIcon != null) {
            halfHeight = replyIcon.getIntrinsicHeight() / 2;
        }
        if (replyIcon != null) {
            // The icon is 24dp wide around that center and uses its own height, centered on the
            // row.
            int left = iconCenterX - FileUtils.dpToPxInt(12, context);
            float halfHeightF = halfHeight;
            replyIcon.setBounds(left, (int) (centerY - halfHeightF), FileUtils.dpToPxInt(12, context) + iconCenterX, (int) (centerY + halfHeightF));
        }
        if (replyIcon != null) {
            replyIcon.draw(canvas);
        }
        if (replyIcon != null) {
            // Leaves the icon fully opaque between frames.
            replyIcon.setAlpha(255);
        }
    }

    @Override
    public int convertToAbsoluteDirection(int flags, int layoutDirection) {
        // a released swipe is never completed, so the item springs back
        if (!this.released) {
            return super.convertToAbsoluteDirection(flags, layoutDirection);
        }
        // Clearing the flag right away means only the first direction query after release returns
        // no direction.
        this.released = false;
        return 0;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Dragging never reorders rows.
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
