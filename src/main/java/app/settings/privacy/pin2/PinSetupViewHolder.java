/*
 * A transition scene for setting a new PIN in two steps on one layout. Step one takes the PIN and
 * step two asks for it again, and each field has its own custom keyboard. PinStep1TextWatcher
 * enables continue once step one holds minLength characters, and PinContinueListener then moves to
 * step two. PinStep2TextWatcher enables confirm only when the second entry is long enough and
 * equal to the first. currentStep, shared with PinSetupStateObserver, decides whether a true
 * dismissEvent exits the scene or returns to step one.
 */
package app.settings.privacy.pin2;

import android.text.TextUtils;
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

import unnamed.KeyboardFocusListener;
import androidx.transition.Scene;

public final class PinSetupViewHolder extends Scene {
    public Button confirmButton;
    /**
     * Holds stepOne (1) or stepTwo (2); PinContinueListener sets it to 2 and PinSetupStateObserver
     * resets it to 1.
     */
    public int currentStep;
    public Button continueButton;
    /**
     * One minimum, 4, shared by both steps through isLongEnough.
     */
    public final int minLength;
    public ConstraintLayout rootLayout;
    public SecureEditTextNew step1EditText;
    public View step1Layout;
    public SecureEditTextNew step2EditText;
    public View step2Layout;
    public TextView errorText;
    public CustomKeyboard keyboard1;
    public CustomKeyboard keyboard2;
    /**
     * Fixed at 1 and 2 in the constructor and compared against currentStep.
     */
    public final int stepOne;
    public final int stepTwo;
    /**
     * Kept as a field so the same instance can be removed from dismissEvent and then added back.
     */
    public final Observer<Boolean> stateObserver;
    public final SetPinViewModel viewModel;

    /**
     * inflateRootView runs first because its result must be passed straight to the private
     * constructor.
     */
    public PinSetupViewHolder(SetPinViewModel setPinViewModel, LifecycleOwner owner, ViewGroup viewGroup, LayoutInflater layoutInflater, View view, int i) {
        this(setPinViewModel, owner, viewGroup, inflateRootView(setPinViewModel, owner, viewGroup, layoutInflater, view, i));
    }

    private PinSetupViewHolder(SetPinViewModel setPinViewModel, LifecycleOwner owner, ViewGroup viewGroup, View rootView) {
        super(viewGroup, rootView);
        this.viewModel = setPinViewModel;
        this.minLength = 4;
        this.stepOne = 1;
        this.stepTwo = 2;
        // The scene starts on step one, but the constructor never toggles step1Layout or
        // step2Layout, so their first visibility comes from the layout.
        this.currentStep = 1;
        // Each lookup is null-checked before its cast, so a layout missing an id fails here with a
        // message naming that lookup.
        View pinStepRootView = rootView.findViewById(R.id.pinStepRootView);
        Intrinsics.checkNotNullExpressionValue(pinStepRootView, "rootView.findViewById(R.id.pinStepRootView)");
        this.rootLayout = (ConstraintLayout) pinStepRootView;
        View step1LayoutView = rootView.findViewById(R.id.step1Layout);
        Intrinsics.checkNotNullExpressionValue(step1LayoutView, "rootView.findViewById(R.id.step1Layout)");
        this.step1Layout = step1LayoutView;
        View step2LayoutView = rootView.findViewById(R.id.step2Layout);
        Intrinsics.checkNotNullExpressionValue(step2LayoutView, "rootView.findViewById(R.id.step2Layout)");
        this.step2Layout = step2LayoutView;
        View continueButtonView = rootView.findViewById(R.id.continueButton);
        Intrinsics.checkNotNullExpressionValue(continueButtonView, "rootView.findViewById(R.id.continueButton)");
        this.continueButton = (Button) continueButtonView;
        View confirmButtonView = rootView.findViewById(R.id.confirmButton);
        Intrinsics.checkNotNullExpressionValue(confirmButtonView, "rootView.findViewById(R.id.confirmButton)");
        this.confirmButton = (Button) confirmButtonView;
        View step1EditTextView = rootView.findViewById(R.id.step1EditText);
        Intrinsics.checkNotNullExpressionValue(step1EditTextView, "rootView.findViewById(R.id.step1EditText)");
        this.step1EditText = (SecureEditTextNew) step1EditTextView;
        View step2EditTextView = rootView.findViewById(R.id.step2EditText);
        Intrinsics.checkNotNullExpressionValue(step2EditTextView, "rootView.findViewById(R.id.step2EditText)");
        this.step2EditText = (SecureEditTextNew) step2EditTextView;
        View errorTextView = rootView.findViewById(R.id.errorText);
        Intrinsics.checkNotNullExpressionValue(errorTextView, "rootView.findViewById(R.id.errorText)");
        this.errorText = (TextView) errorTextView;
        View keyboard1View = rootView.findViewById(R.id.secure_keyboard1);
        Intrinsics.checkNotNullExpressionValue(keyboard1View, "rootView.findViewById(R.id.secure_keyboard1)");
        this.keyboard1 = (CustomKeyboard) keyboard1View;
        View keyboard2View = rootView.findViewById(R.id.secure_keyboard2);
        Intrinsics.checkNotNullExpressionValue(keyboard2View, "rootView.findViewById(R.id.secure_keyboard2)");
        this.keyboard2 = (CustomKeyboard) keyboard2View;
        this.stateObserver = new PinSetupStateObserver<>(this);
        // Continue and confirm keep the layout's initial enabled state until their text watcher
        // first runs.
        this.continueButton.setOnClickListener(new PinContinueListener(this));
        this.confirmButton.setOnClickListener(new PinIntroClickListener(this));
        this.step1EditText.addTextChangedListener(new PinStep1TextWatcher(this));
        this.step2EditText.addTextChangedListener(new PinStep2TextWatcher(this));
        SecureEditTextNew.attachKeyboardWithDefaults(this.step1EditText, this.keyboard1, this.rootLayout, false, 4);
        this.step1EditText.setOnFocusChangeListener(new KeyboardFocusListener(0, this));
        SecureEditTextNew.attachKeyboardWithDefaults(this.step2EditText, this.keyboard2, this.rootLayout, false, 4);
        this.step2EditText.setOnFocusChangeListener(new KeyboardFocusListener(1, this));
        setPinViewModel.dismissEvent.removeObserver(this.stateObserver);
        // Observing through owner delivers events only while owner is at least STARTED and drops
        // the observer when owner is destroyed.
        setPinViewModel.dismissEvent.observe(owner, this.stateObserver);
    }

    // The root view is only inflated when bit 0x10 of the mask is set; otherwise the passed view is used.
    private static View inflateRootView(SetPinViewModel setPinViewModel, LifecycleOwner owner, ViewGroup viewGroup, LayoutInflater layoutInflater, View view, int i) {
        View rootView;
        // For example, a mask of 0x10 or 0x30 inflates crypto_fragment_settings_set_pin, while
        // 0x20 alone gives 0x20 & 0x10 == 0 and returns the passed view.
        if ((i & 16) != 0) {
            rootView = layoutInflater.inflate(R.layout.crypto_fragment_settings_set_pin, viewGroup, false);
            Intrinsics.checkNotNullExpressionValue(rootView, "inflater.inflate(R.layou…et_pin, container, false)");
        } else {
            rootView = view;
        }
        // These checks run after inflation, so a null inflater with bit 0x10 set fails inside
        // inflate rather than here.
        Intrinsics.checkNotNullParameter(setPinViewModel, "viewModel");
        Intrinsics.checkNotNullParameter(owner, "owner");
        Intrinsics.checkNotNullParameter(viewGroup, "container");
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // When bit 0x10 is clear and no view was passed, rootView is null and this check throws.
        Intrinsics.checkNotNullParameter(rootView, "rootView");
        return rootView;
    }

    /** The PIN is saved: leaving this scene runs its exit action, which closes the dialog. */
    public final void onPinSet() {
        exit();
    }

    public final boolean isLongEnough(CharSequence sequence) {
        // With minLength 4, "12" gives false while "1234" and "12345" give true; null or empty
        // input fails at TextUtils.isEmpty before length is read.
        return !TextUtils.isEmpty(sequence) && sequence.length() >= this.minLength;
    }

    public final void setConfirmEnabled(boolean enabled) {
        // Alpha and enabled state change together, so a dimmed 0.4 button is always the one that
        // ignores clicks.
        this.confirmButton.setAlpha(enabled ? 1.0f : 0.4f);
        this.confirmButton.setEnabled(enabled);
    }
}
