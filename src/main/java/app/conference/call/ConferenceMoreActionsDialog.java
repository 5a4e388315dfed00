/*
 * A bottom-sheet dialog of extra call options: switch camera, toggle incoming streams and toggle
 * screen share. The host sets the three Function0 callbacks before it is shown. setupDialog
 * inflates the layout and reads the initial switch states from the arguments. It hides the
 * screen-share row through a ConstraintSet unless the build config allows screen share. Each
 * control runs its callback, if one is set, and then closes the dialog.
 */
package app.conference.call;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Group;

import com.biokoda.biocoded.R;

import app.auth.session.NativeBridge;
import app.core.FileUtils;
import app.account.BaseSimpleDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ConferenceMoreActionsDialog extends BaseSimpleDialog {
    /**
     * Set by the host. If it is null, a click only dismisses the dialog.
     */
    public Function0<Unit> onCameraStreamsClick;
    public Group groupCameraListActionsGroup;
    public Group screenShareGroup;
    public SwitchCompat switchIncomingStream;
    public SwitchCompat switchScreenShare;
    public ConstraintLayout optionsLayout;
    /**
     * Runs on every check change of the incoming-stream switch, whichever way it flips.
     */
    public Function0<Unit> onIncomingStreamToggled;
    public Function0<Unit> onScreenShareToggled;
    /**
     * Holds a copy of the options layout's constraints, so one row's visibility can be changed and
     * written back.
     */
    public ConstraintSet constraintSet = new ConstraintSet();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void setupDialog(Dialog dialog, int i) {
        logPopupShown(ConferenceMoreActionsDialog.class.getSimpleName());
        View inflate = View.inflate(getContext(), R.layout.crypto_dialog_confrence_call_more_actions, null);
        dialog.setContentView(inflate);
        View findViewById = inflate.findViewById(R.id.group_toggle_camera_streams);
        Group cameraStreamsGroup = (Group) findViewById;
        View findViewById2 = inflate.findViewById(R.id.group_switch_camera);
        this.groupCameraListActionsGroup = (Group) findViewById2;
        // The switch-camera group runs onCameraStreamsClick and then dismisses the dialog at once,
        // with no delay as the switches have.
        FileUtils.setOnClickAction(this.groupCameraListActionsGroup, it -> {
            Function0<Unit> action = this.onCameraStreamsClick;
            if (action != null) {
                action.invoke();
            }
            dismiss();
            return Unit.INSTANCE;
        });
        View findViewById3 = inflate.findViewById(R.id.options_layout);
        this.optionsLayout = (ConstraintLayout) findViewById3;
        // clone must come before setVisibility and applyTo. Otherwise applyTo would write an empty
        // constraint set over the layout.
        this.constraintSet.clone(this.optionsLayout);
        View findViewById4 = inflate.findViewById(R.id.group_toggle_screen_share);
        this.screenShareGroup = (Group) findViewById4;
        ConstraintSet constraintSet2 = this.constraintSet;
        Group group2 = this.screenShareGroup;
        // The screen-share row is GONE rather than INVISIBLE, so the rows below move up into its
        // space.
        constraintSet2.setVisibility(group2.getId(), NativeBridge.baseBuildConfig.screenShareAllowed ? ConstraintSet.VISIBLE : ConstraintSet.GONE);
        ConstraintLayout constraintLayout = this.optionsLayout;
        this.constraintSet.applyTo(constraintLayout);
        View findViewById5 = inflate.findViewById(R.id.tv_camera_streams);
        TextView textView = (TextView) findViewById5;
        TextView screenShareText = (TextView) inflate.findViewById(R.id.tv_screen_share);
        Bundle bundle = getArguments();
        // With no arguments, or with the key absent, the switch starts as on.
        boolean streamEnabled = bundle != null ? bundle.getBoolean("arg_stream_enabled", true) : true;
        Bundle bundle2 = getArguments();
        boolean screenShareEnabled = bundle2 != null ? bundle2.getBoolean("arg_screen_share_enabled", true) : true;
        View findViewById6 = inflate.findViewById(R.id.sw_incoming_stream);
        this.switchIncomingStream = (SwitchCompat) findViewById6;
        // The checked state is set before the listener is attached, so the initial value does not
        // fire the callback or dismiss the dialog.
        this.switchIncomingStream.setChecked(streamEnabled);
        this.switchIncomingStream.setOnCheckedChangeListener((button, checked) -> {
            Function0<Unit> action = this.onIncomingStreamToggled;
            if (action != null) {
                action.invoke();
            }
            // Close shortly after so the switch animation is visible
            this.switchIncomingStream.postDelayed(() -> dismiss(), 300L);
        });
        View findViewById7 = inflate.findViewById(R.id.sw_screen_share);
        this.switchScreenShare = (SwitchCompat) findViewById7;
        this.switchScreenShare.setChecked(screenShareEnabled);
        this.switchScreenShare.setOnCheckedChangeListener((button, checked) -> {
            // When screen share is not allowed, the toggle calls nothing, but the dialog still
            // closes after the delay.
            if (NativeBridge.baseBuildConfig.screenShareAllowed) {
                Function0<Unit> action = this.onScreenShareToggled;
                if (action != null) {
                    action.invoke();
                }
            }
            this.switchScreenShare.postDelayed(() -> dismiss(), 300L);
        });
        // Called last, once the content view and all listeners are in place.
        expandSheet(dialog);
    }
}
