/*
 * Drives a screen that downloads and then installs an app update. The download button hands
 * progressReceiver to UpdateService, and its result codes move the views between three states:
 * reset, in progress and complete. The Uri of the finished download is kept in downloadedUri,
 * where the install click handler reads it. Screen orientation follows the shared
 * ServiceProvider.orientationState. Views are looked up once and then reused through
 * findCachedView.
 */
package crypto.app.legacy.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;

import com.biokoda.biocoded.R;

import crypto.app.legacy.update.UpdateService;
import crypto.app.legacy.view.BkdProgressBar;

import app.core.ServiceProvider;
import app.core.UiState;

import java.util.HashMap;
import java.util.Objects;
import timber.log.Timber;

/**
 * An activity that takes care of downloading and installing a newer version of the app.
 * This activity starts {@link UpdateService} to do the actual downloading.
 */

public final class SecureUpdateActivity extends AppCompatActivity {
    /**
     * Starts true and goes back to true after an error; setSecureUpdateStateProgress clears it
     * once it has swapped the layout for the first progress report.
     */
    public boolean firstUpdate = true;
    /**
     * Stays null until a completion result arrives, or if that result had no bundle; while it is
     * null, the install click does nothing.
     */
    public Uri downloadedUri;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crypto_activity_secure_update);
        // Updates the requested orientation each time the shared UI state changes: Idle, Loading
        // and Failed each get their own rule.
        ServiceProvider.orientationState.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                UiState uiState = (UiState) o;
                if (Objects.equals(uiState, UiState.Idle.INSTANCE)) {
                    Resources resources = SecureUpdateActivity.this.getResources();
                    // Phones stay portrait and larger screens rotate freely: at 411dp the smallest
                    // width is below 600, so the screen locks to portrait, while at 800dp it stays
                    // unspecified.
                    SecureUpdateActivity.this.setRequestedOrientation(resources.getConfiguration().smallestScreenWidthDp < 600 ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                } else if (Objects.equals(uiState, UiState.Loading.INSTANCE)) {
                    Resources resources2 = SecureUpdateActivity.this.getResources();
                    // Landscape is forced only from portrait, so a screen that is already
                    // landscape keeps its current request.
                    if (resources2.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        SecureUpdateActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }
                } else if (Objects.equals(uiState, UiState.Failed.INSTANCE) && Settings.System.getInt(SecureUpdateActivity.this.getContentResolver(), "accelerometer_rotation", 0) == 1 && SecureUpdateActivity.this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
                    // On failure, the lock is released only when the system auto-rotate setting is
                    // on and some orientation is still requested.
                    SecureUpdateActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                }
            }
        });
        ((Toolbar) findViewById(R.id.toolbar)).setNavigationOnClickListener(new UpdateClickListener(0,this));
        TextView tvTitle = findViewById(R.id.toolbar_title);
        tvTitle.setText(getString(R.string.crypto_title_update));
        ((TextView)findCachedView(R.id.update_action_download)).setOnClickListener(new UpdateClickListener(1,this));
        ((TextView) findCachedView(R.id.update_action_install)).setOnClickListener(new UpdateClickListener(2,this));
        // Sets the starting state: the download button is shown and enabled, install is hidden,
        // and the progress bar and text are cleared.
        resetUpdateViews();
    }

    /**
     * We are receiving a callback from a service our activity has started.
     * Result code 0 reports progress, 1 a finished download and 2 an error.
     */
    public final ResultReceiver progressReceiver = new ResultReceiver(new Handler()) {
        @Override
        public void onReceiveResult(int resultCode, Bundle resultData) {
            // The Handler binds to the looper of the thread that builds the activity, so results
            // arrive there and can update views directly.
            if(resultCode == 0) {
                // A missing bundle reads as 0 of 0, which the progress method shows as an
                // indeterminate bar.
                SecureUpdateActivity.this.setSecureUpdateStateProgress(resultData != null ? resultData.getLong("progress") : 0L, resultData != null ? resultData.getLong("contentSize") : 0L);
            } else if (resultCode == 1) {
                SecureUpdateActivity.this.downloadedUri = resultData != null ? (Uri) resultData.getParcelable("fileUri") : null;
                SecureUpdateActivity.this.setSecureUpdateStateComplete();
            } else if (resultCode == 2) {
                Timber.w("Error");
                // Re-arming firstUpdate means a retried download hides the action buttons again on
                // its first progress report.
                SecureUpdateActivity.this.firstUpdate = true;
                SecureUpdateActivity.this.resetUpdateViews();
            }
        }
    };

    /**
     * Shows download progress; the layout is swapped only on the first call after a reset, and
     * later calls only update the bar.
     */
    private final void setSecureUpdateStateProgress(long progress, long contentSize) {
        if (this.firstUpdate) {
            TextView tvProgressText = (TextView) findCachedView(R.id.update_progresstext);
            tvProgressText.setText(getString(R.string.crypto_file_download_progress));
            LinearLayout llUpdateActions = (LinearLayout) findCachedView(R.id.update_actions_holder);
            llUpdateActions.setVisibility(View.INVISIBLE);
            this.firstUpdate = false;
        }
        // A size of zero or less means the total is unknown, so the bar spins instead; this also
        // avoids dividing by zero.
        if (contentSize <= 0) {
            BkdProgressBar bkdProgress = (BkdProgressBar) findCachedView(R.id.update_progressbar);
            bkdProgress.setVisibility(View.VISIBLE);
            bkdProgress.setIndeterminate(true);
            return;
        }
        BkdProgressBar bkdProgress2 = (BkdProgressBar) findCachedView(R.id.update_progressbar);
        bkdProgress2.setVisibility(View.VISIBLE);
        bkdProgress2.setIndeterminate(false);
        // Float division keeps the fraction, which integer division would cut to zero: 2,500,000
        // of 10,000,000 gives 0.25 × 100, which is 25.
        bkdProgress2.setProgress((int) ((((float) progress)/((float) contentSize))*100));
    }

    /**
     * Completion state: the progress bar is hidden, and the action row returns with the download
     * button replaced by an enabled install button.
     */
    private final void setSecureUpdateStateComplete() {
        TextView tvProgressText = (TextView) findCachedView(R.id.update_progresstext);
        tvProgressText.setText(getString(R.string.crypto_file_download_complete));
        BkdProgressBar bkdprogress = (BkdProgressBar) findCachedView(R.id.update_progressbar);
        bkdprogress.setVisibility(View.GONE);
        LinearLayout llUpdateActions = (LinearLayout) findCachedView(R.id.update_actions_holder);
        llUpdateActions.setVisibility(View.VISIBLE);
        TextView tvDownload = (TextView) findCachedView(R.id.update_action_download);
        tvDownload.setVisibility(View.GONE);
        TextView tvInstall = (TextView) findCachedView(R.id.update_action_install);
        tvInstall.setVisibility(View.VISIBLE);
        TextView tvInstall2 = (TextView) findCachedView(R.id.update_action_install);
        tvInstall2.setEnabled(true);
    }

    /**
     * Also called after an error, so a new download can be started from a clean screen.
     */
    public final void resetUpdateViews() {
        TextView tvProgressText = (TextView) findCachedView(R.id.update_progresstext);
        tvProgressText.setText("");
        BkdProgressBar bkdProgress = (BkdProgressBar) findCachedView(R.id.update_progressbar);
        bkdProgress.setVisibility(View.GONE);
        LinearLayout llUpdateActions = (LinearLayout) findCachedView(R.id.update_actions_holder);
        llUpdateActions.setVisibility(View.VISIBLE);
        TextView tvDownload = (TextView) findCachedView(R.id.update_action_download);
        tvDownload.setVisibility(View.VISIBLE);
        TextView tvDownload2 = (TextView) findCachedView(R.id.update_action_download);
        tvDownload2.setEnabled(true);
        TextView tvInstall = (TextView) findCachedView(R.id.update_action_install);
        tvInstall.setVisibility(View.GONE);
    }

    /**
     * Maps each view id to its view; it is created on first use.
     */
    public HashMap viewCache;

    /**
     * Returns the cached view when there is one; otherwise it calls findViewById and stores the
     * result. A null result is stored but looked up again on the next call.
     */
    public View findCachedView(int input) {
        if(viewCache==null){
            viewCache=new HashMap();
        }
        View view=(View)viewCache.get(input);
        if(view==null){
            view=findViewById(input);
            viewCache.put(input,view);
        }
        return view;
    }
}
