package app.gallery.media

import app.gallery.viewer.MediaSliderDataSource

/**
 * The media tab's paging source: each page is read through [loader] (the view model's
 * loadMediaSynchronously), from offset 0 on, like the slider's source.
 */
internal class CachedPagingData(loader: PageLoadLambda) : MediaSliderDataSource({ start, size -> loader(start, size) })
