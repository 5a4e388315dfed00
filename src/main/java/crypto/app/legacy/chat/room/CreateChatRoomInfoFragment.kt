/*
 * Screen that takes a group name and creates a group chat whose only member is the current user,
 * with room admin rights. onCreateView binds the views and wires the next button, back arrow and
 * text watcher. onActivityCreated observes the fragment's ShareEventsViewModel: chatState drives
 * the progress bar, and events either show an error snackbar or open the new room's messages. The
 * lateinit views are bound in onCreateView, which runs before onActivityCreated, so the observers
 * can reach them.
 */
package crypto.app.legacy.chat.room

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.ContentLoadingProgressBar
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import app.core.ServiceProvider
import app.chat.room.ShareEventsViewModel
import app.chat.room.createGroupChat
import app.chatroom.db.ChatRoomUserEntity
import app.ui.base.BaseFragment
import app.camera.logo.SnackbarHelper
import app.auth.session.BaseData
import com.biokoda.biocoded.R
import com.github.clans.fab.FloatingActionButton
import crypto.app.proto.ChatRoomUserPermissions

class CreateChatRoomInfoFragment() : BaseFragment(){

    private val viewModel: ShareEventsViewModel by viewModels()
    lateinit var rootView: View
    lateinit var toolbar: Toolbar
    lateinit var etGroupName: EditText
    lateinit var fabNextStep: FloatingActionButton
    lateinit var progressBar: ContentLoadingProgressBar


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The observers use viewLifecycleOwner, so they stop when the view is destroyed, even if
        // the fragment lives on.
        viewModel.chatState.observe(viewLifecycleOwner, Observer {
            it.toString()
            // The progress bar follows inProgress.
            if (it.inProgress == true){
                progressBar.show()
            }else if (it.inProgress == false){
                progressBar.hide()
            }
        })
        viewModel.events.observe(viewLifecycleOwner, Observer {
            when (it) {
                is ShareEventsViewModel.ShareEvent.ShowError -> {

                    // The snackbar shows a generic message, whatever detail the ShowError event
                    // carries.
                    SnackbarHelper.make(
                        requireContext(), rootView,
                        (getString(R.string.crypto_something_went_wrong))
                    ).show()
                }
                is ShareEventsViewModel.ShareEvent.OpenChatRoom -> {
                    ServiceProvider.getChatUseCase()
                        .navigateToThreadMessages(navController, it.chatRoomObject, null)
                }
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        var view = inflater.inflate(R.layout.crypto_fragment_chat_room_info, container,false)
        rootView = view.findViewById(R.id.rootView )
        toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        etGroupName = view.findViewById<EditText>(R.id.et_group_name)
        progressBar = view.findViewById<ContentLoadingProgressBar>(R.id.progress_bar)
        // The bar starts hidden, and only chatState updates show it.
        progressBar.hide()
        fabNextStep = view.findViewById<FloatingActionButton>(R.id.fab_next_step)
        // The button stays disabled until the text watcher sees a name that is not blank.
        fabNextStep.isEnabled = false
        fabNextStep.setImageResource(R.drawable.crypto_ic_next_vector)
        fabNextStep.setOnClickListener(object : View.OnClickListener{
            // Starting at -1 lets the first click through, since any current time minus -1 is far
            // above 500.
            private var lastClickTime: Long = -1

            override fun onClick(v: View) {
                // Preventing multiple clicks, using threshold of 500 ms
                val newClickTime: Long = System.currentTimeMillis()
                // Ignored clicks do not update lastClickTime, so the window runs from the last
                // accepted click. For example, clicks at 1000 and 1300 ms give a gap of 300, so
                // the second is dropped, while a click at 1600 ms passes.
                if (newClickTime - lastClickTime < 500) {
                    return
                }
                lastClickTime = newClickTime
                val groupName = etGroupName.text.toString()
                val trim = groupName.trim()
                // A name of only spaces trims to empty, so it is rejected here. The keyboard is
                // hidden first, then the empty-title snackbar is shown.
                if (trim.isEmpty() ){
                    // hiding keyboard
                    val activity = requireActivity()
                    activity.currentFocus?.apply {
                        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                            .hideSoftInputFromWindow(windowToken, 0)
                    }
                    SnackbarHelper.make(requireContext(), rootView, "${getString(R.string.crypto_chat_empty_title)}").show()
                    return
                }

                // Falls back to an empty display name when none is available
                val id = BaseData.baseUserData.userName
                val name = BaseData.baseUserData.myDisplayName(requireContext()) ?: ""
                // The creator is the only member passed in, and is given room admin permission.
                val chatRoomUserEntity = ChatRoomUserEntity(id, name, ChatRoomUserPermissions.crup_room_admin)

                // The untrimmed text is passed on. The result comes back through the events
                // observer, not from this call.
                viewModel.createGroupChat(groupName, listOf(chatRoomUserEntity))
            }
        })

        toolbar.setNavigationOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View) {
                findNavController().navigateUp()
            }
        })

        etGroupName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(s: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // isNullOrEmpty never returns null, so the !! cannot throw. A null or blank s
                // disables the button.
                fabNextStep.isEnabled = (s?.trim().isNullOrEmpty()!!.not())
            }

            override fun afterTextChanged(p0: Editable?) {}
        })

        return view
    }

    override fun onDestroy() {
        // hiding keyboard
        val activity = requireActivity()
        // The keyboard is hidden only if the activity has a focused view, and this runs before
        // super.onDestroy.
        activity.currentFocus?.apply {
            (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(windowToken, 0)
        }
        super.onDestroy()
    }

    /**
     * Returning null means this fragment supplies no intent filter, and onAction and onTeardown do
     * nothing.
     */
    override fun createIntentFilter(): IntentFilter? {
        return null
    }
    override fun onAction(action: String, intent: Intent?) {
    }

    override fun onTeardown() {
    }


}
