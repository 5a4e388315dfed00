package app.gallery.viewer;

import j1.s.b.l;

public final class LocationFlowProvider extends l implements j1.s.a.a<MediaSliderDataSource> {
    public final MediaSliderViewModel viewModel;

    public LocationFlowProvider(MediaSliderViewModel mediaSliderViewModel) {
        super(0);
        this.viewModel = mediaSliderViewModel;
    }

    @Override // j1.s.a.a
    public MediaSliderDataSource d() {
        return new MediaSliderDataSource(new NormalPageLoader(this, null));
    }
}
