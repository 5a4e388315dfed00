/*
 * Dialog fragment that plays a Lottie animation and a spinning image and cannot be cancelled by
 * the user. The showing flag makes show idempotent: the first call sets it and adds the fragment,
 * and later calls do nothing until onDismiss clears the flag and stops the animations. Callers
 * close it with dismissSafely, which ignores the call when the fragment is not attached.
 */
package app.account;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.biokoda.biocoded.R;

import java.util.concurrent.atomic.AtomicBoolean;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import com.airbnb.lottie.LottieAnimationView;
import kotlin.jvm.internal.Intrinsics;

/**
 * Non-cancelable dialog that shows a loading animation
 */
public final class LoadingAnimationDialog extends DialogFragment {
    public Animation spinAnimation;
    public LottieAnimationView loadingView;
    public ImageView spinnerView;
    public ImageView logoView;
    /**
     * Guards against adding the fragment twice when show is called repeatedly before the first
     * transaction runs, a window in which isAdded can still be false.
     */
    public AtomicBoolean showing = new AtomicBoolean(false);

    public final void dismissSafely() {
        // dismiss needs the fragment to be attached to a FragmentManager, so calling it on a
        // fragment that was never added or was already removed would fail.
        if (isAdded()) {
            dismiss();
        }
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        // Cleared first so that a later show call can display the dialog again.
        showing.set(false);
        ImageView spinner = this.spinnerView;
        if (spinner != null) {
            spinner.clearAnimation();
        }
        ImageView imageView = this.loadingView;
        if (imageView != null) {
            imageView.clearAnimation();
        }

        super.onDismiss(dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View return_ = inflater.inflate(R.layout.crypto_fragment_loading_animation, container, false);
        // Not cancelable, so a back press does not close it. The outside-touch setting is applied
        // only if the dialog already exists at this point.
        setCancelable(false);
        if (this.getDialog() != null) {
            this.getDialog().setCanceledOnTouchOutside(false);
        }
        this.loadingView = return_.findViewById(R.id.crypto_loading_animation);
        this.spinnerView = return_.findViewById(R.id.crypto_spinner);
        this.spinAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.crypto_anim_spinner);
        this.logoView = return_.findViewById(R.id.crypto_custom_logo);
        ImageView imageView = this.spinnerView;
        if (imageView != null) {
            imageView.startAnimation(this.spinAnimation);
        }
        // The Lottie view is optional in the layout; when present, its animation starts
        // immediately.
        LottieAnimationView imageView2 = this.loadingView;
        if (imageView2 == null) {
            return return_;
        }
        if (imageView2 != null) {
            imageView2.playAnimation();
        }
        return return_;
    }

    public final void show(FragmentManager fragmentManager) {
        Intrinsics.checkNotNullParameter(fragmentManager, "manager");
        // getAndSet checks and sets the flag in one atomic step, so only the first of back-to-back
        // calls proceeds. For example, calling show twice in a row adds the fragment once.
        if (!this.showing.getAndSet(true)) {
            // If the fragment is already added, nothing is shown again.
            if (isAdded()) {
                return;
            }
            show(fragmentManager, "LoadingAnimationDialog");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the loading theme. It is set here, before the dialog is created, so that it
        // takes effect.
        setStyle(0, R.style.CryptoLoadingAnimationDialog);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
