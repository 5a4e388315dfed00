/*
 * A share screen that keeps its orientation in step with the shared orientation state. It shows a
 * loading dialog only when a session end is not followed within 300 ms by a UI refresh.
 * onSessionEnd schedules showLoadingRunnable on the handler, while refreshUi and onDestroy cancel
 * it. refreshUi also dismisses any dialog already on screen.
 */
package crypto.app.legacy.chat.share;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import app.core.ServiceProvider;
import app.core.UiState;
import app.account.LoadingAnimationDialog;
import app.link.BaseCryptoActivity;

import com.biokoda.biocoded.R;

import kotlin.jvm.internal.Intrinsics;

public final class ShareActivity extends BaseCryptoActivity {
    /**
     * Created in onCreate and null before that; the runnable and refreshUi both skip it while it
     * is null.
     */
    public LoadingAnimationDialog loadingDialog;
    /**
     * Built with no Looper argument, so it posts to the looper of the thread that creates the
     * activity.
     */
    public final Handler handler = new Handler();
    public final Runnable showLoadingRunnable = new Runnable() {
        @Override
        public final void run() {
            ShareActivity activity = ShareActivity.this;
            int i = ShareActivity.DEFAULT_VALUE;
            // A finishing activity gets no dialog, so nothing is shown on a screen that is
            // closing.
            if (!activity.isFinishing()) {
                LoadingAnimationDialog dialog = activity.loadingDialog;
                if (dialog != null) {
                    FragmentManager fragmentManager = activity.getSupportFragmentManager();
                    Intrinsics.checkNotNullExpressionValue(fragmentManager, "supportFragmentManager");
                    dialog.show(fragmentManager);
                }
            }
        }
    };

    public static final int DEFAULT_VALUE = 0;

    @Override
    public String[] getExtraActions() {
        // No extra actions are declared, and handleAction below returns false for every action it
        // receives.
        return new String[0];
    }

    @Override
    public boolean handleAction(String action, Intent data) {
        Intrinsics.checkNotNullParameter(action, "action");
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crypto_activity_share_new);
        this.loadingDialog = new LoadingAnimationDialog();
        // The observer is tied to this activity's lifecycle, so it receives states only while
        // started and is removed on destroy.
        ServiceProvider.orientationState.observe(this, new Observer<UiState>() {
            @Override
            public void onChanged(UiState state) {
                int i = -1;
                if (Intrinsics.areEqual(state, UiState.Idle.INSTANCE)) {
                    ShareActivity activity = ShareActivity.this;
                    int i1 = ShareActivity.DEFAULT_VALUE;
                    Resources resources = activity.getResources();
                    Intrinsics.checkNotNullExpressionValue(resources, "resources");
                    // Portrait on narrow screens, unspecified otherwise
                    activity.setRequestedOrientation(resources.getConfiguration().screenWidthDp < 600 ? 1 : i);
                } else if (Intrinsics.areEqual(state, UiState.Loading.INSTANCE)) {
                    ShareActivity activity = ShareActivity.this;
                    int i1 = ShareActivity.DEFAULT_VALUE;
                    Resources resources = activity.getResources();
                    Intrinsics.checkNotNullExpressionValue(resources, "resources");
                    // Loading forces landscape only when the current configuration is portrait; a
                    // screen already in landscape is left alone.
                    if (resources.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }
                } else if (Intrinsics.areEqual(state, UiState.Failed.INSTANCE)) {
                    Activity activity = ShareActivity.this;
                    int i1 = ShareActivity.DEFAULT_VALUE;
                    // After a failure, a fixed orientation is released only if the system
                    // auto-rotate setting reads 1; a missing setting reads as 0 and keeps the
                    // lock.
                    if (Settings.System.getInt(activity.getContentResolver(), "accelerometer_rotation", 0) == 1 && activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                    }
                }
            }
        });
    }

    @Override
    public void refreshUi() {
        // Cancelling before dismissing stops a pending show from reopening the dialog right after
        // this refresh.
        this.handler.removeCallbacks(this.showLoadingRunnable);
        LoadingAnimationDialog animationDialog = this.loadingDialog;
        if (animationDialog != null) {
            animationDialog.dismissSafely();
        }
    }

    @Override
    public void onSessionEnd() {
        this.handler.removeCallbacks(this.showLoadingRunnable);
        // Removing first keeps at most one pending show, so repeated session ends restart the 300
        // ms delay instead of queueing several dialogs.
        this.handler.postDelayed(this.showLoadingRunnable, 300);
    }

    @Override
    public void onDestroy() {
        // Cancels any pending show so the runnable never runs after the activity is destroyed.
        this.handler.removeCallbacks(this.showLoadingRunnable);
        super.onDestroy();
    }
}
