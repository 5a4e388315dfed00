/*
 * Glide target that shows a loaded bitmap in a ShapeableImageView and falls back to a placeholder
 * drawable.
 */
package conference.participants.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.google.android.material.imageview.ShapeableImageView;

import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.CustomTarget;

public final class ImageLoadTarget extends CustomTarget {
    public final ShapeableImageView imageView;
    public final Drawable placeholder;

    @Override
    public void onResourceReady(Object obj, Transition transition) {
        // The resource is cast to Bitmap, so this target only fits bitmap loads; a null bitmap
        // shows the placeholder.
        Bitmap bitmap = (Bitmap) obj;
        if (bitmap != null) {
            this.imageView.setImageBitmap(bitmap);
        } else {
            this.imageView.setImageDrawable(this.placeholder);
        }
    }

    @Override
    public void onLoadCleared(Drawable drawable) {
        // Swapping in the placeholder drops the view's reference to the bitmap once Glide clears
        // the request, as Glide requires of its targets.
        this.imageView.setImageDrawable(this.placeholder);
    }

    public ImageLoadTarget(ShapeableImageView shapeableImageView, Drawable drawable) {
        this.imageView = shapeableImageView;
        this.placeholder = drawable;
    }
}
