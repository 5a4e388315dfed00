/*
 * Full-screen panel shown while a conference call is being set up. setModel handles each state
 * change. It shows or hides the sound options button and swaps the answer and hang-up button
 * groups through a ConstraintSet with an animated transition. It then sets the status text via
 * setCallingText and forwards the model to the nested ConferenceConnectingUsersView for its
 * ripple. setTitle writes the participants text only while ConferenceCallStore reports a call in
 * progress.
 */
package crypto.app.conference.call.connecting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import app.core.FileUtils;
import app.conference.ConferenceCallStore;
import conference.participants.image.ConnectingClickListener;
import app.conference.data.ConferenceState;
import app.conference.data.ConferenceStateModel;

import androidx.transition.TransitionManager;
import androidx.constraintlayout.widget.ConstraintSet;

import com.biokoda.biocoded.R;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import androidx.transition.AutoTransition;
import kotlin.jvm.functions.Function0;

public final class ConferenceConnectingView extends ConstraintLayout {
    /**
     * Callback for the sound options button; it stays null until a caller sets it through
     * setOpenSoundOptions.
     */
    public Function0<Unit> openSoundOptions;
    public final ConstraintSet constraintSet;
    /**
     * A single AutoTransition, reused on every setModel call to animate the button group changes.
     */
    public final AutoTransition transition;
    public Group answerGroup;
    public TextView callStateText;
    public Group hangupGroup;
    public ImageView soundOptionsButton;
    public TextView usersText;
    public ConferenceConnectingUsersView usersView;

    public ConferenceConnectingView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.transition = new AutoTransition();
        this.constraintSet = new ConstraintSet();
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attributeSet, "attrs");
        View inflate = ConstraintLayout.inflate(getContext(), R.layout.crypto_conference_connecting_view, this);
        // The inflated root is this view; making it clickable and focusable stops touches and
        // focus at this panel.
        inflate.setClickable(true);
        inflate.setFocusable(true);
        inflate.setFocusableInTouchMode(true);
        setBackgroundResource(R.drawable.crypto_voice_bg);
        // Looked up without a check, unlike the groups below; setModel skips it when it is null.
        this.usersView = inflate.findViewById(R.id.crypto_ConfConnectingUsersView);
        View findViewById = inflate.findViewById(R.id.answerGroup);
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.answerGroup)");
        this.answerGroup = (Group) findViewById;
        View findViewById2 = inflate.findViewById(R.id.hangupGroup);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(R.id.hangupGroup)");
        this.hangupGroup = (Group) findViewById2;
        TextView textView = (TextView) inflate.findViewById(R.id.crypto_textViewPeer);
        this.callStateText = (TextView) inflate.findViewById(R.id.crypto_textConfTitle);
        this.usersText = (TextView) inflate.findViewById(R.id.crypto_textConfUsers);
        View findViewById3 = inflate.findViewById(R.id.img_conference_sound_options_connecting);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "view.findViewById(R.id.i…sound_options_connecting)");
        this.soundOptionsButton = (ImageView) findViewById3;
        // The listener is given this view; what a click does is decided in
        // ConnectingClickListener.
        this.soundOptionsButton.setOnClickListener(new ConnectingClickListener(this));
    }

    private final void setCallingText(ConferenceStateModel conferenceStateModel) {
        int textRes;
        boolean calling;
        // The switch is on ordinal, so these case numbers depend on the ConferenceState
        // declaration order. Ordinal 0, ordinal 6 and any ordinal not listed fall to the default
        // "trying" text.
        switch (conferenceStateModel.state.ordinal()) {
            case 1:
            case 2:
                // For example, an outgoing single-user call whose peer is ringing shows "calling".
                // An incoming call, a group call or a peer not yet ringing shows "trying".
                if (conferenceStateModel.isSingleUserCall && !conferenceStateModel.isIncomingCall && conferenceStateModel.isOtherInRinging) {
                    calling = true;
                } else {
                    calling = false;
                }
                if (calling) {
                    textRes = R.string.crypto_call_state_calling;
                    break;
                } else if (!calling) {
                    textRes = R.string.crypto_call_state_trying;
                    break;
                } else {
                    throw new NoWhenBranchMatchedException();
                }
            case 3:
                textRes = R.string.crypto_call_state_ringing;
                break;
            case 4:
            case 5:
                textRes = R.string.crypto_call_state_connecting;
                break;
            case 6:
            default:
                textRes = R.string.crypto_call_state_trying;
                break;
            case 7:
            case 8:
                textRes = R.string.crypto_call_state_finished;
                break;
            case 9:
                textRes = R.string.crypto_call_state_busy;
                break;
        }
        // If callStateText wasn't found in the layout, no text is set.
        TextView textView = this.callStateText;
        if (textView != null) {
            textView.setText(getContext().getString(textRes));
        }
    }

    public final void setModel(ConferenceStateModel conferenceStateModel) {
        Intrinsics.checkNotNullParameter(conferenceStateModel, "model");
        // States after CALL_CONNECTED in enum order hide the sound options button; CALL_CONNECTED
        // itself and earlier states show it.
        if (conferenceStateModel.state.compareTo(ConferenceState.CALL_CONNECTED) > 0) {
            ImageView imageView = this.soundOptionsButton;
            if (imageView != null) {
                FileUtils.hideView(imageView);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("imgSoundOptions");
                throw null;
            }
        } else {
            ImageView imageView2 = this.soundOptionsButton;
            if (imageView2 != null) {
                FileUtils.showView(imageView2);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("imgSoundOptions");
                throw null;
            }
        }
        // Cloning the current layout means only the two visibilities set below differ when the set
        // is applied back.
        this.constraintSet.clone(this);
        // UNKNOWN, DISCONNECTED and every state declared after DISCONNECTED take the first branch,
        // so an incoming call that has ended shows hang-up, not answer.
        ConferenceState state = conferenceStateModel.state;
        // Answer buttons only for an incoming call that isn't connecting yet
        if (state == ConferenceState.UNKNOWN || state.compareTo(ConferenceState.DISCONNECTED) >= 0) {
            Group group = this.answerGroup;
            if (group != null) {
                this.constraintSet.setVisibility(group.getId(), ConstraintSet.INVISIBLE);
                Group group2 = this.hangupGroup;
                if (group2 != null) {
                    this.constraintSet.setVisibility(group2.getId(), ConstraintSet.VISIBLE);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("hangupGroup");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("answerGroup");
                throw null;
            }
        } else if (conferenceStateModel.isIncomingCall && conferenceStateModel.state.compareTo(ConferenceState.CONNECTING) < 0) {
            // This branch needs both conditions. An outgoing call, or an incoming call from
            // CONNECTING onward, falls to the last branch, which hides answer and shows hang-up.
            Group group3 = this.answerGroup;
            if (group3 != null) {
                this.constraintSet.setVisibility(group3.getId(), ConstraintSet.VISIBLE);
                Group group4 = this.hangupGroup;
                if (group4 != null) {
                    this.constraintSet.setVisibility(group4.getId(), ConstraintSet.INVISIBLE);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("hangupGroup");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("answerGroup");
                throw null;
            }
        } else {
            Group group5 = this.answerGroup;
            if (group5 != null) {
                this.constraintSet.setVisibility(group5.getId(), ConstraintSet.INVISIBLE);
                Group group6 = this.hangupGroup;
                if (group6 != null) {
                    this.constraintSet.setVisibility(group6.getId(), ConstraintSet.VISIBLE);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("hangupGroup");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("answerGroup");
                throw null;
            }
        }
        // Must run before applyTo: it records the current layout so that the visibility changes
        // animate instead of jumping.
        TransitionManager.beginDelayedTransition(this, this.transition);
        this.constraintSet.applyTo(this);
        // Clears any stored ConstraintSet so later layout passes keep what was just applied.
        setConstraintSet(null);
        requestLayout();
        // The status text and the users view's ripple are updated after the layout change; if
        // usersView is null, the ripple isn't touched.
        setCallingText(conferenceStateModel);
        ConferenceConnectingUsersView conferenceConnectingUsersView = this.usersView;
        if (conferenceConnectingUsersView != null) {
            conferenceConnectingUsersView.setModelState(conferenceStateModel);
        }
    }

    public final Function0<Unit> getOpenSoundOptions() {
        return this.openSoundOptions;
    }

    public final void setOpenSoundOptions(Function0<Unit> function0) {
        this.openSoundOptions = function0;
    }

    public final void setTitle(String str) {
        Intrinsics.checkNotNullParameter(str, "title");
        // When no call is ongoing, the title is dropped rather than kept for later; if usersText
        // is null, nothing is shown either.
        if (ConferenceCallStore.INSTANCE.isCallOngoing()) {
            TextView textView = this.usersText;
            if (textView != null) {
                textView.setText(str);
            }
        }
    }
}
