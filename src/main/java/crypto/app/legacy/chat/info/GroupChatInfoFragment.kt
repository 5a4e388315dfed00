/*
 * Runs the info screen for a group chat or chat room: its title, participant and admin lists, and
 * a toolbar menu for renaming, adding members, media, mute, leaving and deleting. A
 * fragment-scoped GroupChatInfoViewModel holds the chat and member LiveData. Observers registered
 * in onActivityCreated redraw the views, and MemberListObserver refills the two adapters built in
 * onViewCreated. Changes go out as intents to BiocodedService or as coroutines in the view model's
 * scope, and rename, removal and add requests also mark the activity result as changed. A
 * chat-deleted broadcast for this chat pops the back stack to the main screen.
 */
package crypto.app.legacy.chat.info

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ActionMode
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavArgsLazy
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.auth.session.NativeBridge.baseBuildConfig
import app.core.ActionToAddParticipantsFragment
import app.core.ServiceProvider
import app.chat.contact.AddParticipantsViewModel
import app.chat.group.info.addChatRoomContacts
import app.chat.group.info.ChatInfoActionClickListener
import app.chat.group.info.ChatInfoLeaveClickListener
import app.chat.group.info.ChatNameInputListener
import app.chat.group.info.ContactItemClickListener
import app.chat.group.info.GroupChatInfoActions
import app.chat.group.info.GroupChatInfoFragmentArgs
import app.chat.group.info.GroupChatInfoViewModel
import app.chat.group.info.InviteSentReference
import app.chat.group.info.ItemClickNoOp
import app.chat.group.info.leaveChatRoom
import app.chat.group.info.loadChat
import app.chat.group.info.loadContacts
import app.chat.group.info.makeAdmin
import app.chat.group.info.openAddUserScreen
import app.chat.group.info.removeAdmin
import app.chat.group.info.RemoveContactCoroutine
import app.chat.db.ChatEntity
import app.ui.drag.DialogBuilderBase
import app.core.hideView
import app.contacts.list.ContactListItem
import app.core.maxLengthInput
import app.core.navigateSafe
import app.core.showView
import app.ui.base.BaseFragment
import app.camera.logo.HandlerHolder
import app.camera.logo.SnackbarHelper
import com.biokoda.biocoded.R
import crypto.app.legacy.service.BiocodedService
import kotlinx.coroutines.launch
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.Theme
import com.mikepenz.fastadapter.commons.adapters.FastItemAdapter
import com.mikepenz.fastadapter.listeners.OnClickListener
import timber.log.Timber
import app.ui.helpers.UiHelpers

/**
 * Implements GroupChatInfoActions because MemberListObserver sets this fragment as the listener of
 * every ContactListItem, so member actions return through the on... callbacks below.
 */
class GroupChatInfoFragment : BaseFragment(R.layout.crypto_fragment_group_chat_info),
        GroupChatInfoActions {

    val handlerHolder = HandlerHolder()


    /**
     * Kind 1 invokes FragmentSupplier, so the store is this fragment's own and the view model
     * lives as long as this fragment; with no factory producer the default factory is used.
     */
    private val viewModel: GroupChatInfoViewModel by createViewModelLazy(
        GroupChatInfoViewModel::class,
        ViewModelStoreSupplier(1, FragmentSupplier(this)),
        factoryProducer = null
    )
    /**
     * Public alias of viewModel, read by MemberListObserver.
     */
    val chatViewModel: GroupChatInfoViewModel
    get () = viewModel
    /**
     * Kind 0 uses the activity's store, so other screens in the same activity share this instance.
     * participantIds is set here before navigating, and contactSelected is observed here, so both
     * rely on that sharing.
     */
    private val addParticipantsViewModel: AddParticipantsViewModel by createViewModelLazy(
        AddParticipantsViewModel::class,
        ViewModelStoreSupplier(0, this),
        factoryProducer = ViewModelFactorySupplier(this)
    )

    /**
     * Created in onViewCreated and rebuilt by MemberListObserver on each members emission; null
     * until the view exists.
     */
    var participantsAdapter: FastItemAdapter<ContactListItem>? = null
    /**
     * Same lifecycle as participantsAdapter, but filled from selectedMembers.
     */
    var adminsAdapter: FastItemAdapter<ContactListItem>? = null

    lateinit var usersRecycler: RecyclerView
    var adminsRecycler:RecyclerView? = null

    var nameView: TextView? = null
    var participantsView: TextView? = null
    var renameInput: EditText? = null

    lateinit var addUserLayout: View
    var addAdminsLayout: View? = null
    var adminsSeparator: View? = null

    var toolbar: Toolbar? = null
    var toolbarTitle: TextView? = null
    var toolbarSubtitle: TextView? = null

    /**
     * Parsed on first access in onCreate; ArgumentsSupplier throws if the fragment was started
     * without arguments.
     */
    private val args: GroupChatInfoFragmentArgs by NavArgsLazy(GroupChatInfoFragmentArgs::class, ArgumentsSupplier(this))

    var addAdminsImage: ImageView? = null
    var addUsersImage: ImageView? = null
    var adminHeaderTitle: TextView? = null
    var participantHeaderTitle: TextView? = null
    lateinit var rootView: View
    /**
     * Non-null only while the inline rename action mode is showing; onDestroyActionMode resets it.
     */
    var actionMode: ActionMode? = null

    companion object {
        /**
         * Serves both as the initial scroll position and as the MemberListObserver id that selects
         * the participants list.
         */
        const val DEFAULT_INDEX = 0
    }

    /**
     * The total adds members and selectedMembers, each counting 0 when unset: 3 participants and 2
     * admins give 5, shown in both the header and the toolbar subtitle.
     */
    fun updateCounts() {
        val totalCount = (chatViewModel.members.value?.size ?: 0) + (chatViewModel.selectedMembers.value?.size ?: 0)
        participantsView?.text = getResources().getQuantityString(R.plurals.crypto_chat_participants, totalCount, totalCount)
        toolbarSubtitle?.text = getResources().getQuantityString(R.plurals.crypto_chat_participants, totalCount, totalCount)
        // The menu is enabled only when the total is above zero, hasChatInfo() is false and
        // canManageMembers() is true.
        setMenuEnabled(totalCount > 0 && !chatViewModel.hasChatInfo() && chatViewModel.canManageMembers())

    }
    override fun onStop() {
        if(handlerHolder.isEnabled() && handlerHolder.isEnabled()) throw NullPointerException()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        rootView = view.findViewById(R.id.crypto_root_info_fragment)
        usersRecycler = view.findViewById(R.id.crypto_group_info_contacts_recycler)
        adminsRecycler = view.findViewById(R.id.crypto_group_info_admins_recycler)
        nameView = view.findViewById(R.id.crypto_group_info_name)
        participantsView = view.findViewById(R.id.crypto_group_info_participants)
        renameInput = view.findViewById(R.id.crypto_group_info_rename)
        addUserLayout = view.findViewById(R.id.crypto_group_info_add_user_layout)
        addAdminsLayout = view.findViewById(R.id.crypto_group_info_add_admins_layout)
        adminsSeparator = view.findViewById(R.id.crypto_group_info_admins_separator)
        toolbar = view.findViewById(R.id.toolbar)
        toolbarTitle = view.findViewById(R.id.toolbar_title)
        toolbarSubtitle = view.findViewById(R.id.toolbar_subtitle)
        toolbar?.setNavigationOnClickListener { findNavController().navigateUp() }
        addAdminsImage = view.findViewById(R.id.crypto_group_info_img_add_admins)
        addUsersImage = view.findViewById(R.id.crypto_group_info_img_add_users)

        adminHeaderTitle = view.findViewById(R.id.crypto_chat_info_header_title_admin)
        participantHeaderTitle = view.findViewById(R.id.crypto_chat_info_header_title_participant)
        // A LayoutManager can serve only one RecyclerView, so a second one is created for the
        // admins list further down.
        var layoutManager = LinearLayoutManager(getContext())
        layoutManager.setOrientation(RecyclerView.VERTICAL)
        layoutManager.scrollToPosition(DEFAULT_INDEX)

        usersRecycler.layoutManager = layoutManager

        participantsAdapter = FastItemAdapter()
        participantsAdapter!!.withSelectable(true)
        usersRecycler.adapter = participantsAdapter

        // Participant taps go to ContactItemClickListener, while admin taps go to ItemClickNoOp.
        participantsAdapter?.withOnClickListener(ContactItemClickListener<Nothing>(this) as OnClickListener<ContactListItem>)
        // Enrollment builds give the add-user row no click listener, and the add-admins row below
        // is treated the same way.
        if (!baseBuildConfig.isEnrollment) {
            addUserLayout.setOnClickListener(ChatInfoLeaveClickListener(this))
        }

        // Saved adapter state is restored only on recreation, and only after the adapter is
        // attached.
        if (savedInstanceState != null) {
            participantsAdapter?.withSavedInstanceState(savedInstanceState)
        }

        layoutManager = LinearLayoutManager(getContext())
        layoutManager.setOrientation(RecyclerView.VERTICAL)
        layoutManager.scrollToPosition(DEFAULT_INDEX)

        adminsRecycler?.setLayoutManager(layoutManager)

        adminsAdapter = FastItemAdapter()
        adminsAdapter!!.withSelectable(true)
        adminsRecycler?.setAdapter(adminsAdapter)

        adminsAdapter?.withOnClickListener(ItemClickNoOp.INSTANCE as OnClickListener<ContactListItem>)
        if (!baseBuildConfig.isEnrollment) {
            addAdminsLayout?.setOnClickListener(ChatInfoActionClickListener(this))
        }

        if (savedInstanceState != null) {
            adminsAdapter?.withSavedInstanceState(savedInstanceState)
        }

        // The keyboard's Done action confirms the rename, as the action mode's confirm item does;
        // returning false for other actions leaves them to default handling.
        renameInput?.imeOptions = EditorInfo.IME_ACTION_DONE
        renameInput?.setOnEditorActionListener { _: TextView?, actionId: Int, _: KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                renameChat(renameInput?.text.toString())
                true
            } else
                false
        }
        // Caps typing at 50 characters, the same limit renameChat applies when it cuts a longer
        // name.
        renameInput?.maxLengthInput(50)
    }

    /**
     * Sends a rename request for the current chat. Blank input, whether empty or whitespace only,
     * hides the keyboard, shows a snackbar and keeps rename mode open. Whitespace counts only in
     * this check: the name is sent untrimmed.
     */
    fun renameChat(nameText:String?) {
        var chatName = nameText
        if (chatName.isNullOrEmpty() || chatName.trim().isEmpty()) {
            val activity = requireActivity()
            val focused = activity.currentFocus
            if (focused != null) UiHelpers.clearFocusAndHideKeyboard(focused, focused, "view", activity, focused)
            SnackbarHelper.make(requireContext(), rootView, getString(R.string.crypto_chat_empty_title)).show()
            Timber.d("Renaming to empty chat.. return")
            return
        }

        // Anything longer than 50 characters is cut to its first 50, so a 60-character name loses
        // its last 10.
        if (chatName.length > 50) {
            chatName = chatName.substring(0, 50)
        }

        //do not send if the name is the same
        if (chatName == chatViewModel.previousName) {
            // previousName was captured by setRenameMode(true), so an unchanged name just leaves
            // rename mode and sends no request.
            stopRename()
            setRenameMode(false)
            return
        }

        // The input is cleared before stopRename. Finishing the action mode then runs
        // setRenameMode(false), which shows the name view again.
        renameInput?.setText("")
        stopRename()
        // The request goes to BiocodedService carrying chatId and chatName; nameView changes only
        // when chatInfo emits again.
        val intent = Intent("crypto.app.ACTION_CHAT_RENAME", null, chatViewModel.appContext, BiocodedService::class.java)
        intent.putExtra("chatId", chatViewModel.chatInfo.value?.chatId)
        intent.putExtra("chatName", chatName)
        chatViewModel.appContext.startService(intent)
        setChangedResult()
    }

    /**
     * The view model's isLoading flag marks a rename in progress; this clears it and ends the
     * action mode if one is open.
     */
    fun stopRename() {
        chatViewModel.isLoading = false
        actionMode?.finish()
    }

    /**
     * Drives the contextual bar used for inline renaming: its confirm item submits the input, and
     * its teardown restores the name view and hides the keyboard.
     */
    inner class ActionModeCallback : ActionMode.Callback {

        // Called when the action mode is created; startSupportActionMode() was called
        override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
            // Inflate a menu resource providing context menu items
            val inflater: MenuInflater = mode.menuInflater
            inflater.inflate(R.menu.crypto_confirm_changes, menu)
            return true
        }

        // Called each time the action mode is shown. Always called after onCreateActionMode, but
        // may be called multiple times if the mode is invalidated.
        override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
            // Return false if nothing is done
            return false
        }

        // Called when the user selects a contextual menu item
        override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
            return when (item.itemId) {
                R.id.action_confirm_alias -> {
                    renameChat(renameInput?.text.toString())
                    true
                }
                else -> false
            }
        }

        // Called when the user exits the action mode
        override fun onDestroyActionMode(mode: ActionMode) {
            // Cleared first, so later stopRename calls find no mode to finish.
            actionMode = null
            val activity = requireActivity()
            val focused = activity.currentFocus
            if (focused != null) UiHelpers.clearFocusAndHideKeyboard(focused, focused, "view", activity, focused)
            setRenameMode(false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The chat id argument becomes chatName, which onLoggedIn uses to load the chat; a null or
        // empty id leaves the screen at once.
        val chatName = args.chatId
        if (chatName.isNullOrEmpty()) {
            findNavController().navigateUp()
            return
        }
        chatViewModel.chatName = chatName
        // A startInEdit extra on the activity's intent presets isLoading; without an intent or
        // extras it is false.
        chatViewModel.isLoading = getActivity()?.intent?.extras?.getBoolean("startInEdit", false) ?: false
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Observers are bound to the view lifecycle, so they stop with the view and are not
        // doubled when the view is recreated.
        chatViewModel.chatInfo.observe(getViewLifecycleOwner()) { chat ->
            if (chat == null) {
                return@observe
            }

            nameView?.text = chat.title
            // ChatRoom chats show the admin section and any other type hides it. Enrollment builds
            // put the chat's own title in the toolbar instead of the fixed screen title.
            if(chat.type==ChatEntity.ChatType.ChatRoom){
                if (baseBuildConfig.isEnrollment) {
                    toolbarTitle?.text = chat.title
                } else {
                    toolbarTitle?.setText(R.string.crypto_title_chat_room_info)
                }
                addAdminsLayout?.showView()
                adminsRecycler?.showView()
                adminsSeparator?.showView()
            }
            else{
                if (baseBuildConfig.isEnrollment) {
                    toolbarTitle?.text = chat.title
                } else {
                    toolbarTitle?.setText(R.string.crypto_title_group_info)
                }
                addAdminsLayout?.hideView()
                adminsRecycler?.hideView()
                adminsSeparator?.hideView()
            }
            // The add-user row is hidden only for a chat that is left or read-only and is not a
            // chat room.
            if(chat.isLeftOrReadOnly() && !chatViewModel.isChatRoom()){
                addUserLayout.hideView()
            }else{
                addUserLayout.showView()
            }
            // updateCounts can later override this, because MemberListObserver calls it on each
            // list emission and it applies its own enable rule.
            setMenuEnabled(!chat.isLeftOrReadOnly() && chatViewModel.canManageMembers())
            // Contacts reload on every chatInfo emission, in viewModelScope, so the load is not
            // tied to the view.
            val currentChat = chatViewModel.chatInfo.value
            if (currentChat != null) {
                chatViewModel.viewModelScope.launch { loadContacts(chatViewModel, currentChat) }
            }
        }

        // Ids 0 and 1 send emissions to the participants list and the admins list.
        chatViewModel.members.observe(getViewLifecycleOwner(), MemberListObserver(DEFAULT_INDEX, this@GroupChatInfoFragment))
        chatViewModel.selectedMembers.observe(getViewLifecycleOwner(), MemberListObserver(1, this@GroupChatInfoFragment))
        chatViewModel.events.observe(getViewLifecycleOwner(), object : Observer<GroupChatInfoViewModel.GroupChatInfoEvent> {
            override fun onChanged(event: GroupChatInfoViewModel.GroupChatInfoEvent) {
                if(event is GroupChatInfoViewModel.GroupChatInfoEvent.OpenAddUserScreen){
                    // The excluded ids are copied into a new list. The navigation action then
                    // passes whether this is a chat room and whether admins are shown.
                    addParticipantsViewModel.participantIds = ArrayList(event.excludeContactIds)
                    ServiceProvider.getChatUseCase()
                    findNavController().navigateSafe(ActionToAddParticipantsFragment(chatViewModel.isChatRoom(),event.showAdmins))
                }
                else if(event is GroupChatInfoViewModel.GroupChatInfoEvent.InviteContact){
                    // The invite is started with a reference that holds this fragment.
                    val inviteRef = InviteSentReference(this@GroupChatInfoFragment)
                    ServiceProvider.getContactsUseCase().invite(event.contact,inviteRef)
                }
            }
        })
        // Non-admins get the add rows and icons disabled and any running rename ended; admins get
        // them enabled again.
        chatViewModel.amIAdmin.observe(getViewLifecycleOwner()){ isAdmin ->
            if(isAdmin){
                addUserLayout.isEnabled = true
                addAdminsLayout?.isEnabled = true

                addAdminsImage?.isEnabled = true
                addUsersImage?.isEnabled = true
            }
            else{
                addUserLayout.isEnabled = false
                addAdminsLayout?.isEnabled = false

                stopRename()

                addAdminsImage?.isEnabled = false
                addUsersImage?.isEnabled = false
            }
        }
        // The chat type's ordinal picks the path. Ordinal 2 sends an adds intent with the contact
        // list to BiocodedService, ordinal 3 launches addChatRoomContacts with the admin flag and
        // the chat id, and other ordinals send nothing.
        addParticipantsViewModel.contactSelected.observe(getViewLifecycleOwner(), object : Observer<AddParticipantsViewModel.ContactSelection> {
            override fun onChanged(selection: AddParticipantsViewModel.ContactSelection) {
                val contacts = ArrayList(selection.contacts)
                val addingAdmins = selection.addingAdmins
                val chatType = chatViewModel.chatInfo.value?.type
                if (chatType != null) {
                    when (chatType.ordinal) {
                        2 -> {
                            val intent = Intent("crypto.app.ACTION_CHAT_ADDS", null, chatViewModel.appContext, BiocodedService::class.java)
                            intent.putExtra("chatId", chatViewModel.chatInfo.value?.chatId)
                            intent.putExtra("contactsList", ArrayList(contacts))
                            chatViewModel.appContext.startService(intent)
                        }
                        3 -> {
                            val roomId = chatViewModel.chatInfo.value?.chatId
                            if (roomId != null) {
                                chatViewModel.viewModelScope.launch { addChatRoomContacts(addingAdmins, roomId, contacts) }
                            }
                        }
                    }
                }
                // The result is marked as changed even when the type is unknown and no request was
                // sent.
                setChangedResult()
            }
        })
    }

    /**
     * Entering rename mode records the displayed name as previousName for renameChat's unchanged
     * check. It then swaps the name view for the input and prefills it with the chat title, or an
     * empty string.
     */
    fun setRenameMode(rename: Boolean) {
        if (rename) {
            chatViewModel.previousName = nameView?.text.toString()
            nameView?.hideView()
            renameInput?.showView()
            renameInput?.setText(chatViewModel.chatInfo.value?.title ?: "")
            renameInput?.requestFocus()
            // The keyboard is requested 50 ms after focus is taken; if the activity is gone by
            // then, the safe cast yields null and nothing is shown.
            renameInput?.postDelayed({
                    val imm =
                        getActivity()?.getSystemService(Activity.INPUT_METHOD_SERVICE) as? InputMethodManager
                    imm?.showSoftInput(renameInput, 0)
            }, 50)
        } else {
            nameView?.showView()
            renameInput?.hideView()
        }
    }


    /**
     * Launches makeAdmin for the given id in viewModelScope, so the call continues after the view
     * is destroyed.
     */
    override fun onAddMember(biocodedId: String) {
        chatViewModel.viewModelScope.launch { makeAdmin(chatViewModel, biocodedId) }
    }

    /**
     * Uses the same ordinal split as adding contacts. Ordinal 2 sends a remove-user intent with
     * chatId and biocodedId, ordinal 3 runs RemoveContactCoroutine for the chat id, and other
     * ordinals do nothing; the result is marked changed in every case.
     */
    override fun onRemoveMember(biocodedId: String) {
        val chatType = chatViewModel.chatInfo.value?.type
        if (chatType != null) {
            when (chatType.ordinal) {
                2 -> {
                    val intent = Intent("crypto.app.ACTION_CHAT_REMOVE_USER", null, chatViewModel.appContext, BiocodedService::class.java)
                    intent.putExtra("chatId", chatViewModel.chatInfo.value?.chatId)
                    intent.putExtra("biocodedId", biocodedId)
                    chatViewModel.appContext.startService(intent)
                }
                3 -> {
                    val roomId = chatViewModel.chatInfo.value?.chatId
                    if (roomId != null) {
                        chatViewModel.viewModelScope.launch { RemoveContactCoroutine(roomId, biocodedId).invoke() }
                    }
                }
            }
        }
        setChangedResult()
    }

    /**
     * Launches removeAdmin for the given id in viewModelScope.
     */
    override fun onLeaveChat(biocodedId: String) {
        chatViewModel.viewModelScope.launch { removeAdmin(chatViewModel, biocodedId) }
    }

    /**
     * Opens the contact screen for the given id through the contacts use case.
     */
    override fun onRenameChat(cryptoId: String) {
        ServiceProvider.getContactsUseCase().openContact(baseActivity(),cryptoId)
    }

    /**
     * Sets RESULT_OK with a CHANGE extra so whoever started the activity can see a change;
     * repeated calls overwrite the same result.
     */
    fun setChangedResult(){
        val returnIntent = Intent()
        returnIntent.putExtra("CHANGE", true)
        requireActivity().setResult(Activity.RESULT_OK,returnIntent)
    }

    /**
     * Enabling posts the menu rebuild to the toolbar's queue, so it runs on a later UI pass;
     * disabling clears the menu at once.
     */
    fun setMenuEnabled(isEnabled: Boolean) {
        if (isEnabled) {
            toolbar?.post(object : Runnable {
                override fun run() {
                    toolbar?.menu?.clear()
                    toolbar?.inflateMenu(
                        if (chatViewModel.isChatRoom())
                            R.menu.crypto_room_info
                        else
                            R.menu.crypto_group_info
                    )
                    // Chat rooms and other chats inflate different menus, and in both the mute
                    // item is checked when isMuted() is false.
                    toolbar?.menu?.findItem(R.id.crypto_group_menu_toggle_mute)?.isChecked = !chatViewModel.isMuted()
                }
            })
            // The same listener instance is reattached on every enable.
            toolbar?.setOnMenuItemClickListener(menuListener)
        } else {
            toolbar?.menu?.clear()
        }
    }

    /**
     * Handles every toolbar item, and returns false for all of them.
     */
    var menuListener: Toolbar.OnMenuItemClickListener = object : Toolbar.OnMenuItemClickListener {
        override fun onMenuItemClick(item: MenuItem): Boolean {
            when (item.itemId) {
                R.id.action_confirm_alias -> {
                    renameChat(renameInput?.text.toString())
                }
                R.id.action_group_rename -> {
                    // With renameWithDialog set, a MaterialDialog collects the name. Otherwise,
                    // unless renameDisabled is set, an inline action mode is started. If
                    // renameDisabled is set and no dialog is used, the item does nothing.
                    if (baseBuildConfig.renameWithDialog) {
                        val builder = MaterialDialog.Builder(requireContext())
                        builder.theme(Theme.LIGHT)
                        UiHelpers.applyBuilderStyle(builder, R.color.crypto_grey_zambezi, R.color.crypto_white, R.color.crypto_primary, R.color.crypto_primary)
                        builder.neutralColorRes(R.color.crypto_primary)
                        builder.negativeColorRes(R.color.crypto_grey_aluminium)
                        builder.widgetColorRes(R.color.crypto_primary)
                        builder.title(if (chatViewModel.isChatRoom()) R.string.crypto_action_room_rename else R.string.crypto_action_group_rename)
                        builder.positiveText(R.string.crypto_dialog_button_ok)
                        val inputBuilder = builder.negativeText(R.string.crypto_dialog_button_cancel)
                        var currentName: String? = chatViewModel.chatInfo.value?.title
                        if (currentName == null) currentName = ""

                        // The dialog input starts with the current title, or empty when unknown,
                        // allows empty input and hands the result to ChatNameInputListener.
                        inputBuilder.input("", currentName, true, ChatNameInputListener(this@GroupChatInfoFragment))
                        inputBuilder.build().show()
                    } else if (!baseBuildConfig.renameDisabled) {
                        // isLoading ends up true only when hasChatInfo() is false, so inline
                        // renaming starts only then; otherwise isLoading is left false.
                        val hasInfo = chatViewModel.hasChatInfo()
                        chatViewModel.isLoading = true
                        if (hasInfo) {
                            chatViewModel.isLoading = false
                        }
                        if (!hasInfo && chatViewModel.isLoading) {
                            val context = getActivity() as? AppCompatActivity
                            // Stays null if the activity is not an AppCompatActivity. Otherwise
                            // the mode gets a custom centered title view, and rename mode is
                            // entered.
                            actionMode = context?.delegate?.startSupportActionMode(ActionModeCallback())
                            val inflater = getActivity()?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                            val v = inflater.inflate(R.layout.crypto_actionbar_text_centered,null)
                            val titleView = v.findViewById<View>(R.id.action_bar_title) as TextView
                            titleView.setText(if (chatViewModel.isChatRoom()) R.string.crypto_action_room_rename else R.string.crypto_action_group_rename)
                            actionMode?.customView = v

                            setRenameMode(chatViewModel.isLoading)
                        }
                    }
                }
                R.id.crypto_group_menu_add_participants -> {
                    // Runs openAddUserScreen in viewModelScope.
                    chatViewModel.viewModelScope.launch { openAddUserScreen(chatViewModel) }
                }
                R.id.crypto_group_menu_media -> {
                    var type: String? = null
                    val chatType = chatViewModel.chatInfo.value?.type
                    // Ordinals 0 and 2 open media as type chat and ordinal 3 as room; any other
                    // type, or an empty chat id, opens nothing.
                    when (chatType?.ordinal){
                        0, 2 -> type = "chat"
                        3 -> type = "room"
                    }
                    if(type!=null && chatViewModel.getChatId().isNotEmpty()){
                        ServiceProvider.getChatUseCase().openMedia(baseActivity(),chatViewModel.getChatId(),type)
                    }
                }
                R.id.crypto_group_menu_toggle_mute -> {
                    val chatId = chatViewModel.getChatId()
                    if (chatId.isNotEmpty()) {
                        // Sends the inverse of the current mute state; in this code the menu check
                        // mark is set only by setMenuEnabled.
                        val i = Intent("crypto.app.ACTION_ACTION_CHAT_MUTE", null, getContext(), BiocodedService::class.java)
                        i.putExtra("chatId", chatViewModel.getChatId())
                        i.putExtra("chatMute", !chatViewModel.isMuted())
                        requireContext().startService(i)
                    }
                }
                R.id.crypto_group_menu_exit_group -> {
                    // Chat rooms leave through the leaveChatRoom coroutine and other chats through
                    // a leave intent. Both need a non-empty chat id, but the screen navigates up
                    // either way.
                    if(chatViewModel.isChatRoom()){
                        val chatId = chatViewModel.getChatId()
                        if (chatId.isNotEmpty()) {
                            chatViewModel.viewModelScope.launch { leaveChatRoom(chatId) }
                        }
                    }
                    else{
                        val chatId = chatViewModel.getChatId()
                        if (chatId.isNotEmpty()) {
                            val intent = Intent("crypto.app.ACTION_CHAT_LEAVE", null, chatViewModel.appContext, BiocodedService::class.java)
                            intent.putExtra("chatId", chatId)
                            chatViewModel.appContext.startService(intent)
                        }
                    }
                    findNavController().navigateUp()
                }
                R.id.crypto_group_menu_delete_group -> {
                    // The positive button only sends the delete intent; leaving the screen is
                    // handled by onAction when the chat-deleted broadcast arrives.
                    val dialog = object : DialogBuilderBase(requireContext(), R.string.crypto_action_thread_delete) {
                        override fun getMessageRes(): Int = -1

                        override fun getOkButtonRes(): Int = R.string.crypto_dialog_delete_button_delete

                        override fun onPositiveClick() {
                            val chatId = chatViewModel.getChatId()
                            if (chatId.isNotEmpty()) {
                                val bundle = Bundle()
                                bundle.putString("chatId", chatId)
                                val intent = Intent("crypto.app.ACTION_DELETE_CHAT", null, chatViewModel.appContext, BiocodedService::class.java)
                                intent.putExtras(bundle)
                                chatViewModel.appContext.startService(intent)
                            }
                        }

                        override fun onNegativeClick() {}
                    }
                    dialog.show()
                }

            }
            return false
        }
    }

    /**
     * Loads the chat whose id onCreate stored as chatName; nothing loads while chatName is null.
     */
    override fun onLoggedIn() {
        chatViewModel.chatName?.let {
            chatViewModel.viewModelScope.launch { loadChat(chatViewModel, it) }
        }
    }

    /**
     * Subscribes only to the chat-deleted broadcast, which onAction handles.
     */
    override fun createIntentFilter(): IntentFilter {
        val filter = IntentFilter()
        val actions = arrayOf("crypto.app.BIOCODED_CHAT_DELETED")
        for (action in actions) {
            filter.addAction(action)
        }
        return filter
    }

    /**
     * Does nothing once the activity is finishing. A deletion of this chat pops back to
     * mainFragment and keeps mainFragment itself; deletions of other chats are ignored.
     */
    override fun onAction(action: String, intent: Intent?) {
        val ac = requireActivity()
        if (ac.isFinishing) {
            return
        }

        when (action) {
            "crypto.app.BIOCODED_CHAT_DELETED" -> {
                val deletedChatId = intent?.getStringExtra("chatId")
                if(deletedChatId != null && deletedChatId == chatViewModel.getChatId()) {
                    findNavController().popBackStack(R.id.mainFragment, false)
                }
            }
        }
    }
}
