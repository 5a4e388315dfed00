package app.imagepicker

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import android.os.Build
import android.provider.MediaStore
import app.data.model.GalleryItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Loads images from the media store and publishes them on the main thread */
class LoadImagesCoroutine(private val viewModel: ImagePickerViewModel) : suspend (CoroutineScope) -> Unit {
    /** Form the Java launch sites use: the trailing continuation is not used. */
    constructor(viewModel: ImagePickerViewModel, completion: Continuation<*>?) : this(viewModel)

    override suspend fun invoke(scope: CoroutineScope) = loadImages()

    suspend fun loadImages() {
        // ORIENTATION is requested only on Q and above, so GalleryItem(cursor) can receive either
        // column set.
        val projection =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                arrayOf(
                    MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.DISPLAY_NAME,
                    MediaStore.Images.Media.SIZE,
                    MediaStore.Images.Media.ORIENTATION
                )
            } else {
                arrayOf(
                    MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.DISPLAY_NAME,
                    MediaStore.Images.Media.SIZE
                )
            }

        // If the query returns null, nothing is published and images keeps its previous value.
        // use() closes the cursor even if building a row throws.
        viewModel.appContext.contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            projection,
            viewModel.selection,
            viewModel.selectionArgs,
            viewModel.sortOrder
        )?.use { cursor ->
            val imageList = mutableListOf<GalleryItem>()
            while (cursor.moveToNext()) {
                // NOTE: this creates GalleryItem from cursor
                imageList.add(GalleryItem(cursor))
            }
            // LiveData.value may only be set on the main thread, while the query runs on the
            // caller's dispatcher.
            withContext(Dispatchers.Main) {
                // NOTE: this updates live-data on main thread
                viewModel.images.value = imageList
            }
        }
    }
}
