/*
 * Builds the overlay of player controls: the constructor inflates the control layout into this
 * ConstraintLayout, keeps references to its time labels, error text, buttons and seek bar, and
 * gives this view to separate click, seek bar, gesture and touch listener objects. The Function
 * fields start null and hold actions set from outside through the setters. hideControls and
 * showControls each re-clone the live layout into the shared constraintSet, edit child
 * visibilities and apply it back, so they may be called repeatedly and in either order.
 * updatePlayPauseImage only swaps the play/pause icon.
 */
package crypto.app.player.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.constraintlayout.widget.ConstraintSet;

import com.biokoda.biocoded.R;

import app.player.args.controls.PlayerTouchListener;
import app.player.args.controls.PlayerGestureListener;
import app.player.args.controls.SeekBarChangeListener;
import app.player.args.controls.GestureActionHandler;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import unnamed.ControlClickListener;
import kotlin.jvm.functions.Function0;

public final class VideoPlayerControls extends ConstraintLayout {
  /**
   * Working copy of the layout's constraints, shared by the constructor, hideControls and
   * showControls. Each of them overwrites it with clone(this) before use, so it never carries
   * state from one call to the next.
   */
  public ConstraintSet constraintSet = new ConstraintSet();
  public TextView tvError;
  public TextView tvStartTime;
  public TextView tvEndTime;
  public ImageView imgPlayPause;
  public ImageView imgBack;
  public ImageView imgShare;
  public VideoPlayerSeekbar seekbar;
  /**
   * Unset callbacks stay null, because none of these fields has an initializer and the constructor
   * does not assign them.
   */
  public Function0<Unit> onStartSeeking;
  public Function0<Unit> onStopSeeking;
  /**
   * Declared with a wildcard so that a Function1 taking any supertype of Long can be stored.
   * getOnSeek casts it back to Function1<Long, Unit>.
   */
  public Function1<? super Long, Unit> onSeek;
  public Function0<Unit> togglePlay;
  public Function0<Unit> onBack;
  public Function0<Unit> onShare;

  /**
   * Both arguments are checked for null at runtime, so this view can only be built with an
   * AttributeSet, as happens when it is inflated from XML.
   */
  public VideoPlayerControls(Context context, AttributeSet attrs) {
    super(context, attrs);
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(attrs, "attrs");
    // Passing this as the root attaches the inflated children to this layout, so view and this
    // refer to the same container and the ids below resolve among its children.
    View view = View.inflate(this.getContext(), R.layout.crypto_video_player_controls, this);
    View video = view.findViewById(R.id.tv_error);
    Intrinsics.checkNotNullExpressionValue(video, "view.findViewById(R.id.tv_error)");
    this.tvError = (TextView) video;
    video = view.findViewById(R.id.start_time);
    Intrinsics.checkNotNullExpressionValue(video, "view.findViewById(R.id.start_time)");
    this.tvStartTime = (TextView) video;
    video = view.findViewById(R.id.end_time);
    Intrinsics.checkNotNullExpressionValue(video, "view.findViewById(R.id.end_time)");
    this.tvEndTime = (TextView) video;
    video = view.findViewById(R.id.play_pause);
    Intrinsics.checkNotNullExpressionValue(video, "view.findViewById(R.id.play_pause)");
    this.imgPlayPause = (ImageView) video;
    // Each of the three buttons gets a ControlClickListener with its own index (0, 1 and 2) and a
    // reference to this view.
    this.imgPlayPause.setOnClickListener(new unnamed.ControlClickListener(0, this));
    video = view.findViewById(R.id.back);
    Intrinsics.checkNotNullExpressionValue(video, "view.findViewById(R.id.back)");
    this.imgBack = (ImageView) video;
    this.imgBack.setOnClickListener(new unnamed.ControlClickListener(1, this));
    video = view.findViewById(R.id.img_start_sharing);
    Intrinsics.checkNotNullExpressionValue(video, "view.findViewById(R.id.img_start_sharing)");
    this.imgShare = (ImageView) video;
    this.imgShare.setOnClickListener(new unnamed.ControlClickListener(2, this));
    video = view.findViewById(R.id.seek_bar);
    Intrinsics.checkNotNullExpressionValue(video, "view.findViewById(R.id.seek_bar)");
    this.seekbar = (VideoPlayerSeekbar) video;
    // Seek bar events go to a SeekBarChangeListener that holds this view.
    this.seekbar.setOnSeekBarChangeListener(new SeekBarChangeListener(this));
    // Takes a first snapshot of the inflated children's constraints. Both hide and show methods
    // clone again before editing.
    this.constraintSet.clone(this);
    // The gestures are wired in a chain: GestureActionHandler wraps this view,
    // PlayerGestureListener wraps that handler, and a GestureDetector is built on the listener
    // below.
    GestureActionHandler gestureActionHandler = new GestureActionHandler(this);
    PlayerGestureListener playerGestureListener = new PlayerGestureListener(gestureActionHandler);
    this.playerGestureListener = playerGestureListener;
    context = this.getContext();
    playerGestureListener = this.playerGestureListener;
    if (playerGestureListener != null) {
      this.gestureDetector = new GestureDetector(context, playerGestureListener);
      // The touch listener on this view receives this view, not the detector. The detector is
      // stored in gestureDetector where code holding the view can reach it.
      PlayerTouchListener playerTouchListener = new PlayerTouchListener(this);
      this.touchListener = playerTouchListener;
      this.setOnTouchListener(playerTouchListener);
    } else {
      Intrinsics.throwUninitializedPropertyAccessException("playerGestureListener");
      throw null;
    }
  }

  /**
   * Assigned only inside the constructor's gesture setup. They are declared after the constructor,
   * but that has no effect on Java's initialization order.
   */
  public GestureDetector gestureDetector;
  public View.OnTouchListener touchListener;
  public PlayerGestureListener playerGestureListener;

  /**
   * Unchecked cast from the wildcard-typed field. It succeeds at runtime because generics are
   * erased.
   */
  public final Function1<Long, Unit> getOnSeek() {
    return (Function1<Long, Unit>) this.onSeek;
  }

  public final void setOnSeek(Function1<? super Long, Unit> onSeek) {
    this.onSeek = onSeek;
  }

  public final Function0<Unit> getOnStartSeeking() {
    return this.onStartSeeking;
  }

  public final void setOnStartSeeking(Function0<Unit> onStartSeeking) {
    this.onStartSeeking = onStartSeeking;
  }

  public final Function0<Unit> getOnStopSeeking() {
    return this.onStopSeeking;
  }

  public final void setOnStopSeeking(Function0<Unit> onStopSeeking) {
    this.onStopSeeking = onStopSeeking;
  }

  public final Function0<Unit> getTogglePlay() {
    return this.togglePlay;
  }

  public final void setTogglePlay(Function0<Unit> togglePlay) {
    this.togglePlay = togglePlay;
  }

  public final Function0<Unit> getOnBack() {
    return this.onBack;
  }

  public final void setOnBack(Function0<Unit> onBack) {
    this.onBack = onBack;
  }

  public final Function0<Unit> getOnShare() {
    return this.onShare;
  }

  public final void setOnShare(Function0<Unit> onShare) {
    this.onShare = onShare;
  }

  /**
   * Another action that starts null and is set from outside. Nothing in this class reads it
   * directly.
   */
  public Function0<Unit> onSingleClick;

  public final Function0<Unit> getOnSingleClick() {
    return this.onSingleClick;
  }

  public final void setOnSingleClick(Function0<Unit> onSingleClick) {
    this.onSingleClick = onSingleClick;
  }

  /**
   * Hides all seven cached children, including the error text and the share button, by marking
   * them GONE in a fresh clone of the current constraints.
   */
  public final void hideControls() {
    // Re-cloning first means that any changes made to the children since the last call are kept,
    // and only the visibilities set below differ.
    this.constraintSet.clone(this);
    ConstraintSet constraintSet = this.constraintSet;
    TextView textView = this.tvStartTime;
    // GONE means the child takes no space, so constraints anchored to it fall back as
    // ConstraintLayout defines for gone widgets.
    int id5 = ConstraintSet.GONE;
    // Each reference is checked in turn because the fields are public and could have been set to
    // null from outside. A null one raises UninitializedPropertyAccessException naming that field,
    // before anything is applied.
    if (textView != null) {
      int id = textView.getId();
      constraintSet.setVisibility(id, id5);
      constraintSet = this.constraintSet;
      textView = this.tvEndTime;
      if (textView != null) {
        int id2 = textView.getId();
        constraintSet.setVisibility(id2, id5);
        constraintSet = this.constraintSet;
        VideoPlayerSeekbar videoPlayerSeekbar = this.seekbar;
        if (videoPlayerSeekbar != null) {
          int id3 = videoPlayerSeekbar.getId();
          constraintSet.setVisibility(id3, id5);
          constraintSet = this.constraintSet;
          ImageView imageView = this.imgPlayPause;
          if (imageView != null) {
            int id4 = imageView.getId();
            constraintSet.setVisibility(id4, id5);
            constraintSet = this.constraintSet;
            imageView = this.imgBack;
            if (imageView != null) {
              int id6 = imageView.getId();
              constraintSet.setVisibility(id6, id5);
              constraintSet = this.constraintSet;
              textView = this.tvError;
              if (textView != null) {
                int id7 = textView.getId();
                constraintSet.setVisibility(id7, id5);
                constraintSet = this.constraintSet;
                imageView = this.imgShare;
                if (imageView != null) {
                  int id9 = imageView.getId();
                  constraintSet.setVisibility(id9, id5);
                  constraintSet = this.constraintSet;
                  // apply the changed visibilities to this layout
                  constraintSet.applyTo(this);
                  // Clears any constraint set held by the layout itself, so the visibilities
                  // written to the children by applyTo are what layout uses.
                  this.setConstraintSet(null);
                  // Schedules a new measure and layout pass so the changed visibilities show on
                  // screen.
                  this.requestLayout();
                  return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("imgShare");
                throw null;
              }
              Intrinsics.throwUninitializedPropertyAccessException("tvError");
              throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("imgBack");
            throw null;
          }
          Intrinsics.throwUninitializedPropertyAccessException("imgPlayPause");
          throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("seekbar");
        throw null;
      }
      Intrinsics.throwUninitializedPropertyAccessException("tvEndTime");
      throw null;
    }
    Intrinsics.throwUninitializedPropertyAccessException("tvStartTime");
    throw null;
  }

  /**
   * Restores the controls in the reverse of hideControls. For example, after a call the start and
   * end times, seek bar, play/pause, back and share buttons are VISIBLE, while the error text is
   * GONE whatever it was before.
   */
  public final void showControls() {
    // Cloning from the live layout keeps whatever state hideControls or other code left on the
    // children, apart from the visibilities changed here.
    this.constraintSet.clone(this);
    ConstraintSet constraintSet = this.constraintSet;
    TextView textView = this.tvStartTime;
    int i = ConstraintSet.VISIBLE;
    if (textView != null) {
      int id = textView.getId();
      constraintSet.setVisibility(id, i);
      constraintSet = this.constraintSet;
      textView = this.tvEndTime;
      if (textView != null) {
        int id2 = textView.getId();
        constraintSet.setVisibility(id2, i);
        constraintSet = this.constraintSet;
        VideoPlayerSeekbar videoPlayerSeekbar = this.seekbar;
        if (videoPlayerSeekbar != null) {
          int id3 = videoPlayerSeekbar.getId();
          constraintSet.setVisibility(id3, i);
          constraintSet = this.constraintSet;
          ImageView imageView = this.imgPlayPause;
          if (imageView != null) {
            int id4 = imageView.getId();
            constraintSet.setVisibility(id4, i);
            constraintSet = this.constraintSet;
            imageView = this.imgBack;
            if (imageView != null) {
              int id5 = imageView.getId();
              constraintSet.setVisibility(id5, i);
              constraintSet = this.constraintSet;
              textView = this.tvError;
              if (textView != null) {
                int id6 = textView.getId();
                // The error text is forced to GONE here as well as in hideControls, so calling
                // showControls also hides any error message on display.
                constraintSet.setVisibility(id6, ConstraintSet.GONE);
                constraintSet = this.constraintSet;
                imageView = this.imgShare;
                if (imageView != null) {
                  int id7 = imageView.getId();
                  // Set with the constant directly rather than through i, which has the same
                  // value, VISIBLE.
                  constraintSet.setVisibility(id7, ConstraintSet.VISIBLE);
                  constraintSet = this.constraintSet;
                  // apply the changed visibilities to this layout
                  constraintSet.applyTo(this);
                  this.setConstraintSet(null);
                  this.requestLayout();
                  return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("imgShare");
                throw null;
              }
              Intrinsics.throwUninitializedPropertyAccessException("tvError");
              throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("imgBack");
            throw null;
          }
          Intrinsics.throwUninitializedPropertyAccessException("imgPlayPause");
          throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("seekbar");
        throw null;
      }
      Intrinsics.throwUninitializedPropertyAccessException("tvEndTime");
      throw null;
    }
    Intrinsics.throwUninitializedPropertyAccessException("tvStartTime");
    throw null;
  }

  /**
   * Picks the icon from the flag: true shows the pause drawable and false shows the play drawable.
   * Either branch throws UninitializedPropertyAccessException if imgPlayPause has been set to
   * null.
   */
  public final void updatePlayPauseImage(boolean playing) {
    ImageView resId;
    int res;
    if (playing) {
      resId = this.imgPlayPause;
      if (resId != null) {
        res = R.drawable.crypto_ic_media_pause;
      } else {
        Intrinsics.throwUninitializedPropertyAccessException("imgPlayPause");
        throw null;
      }
    } else {
      if (playing == false) {
        resId = this.imgPlayPause;
        if (resId != null) {
          res = R.drawable.crypto_ic_media_play;
        } else {
          Intrinsics.throwUninitializedPropertyAccessException("imgPlayPause");
          throw null;
        }
      } else {
        return;
      }
    }
    // Only one ImageView is touched. The layout is not re-applied, because just the image resource
    // changes.
    resId.setImageResource(res);
  }
}
