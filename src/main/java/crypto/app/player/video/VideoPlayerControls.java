package crypto.app.player.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import c1.h.c.d;

import com.biokoda.biocoded.R;

import app.player.args.controls.PlayerTouchListener;
import app.player.args.controls.PlayerGestureListener;
import app.player.args.controls.SeekBarChangeListener;
import app.player.args.controls.GestureActionHandler;

import j1.m;
import j1.s.a.l;
import j1.s.b.k;

import unnamed.ControlClickListener;

/**
 * Overlay of playback controls that only reports user actions through the nullable callback
 * fields. The owner assigns those callbacks and keeps the play/pause image in step by calling
 * updatePlayPauseImage.
 */
public final class VideoPlayerControls extends ConstraintLayout {
  public d constraintSet = new d();
  public TextView tvError;
  public TextView tvStartTime;
  public TextView tvEndTime;
  public ImageView imgPlayPause;
  public ImageView imgBack;
  public ImageView imgShare;
  public VideoPlayerSeekbar seekbar;
  public j1.s.a.a<m> onStartSeeking;
  public j1.s.a.a<m> onStopSeeking;
  public l<? super Long, m> onSeek;
  public j1.s.a.a<m> togglePlay;
  public j1.s.a.a<m> onBack;
  public j1.s.a.a<m> onShare;

  public VideoPlayerControls(Context context, AttributeSet attrs) {
    super(context, attrs);
    k.g(context, "context");
    k.g(attrs, "attrs");
    // Inflating with this view as the root attaches the layout's children here. The lookups and
    // casts below therefore depend on the ids and view types declared in that layout.
    View view = View.inflate(this.getContext(), R.layout.crypto_video_player_controls, this);
    View video = view.findViewById(R.id.tv_error);
    k.f(video, "view.findViewById(R.id.tv_error)");
    this.tvError = (TextView) video;
    video = view.findViewById(R.id.start_time);
    k.f(video, "view.findViewById(R.id.start_time)");
    this.tvStartTime = (TextView) video;
    video = view.findViewById(R.id.end_time);
    k.f(video, "view.findViewById(R.id.end_time)");
    this.tvEndTime = (TextView) video;
    video = view.findViewById(R.id.play_pause);
    k.f(video, "view.findViewById(R.id.play_pause)");
    this.imgPlayPause = (ImageView) video;
    // One listener class serves three buttons. The integers 0, 1 and 2 tell apart play/pause, back
    // and share, so they must stay matched to that class if buttons are added or reordered.
    this.imgPlayPause.setOnClickListener(new unnamed.ControlClickListener(0, this));
    video = view.findViewById(R.id.back);
    k.f(video, "view.findViewById(R.id.back)");
    this.imgBack = (ImageView) video;
    this.imgBack.setOnClickListener(new unnamed.ControlClickListener(1, this));
    video = view.findViewById(R.id.img_start_sharing);
    k.f(video, "view.findViewById(R.id.img_start_sharing)");
    this.imgShare = (ImageView) video;
    this.imgShare.setOnClickListener(new unnamed.ControlClickListener(2, this));
    video = view.findViewById(R.id.seek_bar);
    k.f(video, "view.findViewById(R.id.seek_bar)");
    this.seekbar = (VideoPlayerSeekbar) video;
    this.seekbar.setOnSeekBarChangeListener(new SeekBarChangeListener(this));
    // This runs only after every child has been looked up. hideControls and showControls repeat
    // the same call before each change.
    this.constraintSet.f(this);
    GestureActionHandler gestureActionHandler = new GestureActionHandler(this);
    PlayerGestureListener playerGestureListener = new PlayerGestureListener(gestureActionHandler);
    this.playerGestureListener = playerGestureListener;
    context = this.getContext();
    playerGestureListener = this.playerGestureListener;
    if (playerGestureListener != null) {
      this.gestureDetector = new GestureDetector(context, playerGestureListener);
      // The touch listener goes on this whole view, so touches that miss the child controls still
      // reach it.
      PlayerTouchListener playerTouchListener = new PlayerTouchListener(this);
      this.touchListener = playerTouchListener;
      this.setOnTouchListener(playerTouchListener);
    } else {
      k.m("playerGestureListener");
      throw null;
    }
  }

  public GestureDetector gestureDetector;
  public View.OnTouchListener touchListener;
  public PlayerGestureListener playerGestureListener;

  public final l<Long, m> getOnSeek() {
    return (l<Long, m>) this.onSeek;
  }

  public final void setOnSeek(l<? super Long, m> onSeek) {
    this.onSeek = onSeek;
  }

  public final j1.s.a.a<m> getOnStartSeeking() {
    return this.onStartSeeking;
  }

  public final void setOnStartSeeking(j1.s.a.a<m> onStartSeeking) {
    this.onStartSeeking = onStartSeeking;
  }

  public final j1.s.a.a<m> getOnStopSeeking() {
    return this.onStopSeeking;
  }

  public final void setOnStopSeeking(j1.s.a.a<m> onStopSeeking) {
    this.onStopSeeking = onStopSeeking;
  }

  public final j1.s.a.a<m> getTogglePlay() {
    return this.togglePlay;
  }

  public final void setTogglePlay(j1.s.a.a<m> togglePlay) {
    this.togglePlay = togglePlay;
  }

  public final j1.s.a.a<m> getOnBack() {
    return this.onBack;
  }

  public final void setOnBack(j1.s.a.a<m> onBack) {
    this.onBack = onBack;
  }

  public final j1.s.a.a<m> getOnShare() {
    return this.onShare;
  }

  public final void setOnShare(j1.s.a.a<m> onShare) {
    this.onShare = onShare;
  }

  public j1.s.a.a<m> onSingleClick;

  public final j1.s.a.a<m> getOnSingleClick() {
    return this.onSingleClick;
  }

  public final void setOnSingleClick(j1.s.a.a<m> onSingleClick) {
    this.onSingleClick = onSingleClick;
  }

  /**
   * Passes 8, the value of View.GONE, for all seven children, including the error text and the
   * share button. Any child field that was set to null throws before the apply step, leaving the
   * on-screen layout unchanged.
   */
  public final void hideControls() {
    this.constraintSet.f(this);
    d constraintSet = this.constraintSet;
    TextView textView = this.tvStartTime;
    int id5 = 8;
    if (textView != null) {
      int id = textView.getId();
      constraintSet.q(id, id5);
      constraintSet = this.constraintSet;
      textView = this.tvEndTime;
      if (textView != null) {
        int id2 = textView.getId();
        constraintSet.q(id2, id5);
        constraintSet = this.constraintSet;
        VideoPlayerSeekbar videoPlayerSeekbar = this.seekbar;
        if (videoPlayerSeekbar != null) {
          int id3 = videoPlayerSeekbar.getId();
          constraintSet.q(id3, id5);
          constraintSet = this.constraintSet;
          ImageView imageView = this.imgPlayPause;
          if (imageView != null) {
            int id4 = imageView.getId();
            constraintSet.q(id4, id5);
            constraintSet = this.constraintSet;
            imageView = this.imgBack;
            if (imageView != null) {
              int id6 = imageView.getId();
              constraintSet.q(id6, id5);
              constraintSet = this.constraintSet;
              textView = this.tvError;
              if (textView != null) {
                int id7 = textView.getId();
                constraintSet.q(id7, id5);
                constraintSet = this.constraintSet;
                imageView = this.imgShare;
                if (imageView != null) {
                  int id9 = imageView.getId();
                  constraintSet.q(id9, id5);
                  constraintSet = this.constraintSet;
                  // apply the changed visibilities to this layout
                  constraintSet.c(this, true);
                  // Clearing the layout's held set and requesting a layout makes the new state
                  // take effect on the next layout pass.
                  this.setConstraintSet(null);
                  this.requestLayout();
                  return;
                }
                k.m("imgShare");
                throw null;
              }
              k.m("tvError");
              throw null;
            }
            k.m("imgBack");
            throw null;
          }
          k.m("imgPlayPause");
          throw null;
        }
        k.m("seekbar");
        throw null;
      }
      k.m("tvEndTime");
      throw null;
    }
    k.m("tvStartTime");
    throw null;
  }

  /**
   * Passes 0, the value of View.VISIBLE, for every child except tvError, which gets 8 just as in
   * hideControls. Showing the controls therefore never reveals the error text.
   */
  public final void showControls() {
    this.constraintSet.f(this);
    d constraintSet = this.constraintSet;
    TextView textView = this.tvStartTime;
    int i = 0;
    if (textView != null) {
      int id = textView.getId();
      constraintSet.q(id, i);
      constraintSet = this.constraintSet;
      textView = this.tvEndTime;
      if (textView != null) {
        int id2 = textView.getId();
        constraintSet.q(id2, i);
        constraintSet = this.constraintSet;
        VideoPlayerSeekbar videoPlayerSeekbar = this.seekbar;
        if (videoPlayerSeekbar != null) {
          int id3 = videoPlayerSeekbar.getId();
          constraintSet.q(id3, i);
          constraintSet = this.constraintSet;
          ImageView imageView = this.imgPlayPause;
          if (imageView != null) {
            int id4 = imageView.getId();
            constraintSet.q(id4, i);
            constraintSet = this.constraintSet;
            imageView = this.imgBack;
            if (imageView != null) {
              int id5 = imageView.getId();
              constraintSet.q(id5, i);
              constraintSet = this.constraintSet;
              textView = this.tvError;
              if (textView != null) {
                int id6 = textView.getId();
                // Keep this 8 unless showing the controls should also bring back the error text.
                constraintSet.q(id6, 8);
                constraintSet = this.constraintSet;
                imageView = this.imgShare;
                if (imageView != null) {
                  int id7 = imageView.getId();
                  constraintSet.q(id7, 0);
                  constraintSet = this.constraintSet;
                  // apply the changed visibilities to this layout
                  constraintSet.c(this, true);
                  this.setConstraintSet(null);
                  this.requestLayout();
                  return;
                }
                k.m("imgShare");
                throw null;
              }
              k.m("tvError");
              throw null;
            }
            k.m("imgBack");
            throw null;
          }
          k.m("imgPlayPause");
          throw null;
        }
        k.m("seekbar");
        throw null;
      }
      k.m("tvEndTime");
      throw null;
    }
    k.m("tvStartTime");
    throw null;
  }

  /**
   * While playing, the button carries the pause drawable; otherwise it carries the play drawable.
   * A null imgPlayPause throws instead of skipping the update.
   */
  public final void updatePlayPauseImage(boolean playing) {
    ImageView resId;
    int res;
    if (playing) {
      resId = this.imgPlayPause;
      if (resId != null) {
        res = R.drawable.crypto_ic_media_pause;
      } else {
        k.m("imgPlayPause");
        throw null;
      }
    } else {
      if (playing == false) {
        resId = this.imgPlayPause;
        if (resId != null) {
          res = R.drawable.crypto_ic_media_play;
        } else {
          k.m("imgPlayPause");
          throw null;
        }
      } else {
        return;
      }
    }
    resId.setImageResource(res);
  }
}
