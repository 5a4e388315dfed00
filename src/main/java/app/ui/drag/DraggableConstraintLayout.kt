/*
 * Lets a view be dragged by the finger inside its parent when this layout is set as that view's
 * touch listener, and turns short taps into clicks. On touch-down it stores the raw finger
 * position and the view's offset from it. On move it places the view at finger plus offset, kept
 * within the parent's width and within parentHeight. On release it counts the gesture as a click
 * if the finger moved less than 20 px on each axis. Setting canMove to false hands every event to
 * the layout's normal touch handling instead.
 */
package app.ui.drag

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

abstract class DraggableConstraintLayout (context: Context, attrs: AttributeSet?) : ConstraintLayout (context, attrs), View.OnTouchListener {

    private var touchDownX = 0f
    private var touchDownY = 0f
    private var offsetX = 0f
    private var offsetY = 0f
    var canMove = true
    /**
     * This stays 0 until setNewParentHeight is called, so call that before dragging so the
     * vertical limit uses the real height.
     */
    private var parentHeight = 0f

    override fun onTouch(view: View, event: MotionEvent?): Boolean {
        if (!canMove) {
            return super.onTouchEvent(event)
        }

        return when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                touchDownX = event.rawX
                touchDownY = event.rawY

                // The offset keeps the grab point under the finger. For example, view.x 100 and
                // rawX 130 give offsetX -30, so a finger at 200 puts the view at 170.
                offsetX = view.x - touchDownX
                offsetY = view.y - touchDownY
                return true
            }
            //drag with finger
            MotionEvent.ACTION_MOVE -> {
                val eventX = event.rawX
                val eventY = event.rawY

                val dx = eventX - touchDownX
                val dy = eventY - touchDownY
                // A move under 20 px on both axes counts as jitter: the view stays put and false
                // is returned.
                if (abs(dx) < 20 && abs(dy) < 20) {
                    return false
                }

                val thumbnailViewWidth = view.width
                val thumbnailViewHeight = view.height

                // This keeps the view's left edge between 0 and parent width minus view width. For
                // example, with a parent width of 500, a view width of 100 and a target of 450,
                // the result is min(400, 450) = 400.
                val newX = min(((view.parent as View).width - thumbnailViewWidth).toFloat(), max(0f, eventX + offsetX))
                val newY = max(0f, eventY + offsetY)
                val maxBottom = parentHeight - thumbnailViewHeight
                val newYPiligma2 = min(maxBottom, newY)



                // A zero duration makes the view jump to the new position on every move event.
                view.animate().x(newX).y(newYPiligma2)
                    .setDuration(0)
                    .start()
                return true

            }
            MotionEvent.ACTION_UP -> {
                val eventX = event.rawX
                val eventY = event.rawY

                val dx = eventX - touchDownX
                val dy = eventY - touchDownY
                // a release close to the touch-down point counts as a click
                if (abs(dx) < 20 && abs(dy) < 20) {
                    return this.performClick()
                }
                return true

            }

            else -> {
                // Events other than down, move and up go to the layout's own touch handling.
                super.onTouchEvent(event)
            }
        }
    }



    fun setNewParentHeight(newSize: Int) {
        this.parentHeight = newSize.toFloat()
    }
}
