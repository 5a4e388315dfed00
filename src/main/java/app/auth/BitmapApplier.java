/*
 * A Kotlin one-argument callback that puts a bitmap into the logo view of the fragment's loading
 * screen, or makes that view invisible when handed null. It does nothing while the fragment has no
 * loading screen.
 */
package app.auth;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import crypto.app.auth.AuthFragment;

import app.account.LoadingAnimationDialog;

import app.core.FileUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Shows the given bitmap on the loading screen, or hides the image when there is none.
 */
public final class BitmapApplier extends Lambda implements Function1 {
    public final AuthFragment fragment;

    public BitmapApplier(AuthFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object value) {
        Bitmap bitmap = (Bitmap) value;
        LoadingAnimationDialog loadingScreen = this.fragment.loadingScreen;
        if (loadingScreen != null) {
            if (bitmap == null) {
                View imageView = loadingScreen.logoView;
                if (imageView != null) {
                    // INVISIBLE, unlike GONE, keeps the logo's space in the layout, so the rest of
                    // the screen does not shift.
                    imageView.setVisibility(View.INVISIBLE);
                }
            } else {
                FileUtils.show(loadingScreen.logoView);
                ImageView imageView = loadingScreen.logoView;
                if (imageView != null) {
                    imageView.setImageBitmap(bitmap);
                }
            }
        }

        // Function1 must return a value; Unit stands for none.
        return Unit.INSTANCE;
    }
}
