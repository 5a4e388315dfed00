/*
 * Builds the bottom control bar of a conference call and routes each tap to a callback that the
 * owning screen supplies. The constructor inflates the layout into this view and finds the five
 * controls: microphone, sound options, hangup, camera and more. It gives each one a listener that
 * is built with an index and this view. The owner assigns the Kotlin callback fields through the
 * setters. setCamera and setMic only change the selected state and icon of their buttons.
 * setHorizontalMode rewires the constraints of the same five controls between a single column and
 * a single row.
 */
package crypto.app.conference.call;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import app.auth.session.NativeBridge;
import app.conference.ConferenceCallStore;
import app.conference.data.ConferenceUserStatus;
import app.core.FileUtils;
import app.core.ServiceProvider;

import com.biokoda.biocoded.R;

import crypto.app.conference.view.PushImageView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import unnamed.ConferenceMicToggleAction;
import unnamed.ConferenceFooterClickListener;

public final class ConferenceCallFooterView extends ConstraintLayout {
    /**
     * Every callback stays null until its setter runs. The listeners built in the constructor
     * receive this view rather than these values, so callbacks can be assigned after construction.
     */
    public Function0<Unit> hangup;
    public AppCompatImageButton imgHangup;
    public ImageView imgCamera;
    public PushImageView imgMicrophone;
    public ImageView imgMore;
    public ImageView imgSoundOptions;
    public Function0<Unit> openSoundOptions;
    public Function0<Unit> openMore;
    public Function0<Unit> toggleCamera;
    public Function0<Unit> onReleaseRaiseHand;
    public Function1<? super Boolean, Unit> toggleMic;
    /**
     * Kept as a field and reused by every setHorizontalMode call. Each call clones the current
     * layout into it first, so it keeps no connections from earlier calls.
     */
    public final ConstraintSet constraintSet = new ConstraintSet();

    public ConferenceCallFooterView(final Context context, final AttributeSet set) {
        super(context, set);
        // Because the layout is inflated with this view as its root, the returned view is this
        // footer itself. Making it clickable and focusable lets it consume touches, so they do not
        // fall through to views beneath the bar.
        View inflate = ConstraintLayout.inflate(getContext(), R.layout.crypto_conference_call_footer_view, this);
        inflate.setClickable(true);
        inflate.setFocusable(true);
        inflate.setFocusableInTouchMode(true);
        inflate.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.crypto_primary_dark));

        // Each cast must match the element type declared in the layout for that id, or
        // construction fails with a ClassCastException.
        View view = inflate.findViewById(R.id.img_conference_hangup);
        imgHangup = (AppCompatImageButton) view;

        view = inflate.findViewById(R.id.img_conference_more);
        imgMore = (ImageView) view;

        view = inflate.findViewById(R.id.img_conference_camera);
        imgCamera = (ImageView) view;

        view = inflate.findViewById(R.id.img_conference_microphone);
        imgMicrophone = (PushImageView) view;

        view = inflate.findViewById(R.id.img_conference_sound_options);
        imgSoundOptions = (ImageView) view;

        ((ImageButton) imgHangup).setOnClickListener((View.OnClickListener) new ConferenceFooterClickListener(0, this));

        // Hangup, more, camera and sound options receive ConferenceFooterClickListener indices 0,
        // 1, 2 and 3 respectively. The index is the only thing that tells the four listeners
        // apart.
        imgMore.setOnClickListener((View.OnClickListener) new ConferenceFooterClickListener(1, this));

        ((ImageView) imgCamera).setOnClickListener((View.OnClickListener) new ConferenceFooterClickListener(2, this));

        ConferenceCallStore instance = ConferenceCallStore.INSTANCE;
        // Push-to-talk is enabled only when the store reports an ongoing call and the preference
        // is on. If the view is built before the call starts, the microphone stays in toggle mode.
        boolean b = instance.isCallOngoing() && ServiceProvider.getPrefsHelper().isUsePushToTalk();
        imgMicrophone.setEnablePushToTalk(b);
        // The microphone gets two actions that differ only by index: 0 on activate and 1 on
        // deactivate.
        imgMicrophone.setOnActivate(new ConferenceMicToggleAction(0, this));
        imgMicrophone.setOnDeactivate(new ConferenceMicToggleAction(1, this));
        imgSoundOptions.setOnClickListener((View.OnClickListener) new ConferenceFooterClickListener(3, this));
        // The same condition is evaluated again. When it holds, the microphone view is hidden;
        // otherwise it is shown.
        if (instance.isCallOngoing() && ServiceProvider.getPrefsHelper().isUsePushToTalk()) {
            FileUtils.hideView(imgMicrophone);
        } else {
            FileUtils.showView(imgMicrophone);
        }
    }

    /**
     * When selected is true, the camera button is marked selected and shows the blue icon; when
     * false, it shows the white icon.
     */
    public final void setCamera(final boolean selected) {
        ImageView imgCamera = this.imgCamera;
        imgCamera.setSelected(selected);
        imgCamera.setImageResource(selected ? R.drawable.crypto_ic_camera_blue : R.drawable.crypto_ic_camera_white);
    }

    public final void setHangup(final Function0<Unit> hangup) {
        this.hangup = hangup;
    }

    public final void setHorizontalMode(final boolean b) {
        // When the build config does not support horizontal mode, nothing changes and the layout
        // stays as inflated.
        if (!NativeBridge.baseBuildConfig.horizontalModeSupported) {
            return;
        }
        // Cloning copies sizes and margins from the current children, so only the connections set
        // below are replaced.
        constraintSet.clone(this);
        // With the well-known ConstraintSet side values (3 top, 4 bottom, 6 start, 7 end, 0
        // parent), this branch chains the controls vertically. The order is microphone, sound
        // options, hangup, camera, more, and each one spans the parent from start to end.
        if (b) {
            constraintSet.connect(imgMicrophone.getId(), 3, 0, 3);
            constraintSet.connect(imgMicrophone.getId(), 4, imgSoundOptions.getId(), 3);
            constraintSet.connect(imgMicrophone.getId(), 6, 0, 6);
            constraintSet.connect(imgMicrophone.getId(), 7, 0, 7);
            constraintSet.connect(imgSoundOptions.getId(), 3, imgMicrophone.getId(), 4);
            constraintSet.connect(imgSoundOptions.getId(), 4, imgHangup.getId(), 3);
            constraintSet.connect(imgSoundOptions.getId(), 6, 0, 6);
            constraintSet.connect(imgSoundOptions.getId(), 7, 0, 7);
            constraintSet.connect(imgHangup.getId(), 3, imgSoundOptions.getId(), 4);
            constraintSet.connect(imgHangup.getId(), 4, imgCamera.getId(), 3);
            constraintSet.connect(imgHangup.getId(), 6, 0, 6);
            constraintSet.connect(imgHangup.getId(), 7, 0, 7);
            constraintSet.connect(imgCamera.getId(), 3, imgHangup.getId(), 4);
            constraintSet.connect(imgCamera.getId(), 4, imgMore.getId(), 3);
            constraintSet.connect(imgCamera.getId(), 6, 0, 6);
            constraintSet.connect(imgCamera.getId(), 7, 0, 7);
            constraintSet.connect(imgMore.getId(), 3, imgCamera.getId(), 4);
            constraintSet.connect(imgMore.getId(), 4, 0, 4);
            constraintSet.connect(imgMore.getId(), 6, 0, 6);
            constraintSet.connect(imgMore.getId(), 7, 0, 7);
        } else {
            constraintSet.connect(imgMicrophone.getId(), 3, 0, 3);
            constraintSet.connect(imgMicrophone.getId(), 4, 0, 4);
            constraintSet.connect(imgMicrophone.getId(), 6, 0, 6);
            constraintSet.connect(imgMicrophone.getId(), 7, imgSoundOptions.getId(), 6);
            constraintSet.connect(imgSoundOptions.getId(), 3, 0, 3);
            constraintSet.connect(imgSoundOptions.getId(), 4, 0, 4);
            constraintSet.connect(imgSoundOptions.getId(), 6, imgMicrophone.getId(), 7);
            constraintSet.connect(imgSoundOptions.getId(), 7, imgHangup.getId(), 6);
            constraintSet.connect(imgHangup.getId(), 3, 0, 3);
            constraintSet.connect(imgHangup.getId(), 4, 0, 4);
            constraintSet.connect(imgHangup.getId(), 6, imgSoundOptions.getId(), 7);
            constraintSet.connect(imgHangup.getId(), 7, imgCamera.getId(), 6);
            constraintSet.connect(imgCamera.getId(), 3, 0, 3);
            constraintSet.connect(imgCamera.getId(), 4, 0, 4);
            constraintSet.connect(imgCamera.getId(), 6, imgHangup.getId(), 7);
            constraintSet.connect(imgCamera.getId(), 7, imgMore.getId(), 6);
            constraintSet.connect(imgMore.getId(), 3, 0, 3);
            constraintSet.connect(imgMore.getId(), 4, 0, 4);
            constraintSet.connect(imgMore.getId(), 6, imgCamera.getId(), 7);
            constraintSet.connect(imgMore.getId(), 7, 0, 7);
        }
        // applyTo writes the new constraints into the children's layout params. Clearing the
        // stored set and requesting layout makes the next pass measure with them.
        constraintSet.applyTo(this);
        setConstraintSet(null);
        requestLayout();
    }

    public final Function0<Unit> getHangup() {
        return hangup;
    }

    public final Function0<Unit> getOnReleaseRaiseHand() {
        return onReleaseRaiseHand;
    }

    public final Function0<Unit> getOpenMore() {
        return openMore;
    }

    public final Function0<Unit> getOpenSoundOptions() {
        return openSoundOptions;
    }

    public final Function0<Unit> getToggleCamera() {
        return toggleCamera;
    }

    /**
     * The field accepts any Function1 taking a supertype of Boolean, so narrowing it for callers
     * still lets them pass a Boolean.
     */
    public final Function1<Boolean, Unit> getToggleMic() {
        return (Function1<Boolean, Unit>) toggleMic;
    }

    /**
     * Only ACTIVE selects the microphone and shows the plain audio icon. Every other status,
     * including null, shows the white variant.
     */
    public final void setMic(final ConferenceUserStatus conferenceUserStatus) {
        final boolean b = conferenceUserStatus == ConferenceUserStatus.ACTIVE;

        imgMicrophone.setSelected(b);
        ((AppCompatImageView) imgMicrophone).setImageResource(b ? R.drawable.crypto_ic_chat_input_audio_vector : R.drawable.crypto_ic_chat_input_audio_white_vector);
    }

    public final void setOpenMore(final Function0<Unit> openMore) {
        this.openMore = openMore;
    }

    public final void setOnReleaseRaiseHand(final Function0<Unit> onReleaseRaiseHand) {
        this.onReleaseRaiseHand = onReleaseRaiseHand;
    }

    public final void setOpenSoundOptions(final Function0<Unit> openSoundOptions) {
        this.openSoundOptions = openSoundOptions;
    }

    public final void setToggleCamera(final Function0<Unit> toggleCamera) {
        this.toggleCamera = toggleCamera;
    }

    public final void setToggleMic(final Function1<? super Boolean, Unit> toggleMic) {
        this.toggleMic = toggleMic;
    }
}
