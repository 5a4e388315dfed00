/*
 * A Glide listener attached to each media cell's image load. A successful load passes through
 * unchanged. A failed load is retried once with a URI rebuilt from the message and loaded into the
 * same holder's image view.
 */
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

import kotlin.jvm.internal.Intrinsics;
import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

public final class MediaImageListener implements RequestListener {

    public final MediaAdapter.MediaHolder mediaHolder;
    public final Message message;
    public final Context context;

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        GifDrawable drawable = (GifDrawable) resource;
        Uri model2 = (Uri) model;
        Intrinsics.checkNotNullParameter(drawable, "resource");
        Intrinsics.checkNotNullParameter(model2, "model");
        Intrinsics.checkNotNullParameter(target, "target");
        // Returning false lets Glide deliver the resource to the target as usual.
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        Uri model2 = (Uri) model;
        Intrinsics.checkNotNullParameter(e, "e");
        Intrinsics.checkNotNullParameter(model2, "model");
        Intrinsics.checkNotNullParameter(target, "target");

        Uri uriToLoad = null;
        if (message instanceof ImageMessage) {
            // For ImageMessage the retry uses the path and path type from getFileLocation, not the
            // storage path used by the first load; the second element must be a non-null number.
            Pair m = ((ImageMessage) message).getFileLocation();
            String first = (String) m.first;
            Object second = m.second;
            Intrinsics.checkNotNullExpressionValue(second, "m.second");
            uriToLoad = FileUtils.toUri(first, ((Number) second).intValue());
        } else if (message instanceof ImageMessage2) {
            // For ImageMessage2 the retry rebuilds the same thumbnail URI the adapter first
            // requested.
            uriToLoad = FileUtils.toUri(((ImageMessage2) message).getThumbnailPath(), 3);
        }
        if (uriToLoad != null) {
            ImageView imageView = mediaHolder.imageView;
            Intrinsics.checkNotNullExpressionValue(context, "mContext");
            // The retry request has no listener, so a second failure is not retried again.
            RequestBuilder request = Glide.with(context).load(uriToLoad);
            request.placeholder(context.getDrawable(R.drawable.crypto_ic_gallery_image_placeholder));
            request.transition(GenericTransitionOptions.withNoTransition());
            request.into(imageView);
            // Returning true tells Glide the failure was handled, so it does not apply its own
            // failure handling to the target.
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
