package app.camera.logo;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import app.core.FileUtils;
import app.settings.CoroutineUtils;
import app.coroutines.q0;

/**
 * Receives loader results for one loadFromNetwork run and forwards them to the view and onLoaded.
 */
public final class LogoTarget implements d1.t.a.c0 {
    public final LoadFromNetworkCoroutine coroutine;

    public LogoTarget(LoadFromNetworkCoroutine loadFromNetworkCoroutine) {
        this.coroutine = loadFromNetworkCoroutine;
    }

    @Override
    public void a(Drawable drawable) {
        ImageView imageView = this.coroutine.domainLogo.imageView;
        if (imageView != null) {
            imageView.setVisibility(4);
        }
        j1.s.a.l<? super Bitmap, j1.m> callback = this.coroutine.domainLogo.onLoaded;
        if (callback != null) {
            callback.n(null);
        }
    }

    @Override
    public void b(Bitmap bitmap, d1.t.a.t.d loadedFrom) {
        ImageView imageView = this.coroutine.domainLogo.imageView;
        if (imageView != null) {
            imageView.setImageBitmap(bitmap);
        }
        FileUtils.showView(this.coroutine.domainLogo.imageView);
        j1.s.a.l<? super Bitmap, j1.m> callback = this.coroutine.domainLogo.onLoaded;
        if (callback != null) {
            callback.n(bitmap);
        }
        // The disk write is launched in the owner's coroutineScope rather than done in this
        // callback.
        CoroutineUtils.launch$default(this.coroutine.domainLogo.coroutineScope, q0.b_4, null, new SaveLogoCoroutine(this, bitmap, null), 2, null);
    }
}
