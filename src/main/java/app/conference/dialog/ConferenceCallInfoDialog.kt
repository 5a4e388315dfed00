package app.conference.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import app.conference.data.ConferenceUser
import com.biokoda.biocoded.R
import kotlinx.coroutines.launch

/**
 * Details of one call participant, opened from the call grid: the contact's avatar, name and
 * crypto id, and a warning image while no sender key of the participant is known in the room.
 * The participant comes in the "arg_user" argument; the call screen replaces [user] and calls
 * [updateCallInfo] while the dialog is open.
 */
class ConferenceCallInfoDialog : DialogFragment() {
    lateinit var user: ConferenceUser
    lateinit var contactListItemImage: ImageView
    lateinit var contactListItemName: TextView
    var contactSubName: TextView? = null
    var missingImage: ImageView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.crypto_dialog_conference_call_info, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        contactListItemImage = view.findViewById(R.id.contactListItemImage)
        contactListItemName = view.findViewById(R.id.contactListItemName)
        contactSubName = view.findViewById(R.id.contactListItemSubName)
        missingImage = view.findViewById(R.id.crypto_call_info_missing_key)
        if (!this::user.isInitialized) {
            user = requireArguments().getParcelable("arg_user") ?: return dismiss()
        }
        updateCallInfo()
    }

    fun updateCallInfo() {
        // Before the view exists, onViewCreated shows the user.
        view ?: return
        val user = user
        viewLifecycleOwner.lifecycleScope.launch {
            contactListItemName.text = user.displayName
            ShowUserCoroutine(this@ConferenceCallInfoDialog, user)()
            ShowSenderKeyCoroutine(this@ConferenceCallInfoDialog, user.encryptedRoomState?.sender_key_id ?: "")()
        }
    }
}
