/*
 * onFileAvailable reads the bytes off the main thread and writes them to a temp cache file. It
 * then renders every page to a bitmap as wide as the screen and swaps the result into pages, which
 * PageAdapter shows as a vertical list. The cache file is deleted on cancellation or in
 * onTeardown. A failure to render gives an empty list.
 */
package crypto.app.player

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.file.download.BaseFileFragment
import app.player.args.PdfFragmentArgs
import crypto.app.legacy.data.message.FileMessage
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

/**
 * Shows a PDF message page by page. PdfRenderer needs a seekable file, so the document is read
 * into a private cache file for as long as the view exists.
 */
class PdfFragment : BaseFileFragment() {
    private val args by navArgs<PdfFragmentArgs>()
    private val pages = ArrayList<Bitmap>()
    private val pageAdapter = PageAdapter()
    private var cacheFile: File? = null

    override fun createContentView(layoutInflater: LayoutInflater, viewGroup: ViewGroup): View {
        val list = RecyclerView(layoutInflater.context)
        list.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        list.layoutManager = LinearLayoutManager(layoutInflater.context)
        list.adapter = pageAdapter
        return list
    }

    override fun getDefaultMimeType(): String = "application/pdf"

    override fun isFullScreen(): Boolean = false

    override fun getFileMessage(): FileMessage = args.message

    override fun onFileAvailable(fileMessage: FileMessage) {
        val context = requireContext().applicationContext
        // Read on the main thread before the launch, while the fragment's resources are at hand.
        val width = resources.displayMetrics.widthPixels
        viewLifecycleOwner.lifecycleScope.launch {
            val rendered = try {
                withContext(Dispatchers.IO) {
                    // Null bytes yield no pages, and no temp file is created.
                    val bytes = PlayerFiles.readBytes(context, fileMessage) ?: return@withContext emptyList<Bitmap>()
                    val file = File.createTempFile("pdf", null, context.cacheDir)
                    // Set before the write, so cancellation or teardown also deletes a partly
                    // written file.
                    cacheFile = file
                    file.writeBytes(bytes)
                    renderPages(file, width)
                }
            } catch (e: CancellationException) {
                cacheFile?.delete()
                cacheFile = null
                throw e
            }
            // All pages are replaced at once, then the whole list is refreshed.
            pages.clear()
            pages.addAll(rendered)
            pageAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Any exception while opening or rendering yields an empty list, so no pages are shown.
     */
    private fun renderPages(file: File, width: Int): List<Bitmap> = try {
        val descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
        val pdfRenderer = try {
            PdfRenderer(descriptor)
        } catch (e: Exception) {
            // Once PdfRenderer is built, closing it also closes the descriptor. If the constructor
            // throws, nothing owns the descriptor, so it is closed here.
            descriptor.close()
            throw e
        }
        // PdfRenderer allows only one open page at a time, so each page is closed by use before
        // the next one opens.
        pdfRenderer.use { renderer ->
            (0 until renderer.pageCount).map { index ->
                renderer.openPage(index).use { page ->
                    val height = width * page.height / page.width
                    // The height keeps the page's aspect ratio in integer math, e.g. width 1080
                    // and a 612×792 page give 1080*792/612 = 1397.
                    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                    // A new ARGB bitmap starts transparent, so it is filled white first to give
                    // pages without a background a white one.
                    bitmap.eraseColor(Color.WHITE)
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                    bitmap
                }
            }
        }
    } catch (e: Exception) {
        emptyList()
    }

    override fun onTeardown() {
        // Only the file is removed; the rendered bitmaps stay in pages.
        cacheFile?.delete()
        cacheFile = null
    }

    private inner class PageAdapter : RecyclerView.Adapter<PageAdapter.Holder>() {
        override fun getItemCount() = pages.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val image = ImageView(parent.context)
            // With wrap_content height, each row takes its bitmap's aspect ratio.
            image.adjustViewBounds = true
            image.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            return Holder(image)
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.image.setImageBitmap(pages[position])
        }

        inner class Holder(val image: ImageView) : RecyclerView.ViewHolder(image)
    }
}
