package app.auth;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import crypto.app.auth.AuthFragment;

import app.account.LoadingAnimationDialog;

import app.core.FileUtils;

/**
 * Shows the given bitmap on the loading screen, or hides the image when there is none.
 */
public final class BitmapApplier extends j1.s.b.l implements j1.s.a.l {
    public final AuthFragment fragment;

    public BitmapApplier(AuthFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    /**
     * With no loading screen the bitmap is dropped.
     */
    @Override
    public Object n(Object value) {
        Bitmap bitmap = (Bitmap) value;
        LoadingAnimationDialog loadingScreen = this.fragment.loadingScreen;
        if (loadingScreen != null) {
            if (bitmap == null) {
                View imageView = loadingScreen.imageView;
                if (imageView != null) {
                    // INVISIBLE keeps the image's layout space, so the screen does not shift.
                    imageView.setVisibility(View.INVISIBLE);
                }
            } else {
                // Made visible before the bitmap is set, undoing an earlier hide.
                FileUtils.show(loadingScreen.imageView);
                ImageView imageView = loadingScreen.imageView;
                if (imageView != null) {
                    imageView.setImageBitmap(bitmap);
                }
            }
        }

        return j1.m.a;
    }
}
