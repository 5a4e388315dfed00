package app.chat.thread;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

import crypto.app.legacy.thread.ThreadInput;

// Reports whether the soft keyboard is shown by comparing the visible window frame with the root view height.
public final class ThreadInputLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ThreadInput threadInput;

    public ThreadInputLayoutListener(ThreadInput input) {
        threadInput = input;
    }

    @Override
    public final void onGlobalLayout() {
        Rect r = new Rect();
        // r will be populated with the coordinates of the window area that is still visible.
        threadInput.getWindowVisibleDisplayFrame(r);

        // Height hidden below the visible frame: a 2000 px root with a visible bottom of 1200
        // gives 800.
        int heightDiff = threadInput.getRootView().getHeight() - r.bottom;

        // first case is for soft keyboard
        if (heightDiff > threadInput.mMainHolder.getHeight()) {
            threadInput.textSubject.accept(true);
        } else {
            threadInput.textSubject.accept(false);
        }
    }
}
