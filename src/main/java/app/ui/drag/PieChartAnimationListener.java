package app.ui.drag;

import android.animation.Animator;

import crypto.app.legacy.view.MessageTimer;
import crypto.app.legacy.view.SimplePieChart;

/**
 * Keeps the timer's animating flag in step with the animator and resets the pie on each repeat and
 * at the end.
 */
public final class PieChartAnimationListener implements Animator.AnimatorListener {
    public final MessageTimer timer;

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationCancel(Animator animator) {
        // Cancel only clears the flag and leaves the pie at whatever progress it had reached,
        // unlike onAnimationEnd.
        this.timer.setRunning(false);
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animator) {
        SimplePieChart simplePieChart = this.timer.pieChart;
        // The pie is emptied before the flag drops, so once animating is false the chart already
        // shows zero.
        simplePieChart.setProgress(0.0f);
        this.timer.setRunning(false);
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationRepeat(Animator animator) {
        SimplePieChart simplePieChart = this.timer.pieChart;
        Boolean clockwiseDirection = simplePieChart.getClockwiseDirection();
        // Each repeat flips the sweep direction so the pie alternates between filling and emptying
        if (clockwiseDirection.booleanValue()) {
            SimplePieChart simplePieChart2 = this.timer.pieChart;
            simplePieChart2.setClockwiseDirection(Boolean.FALSE);
            SimplePieChart simplePieChart3 = this.timer.pieChart;
            simplePieChart3.setInverse(true);
        } else {
            SimplePieChart simplePieChart4 = this.timer.pieChart;
            simplePieChart4.setClockwiseDirection(Boolean.TRUE);
            SimplePieChart simplePieChart5 = this.timer.pieChart;
            simplePieChart5.setInverse(false);
        }
        SimplePieChart simplePieChart6 = this.timer.pieChart;
        // After the direction flip, every repeat restarts from full progress.
        simplePieChart6.setProgress(1.0f);
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animator) {
        this.timer.setRunning(true);
    }

    public PieChartAnimationListener(MessageTimer messageTimer) {
        this.timer = messageTimer;
    }
}
