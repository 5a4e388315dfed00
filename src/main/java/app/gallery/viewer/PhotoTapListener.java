/*
 * Forwards a single tap on a PhotoView to the adapter's onClick callback, ignoring the tapped view
 * and the tap coordinates.
 */
package app.gallery.viewer;

import android.view.View;
import com.github.chrisbanes.photoview.OnViewTapListener;

public final class PhotoTapListener implements OnViewTapListener {
    public final MediaSliderAdapter adapter;

    public PhotoTapListener(MediaSliderAdapter mediaSliderAdapter) {
        this.adapter = mediaSliderAdapter;
    }

    @Override // d1.i.b.a.i
    public final void onViewTap(View view, float x, float y) {
        this.adapter.onClick.invoke();
    }
}
