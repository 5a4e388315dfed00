package app.gallery.media;

import android.content.Context;
import android.net.Uri;
import android.util.Pair;
import android.widget.ImageView;

import app.core.FileUtils;
import app.chat.message2.ImageMessage;
import app.chat.message2.ImageMessage2;

import com.biokoda.biocoded.R;

import crypto.app.legacy.data.message.Message;

import j1.s.b.k;

/**
 * Load listener for one media tile. It keeps the holder, message and context so a failed load can
 * be retried with a second request.
 */
public final class MediaImageListener implements d1.f.a.s.c {

    public final MediaAdapter.MediaHolder mediaHolder;
    public final Message message;
    public final Context context;

    /**
     * A successful load only has its arguments checked, and the listener returns false.
     */
    @Override
    public boolean a(Object resource, Object model, d1.f.a.s.g.j target, boolean isFromMemoryCache, boolean isFirstResource) {
        d1.f.a.o.k.e.b drawable = (d1.f.a.o.k.e.b) resource;
        Uri model2 = (Uri) model;
        k.g(drawable, "resource");
        k.g(model2, "model");
        k.g(target, "target");
        return false;
    }

    @Override
    public boolean b(Exception e, Object model, d1.f.a.s.g.j target, boolean isFirstResource) {
        Uri model2 = (Uri) model;
        k.g(e, "e");
        k.g(model2, "model");
        k.g(target, "target");

        // ImageMessage retries with getFileLocation's path and type, which can differ from the
        // storage path tried first. ImageMessage2 retries the same thumbnail path with type 3.
        Uri uriToLoad = null;
        if (message instanceof ImageMessage) {
            Pair m = ((ImageMessage) message).getFileLocation();
            String first = (String) m.first;
            Object second = m.second;
            k.f(second, "m.second");
            uriToLoad = FileUtils.toUri(first, ((Number) second).intValue());
        } else if (message instanceof ImageMessage2) {
            uriToLoad = FileUtils.toUri(((ImageMessage2) message).getThumbnailPath(), 3);
        }
        if (uriToLoad != null) {
            ImageView imageView = mediaHolder.imageView;
            k.f(context, "mContext");
            // The retry request gets no listener here, so a second failure does not start another
            // retry.
            d1.f.a.d request = d1.f.a.g.f(context).k(uriToLoad);
            request.s = context.getDrawable(R.drawable.crypto_ic_gallery_image_placeholder);
            request.w = d1.f.a.s.f.e.b;
            request.m(imageView);
            // Returns true only when a retry was started. Other message types return false.
            return true;
        } else {
            return false;
        }
    }

    public MediaImageListener(MediaAdapter.MediaHolder mediaHolder, Message message, Context context) {
        this.mediaHolder = mediaHolder;
        this.message = message;
        this.context = context;
    }
}
