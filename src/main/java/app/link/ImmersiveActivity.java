/*
 * Activity base that switches the system bars and the requested orientation from two app-wide
 * LiveData values. pipFlag moves between immersive mode (ImmersiveTask 0, posted as hideRunnable)
 * and visible bars (hideSystemUi, also reached through showRunnable). orientationState picks the
 * requested orientation. decorView is captured in onCreate before the observers are added, because
 * both the tasks and hideSystemUi need it.
 */
package app.link;

import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;

import app.core.ServiceProvider;
import app.core.UiState;

import androidx.lifecycle.Observer;
import kotlin.jvm.internal.Intrinsics;

public abstract class ImmersiveActivity extends BaseCryptoActivity {
    public static final int ORIGIN_INDEX = 0;
    /**
     * Created while the activity is instantiated on the main thread, so posted tasks run on the UI
     * thread; removeCallbacks here cancels pending ones.
     */
    public final Handler handler = new Handler();
    public View decorView;
    public final Runnable hideRunnable = new ImmersiveTask(0, this);
    public final Runnable showRunnable = new ImmersiveTask(1, this);


    @Override
    public void onSessionEnd() {
    }

    @Override
    public void refreshUi() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View s = getWindow().getDecorView();
        decorView = s;
        // The cutout mode exists from API 28; SHORT_EDGES lets content draw into the display
        // cutout in both orientations.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        ServiceProvider.pipFlag.observe(this, new Observer() {
            @Override
            public void onChanged(Object t) {
                Boolean f = (Boolean) t;
                if (Intrinsics.areEqual(f, Boolean.TRUE)) {
                    // A pending showRunnable is dropped so it cannot undo the immersive switch
                    // posted 300 ms later.
                    handler.removeCallbacks(showRunnable);
                    handler.postDelayed(hideRunnable, 300L);
                } else if (Intrinsics.areEqual(f, Boolean.FALSE)) {
                    hideSystemUi(ImmersiveActivity.this);
                }
            }
        });
        ServiceProvider.orientationState.observe(this, new Observer() {
            @Override
            public void onChanged(Object item) {
                UiState state = (UiState) item;
                if (Intrinsics.areEqual(state, UiState.Idle.INSTANCE)) {
                    // Phones are locked to portrait, larger screens may rotate freely
                    if (getResources().getConfiguration().smallestScreenWidthDp < 600) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    } else {
                        // Example: a smallestScreenWidthDp of 411 locks portrait, while 800 leaves
                        // rotation to the system.
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                    }
                } else if (Intrinsics.areEqual(state, UiState.Loading.INSTANCE)) {
                    Resources res = getResources();
                    // Landscape is forced only from portrait; a screen already in landscape keeps
                    // its current request.
                    if(res.getConfiguration().orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else if (Intrinsics.areEqual(state, UiState.Failed.INSTANCE)) {
                    // Only release the orientation lock when the user has auto-rotate enabled
                    if (Settings.System.getInt(getContentResolver(),
                            Settings.System.ACCELEROMETER_ROTATION, 0) == 1 &&
                            getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                    }
                }
            }
        });
    }

    /**
     * Brings the system bars back: it clears the window fullscreen flags and keeps only the layout
     * flags, so content stays laid out behind the bars. It also cancels any pending hideRunnable,
     * and it throws if called before onCreate has set decorView.
     */
    public static final void hideSystemUi(ImmersiveActivity immersiveActivity) {
        immersiveActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN |
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        View view = immersiveActivity.decorView;
        if (view != null) {
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            immersiveActivity.handler.removeCallbacks(immersiveActivity.hideRunnable);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mDecorView");
            throw null;
        }
    }
}
