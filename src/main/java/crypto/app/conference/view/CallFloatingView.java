/*
 * A draggable floating call panel showing the call title, a running call timer, and answer,
 * reject, hang-up and camera controls. The constructor inflates the layout, looks up each control
 * and gives it a CallFloatingClickListener tagged with an index. The answer, reject, hang-up and
 * camera-toggle actions are stored as nullable callbacks with getters and setters. setCallState
 * uses the ordering of ConferenceState to decide which buttons show and whether the chronometer
 * runs. A required view that is missing throws UninitializedPropertyAccessException with that
 * view's name.
 */
package crypto.app.conference.view;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;

import com.biokoda.biocoded.R;

import app.auth.session.TimeSync;
import app.conference.data.ConferenceState;
import app.conference.data.ConferenceStateModel;
import app.core.FileUtils;
import app.ui.drag.DraggableConstraintLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import unnamed.CallFloatingClickListener;

public final class CallFloatingView extends DraggableConstraintLayout {
	public TextView tvTitle;
	public Chronometer callTime;
	public AppCompatImageButton imgAnswer;
	public AppCompatImageButton imgHangup;
	public AppCompatImageButton imgReject;
	public ImageView imgCamera;
	/**
	 * Each callback stays null until its setter is called.
	 */
	public Function0<Unit> answerCallback;
	public Function0<Unit> rejectCallback;
	public Function0<Unit> hangupCallback;
	public Function0<Unit> toggleCameraCallback;

	public CallFloatingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// setOnTouchListener(this) compiles only because the base class implements
		// OnTouchListener, so touches go to that inherited onTouch.
		setOnTouchListener(this);
		// Because this view is passed as the root, the layout is attached here and the returned
		// view is this view.
		View view = FrameLayout.inflate(getContext(), R.layout.crypto_call_floating_view, this);
        setBackground(getContext().getDrawable(R.drawable.crypto_call_floating_background));
        // The value is in pixels, as setElevation takes it.
        setElevation(50f);
		View findViewById = view.findViewById(R.id.tv_title_small);
		tvTitle = (TextView) findViewById;
		View findViewById2 = view.findViewById(R.id.chronometer_call_time);
		callTime = (Chronometer) findViewById2;
		View findViewById3 = view.findViewById(R.id.img_conference_hangup_small);
		imgHangup = (AppCompatImageButton) findViewById3;
		View findViewById4 = view.findViewById(R.id.img_conference_answer_small);
		imgAnswer = (AppCompatImageButton) findViewById4;
		View findViewById5 = view.findViewById(R.id.img_conference_reject_small);
		imgReject = (AppCompatImageButton) findViewById5;
		// The camera control is optional: if it is absent, no listener is set and nothing throws,
		// unlike the three buttons below.
		imgCamera = (ImageView) view.findViewById(R.id.img_conference_camera);
		ImageView imgCamera = this.imgCamera;
		if (imgCamera != null) {
			// The integer tells the shared listener which control was tapped: 0 is camera, 1
			// hang-up, 2 answer and 3 reject.
			imgCamera.setOnClickListener(new CallFloatingClickListener(0, this));
		}
		// Hang-up, answer and reject are checked in that order. The first missing one throws, and
		// the listeners already set on earlier controls stay in place.
		AppCompatImageButton appCompatImageButton = imgHangup;
		if (appCompatImageButton != null) {
			appCompatImageButton.setOnClickListener(new CallFloatingClickListener(1, this));
			AppCompatImageButton appCompatImageButton2 = imgAnswer;
			if (appCompatImageButton2 != null) {
				appCompatImageButton2.setOnClickListener(new CallFloatingClickListener(2, this));
				AppCompatImageButton appCompatImageButton3 = imgReject;
				if (appCompatImageButton3 != null) {
					appCompatImageButton3.setOnClickListener(new CallFloatingClickListener(3, this));
					return;
				}
				Intrinsics.throwUninitializedPropertyAccessException("imgReject");
				throw null;
			}
			Intrinsics.throwUninitializedPropertyAccessException("imgAnswer");
			throw null;
		}
		Intrinsics.throwUninitializedPropertyAccessException("imgHangup");
		throw null;
	}

	public final Function0<Unit> getAnswer() {
		return this.answerCallback;
	}

	public final Function0<Unit> getHangup() {
		return this.hangupCallback;
	}

	public final Function0<Unit> getReject() {
		return this.rejectCallback;
	}

	public final Function0<Unit> getToggleCamera() {
		return this.toggleCameraCallback;
	}

	public final void setAnswer(Function0<Unit> aVar) {
		this.answerCallback = aVar;
	}

    /**
     * Both the selected state and the icon follow cameraEnabled. Without a camera view this does
     * nothing.
     */
    public final void setCamera(final boolean cameraEnabled) {
        final ImageView imgCamera = this.imgCamera;
        if (imgCamera != null) {
            imgCamera.setSelected(cameraEnabled);
        }
        ImageView imgCamera2 = this.imgCamera;
        if (imgCamera2 != null) {
            imgCamera2.setImageResource(cameraEnabled
                    ? R.drawable.ic_conference_call_camera_vector
                    : R.drawable.ic_conference_call_camera_disabled_vector);
        }
    }

	public final void setHangup(Function0<Unit> aVar) {
		this.hangupCallback = aVar;
	}

	public final void setReject(Function0<Unit> aVar) {
		this.rejectCallback = aVar;
	}

	public final void setToggleCamera(Function0<Unit> aVar) {
		this.toggleCameraCallback = aVar;
	}

	/** In picture-in-picture the window is too small to drag the view: moving is turned off. */
	public final void setPictureInPictureMode(boolean pictureInPicture) {
		setCanMove(!pictureInPicture);
	}

    /**
     * The title is set before anything else. The comparisons depend on the declaration order of
     * ConferenceState.
     */
    public final void setCallState(ConferenceStateModel callState) {
        TextView textView = this.tvTitle;
        if (textView != null) {
            textView.setText(callState.title);
            // A call counts as active when its state is known and comes before DISCONNECTED.
            if (callState.state != ConferenceState.UNKNOWN && callState.state.compareTo(ConferenceState.DISCONNECTED) < 0) {
                // If the call is outgoing, or an incoming call has reached CONNECTING, only
                // hang-up is shown and the camera's visibility is left unchanged.
                if (!callState.isIncomingCall || callState.state.compareTo(ConferenceState.CONNECTING) >= 0) {
                    AppCompatImageButton appCompatImageButton = this.imgReject;
                    if (appCompatImageButton != null) {
                        FileUtils.hideView(appCompatImageButton);
                        AppCompatImageButton appCompatImageButton2 = this.imgAnswer;
                        if (appCompatImageButton2 != null) {
                            FileUtils.hideView(appCompatImageButton2);
                            AppCompatImageButton appCompatImageButton3 = this.imgHangup;
                            if (appCompatImageButton3 != null) {
                                FileUtils.showView(appCompatImageButton3);
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("imgHangup");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("imgAnswer");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("imgReject");
                        throw null;
                    }
                } else {
                    // An incoming call not yet CONNECTING shows answer and reject, and hides
                    // hang-up and camera.
                    AppCompatImageButton appCompatImageButton4 = this.imgReject;
                    if (appCompatImageButton4 != null) {
                        FileUtils.showView(appCompatImageButton4);
                        AppCompatImageButton appCompatImageButton5 = this.imgAnswer;
                        if (appCompatImageButton5 != null) {
                            FileUtils.showView(appCompatImageButton5);
                            AppCompatImageButton appCompatImageButton6 = this.imgHangup;
                            if (appCompatImageButton6 != null) {
                                FileUtils.hideView(appCompatImageButton6);
                                FileUtils.hideView(this.imgCamera);
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("imgHangup");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("imgAnswer");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("imgReject");
                        throw null;
                    }
                }
            } else {
                // For UNKNOWN, DISCONNECTED and later states, hang-up stays visible while answer,
                // reject and camera are hidden.
                AppCompatImageButton appCompatImageButton7 = this.imgReject;
                if (appCompatImageButton7 != null) {
                    FileUtils.hideView(appCompatImageButton7);
                    AppCompatImageButton appCompatImageButton8 = this.imgAnswer;
                    if (appCompatImageButton8 != null) {
                        FileUtils.hideView(appCompatImageButton8);
                        AppCompatImageButton appCompatImageButton9 = this.imgHangup;
                        if (appCompatImageButton9 != null) {
                            FileUtils.showView(appCompatImageButton9);
                            FileUtils.hideView(this.imgCamera);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("imgHangup");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("imgAnswer");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("imgReject");
                    throw null;
                }
            }
            // The timer is rebuilt from the connection time, so a view created mid-call still
            // shows the full duration.
            if (callState.state == ConferenceState.CALL_CONNECTED) {
                Chronometer chronometer = this.callTime;
                if (chronometer != null) {
                    chronometer.stop();
                    Chronometer chronometer2 = this.callTime;
                    if (chronometer2 != null) {
                        // The base is set back by the elapsed epoch time. Example: connected
                        // 65,000 ms ago, the base is elapsedRealtime minus 65,000, so the display
                        // reads 01:05 and keeps counting.
                        chronometer2.setBase(SystemClock.elapsedRealtime() - (TimeSync.currentEpochMillis() - callState.connectedEpoch));
                        Chronometer chronometer3 = this.callTime;
                        if (chronometer3 != null) {
                            chronometer3.start();
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("callTime");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("callTime");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("callTime");
                    throw null;
                }
            } else {
                Chronometer chronometer4;
                // States before and after CALL_CONNECTED are handled the same way: stop the timer,
                // then blank it below.
                if (callState.state.compareTo(ConferenceState.CALL_CONNECTED) > 0) {
                    Chronometer chronometer6 = this.callTime;
                    if (chronometer6 != null) {
                        chronometer6.stop();
                        chronometer4 = this.callTime;
                        if (chronometer4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("callTime");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("callTime");
                        throw null;
                    }
                } else {
                    Chronometer chronometer5 = this.callTime;
                    if (chronometer5 != null) {
                        chronometer5.stop();
                        chronometer4 = this.callTime;
                        if (chronometer4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("callTime");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("callTime");
                        throw null;
                    }
                }
                // A stopped Chronometer does not redraw its text, so the blank text stays until
                // the timer is started again.
                chronometer4.setText("");
            }
        } else {
            // A missing title view throws before any button or timer is touched.
            Intrinsics.throwUninitializedPropertyAccessException("tvTitle");
            throw null;
        }
    }
}
