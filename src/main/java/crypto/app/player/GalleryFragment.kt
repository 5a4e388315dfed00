/*
 * createContentView builds a ViewPager2 backed by ImageAdapter. onFileAvailable reads and decodes
 * the file in the view's lifecycle scope and then hands the single bitmap to the adapter, which
 * replaces whatever it showed before.
 */
package crypto.app.player

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.file.download.BaseFileFragment
import app.player.args.GalleryFragmentArgs
import app.player.args.GalleryToolbarListener
import com.github.chrisbanes.photoview.PhotoView
import crypto.app.legacy.data.message.FileMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Full-screen viewer of an image message (zoomable); a tap shows or hides the toolbar.
 */
class GalleryFragment : BaseFileFragment() {
    private val args by navArgs<GalleryFragmentArgs>()
    private var adapter: ImageAdapter? = null

    init {
        // Full screen: BaseFileFragment starts with the toolbar hidden.
        toolbarVisible = false
    }

    override fun createContentView(layoutInflater: LayoutInflater, viewGroup: ViewGroup): View {
        val pager = ViewPager2(layoutInflater.context)
        pager.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val imageAdapter = ImageAdapter(this)
        // Kept in a field so that onFileAvailable can reach the adapter later.
        adapter = imageAdapter
        pager.adapter = imageAdapter
        return pager
    }

    override fun getDefaultMimeType(): String = "image/*"

    override fun isFullScreen(): Boolean = true

    override fun getFileMessage(): FileMessage = args.message

    /** The image is read and decoded off the main thread. */
    override fun onFileAvailable(fileMessage: FileMessage) {
        val context = requireContext().applicationContext
        // Scoped to the view, so the work is cancelled when the view is destroyed, and show never
        // runs on a dead view.
        viewLifecycleOwner.lifecycleScope.launch {
            val bitmap = withContext(Dispatchers.IO) {
                // If readBytes gives null, or decodeByteArray cannot decode the bytes and returns
                // null, the bitmap is null and nothing is shown.
                PlayerFiles.readBytes(context, fileMessage)?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
            }
            bitmap?.let { adapter?.show(it) }
        }
    }

    /** The pages of the viewer: the image, zoomable, with the toolbar toggle on a tap. */
    class ImageAdapter(@JvmField val fragment: GalleryFragment) : RecyclerView.Adapter<ImageAdapter.Holder>() {
        private val images = ArrayList<Bitmap>()

        /**
         * Holds at most one bitmap, so the pager has either no page or one page.
         */
        fun show(bitmap: Bitmap) {
            images.clear()
            images.add(bitmap)
            notifyDataSetChanged()
        }

        override fun getItemCount() = images.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val photo = PhotoView(parent.context)
            // ViewPager2 requires its pages to match the parent in both directions.
            photo.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            photo.setOnViewTapListener(GalleryToolbarListener(this))
            return Holder(photo)
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.photo.setImageBitmap(images[position])
        }

        class Holder(val photo: PhotoView) : RecyclerView.ViewHolder(photo)
    }
}
