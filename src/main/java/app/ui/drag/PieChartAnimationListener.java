/*
 * Keeps a MessageTimer's running flag and its SimplePieChart in step with the animator that drives
 * them. Start sets the timer running, and cancel and end stop it. On each repeat the chart's sweep
 * settings flip and its progress is reset.
 */
package app.ui.drag;

import android.animation.Animator;

import crypto.app.legacy.view.MessageTimer;
import crypto.app.legacy.view.SimplePieChart;

public final class PieChartAnimationListener implements Animator.AnimatorListener {
    public final MessageTimer timer;

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationCancel(Animator animator) {
        this.timer.setRunning(false);
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animator) {
        SimplePieChart simplePieChart = this.timer.pieChart;
        // End resets progress to 0, while cancel leaves the chart as it was drawn at that moment.
        simplePieChart.setProgress(0.0f);
        this.timer.setRunning(false);
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationRepeat(Animator animator) {
        Boolean clockwiseDirection = this.timer.pieChart.getClockwiseDirection();
        // Each repeat flips the sweep direction so the pie alternates between filling and emptying
        if (clockwiseDirection.booleanValue()) {
            // Direction and inverse always change together: clockwise pairs with inverse false,
            // counter-clockwise with inverse true.
            this.timer.pieChart.setClockwiseDirection(Boolean.FALSE);
            this.timer.pieChart.setInverse(true);
        } else {
            this.timer.pieChart.setClockwiseDirection(Boolean.TRUE);
            this.timer.pieChart.setInverse(false);
        }
        SimplePieChart simplePieChart6 = this.timer.pieChart;
        // Progress is set back to 1 after the flip, so each new cycle starts from that value.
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
