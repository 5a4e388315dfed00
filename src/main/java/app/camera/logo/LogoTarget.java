/*
 * Receives the outcome of a logo request for one DomainLogo. Failure hides the logo's view and
 * reports null. Success shows the bitmap, passes it to the callback and then saves it in the
 * background through SaveLogoCoroutine.
 */
package app.camera.logo;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import app.core.FileUtils;
import app.settings.CoroutineUtils;
import kotlinx.coroutines.Dispatchers;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LogoTarget implements Target {
    public final LoadFromNetworkCoroutine coroutine;

    public LogoTarget(LoadFromNetworkCoroutine loadFromNetworkCoroutine) {
        this.coroutine = loadFromNetworkCoroutine;
    }

    @Override
    public void onBitmapFailed(Drawable drawable) {
        ImageView imageView = this.coroutine.domainLogo.imageView;
        if (imageView != null) {
            // INVISIBLE rather than GONE, so the view keeps its layout space when no logo is
            // found.
            imageView.setVisibility(View.INVISIBLE);
        }
        Function1<? super Bitmap, Unit> callback = this.coroutine.domainLogo.onLoaded;
        if (callback != null) {
            callback.invoke(null);
        }
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
        ImageView imageView = this.coroutine.domainLogo.imageView;
        if (imageView != null) {
            imageView.setImageBitmap(bitmap);
        }
        FileUtils.showView(this.coroutine.domainLogo.imageView);
        Function1<? super Bitmap, Unit> callback = this.coroutine.domainLogo.onLoaded;
        if (callback != null) {
            callback.invoke(bitmap);
        }
        // The save runs on the IO dispatcher in the DomainLogo's scope, after the view and
        // callback have been updated, so the display does not wait for the file write.
        CoroutineUtils.launch$default(this.coroutine.domainLogo.coroutineScope, Dispatchers.getIO(), null, new SaveLogoCoroutine(this, bitmap, null), 2, null);
    }

    @Override
    public void onPrepareLoad(Drawable placeholder) {
    }
}
