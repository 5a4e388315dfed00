/*
 * Shows a horizontal strip of previews for the gallery images passed in the fragment arguments,
 * and on confirm turns each image into a draft media message in the shared view model. setupDialog
 * reads the list, builds the RecyclerView with edge spacing and an adapter that reads this
 * dialog's images field directly, then shows or hides a reply banner depending on
 * viewModel.selectedMessage. Closing the banner clears selectedMessage, so drafts made afterwards
 * carry no reply id.
 */
package app.attachment.confirm

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.auth.session.NativeBridge
import app.contact.CryptoContact
import app.chat.message2.TimedMediaMessage
import app.core.FileUtils
import app.data.model.GalleryItem
import app.ui.drag.EdgeSpacingDecoration
import com.biokoda.biocoded.R
import crypto.app.legacy.thread.reply.ThreadInputReplyView
import com.bumptech.glide.Glide

class ImageConfirmDialog : ViewModelDialogFragment() {

  private lateinit var recyclerView: RecyclerView
  private var adapter: ImagePreviewAdapter? = null

  @JvmField var replyView: ThreadInputReplyView? = null

  @JvmField var images = arrayListOf<GalleryItem>()

  override fun setupDialog(
    dialog: Dialog,
    style: Int
  ) {
    super.setupDialog(dialog, style)
    val contentView = View.inflate(context, R.layout.crypto_dialog_confirmation_image, contentHolder)
    val imageList = arguments?.getParcelableArrayList<GalleryItem>("galleryItemList")
    // A missing or empty list dismisses and returns before recyclerView, the adapter or the reply
    // banner are set up.
    if (imageList.isNullOrEmpty()) {
      dismiss()
      return
    }
    images = imageList
    recyclerView = contentView.findViewById(R.id.imageRecyclerView)

    val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

    val orientation = layoutManager.orientation

    recyclerView.layoutManager = layoutManager
    recyclerView.addItemDecoration(
      EdgeSpacingDecoration(requireContext(), orientation).apply {
        spacing = resources.getDimensionPixelOffset(R.dimen.crypto_message_image_confirmation_padding)
      }
    )

    // The application context is passed so that Glide loads in the adapter are tied to the
    // application rather than to this fragment's lifecycle.
    val adapter = ImagePreviewAdapter(requireContext().applicationContext, images)
    this.adapter = adapter
    recyclerView.adapter = adapter


    replyView = contentView.findViewById(R.id.replyView)
    replyView?.setOnCloseClick {
      viewModel.selectedMessage.value = null
      FileUtils.showView(replyView, false)
    }

    viewModel.selectedMessage.value?.let { message ->
      val mine = NativeBridge.baseUserData.userId.equals(message.mAuthorId, true)
      // Null when the author is not among the participants, for example a user who has left the
      // conversation.
      val contact: CryptoContact? = viewModel.participants.firstOrNull { it.cryptoId == message.mAuthorId }
      replyView?.bind(requireContext(), message, mine, contact)
      FileUtils.showView(replyView)
    } ?: run {
      FileUtils.hideView(replyView)
    }
  }

  override fun releaseResources() {
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Drops the adapter reference once the view hierarchy is gone.
    adapter = null
  }

  override fun onDestroy() {
    super.onDestroy()
  }

  override fun onRightClick(view: View) {
    // selectedMessage is cleared inside the loop, so only the first draft gets the reply id. With
    // three images, image one is sent as a reply and images two and three get null.
    images.forEach {
      val timedVideoMessage = TimedMediaMessage(
        it.displayName,
        it.contentUri.toString(),
        2,
        it.size,
        it.orientation,
        null
      )
      viewModel.updateDraft(
        timedVideoMessage,
        viewModel.selectedMessage.value?.mMessageId
      )
      viewModel.selectedMessage.value = null
    }
    dismiss()
  }

  inner class ImagePreviewAdapter(
    private val context: Context,
    items: ArrayList<GalleryItem>
  ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /** The dialog whose images are shown (RemoveMessageClickListener removes from it). */
    @JvmField val dialog = this@ImageConfirmDialog

    override fun onCreateViewHolder(
      parent: ViewGroup,
      viewType: Int
    ): RecyclerView.ViewHolder {
      val itemView = LayoutInflater.from(parent.context)
        .inflate(R.layout.crypto_item_dialog_confirmation_image, parent, false)
      return ImageViewHolder(itemView)
    }

    /**
     * Counts from the dialog's images field rather than the items argument, so changes made
     * through the dialog's list are what the strip shows.
     */
    override fun getItemCount(): Int = images.size

    override fun onBindViewHolder(
      holder: RecyclerView.ViewHolder,
      position: Int
    ) {
      (holder as ImageViewHolder).apply {
        val item = images[position]
        // centerCrop fills the square cell, and the placeholder appears until the content URI
        // decodes, with no fade transition.
        val request = Glide.with(context).load(item.contentUri)
        request.centerCrop()
        request.transition(com.bumptech.glide.GenericTransitionOptions.withNoTransition())
        request.placeholder(R.drawable.crypto_image_loading)
        request.into(imageView)
        // A new listener is created on each bind and captures the item rather than the position,
        // so it still targets the right image after earlier items shift.
        removeButton.setOnClickListener(RemoveMessageClickListener(this@ImagePreviewAdapter, item))
      }
    }

    private inner class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
      val imageView: ImageView = itemView.findViewById(R.id.image)
      val removeButton: ImageButton = itemView.findViewById(R.id.remove)
    }
  }
}
