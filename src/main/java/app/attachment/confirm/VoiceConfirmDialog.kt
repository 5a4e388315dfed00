/*
 * Plays back a recorded encrypted voice file taken from the arguments and lets the user send it as
 * a draft media message or discard it. The sent flag links onRightClick to onDismiss: every
 * dismissal except one that follows a send deletes the file. Every dismissal stops and releases
 * the player if it was created. The reply banner follows viewModel.selectedMessage in the same way
 * as in the image dialog.
 */
package app.attachment.confirm

import android.app.Dialog
import android.content.DialogInterface
import android.view.View
import app.auth.session.NativeBridge
import app.contact.CryptoContact
import app.chat.message2.MediaMessage
import app.core.FileUtils
import app.data.model.EncryptedFile
import com.biokoda.biocoded.R
import crypto.app.legacy.thread.reply.ThreadInputReplyView
import crypto.app.legacy.view.AudioPlayerView

class VoiceConfirmDialog : ViewModelDialogFragment() {
  private var sent = false
  private lateinit var audioPlayer: AudioPlayerView
  private var audioFile: EncryptedFile? = null

  @JvmField var replyView: ThreadInputReplyView? = null

  override fun setupDialog(
    dialog: Dialog,
    style: Int
  ) {
    super.setupDialog(dialog, style)
    audioFile = arguments?.getSerializable("encryptedFile") as? EncryptedFile
    // Returning here leaves audioPlayer uninitialized, which is why the later code checks
    // isInitialized before touching it.
    if (audioFile == null) {
      dismiss()
      return
    }
    val contentView = View.inflate(context, R.layout.crypto_dialog_confirmation_voice, contentHolder)
    audioPlayer = contentView.findViewById(R.id.audio_player)
    audioFile?.let { audioPlayer.setData(it) }

    replyView = contentView.findViewById(R.id.replyView)
    replyView?.setOnCloseClick {
      viewModel.selectedMessage.value = null
      FileUtils.showView(replyView, false)
    }

    viewModel.selectedMessage.value?.let { message ->
      val mine = NativeBridge.baseUserData.userId.equals(message.mAuthorId, true)
      val contact: CryptoContact? = viewModel.participants.firstOrNull { it.cryptoId == message.mAuthorId }
      replyView?.bind(requireContext(), message, mine, contact)
      FileUtils.showView(replyView)
    } ?: run {
      FileUtils.hideView(replyView)
    }
  }

  override fun releaseResources() {
  }

  override fun onDestroy() {
    super.onDestroy()
  }

  override fun onDismiss(dialog: DialogInterface) {
    // Covers back-press and outside-touch dismissals as well as discard, so an unsent recording
    // does not stay on disk.
    if (sent == false) deleteAudioFile()
    if (::audioPlayer.isInitialized) {
      audioPlayer.stop()
      audioPlayer.release()
    }
    super.onDismiss(dialog)
  }

  /**
   * deleteAudioFile runs here and runs again from onDismiss because sent is still false.
   */
  override fun onLeftClick(view: View) {
    deleteAudioFile()
    dismiss()
  }

  override fun onRightClick(view: View) {
    // Must be set before dismiss, otherwise onDismiss would delete the file that the draft points
    // to.
    sent = true
    val audioFilePosted = audioFile!!
    // Duration is read before dismiss, because onDismiss releases the player.
    val duration = audioPlayer.duration
    val voiceMessage = MediaMessage(audioFilePosted.fileName, audioFilePosted.absolutePath, 4, audioFilePosted.keyBytes, duration)
    viewModel.updateDraft(voiceMessage, viewModel.selectedMessage.value?.mMessageId)
    // Clearing the selection means the next draft is not sent as a reply.
    viewModel.selectedMessage.value = null
    dismiss()
  }

  private fun deleteAudioFile() {
    if (::audioPlayer.isInitialized) audioPlayer.stop()
    audioFile?.delete()
  }
}
