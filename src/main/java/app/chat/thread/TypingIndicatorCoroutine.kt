/*
 * Shows the thread's typing indicator and pulses its three dots. It then suspends for five seconds
 * and hides the indicator. If the coroutine is cancelled during the delay, hideTypingIndicator is
 * not reached.
 */
package app.chat.thread

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import app.core.showView
import crypto.app.legacy.thread.ThreadFragment
import kotlinx.coroutines.delay

suspend fun ThreadFragment.TypingIndicatorCoroutine() {
    typingIndicatorView.showView()
    with(typingIndicatorView) {
        // The pulsing dots animation is built once and reused afterwards
        if (typingAnimator == null) {
            val dots = arrayOf(dot1, dot2, dot3)
            // Each dot fades from 0.3 to full alpha and grows from 0.6 to full scale over 600 ms,
            // then reverses, repeating forever. Start delays of 0, 300 and 600 ms stagger the
            // three dots into a wave.
            val animators = Array<Animator>(dots.size) { i ->
                val alpha = PropertyValuesHolder.ofFloat("alpha", 0.3f, 1f)
                val scaleX = PropertyValuesHolder.ofFloat("scaleX", 0.6f, 1f)
                val scaleY = PropertyValuesHolder.ofFloat("scaleY", 0.6f, 1f)
                ObjectAnimator.ofPropertyValuesHolder(dots[i], alpha, scaleX, scaleY).apply {
                    repeatMode = ValueAnimator.REVERSE
                    repeatCount = ValueAnimator.INFINITE
                    duration = 600
                    startDelay = (i * 300).toLong()
                }
            }

            // The set is cached on the view, so later calls only restart it.
            typingAnimator = AnimatorSet().apply {
                playTogether(*animators)
            }
        }

        typingAnimator?.start()
    }
    // There is no check for newer typing events, so the indicator hides 5000 ms after this call.
    delay(5000)
    hideTypingIndicator()
}
