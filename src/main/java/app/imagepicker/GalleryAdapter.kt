/*
 * Binds gallery thumbnails into a RecyclerView grid and tracks which adapter positions are
 * checked. ListAdapter diffs submitted lists with DiffCallback. selectedPositions is the shared
 * selection state: binding and countSelected read it, and each holder's SelectionClickListener
 * receives the adapter itself. A full bind loads the image with Glide and sets the check icon. A
 * bind with the "select" payload does the same and then sets the icon again.
 */
package app.imagepicker

import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.data.model.GalleryItem
import com.biokoda.biocoded.R
import com.bumptech.glide.Glide

class GalleryAdapter(@JvmField val onItemClick: (Int) -> Unit) : ListAdapter<GalleryItem, GalleryAdapter.ImageViewHolder>(
    itemCallback
) {

    init {
        setHasStableIds(false)
    }

    companion object {

        /**
         * Count the number of selected items
         *
         * @param adapter the adapter to count
         * @return number of positions marked as selected
         */
        @JvmStatic
        fun countSelected(adapter: GalleryAdapter) =  with(adapter.selectedPositions) {
            // Counts only entries stored as true, so positions set to false or never set add
            // nothing. For entries {2: true, 5: false, 7: true} the result is 2, and an empty
            // array gives 0.
            var selected = 0
            for (i in 0 until size()) {
                if (valueAt(i)) {
                    selected++
                }
            }
            selected
        }

        private val itemCallback = DiffCallback()
    }

    class DiffCallback : DiffUtil.ItemCallback<GalleryItem>() {
        override fun areItemsTheSame(oldItem: GalleryItem, newItem: GalleryItem): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: GalleryItem, newItem: GalleryItem): Boolean {
            return oldItem.mediaId == newItem.mediaId
        }
    }

    /**
     * Keyed by adapter position, not by item; a position with no entry reads as false and so as
     * unselected.
     */
    @JvmField val selectedPositions = SparseBooleanArray()

    class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val rootView: View = itemView.findViewById(R.id.rootView)
        val thumbnail: ImageView = itemView.findViewById(R.id.galleryImageView)
        val checkIcon: ImageView = itemView.findViewById(R.id.check)
    }

    private fun updateCheckVisibility(holder: ImageViewHolder, position: Int) {
        // GONE rather than INVISIBLE, so the icon takes no space in the cell while unselected.
        holder.checkIcon.visibility = if (selectedPositions[position]) View.VISIBLE else View.GONE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.crypto_item_message_gallety_input_grid, parent, false)
        val holder = ImageViewHolder(view)
        // The listener is attached once per holder when it is created, not on every bind.
        view.setOnClickListener(SelectionClickListener(this, holder))
        return holder
    }

    override fun onBindViewHolder(
        holder: ImageViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // The full bind runs for every payload, so the thumbnail is reloaded even for a selection
        // change. Only the first payload is checked, and only a String equal to "select" triggers
        // the extra icon update.
        onBindViewHolder(holder, position)

        if (payloads.isNotEmpty()) {
            if ((payloads[0] as? String) == "select") {
                updateCheckVisibility(holder, position)
            }
        }
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        val data = getItem(position)

        Glide.with(holder.itemView.context)
            .load(data.contentUri)
            .dontAnimate()
            .placeholder(R.drawable.crypto_image_loading)
            .into(holder.thumbnail)

        updateCheckVisibility(holder, position)
    }
}
