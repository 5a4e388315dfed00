/*
 * Listener that copies each animated Int into the view's layout height and requests a new layout
 * pass, so the view resizes frame by frame.
 */
package unnamed

import android.animation.ValueAnimator
import android.view.View

class HeightAnimationListener(private val mode: Int, private val view: Any) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (mode) {
            0 -> {
                (view as View).layoutParams.height = animation.animatedValue as Int
                view.requestLayout()
            }
            1 -> {
                (view as View).layoutParams.height = animation.animatedValue as Int
                view.requestLayout()
            }
            else -> throw NullPointerException()
        }
    }
}
