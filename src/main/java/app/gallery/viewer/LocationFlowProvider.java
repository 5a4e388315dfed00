/*
 * Zero-argument factory that supplies a new MediaSliderDataSource on each call, each one backed by
 * a NormalPageLoader reading from the held MediaSliderViewModel.
 */
package app.gallery.viewer;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class LocationFlowProvider extends Lambda<MediaSliderDataSource> implements Function0<MediaSliderDataSource> {
    public final MediaSliderViewModel viewModel;

    public LocationFlowProvider(MediaSliderViewModel mediaSliderViewModel) {
        super(0);
        this.viewModel = mediaSliderViewModel;
    }

    @Override // j1.s.a.a
    public MediaSliderDataSource invoke() {
        return new MediaSliderDataSource(new NormalPageLoader(this.viewModel, null));
    }
}
