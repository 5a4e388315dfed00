/*
 * Concrete player screen. It reads the message from the "rtMsg" argument in onCreate, requests
 * playback once its view exists, places the player controls in the host's container and asks the
 * service to stop this upload when the fragment stops. The host must implement Callbacks, which
 * adds the progress bar used as the controls view.
 */
package app.fenlerix;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import app.chat.message2.ImageMessage2;

import com.biokoda.biocoded.R;

import crypto.app.fenlerix.FenleRixService;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class FenleRixVideoPlayerFragment extends FenleRixVideoPlayerBaseFragment {

    public static final int DEFAULT_FLAGS = 0;

    public interface Callbacks extends Callback {

        MaterialProgressBar getProgressBar();
    }

    public Callbacks callbacks;

    /**
     * Both casts must succeed, so the host activity implements Callbacks and through it Callback.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            callbacks = (Callbacks) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString() + " must implement " +
                    "FenleRixVideoPlayerFragment.Callbacks");
        }
    }

    @Override
    public void attachControls() {
        // Replaces whatever the container held with the controls built for the current player.
        ViewGroup container = callback.getContainer();
        container.removeAllViews();
        container.addView(playerControlView);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.crypto_fragment_fenlerix_video_player, container, false);

        surfaceView = (SurfaceView) v.findViewById(R.id.surface);
        // The host's progress bar is what setControlsVisible shows and hides.
        controlsView = callbacks.getProgressBar();

        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = this.getArguments();
        if (args != null) {
            message = (ImageMessage2) args.getParcelable("rtMsg");
        }

        // A missing or null "rtMsg" argument makes creation fail, since every later step reads the
        // message.
        if (message == null) {
            throw new IllegalArgumentException("FenleRixMessage cannot be null");
        }
    }

    @Override
    public void onViewCreated(View v, Bundle state) {
        startPlayback();
    }

    @Override
    public void onStop() {
        // Cancels a pending retry so playback is not requested again after stopping.
        handler.removeCallbacks(startPlaybackRunnable);

        if (player != null) {
            player.release();
            player = null;
        }

        Intent stop = new Intent("crypto.app.ACTION_FENLERIX_STOP_PLAYBACK", null, getContext(), FenleRixService.class);
        stop.putExtra("fenlerixId", message.mUploadId);
        getActivity().startService(stop);

        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
