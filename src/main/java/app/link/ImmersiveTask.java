/*
 * Runnable for one of two system-bar changes on an ImmersiveActivity, chosen by index. Index 0
 * hides the status and navigation bars and sets the window fullscreen flags, and index 1 calls
 * ImmersiveActivity.hideSystemUi to bring them back.
 */
package app.link;

import android.view.View;
import android.view.WindowManager;
import kotlin.jvm.internal.Intrinsics;

public final class ImmersiveTask implements Runnable {
    public final int index;
    /**
     * Typed as Object but cast to ImmersiveActivity in run, so any other target fails with
     * ClassCastException.
     */
    public final Object target;

    public ImmersiveTask(int i, Object target) {
        this.index = i;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (index) {
            case 0:
                View view = ((ImmersiveActivity) target).decorView;
                if (view != null) {
                    // Plain IMMERSIVE, not sticky: a swipe from the edge shows the bars again, and
                    // they stay until this task runs again.
                    view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_FULLSCREEN);
                    ((ImmersiveActivity) target).getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN |
                            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mDecorView");
                    throw null;
                }
                return;
            case 1:
                ImmersiveActivity.hideSystemUi((ImmersiveActivity) target);
                return;
            default:
                // Any index other than 0 or 1 ends in a NullPointerException.
                throw null;
        }
    }
}
