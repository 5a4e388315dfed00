/*
 * A transition scene for turning the PIN off. It wraps the disable-PIN layout, wires the field,
 * its custom keyboard, the confirm button and the error text, and listens on the view model's
 * dismissEvent. Typing enables confirm once four characters are in (DisablePinTextWatcher), and
 * confirm launches PinDisableCoroutine with that text. A true dismissEvent makes
 * DisableStateObserver call exit() on this scene, and onPinDisabled is what sets that event.
 */
package app.settings.privacy.pin2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.settings.privacy.pin.SetPinViewModel;

import androidx.lifecycle.Observer;
import androidx.lifecycle.LifecycleOwner;

import com.biokoda.biocoded.R;
import com.vlath.keyboard.CustomKeyboard;

import crypto.app.legacy.view.SecureEditTextNew;

import kotlin.jvm.internal.Intrinsics;
import androidx.transition.Scene;

public final class DisablePinViewHolder extends Scene {
    public Button confirmButton;
    /**
     * Minimum PIN length read by DisablePinTextWatcher; fixed at 4.
     */
    public final int minLength;
    public SecureEditTextNew pinEditText;
    public ConstraintLayout rootLayout;
    public TextView errorText;
    public CustomKeyboard keyboard;
    /**
     * Kept as a field so the same instance can be passed to removeObserver and then to observe.
     */
    public final Observer<Boolean> stateObserver;
    /**
     * Its dismissEvent is both what this scene listens on and what onPinDisabled writes to.
     */
    public final SetPinViewModel viewModel;

    /**
     * inflateRootView picks or inflates the root view first, because its result must be passed
     * straight to this(...).
     */
    public DisablePinViewHolder(SetPinViewModel setPinViewModel, LifecycleOwner owner, Context context, ViewGroup viewGroup, LayoutInflater layoutInflater, View view, int i) {
        this(setPinViewModel, owner, viewGroup, inflateRootView(setPinViewModel, owner, context, viewGroup, layoutInflater, view, i));
    }

    private DisablePinViewHolder(SetPinViewModel setPinViewModel, LifecycleOwner owner, ViewGroup viewGroup, View rootView) {
        // Scene takes the container and the layout view it shows when the scene is entered.
        super(viewGroup, rootView);
        this.viewModel = setPinViewModel;
        this.minLength = 4;
        // Each lookup is null-checked before its cast, so a layout missing an id fails here with a
        // message naming that lookup.
        View rootViewPinDisable = rootView.findViewById(R.id.rootViewPinDisable);
        Intrinsics.checkNotNullExpressionValue(rootViewPinDisable, "rootView.findViewById(R.id.rootViewPinDisable)");
        this.rootLayout = (ConstraintLayout) rootViewPinDisable;
        View disableEditText = rootView.findViewById(R.id.disableEditText);
        Intrinsics.checkNotNullExpressionValue(disableEditText, "rootView.findViewById(R.id.disableEditText)");
        this.pinEditText = (SecureEditTextNew) disableEditText;
        View confirmButtonView = rootView.findViewById(R.id.confirmButton);
        Intrinsics.checkNotNullExpressionValue(confirmButtonView, "rootView.findViewById(R.id.confirmButton)");
        this.confirmButton = (Button) confirmButtonView;
        View errorTextView = rootView.findViewById(R.id.errorText);
        Intrinsics.checkNotNullExpressionValue(errorTextView, "rootView.findViewById(R.id.errorText)");
        this.errorText = (TextView) errorTextView;
        View keyboardView = rootView.findViewById(R.id.secure_keyboard);
        Intrinsics.checkNotNullExpressionValue(keyboardView, "rootView.findViewById(R.id.secure_keyboard)");
        this.keyboard = (CustomKeyboard) keyboardView;
        this.stateObserver = new DisableStateObserver<>(this);
        // Confirm keeps the layout's initial enabled state until DisablePinTextWatcher first runs
        // on a text change.
        this.confirmButton.setOnClickListener(new DisableConfirmListener(this));
        this.pinEditText.addTextChangedListener(new DisablePinTextWatcher(this));
        SecureEditTextNew.attachKeyboardWithDefaults(this.pinEditText, this.keyboard, this.rootLayout, false, 4);
        this.pinEditText.setOnFocusChangeListener(new DisableFocusListener(this));
        setPinViewModel.dismissEvent.removeObserver(this.stateObserver);
        // Observing through owner delivers events only while owner is at least STARTED and drops
        // the observer when owner is destroyed.
        setPinViewModel.dismissEvent.observe(owner, this.stateObserver);
    }

    /** The PIN is removed: the view model's dismissEvent closes this scene and the dialog. */
    public final void onPinDisabled() {
        // LiveData.setValue must run on the main thread and throws otherwise, so a caller inside a
        // coroutine needs the main dispatcher.
        this.viewModel.dismissEvent.setValue(true);
    }

    // The root view is only inflated when bit 0x20 of the mask is set; otherwise the passed view is used.
    private static View inflateRootView(SetPinViewModel setPinViewModel, LifecycleOwner owner, Context context, ViewGroup viewGroup, LayoutInflater layoutInflater, View view, int i) {
        View rootView;
        // For example, a mask of 0x20 or 0x21 inflates crypto_fragment_disable_pin, while 0
        // returns the passed view unchanged.
        if ((i & 32) != 0) {
            // With attachToRoot false, inflate returns the new view itself, not yet added to the
            // container, for the Scene to place.
            rootView = layoutInflater.inflate(R.layout.crypto_fragment_disable_pin, viewGroup, false);
            Intrinsics.checkNotNullExpressionValue(rootView, "inflater.inflate(R.layou…le_pin, container, false)");
        } else {
            rootView = view;
        }
        // These checks run after inflation, so a null inflater with bit 0x20 set fails inside
        // inflate rather than here.
        Intrinsics.checkNotNullParameter(setPinViewModel, "viewModel");
        Intrinsics.checkNotNullParameter(owner, "owner");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(viewGroup, "container");
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // When bit 0x20 is clear and no view was passed, rootView is null and this check throws.
        // The context parameter is only null-checked.
        Intrinsics.checkNotNullParameter(rootView, "rootView");
        return rootView;
    }
}
