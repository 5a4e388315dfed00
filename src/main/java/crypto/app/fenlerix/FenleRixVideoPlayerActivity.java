/*
 * Shows one video message full-screen on a chat screen, hosting a player fragment and a message
 * list, and tracks how far the video has been downloaded for offline use. onCreate takes the
 * message and contacts from the launching intent or, failing that, from saved state. It picks the
 * first state of the download indicator, then adds the player fragment with the message.
 * Broadcasts about downloaded chunks and message updates write chunk counts into the shared
 * message object and refresh the indicator through updateDownloadProgress. When the video is
 * complete, is no longer pending or the player is released, returnMessageResult sets RESULT_OK
 * with the message id for the caller.
 */
package crypto.app.fenlerix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.biokoda.biocoded.R;
import com.google.android.exoplayer2.ui.PlayerControlView;

import crypto.app.legacy.data.message.Message;
import crypto.app.legacy.view.DownloadProgressView;

import app.core.ServiceProvider;
import app.data.model.ContactProfile;
import app.contact.CryptoContact;
import app.chat.message2.ImageMessage2;
import app.fenlerix.ChatMessagesActivity;
import app.fenlerix.LoadChatNameTask;
import app.fenlerix.OfflineToggleListener;
import app.fenlerix.SendMessageListener;
import app.fenlerix.FenleRixVideoPlayerFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;
import timber.log.Timber;

public class FenleRixVideoPlayerActivity extends ChatMessagesActivity implements PlayerControlView.VisibilityListener, FenleRixVideoPlayerFragment.Callbacks {

    /**
     * The message being played; onCreate finishes the activity when it is null, and every other
     * method uses it without a check, so they rely on onCreate having set it.
     */
    public ImageMessage2 message;
    /**
     * Set only by setLive; while true, the inherited broadcast handling gets the first chance to
     * take each broadcast.
     */
    public boolean controlsVisible = false;
    public static final int initialPosition = 0;
    public ArrayList<CryptoContact> contacts = new ArrayList<>();

    @Override
    public boolean handleBroadcast(String broadcastAction, Intent intent) {
        // Only in live mode is the parent asked first; if it takes the action, the download and
        // update cases below are skipped.
        if(controlsVisible && super.handleBroadcast(broadcastAction, intent)){
            return true;
        }
        switch (broadcastAction) {
            case "crypto.app.BIOCODED_FENLERIX_CHUNK_DOWNLOADED":
            case "crypto.app.BIOCODED_FENLERIX_DOWNLOAD_COMPLETE":
                // Chunk counts, not byte counts, go into bytesSent and totalBytes; a missing extra
                // reads as 0, and a zero total leaves the message untouched though the broadcast
                // is still reported as handled. Example: extras 4 and 10 set bytesSent to 4 and
                // totalBytes to 10.
                int totalChunks = intent.getIntExtra("fenlerixAllChunks", 0);
                int downloadedChunks = intent.getIntExtra("fenlerixDownloadedChunks", 0);
                if (totalChunks > 0) {
                    message.bytesSent = downloadedChunks;
                    message.totalBytes = totalChunks;
                    // The indicator is redrawn only when mExpireType is 0; for other values the
                    // counts are stored without any visible change.
                    if (message.mExpireType == 0) {
                        updateDownloadProgress();
                    }
                }
                return true;
            case "crypto.app.BIOCODED_MESSAGE_UPDATE":
                String chatId = intent.getStringExtra("chatId");
                Message msg = intent.getParcelableExtra("msgobj");
                // The match is by chat id alone, not by message id, and only an image message
                // whose pending state has ended sets the result.
                if (msg instanceof ImageMessage2 && chatId != null && chatId.equals(message.mChatId)) {
                    if (!((ImageMessage2) msg).isPending()) {
                        returnMessageResult();
                        return true;
                    }
                }
                // Updates that do not match fall through to return false, so the broadcast counts
                // as unhandled.
                break;
        }
        return false;
    }

    /**
     * Full pie at 100 with the done icon; shown once progress has reached exactly 1.0.
     */
    public final void showAvailableOffline() {
        Timber.w("setAvailableOfflineView", new Object[0]);
        downloadText.setText(getString(R.string.crypto_fenlerix_available_offline));
        downloadAnimation.pieChart.setProgress(100.0f);
        downloadAnimation.doneView.setVisibility(View.VISIBLE);
        downloadAnimation.downloadView.setVisibility(View.GONE);
    }

    /**
     * Resets the pie to 0 and shows the download icon; updateDownloadProgress calls this before
     * drawing partial progress, which then overwrites the 0.
     */
    public final void showDownloadView() {
        Timber.w("setDownloadView", new Object[0]);
        downloadText.setText(getString(R.string.crypto_fenlerix_download));
        downloadAnimation.pieChart.setProgress(0.0f);
        downloadAnimation.doneView.setVisibility(View.GONE);
        downloadAnimation.downloadView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setLive(boolean isLive) {
        // Live mode shows the chat input, separator and live label and hides the download button;
        // non-live does the reverse. Each call reloads the stream messages for the message's chat
        // and attaches the tap listener to the controls overlay, so the overlay only reacts to
        // taps after the first setLive call.
        controlsVisible = isLive;
        messageInputLayout.setVisibility(isLive ? View.VISIBLE : View.GONE);
        separator.setVisibility(isLive ? View.VISIBLE : View.GONE);
        liveLabel.setVisibility(isLive ? View.VISIBLE : View.GONE);
        setDownloadVisible(!isLive);
        loadStreamMessages(message.mChatId);

        fullscreenControls.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleControls();
            }
        });
    }

    public MaterialProgressBar loadingProgress;
    public ViewGroup fullscreenControls;
    public FrameLayout controlsHolder;
    public TextView streamerName;
    public ImageButton closeButton;
    public View messageInputLayout;
    public ImageButton messageSendButton;
    public EditText messageInput;
    public TextView liveLabel;
    public View downloadVideoView;
    public TextView downloadText;
    public DownloadProgressView downloadAnimation;
    public View separator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.crypto_activity_video3);

        messageList = findViewById(R.id.messageList);
        fullscreenControls = findViewById(R.id.fullscreenControls);
        controlsHolder = findViewById(R.id.controlsHolder);
        loadingProgress = findViewById(R.id.loading);
        streamerName = findViewById(R.id.streamerName);
        closeButton = findViewById(R.id.close);
        messageInputLayout = findViewById(R.id.messageInputLayout);
        messageSendButton = findViewById(R.id.messageSendBtn);
        messageInput = findViewById(R.id.messageInput);
        liveLabel = findViewById(R.id.liveLabel);
        downloadVideoView = findViewById(R.id.downloadVideo);
        downloadText = findViewById(R.id.downloadText);
        separator = findViewById(R.id.separator);
        downloadAnimation = findViewById(R.id.downloadAnimation);

        messageSendButton.setOnClickListener(new SendMessageListener(this));
        downloadVideoView.setOnClickListener(new OfflineToggleListener(this));

        // Intent extras take priority; saved state is read only when the intent gave no message.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            message = extras.getParcelable("msgobj");
            contacts = extras.getParcelableArrayList("contactsList");
        }

        if (savedInstanceState != null && message == null) {
            message = savedInstanceState.getParcelable("msgobj");
            contacts = savedInstanceState.getParcelableArrayList("contactsList");
        }
        if (message == null) {
            finish();
            return;
        }
        int totalBytes = message.totalBytes;
        // Initial indicator: uploadState -1 hides the button; mExpireType 3 shows it in the
        // download state; otherwise a progress of exactly 1.0 shows it as available offline, and
        // anything lower hides it, except that progress above 0 goes through
        // updateDownloadProgress, which shows it again.
        if (message.uploadState == -1) {
            showDownloadView();
            setDownloadVisible(false);
        } else if (message.mExpireType == 3) {
            showDownloadView();
            setDownloadVisible(true);
        } else {
            // Initialize the progress chart
            // and download view to default values
            if (message.getProgress() == 1.0f) {
                showAvailableOffline();
                setDownloadVisible(true);
            } else {
                showDownloadView();
                setDownloadVisible(false);
                if (message.getProgress() > 0) {
                    updateDownloadProgress();
                }
            }
        }

        initMessages();
        refreshEpoch();

        streamerName.setText(message.mAuthorId);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        messageSendButton.setColorFilter(ContextCompat.getColor(this, R.color.crypto_thread_icon_gray));
        messageInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The send icon is gray only when the field is empty and in the primary colour
                // otherwise; checking the field length as well as count keeps it coloured when
                // part of a longer text is deleted.
                if (count == 0 && messageInput.getText().length() == 0) {
                    messageSendButton.setColorFilter(ContextCompat.getColor(FenleRixVideoPlayerActivity.this, R.color.crypto_thread_icon_gray));
                } else {
                    messageSendButton.setColorFilter(ContextCompat.getColor(FenleRixVideoPlayerActivity.this, R.color.primary));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The player fragment receives the message under "rtMsg" and is added to the container
        // without a tag.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        Bundle playerArgs = new Bundle();
        playerArgs.putParcelable("rtMsg", message);
        Fragment playerFragment = new FenleRixVideoPlayerFragment();
        playerFragment.setArguments(playerArgs);
        fragmentTransaction.add(R.id.videoPlayerFragmentContainer, playerFragment, null);
        fragmentTransaction.commit();

        refreshHandler.removeCallbacks(refreshRunnable);
        refreshPending = false;
        String authorId = message.mAuthorId;
        ContactProfile profile = getSession();
        // Replaces the raw author id shown earlier: the user's own messages use the session
        // profile's full name, and other authors' names are looked up by LoadChatNameTask.
        if (profile.avatarId.equals(authorId)) {
            streamerName.setText(profile.fullName);
        } else {
            new LoadChatNameTask(this, authorId).execute();
        }

        setupAdapter();
    }

    @Override
    public void togglePlayback() {
        toggleControls();
    }

    public final void setDownloadVisible(boolean visible) {
        downloadVideoView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onHidden() {
        //nothing to do
    }

    @Override
    public void onShown() {
        //nothing to do
    }

    @Override
    public String[] getBroadcastActions() {
        // Adds the three actions that handleBroadcast handles to the parent's list, so they are
        // received alongside the inherited ones.
        List<String> actions = new ArrayList<>(Arrays.asList(super.getBroadcastActions()));
        actions.add("crypto.app.BIOCODED_FENLERIX_CHUNK_DOWNLOADED");
        actions.add("crypto.app.BIOCODED_FENLERIX_DOWNLOAD_COMPLETE");
        actions.add("crypto.app.BIOCODED_MESSAGE_UPDATE");
        String[] a = new String[actions.size()];
        actions.toArray(a);
        return a;
    }

    @Override
    public String getChatId() {
        return message.mChatId;
    }

    @Override
    public FrameLayout getContainer() {
        return controlsHolder;
    }

    @Override
    public MaterialProgressBar getProgressBar() {
        return loadingProgress;
    }

    @Override
    public void hideProgress() {
        hideLoading();
    }

    @Override
    public void onPointerCaptureChanged(boolean captureChanged) {

    }

    @Override
    public void releasePlayer() {
        returnMessageResult();
    }

    @Override
    public void onVisibilityChange(int errorReason) {

    }

    @Override
    public void saveStoragePath(final String uploadId, final String path) {
        new Thread(new Runnable() {
            public void run() {
                ServiceProvider.getVideoPathStore().saveVideoPath(uploadId, path);
            }
        }).start();
    }

    public final void updateDownloadProgress() {
        // Progress 1.0 sets the result, shows the offline state and returns; -1 leaves the view
        // unchanged; any other value shows the button and draws the partial pie only when
        // mExpireType is 0.
        float progress = message.getProgress();
        if (progress == 1.0f) {
            returnMessageResult();
            showAvailableOffline();
            setDownloadVisible(true);
            return;
        }
        if (progress == -1f) {
            return;
        }

        int bytesDownloaded = message.bytesSent;
        int totalBytes = message.totalBytes;
        showDownloadView();
        setDownloadVisible(true);
        if (message.mExpireType == 0) {
            if (progress < 1.0f) {
                downloadAnimation.setProgress(progress);
            } else {
                // Values above 1.0 reach this branch and show the offline state without setting
                // the result.
                showAvailableOffline();
            }
        }
    }

    public final void returnMessageResult() {
        // Only sets the result and does not finish the activity, so the result is delivered when
        // it finishes; a later call replaces it with the same id.
        Intent intent = new Intent();
        intent.putExtra("messageId", message.mMessageId);
        setResult(Activity.RESULT_OK, intent);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same keys that onCreate reads back.
        outState.putParcelable("msgobj", message);
        outState.putParcelableArrayList("contactsList", contacts);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

}
