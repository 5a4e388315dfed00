/*
 * Shows another peer in a grid cube: name labels, mic state, avatar, network state and, when the
 * user has video, a TextureView fed by the call session's video receiver. The surface listener
 * stores the TextureView's SurfaceTexture on the view while it exists. setData binds at once when
 * a surface is already stored; otherwise the listener binds when the surface appears. Binding
 * sends the user's index and surface to the receiver, with a callback that sizes the view to the
 * incoming video. stopVideoStream hides the video and tells the receiver the surface is gone.
 */
package app.conference.cube;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.conference.ConferenceCallStore;
import app.conference.data.ConferenceCallModel;
import app.conference.data.ConferenceState;
import app.conference.data.ConferenceUser;
import app.conference.data.ConferenceUserNetworkState;
import app.conference.data.ConferenceUserShareVideo;
import app.conference.video.RendererEvent;
import app.core.FileUtils;

import crypto.app.conference.video.AutoFitTextureView;
import crypto.app.conference.view.ConferenceCallNetworkButton;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Cube view for other peers */
public final class VideoCubeView extends CubeView {

  public static final int DEFAULT_INDEX;
  public Function0<Unit> changeUserInSlot;
  public ImageView imgFullscreen;
  public Function0<Unit> onToggleCallControls;
  /**
   * Non-null only between the surface's availability and destruction callbacks.
   */
  public SurfaceTexture surfaceTexture;
  /**
   * Set at declaration, so it exists before the constructor registers it with the TextureView.
   */
  public final CubeSurfaceListener surfaceListener = new CubeSurfaceListener(this);
  public View textureViewHolder;
  public AutoFitTextureView textureView;

  static {
    DEFAULT_INDEX = 0;
  }

  public VideoCubeView(Context context) {
    super(context);
    // Inflates the layout into this view, then wires the fullscreen icon to the toggle listener
    // and the texture view to the surface listener.
    View inflate = View.inflate(getContext(), crypto.app.conference.R.layout.crypto_conference_grid_cube_other_view, this);
    setCommonViews(inflate);
    View findViewById = inflate.findViewById(crypto.app.conference.R.id.img_fullscreen);
    ImageView imageView = (ImageView) findViewById;
    this.imgFullscreen = imageView;
    imageView.setOnClickListener(new CubeToggleClickListener(this));
    View findViewById2 = inflate.findViewById(crypto.app.conference.R.id.textureViewHolder);
    this.textureViewHolder = findViewById2;
    View findViewById3 = inflate.findViewById(crypto.app.conference.R.id.textureView);
    AutoFitTextureView autoFitTextureView = (AutoFitTextureView) findViewById3;
    this.textureView = autoFitTextureView;
    autoFitTextureView.setSurfaceTextureListener(this.surfaceListener);
  }

  public final void bindSurfaceTexture(final CubeData cubeData, SurfaceTexture surfaceTexture2) {
    ConferenceUser conferenceUser;
    getId();
    // Binds only when the data has a user with video and a surface exists; in every other case
    // nothing is sent.
    if (cubeData != null && (conferenceUser = cubeData.user) != null && conferenceUser.hasVideo) {
      if (surfaceTexture2 == null) {
        return;
      }
      FileUtils.showView(this.imgFullscreen);
      VideoReceiverHolder videoReceiverHolder = ConferenceCallStore.callSession;
      // Without a call session the icon is still shown, but no surface is sent to the receiver.
      if (videoReceiverHolder != null) {
        int i = cubeData.user.index;

        /** Applies the received video size to the texture view */
        final class SizeChangeHandler extends Lambda implements Function2 {

          SizeChangeHandler() {
            super(2);
          }

          @Override
          public Object invoke(Object width, Object height) {
            int widthValue = ((Number) width).intValue();
            int heightValue = ((Number) height).intValue();
            // Share state is read on each call from the cube data given to this bind.
            ConferenceUserShareVideo shareVideo = cubeData.user.shareVideo;
            // If no video is shared, the type check is false and short-circuits, so active is
            // never read on null. Content fitting applies only to an active screen share.
            boolean fitContent =
                (shareVideo != null ? shareVideo.type : null) == ConferenceUserShareVideo.ShareType.Screen
                    && shareVideo.active;
            AutoFitTextureView autoFitTextureView = VideoCubeView.this.textureView;
            // Negative sizes throw before the texture view is touched; zero is allowed.
            if (widthValue < 0 || heightValue < 0) {
              throw new IllegalArgumentException("Size cannot be negative.");
            }
            autoFitTextureView.ratioWidth = widthValue;
            autoFitTextureView.ratioHeight = heightValue;
            autoFitTextureView.requestLayout();
            VideoCubeView.this.textureView.setFitContent(fitContent);
            return Unit.INSTANCE;
          }
        }

        SizeChangeHandler sizeChangeHandler = new SizeChangeHandler();
        // The receiver gets the user's index, the surface and the sizing callback, which it may
        // call whenever the incoming video size changes.
        videoReceiverHolder.videoReceiver.dispatch(new RendererEvent.SurfaceAvailable(i, surfaceTexture2, sizeChangeHandler));
      }
    }
  }

  public final Function0<Unit> getChangeUserInSlot() {
    return this.changeUserInSlot;
  }

  public final Function0<Unit> getOnToggleCallControls() {
    return this.onToggleCallControls;
  }

  @Override
  public void setData(CubeData cubeData) {
    ConferenceState conferenceState;
    StringBuilder m = new StringBuilder("setData ");
    m.append(cubeData);
    m.toString();
    setCubeData(cubeData);
    // cubeData must be non-null, since its user is read at once.
    ConferenceUser conferenceUser = cubeData.user;
    boolean z = conferenceUser.hasVideo;
    if (z) {
      FileUtils.showView(this.imgFullscreen);
    } else {
      if (!z) {
        FileUtils.hideView(this.imgFullscreen);
      }
    }
    // The network state defaults to the local call's own state, or null when there is no call
    // info.
    ConferenceCallModel callModel = ConferenceCallStore.callInfo.getValue();
    if (callModel != null) {
      conferenceState = callModel.myState;
    } else {
      conferenceState = null;
    }
    // When the user's client state is the enum constant at ordinal 3, that state is used instead
    // of the local one.
    if (conferenceUser.clientState.ordinal() == 3) {
      conferenceState = cubeData.user.clientState;
    }
    // The network button is updated only when some state was found.
    if (conferenceState != null) {
      ConferenceCallNetworkButton networkButton = getNetworkButton();
      if (networkButton != null) {
        ConferenceUserNetworkState networkState = cubeData.user.networkState;
        networkButton.setNetworkState(networkState != null ? networkState.getState() : null, conferenceState);
      }
    }
    getTvUseName().setText(userDisplayName(cubeData.user));
    TextView tvUseNameVideo = getTvUseNameVideo();
    if (tvUseNameVideo != null) {
      tvUseNameVideo.setText(userDisplayName(cubeData.user));
    }
    setUserActive(cubeData.user.isMicActive);
    cubeData.user.loadAvatar(getImgUser());
    ConferenceUser conferenceUser2 = cubeData.user;
    boolean z2 = conferenceUser2.hasVideo;
    if (z2) {
      StringBuilder m2 = new StringBuilder("--- autoStartVideoStream ").append(conferenceUser2).append(
          ' ');
      m2.append(getId());
      m2.toString();
      // The texture is shown before binding. When no surface exists yet, the surface listener
      // binds later with the data stored above.
      setTextureVisible(true);
      SurfaceTexture surfaceTexture2 = this.surfaceTexture;
      if (surfaceTexture2 != null) {
        bindSurfaceTexture(cubeData, surfaceTexture2);
      }
    } else {
      if (!z2) {
        StringBuilder m3 = new StringBuilder("--- !user.hasVideo ").append(conferenceUser2).append(
            ' ');
        m3.append(getId());
        m3.toString();
        // Without video, the receiver is told the surface is gone even if none was bound, and the
        // video views are hidden.
        stopVideoStream(cubeData);
        setTextureVisible(false);
      }
    }
  }

  public final void setChangeUserInSlot(Function0<Unit> aVar) {
    this.changeUserInSlot = aVar;
  }

  public final void setOnToggleCallControls(Function0<Unit> aVar) {
    this.onToggleCallControls = aVar;
  }

  @Override
  public void setPinned(boolean z) {
  }

  /**
   * Shows or hides the texture holder and both video name views as one group.
   */
  public final void setTextureVisible(boolean z) {
    if (z) {
      FileUtils.showView(this.textureViewHolder);
      FileUtils.showView(getTvUseNameVideoContainer());
      FileUtils.showView(getTvUseNameVideo());
      return;
    }
    if (!z) {
      FileUtils.hideView(this.textureViewHolder);
      FileUtils.hideView(getTvUseNameVideoContainer());
      FileUtils.hideView(getTvUseNameVideo());
    }
  }

  public final void stopVideoStream(CubeData cubeData) {
    getId();
    // The video views and fullscreen icon are hidden even when no data is given.
    setTextureVisible(false);
    FileUtils.hideView(this.imgFullscreen);
    // The receiver is told only when both data and a call session exist; the data's user must then
    // be non-null.
    if (cubeData != null) {
      VideoReceiverHolder videoReceiverHolder = ConferenceCallStore.callSession;
      if (videoReceiverHolder != null) {
        int i = cubeData.user.index;
        videoReceiverHolder.videoReceiver.dispatch(new RendererEvent.SurfaceDestroyed(i));
      }
    }
  }
}
