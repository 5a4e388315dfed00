/*
 * Shows a bottom sheet naming who placed a location entry and when. setupDialog reads the userId
 * and epoch arguments, inflates the layout and binds its three views. It then fills them in a
 * coroutine on the fragment's lifecycle while opening the sheet expanded. The author name, avatar
 * initials and colour come from the current user, a known contact, or the raw user id, checked in
 * that order.
 */
package app.location.live.ui

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.navigation.navGraphViewModels
import com.biokoda.biocoded.R
import app.core.FileUtils
import app.core.ServiceProvider
import app.location.LocationViewModel
import app.auth.session.NativeBridge
import kotlinx.coroutines.launch

class LocationInfoDialog : BottomSheetBase() {
    
    private val viewModel: LocationViewModel by navGraphViewModels(R.id.nav_graph_location)

    private lateinit var ivImage: ImageView
    private lateinit var tvAuthor: TextView
    private lateinit var tvDate: TextView

    override fun setupDialog(dialog: Dialog, style: Int) {
        val userId = arguments?.getString("userId") ?: ""
        // Bundle.getInt gives 0 for a missing key, so INITIAL_VALUE applies only when there are no
        // arguments at all. Both cases give an epoch of 0.
        val epoch = arguments?.getInt("epoch") ?: INITIAL_VALUE
        
        val contentView = LayoutInflater.from(context).inflate(R.layout.crypto_dialog_location_info, null)
        dialog.setContentView(contentView)
        clearBackground(contentView)

        ivImage = contentView.findViewById(R.id.image)
        tvAuthor = contentView.findViewById(R.id.author)
        tvDate = contentView.findViewById(R.id.date)

        // setData suspends for the contact lookup, so it runs in the fragment's lifecycleScope.
        // The views are bound before the launch because setData writes to them.
        lifecycleScope.launch {
            setData(userId, epoch)
        }

        expandSheet(dialog, contentView)
    }


    private suspend fun setData(userId: String, epoch: Int) {
        var author: String
        var initials: String
        var color: Int
        
        if (userId == NativeBridge.baseUserData.userId) {
            // Current user
            author = getString(R.string.crypto_you)
            // The avatar initials reuse the whole "you" string.
            initials = author
            color = Color.BLUE
        } else {
            // Another user
            val contactRepository = ServiceProvider.getContactRepository()
            val contact = contactRepository.getContact(userId)

            if (contact != null) {
                author = contact.displayName
                initials = contact.getInitials()
                color = contact.getAvatarColor()
            } else {
                // Unknown users show their id as the author, "U" as the initials and a black
                // avatar.
                author = userId
                initials = "U"
                color = Color.BLACK
            }
        }

        // Set author name
        tvAuthor.text = author
        
        // Set date
        tvDate.text = FileUtils.formatTimestamp(epoch, requireContext())
        
        // Set avatar
        val avatarDrawable = FileUtils.createOvalAvatar(initials, color)
        ivImage.setImageDrawable(avatarDrawable)
    }
    

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    companion object {
        private const val INITIAL_VALUE = 0
    }

}
