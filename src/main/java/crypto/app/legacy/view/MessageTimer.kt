/*
 * Shows a pie chart that an ObjectAnimator fills from 0 to 1 over two seconds through its
 * "progress" property, with a PieChartAnimationListener bound to this view.
 */
package crypto.app.legacy.view

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import app.ui.drag.PieChartAnimationListener
import com.biokoda.biocoded.R

/**
 * A null context fails at once through the !! assertion.
 */
class MessageTimer(context: Context?,attributeSet: AttributeSet?): FrameLayout(context!!,attributeSet) {
    private lateinit var chart: SimplePieChart

    @JvmField var animator: ObjectAnimator? = null
    var running = false

    init{
        View.inflate(getContext(),R.layout.crypto_message_timer_layout,this)
        chart = findViewById<View>(R.id.pie) as SimplePieChart
        if(animator==null){
            this.animator = ObjectAnimator.ofFloat(chart, "progress", 0f, 1.0f).setDuration(2000)
            animator!!.addListener(PieChartAnimationListener(this))
        }
    }
    fun setProgress(progress:Float){
        chart.progress = progress
    }
    fun reset(){
        chart.progress=0.0f
        chart.setClockwiseDirection(true)
        animator?.let {
            // The animator is stopped only while running is true.
            if(running) {
                it.repeatCount = 0
                it.end()
                it.cancel()
                // end() jumps the animation to its final value of 1.0, so progress is zeroed again
                // afterwards.
                chart.progress=0.0f
            }
        }
    }

    /** The timer's pie, driven by animator. */
    @JvmField
    val pieChart: SimplePieChart = chart
}
