/*
 * Shows the user's chats as share targets in a paged list and hands the chosen target, or a
 * contact picked from search, to ShareViewModel. onCreate copies the navigation arguments and the
 * incoming action into the view model. onViewCreated builds the toolbar, empty view and adapter,
 * and onDatabaseUnlocked then starts paging chats into that adapter. If the adapter is still null
 * at that point, no refresh listener is added and no pages are submitted. View-model events and
 * the contact-search result are wired in onActivityCreated, and both can end in
 * finishOrNavigateUp.
 */
package crypto.app.legacy.chat.share

import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.navArgs
import androidx.paging.Pager
import androidx.paging.PagingSource
import androidx.paging.cachedIn
import androidx.paging.map
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.FileUtils
import app.core.ServiceProvider
import app.chat.db.ChatEntity
import app.chat.list.ChatListAdapter
import app.chat.list.ChatsViewModel
import app.chat.share.ShareChatClickHandler
import app.chat.share.ShareFragmentArgs
import app.chat.share.ShareTargetsProvider
import app.chat.share.ShareViewModel
import app.contact.CryptoContact
import app.ui.base.BaseFragment
import app.ui.drag.DividerDecoration
import com.biokoda.biocoded.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ShareFragment:BaseFragment(R.layout.crypto_fragment_share){
    private lateinit var toolbar:Toolbar
    private lateinit var toolbarTitle:TextView
    private lateinit var recycler:RecyclerView
    private lateinit var emptyView:View
    private lateinit var emptyViewText:TextView
    private var adapter:ChatListAdapter?=null
    val viewModel by viewModels<ShareViewModel>()
    @get:JvmName("getShareNavController")
    private val navController by lazy {
        when {
            activity is ShareInternalActivity -> {
                activity?.let {
                    Navigation.findNavController(
                            it,
                            R.id.nav_host_fragment_share_internal_activity
                    )
                }
            }
            activity is ShareActivity -> {
                activity?.let {
                    Navigation.findNavController(
                            it,
                            R.id.nav_host_fragment_share
                    )
                }
            }
            else -> {
                Navigation.findNavController(requireActivity(), R.id.nav_host_fragment_activity)
            }
        }
    }

    private val argsHolder:ShareFragmentArgs by navArgs()

    override fun onCreate(savedInstanceState:Bundle?) {
        super.onCreate(savedInstanceState)
        val message=argsHolder.message
        val chatId=argsHolder.chatId
        // The forward flag overrides the activity intent's action, so a forward opened from any
        // host still takes the forward branch in the contact-search listener.
        val action=if(argsHolder.forward) {
            "crypto.app.action.FORWARD"
        } else {
            activity?.intent?.action
        }
        viewModel.let {
            it.sharedText=chatId
            // sharedTitle holds the action string, and the contact-search result listener switches
            // on it; a null action matches no branch there.
            it.sharedTitle=action
            it.intent=activity?.intent
            it.message=message
        }
    }

    override fun createIntentFilter():IntentFilter?{
        return null
    }

    override fun onAction(action:String,broadcastIntent:Intent?){
    }

    override fun onTeardown(){
    }

    override fun onDatabaseUnlocked(){
        adapter?.let { chatAdapter ->
            FileUtils.addDataRefreshListener(chatAdapter) {
                emptyViewText.text=resources.getString(R.string.crypto_share_no_chats)
                emptyView.visibility=if(it) View.VISIBLE else View.GONE
            }
        }


        val pager = Pager(viewModel.pagingConfig) {
            // The factory runs once per paging generation, so each refresh gets a new
            // ShareTargetsProvider; the cast is unchecked, so a source of another key or value
            // type fails only when pages load.
            ShareTargetsProvider(null).invoke() as PagingSource<Int, ChatEntity>
        }

        lifecycleScope.launch {
            // collect, not collectLatest: submitData returns when the next generation ends this one; cancelled while the
            // differ computes a diff, it leaves the adapter on the new list without telling the RecyclerView
            pager.flow
                .cachedIn(viewModel.viewModelScope)
                .collect { pagingData ->
                    adapter?.submitData(pagingData.map { ChatsViewModel.UiModel.ItemModel(it) })
                }
        }

    }

    override fun onViewCreated(view:View,savedInstanceState:Bundle?){
        toolbar=view.findViewById(R.id.toolbar)
        toolbar.let {
            it.navigationIcon=requireContext().getDrawable(R.drawable.crypto_ic_camera_close)
            it.setNavigationOnClickListener {
                finishOrNavigateUp()
            }
            it.inflateMenu(R.menu.crypto_share)
            // Returning true consumes the click; any item other than search falls through with
            // false so the toolbar leaves it unhandled.
            it.setOnMenuItemClickListener {
                when(it.itemId) {
                    R.id.action_search -> {
                        ServiceProvider.contactsUseCase
                        navController?.navigate(R.id.action_to_contactSearch)
                        true
                    }
                    else -> false
                }
            }
        }
        toolbarTitle=view.findViewById(R.id.toolbar_title)
        toolbarTitle.let {
            it.text=getString(R.string.crypto_share_title)
        }
        emptyView=view.findViewById(R.id.empty)
        emptyViewText=view.findViewById(R.id.emptyViewText)
        emptyViewText.let {
            // Loading text stays until the refresh listener set in onDatabaseUnlocked reports
            // whether the list is empty.
            it.text=getString(R.string.crypto_loading_contacts)
        }
        val imageView=view.findViewById<ImageView>(R.id.emptyViewImage)
        imageView.setImageResource(R.drawable.crypto_ic_messages_blank)
        recycler=view.findViewById(R.id.recycler)
        recycler.let {
            val layoutManager = androidx.recyclerview.widget.LinearLayoutManager(requireContext(), androidx.recyclerview.widget.RecyclerView.VERTICAL, false)
            it.layoutManager = layoutManager
            // Divider
            val divider = DividerDecoration(requireContext(), R.drawable.crypto_list_divider, false, true)
            it.addItemDecoration(divider)
            // Clicks go to ShareChatClickHandler with this fragment, which is how a tapped chat
            // reaches the share logic.
            adapter=ChatListAdapter(
                    ShareChatClickHandler(
                            this
                    ), null, null, null, false
            )
            it.layoutManager=LinearLayoutManager(requireContext(),LinearLayoutManager.VERTICAL,false)
            it.adapter=adapter
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Service and activity events always fall through to finishOrNavigateUp. A toast event
        // closes the screen only when its finish flag is set; for example, ShowToast with finish
        // false shows the text and keeps the list open.
        viewModel.events.observe(viewLifecycleOwner, { event ->
            when(event) {
                is ShareViewModel.ShareEvent.StartService -> activity?.startService(event.intent)
                is ShareViewModel.ShareEvent.StartActivity -> startActivity(event.intent)
                is ShareViewModel.ShareEvent.ShowToast -> {
                    showToast(event.text)
                    if(!event.finish) return@observe
                }
                is ShareViewModel.ShareEvent.ShowToastWithResId -> {
                    showToast(getString(event.resId))
                    if(!event.finish) return@observe
                }
            }
            finishOrNavigateUp()
        })
        // Receives the contact chosen on the search screen under the key "contactSearch" and
        // dispatches it by the stored action.
        FileUtils.setFragmentResultListener<CryptoContact>(NavHostFragment.findNavController(this), viewLifecycleOwner, "contactSearch") {
            when (viewModel.sharedTitle) {
                "crypto.app.action.FORWARD" -> viewModel.viewModelScope.launch(Dispatchers.IO) { viewModel.forwardMessageToContact(it) }
                Intent.ACTION_SEND -> viewModel.viewModelScope.launch(Dispatchers.IO) { viewModel.sendMessageToContact(it) }
                "com.biokoda.biocoded.action.SEND" -> viewModel.viewModelScope.launch(Dispatchers.IO) { viewModel.shareMessageToContact(it) }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    // Share activities are closed; otherwise the fragment navigates back.
    private fun finishOrNavigateUp() {
        // Both share activities exist only for this flow, so closing the activity ends the share;
        // inside the main app the nav stack is popped instead.
        if (activity is ShareInternalActivity || activity is ShareActivity) {
            activity?.finish()
        } else {
            NavHostFragment.findNavController(this).navigateUp()
        }
    }

    private fun showToast(text: String) {
        // A finishing activity gets no toast, as the text would appear after the screen is already
        // closing.
        if (activity?.isFinishing != true) {
            Toast.makeText(requireContext(), text, Toast.LENGTH_LONG).show()
        }
    }
}
