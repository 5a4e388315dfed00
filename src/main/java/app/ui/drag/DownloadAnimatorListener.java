/*
 * Listens to animations for a DownloadProgressView. On start, end and cancel, it reads the view
 * class's defaultMode and throws NullPointerException if the view reference is null; it changes
 * nothing else. The repeat callback does nothing.
 */
package app.ui.drag;

import android.animation.Animator;

import crypto.app.legacy.view.DownloadProgressView;

import java.util.Objects;

public class DownloadAnimatorListener implements Animator.AnimatorListener {
    public final DownloadProgressView progressView;

    /**
     * progressView may be null here, because it is checked only when an animation event arrives.
     */
    public DownloadAnimatorListener(DownloadProgressView progressView) {
        this.progressView = progressView;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        DownloadProgressView view = this.progressView;
        int mode = DownloadProgressView.defaultMode;
        Objects.requireNonNull(view);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        DownloadProgressView view = this.progressView;
        int mode = DownloadProgressView.defaultMode;
        Objects.requireNonNull(view);
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        DownloadProgressView view = this.progressView;
        int mode = DownloadProgressView.defaultMode;
        Objects.requireNonNull(view);
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
