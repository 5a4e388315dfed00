/*
 * Drives the conversation screen for one chat. It picks a chat view model from the navigation
 * arguments and binds it, then wires up the message list, the input bar, the inline voice recorder
 * and the toolbar. It turns view model state, service broadcasts and activity results into UI
 * changes. onViewCreated builds the views, and onDatabaseUnlocked attaches the observers that feed
 * onChatChanged, onActionTriggered and onReplyMessageChanged and starts collecting paged messages.
 * onChatChanged compares each chat object with lastChatObject, so only the parts of the title,
 * banners, input and menus that changed are redrawn. The input callbacks, view model observers and
 * dialogs share pending shares, drafts, the reply selection and the action mode.
 */
package crypto.app.legacy.thread

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.transition.AutoTransition
import android.transition.TransitionManager
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ActionMode
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.biokoda.biocoded.R
import crypto.app.legacy.chat.ChatObject
import crypto.app.legacy.data.message.Message
import crypto.app.legacy.service.BiocodedService
import crypto.app.legacy.service.PushService
import crypto.app.legacy.thread.reply.ThreadInputReplyView
import crypto.app.legacy.thread.share.ThreadShare
import crypto.app.legacy.voice.InlineVoiceRecorder
import crypto.app.proto.PushDirectAction
import crypto.app.proto.PushDirectActionType
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.auth.session.AppConfig
import lib.shared.config.AppDestinations
import lib.shared.config.AppLock
import app.auth.session.AuthStateStore
import app.common.Services
import crypto.app.legacy.activity.CryptoActivity
import lib.shared.core.bindLoadState
import app.chatroom.ChatRoomCache
import app.chat.db.ChatEntity
import app.account.InfoDialog
import lib.shared.core.file.FileMessageFactory
import app.core.FileUtils.getFileNameAndSize
import app.core.ServiceProvider
import lib.shared.core.hide
import app.data.model.EncryptedFile
import app.data.model.GalleryItem
import lib.shared.core.model.outgoing.DocumentFileMessage
import lib.shared.core.model.outgoing.FileMessageAudio
import lib.shared.core.model.outgoing.ImageFileMessage
import lib.shared.core.model.outgoing.OutgoingFileMessage
import crypto.app.legacy.thread.share.ThreadShare.TextShare
import lib.shared.core.model.outgoing.VideoFileMessage
import app.chat.contact.AddParticipantsViewModel
import lib.shared.core.observeNavResult
import app.ui.voice.RecordingViewModel
import lib.shared.core.show
import app.chat.thread.AudioPermissionRequester
import app.chat.thread.MenuItemClickListener
import app.chat.thread.ChatViewModel
import app.chat.thread.ChatViewModel2
import app.chat.thread.DestroyActionModeFunction
import app.chat.thread.CopyMessageAction
import app.chat.thread.DeleteMessageDialog
import app.chat.thread.DeleteMessageAction
import app.chat.thread.ExpirationDialogFragment
import app.chat.thread.ForwardAction
import app.chat.thread.GalleryResultHandler
import app.chat.thread.MessageInfoAction
import app.chat.thread.LeaveChatDialog
import app.chat.thread.MessageActionCallback
import app.chat.thread.MessageExpiredHandler
import app.chat.thread.ShowReplyAction
import app.chat.thread.ShowConfirmImageDialog
import app.chat.thread.ShowConfirmVoiceDialog
import app.chat.thread.ShareChatFunction
import app.chat.thread.ThreadLocationSender as StopSharingCallback
import app.chat.thread.ThreadAdapterObserver
import app.chat.thread.ThreadChatRoomViewModel
import app.chat.thread.ThreadFragmentArgs
import app.chat.thread.ThreadLocationSender
import app.chat.thread.ThreadMessageFragment as ThreadMessageUnsentDialog
import app.chat.thread.ThreadNavigator
import app.chat.thread.ObserveChatEntityCoroutine
import app.chat.thread.CheckChatRoomStateCoroutine
import app.chat.thread.UpdateChatObjectCoroutine
import app.chat.thread.ThreadScrollListener
import app.chat.messages.adapter.ChatAdapter
import app.swipe.SwipeController
import app.attachment.confirm.ImageSendDialog as CameraConfirmDialog
import app.attachment.confirm.FileConfirmationDialog
import app.attachment.confirm.FilesConfirmationDialog
import app.attachment.confirm.ImageConfirmDialog
import app.chat.actionmode.MessageActionModeCallback
import app.ui.base.BaseFragment
import lib.shared.core.util.DraftStore
import app.camera.logo.SnackbarHelper
import java.io.File
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.Theme
import com.github.rubensousa.bottomsheetbuilder.BottomSheetBuilder
import com.github.rubensousa.bottomsheetbuilder.BottomSheetMenuDialog
import bottomsheet.menu.DividerItem
import bottomsheet.menu.IconItem
import bottomsheet.menu.OnMenuItemSelectedListener
import kotlinx.coroutines.Dispatchers
import timber.log.Timber
import com.greysonparrelli.permiso.Permiso

/**
 * Helpers such as ThreadNavigator, ThreadScrollListener and the message actions are given this
 * fragment itself. The lateinit views and viewModel exist only after onViewCreated finds a chat
 * object, so lifecycle methods that can run without one check viewModel.isInitialized first.
 */
class ThreadFragment : BaseFragment(R.layout.crypto_fragment_thread_new) {

  /**
   * Created in onViewCreated with reverse layout, so adapter position 0 is drawn at the bottom
   * next to the input; scrollToBottom relies on that.
   */
  var layoutManager: LinearLayoutManager? = null
  val navArgs by navArgs<ThreadFragmentArgs>()
  val sharedViewModel by activityViewModels<AddParticipantsViewModel>()
  @JvmField
  var messageAdapter: ChatAdapter? = null
  var bottomSheetBuilder: BottomSheetBuilder? = null
  @JvmField
  var threadNavigator: ThreadNavigator? = null
  @JvmField
  var actionMode: ActionMode? = null
  /**
   * Paired with scrollPosition and reset together with it by scrollToBottom. The typing-indicator
   * broadcast is acted on only while this is true.
   */
  @JvmField
  var autoScroll = true
  @JvmField
  var scrollPosition = DEFAULT_ZERO
  /**
   * Share handed in through the navigation arguments. onChatChanged offers it once the chat is
   * active and has participants, then sets this to null so it is offered only once.
   */
  var pendingShare: ThreadShare? = null
  /**
   * Set in every onStop. onStart clears it after a ChatViewModel2 refresh, which needs the auth
   * state to be ready; if it is not ready, the flag stays set and the next onStart tries again.
   */
  var recorderWasActive = false
  /**
   * Baseline that onChatChanged compares each new chat object against. Null means nothing has been
   * recorded yet, so every comparison differs and isChatChanged returns true. Calls with restoring
   * set never update it.
   */
  var lastChatObject: ChatObject? = null
  lateinit var rootView: View
  lateinit var constraintRootView: ConstraintLayout
  lateinit var toolbar: Toolbar
  lateinit var tvTitle: TextView
  lateinit var tvSubtitle: TextView
  lateinit var errorLayout: View
  lateinit var notificationLayout: View
  lateinit var recyclerView: RecyclerView
  lateinit var encryptedLayout: View
  lateinit var threadInput: ThreadInput
  lateinit var typingIndicatorView: TypingIndicatorView
  lateinit var emptyChatRoomView: ThreadEmptyChatRoomView
  lateinit var chatRoomActiveCallView: ThreadChatRoomActiveCallView
  lateinit var threadInputReplyView: ThreadInputReplyView
  @JvmField
  var voiceRecorder: InlineVoiceRecorder? = null
  /**
   * Counter inside the call menu item's action view. Reassigned on each menu rebuild, and left as
   * it was when the item has no action view.
   */
  var activeCallCounter: TextView? = null
  lateinit var viewModel: ChatViewModel
  /**
   * Reused by showReplyInput, which clones the current layout into it before editing, so
   * constraints left from an earlier call are overwritten.
   */
  @JvmField
  val constraintSet = ConstraintSet()
  val autoTransition = AutoTransition()
  /** autoTransition under the name the inline recorder's Java helper reads. */
  @JvmField
  val transition = autoTransition

  /**
   * Handles the toolbar menu item clicks.
   */
  @JvmField
  var menuItemListener = Toolbar.OnMenuItemClickListener {
    // Returns true for items fully handled here, and false for the call item and for anything
    // passed on to handleMenuItem.
    return@OnMenuItemClickListener when (it.itemId) {
      R.id.crypto_action_call_contact -> {
        startCall()
        false
      }
      R.id.crypto_action_expiration -> {
        // Removing a dialog with the same tag in the same transaction before showing the new one
        // keeps at most one expiration dialog attached.
        val transaction = childFragmentManager.beginTransaction()
        // remove existing dialog
        findDialogFragment(
                "expirationMessageDialog",
                ExpirationDialogFragment::class.java
        )
                ?.let {
                  transaction.remove(it)
                }
        ExpirationDialogFragment().show(
                transaction,
                "expirationMessageDialog"
        )
        true
      }
      R.id.crypto_action_group_info -> {
        threadNavigator?.openChatDetails()
        true
      }
      // Opens the chat pin screen with no message id; the live and pinned location actions in
      // onActionTriggered pass the message's id instead. Nothing happens while the chat object is
      // not yet known.
      R.id.crypto_action_map -> {
        threadNavigator?.let { threadNavigator ->
          threadNavigator.viewModel.chatObjectLiveData.value?.let { chatObject ->
            ServiceProvider.getChatUseCase().navigateToChatPin(
                    threadNavigator.navController,
                    chatObject,
                    false,
                    null
            )
          }
        }
        true
      }
      // bottomSheetBuilder is only assigned in onChatChanged when bottomSheetMenus is on. While it
      // is null, this item does nothing.
      R.id.crypto_action_more -> {
        bottomSheetBuilder?.let { builder ->
          builder.createDialog().show()
        }
        true
      }
      else -> {
        handleMenuItem(
                it
        )
        false
      }
    }
  }

  /**
   * Routes bottom sheet picks through the same handleMenuItem that toolbar overflow items use.
   */
  val bottomSheetListener = object : OnMenuItemSelectedListener {
    override fun onMenuItemSelected(item: MenuItem) {
      handleMenuItem(
              item
      )
    }
  }

  /**
   * The action is handed to AudioPermissionRequester together with the RECORD_AUDIO request.
   * startCall and both voice recording paths in onAudioClick go through here.
   */
  fun requestRecordPermission(action: () -> Unit) {
    Permiso.getInstance().requestPermissions(AudioPermissionRequester(this, action), Manifest.permission.RECORD_AUDIO)
  }

  /**
   * Handles the menu item selection.
   */
  fun handleMenuItem(
          menuItem: MenuItem
  ) {
    // Ids not listed here fall through and do nothing.
    when (menuItem.itemId) {
      R.id.crypto_action_open_profile -> {
        openContactProfile()
      }
      // The current participant ids reach the add-participants screen through the activity-scoped
      // shared view model, not the bundle. The same view model's contactSelected is observed in
      // onDatabaseUnlocked.
      R.id.crypto_action_group_add, R.id.crypto_action_group_upgrade_add -> {
        val contactIds = viewModel.participants.map { it.cryptoId }
        sharedViewModel.participantIds = ArrayList(contactIds)
        val bundle = Bundle()
        bundle.putBoolean("adminArg", false)
        findNavController().navigate(
                R.id.action_to_add_participants_fragment,
                bundle,
                null
        )
      }
      R.id.crypto_action_open_media -> {
        // Only these two view model types have a media source. Any other skips the whole action,
        // including setting loadingFlag.
        val openMediaFrom = when (viewModel) {
          is ChatViewModel2 -> {
            "chat"
          }
          is ThreadChatRoomViewModel -> {
            "room"
          }
          else -> null
        }
        // A null chat id still leaves loadingFlag set, so onAction keeps ignoring broadcasts until
        // the next onStart clears it.
        openMediaFrom?.let {
          viewModel.loadingFlag = true
          viewModel.currentChatId()?.let { chatId ->
            Services.chatNavigator().openMedia(
                    navController,
                    chatId,
                    openMediaFrom
            )
          }
        }
      }
      R.id.crypto_action_open_security_info -> {
        threadNavigator?.openSecurityInfo()
      }
      R.id.crypto_action_notifications_thread -> {
        viewModel.markRead()
      }
      // Passes the negation of the item's checked state, so a checked item asks to turn sharing
      // off. Only ChatViewModel2 handles it; other view models ignore the item.
      R.id.crypto_action_upgrade_share_location, R.id.crypto_action_share_location -> {
        (viewModel as? ChatViewModel2)?.requestLocationShare(
                requireActivity(),
                !menuItem.isChecked,
                null,
                null
        )
      }
      // Asks BiocodedService, through an explicit intent carrying this chat's id, to delete the
      // chat's expired messages.
      R.id.crypto_action_clear_expired -> {
        (viewModel as? ChatViewModel2)?.let { chatViewModel ->
          val intent = Intent(
                  "crypto.app.ACTION_DELETE_EXPIRED_MSGS",
                  null,
                  chatViewModel.context,
                  BiocodedService::class.java
          )
          intent.putExtra("chatId", chatViewModel.currentChatId())
          chatViewModel.context.startService(intent)
        }
      }
      // Title and button text both depend on whether the chat is a room, and the button string id
      // is passed to the dialog twice. The delete case below picks its strings the same way.
      R.id.crypto_action_group_leave -> {
        val titleId = if (viewModel.isChatRoom()) {
          R.string.crypto_chat_room_leave_confirm
        } else {
          R.string.crypto_chat_group_leave_confirm
        }
        val positiveButtonTitleId = if (viewModel.isChatRoom()) {
          R.string.crypto_chat_room_leave
        } else {
          R.string.crypto_chat_group_leave
        }
        LeaveChatDialog(
                this,
                titleId,
                positiveButtonTitleId,
                requireContext(),
                positiveButtonTitleId
        ).show()
      }
      R.id.crypto_action_delete_thread -> {
        val titleId = if (viewModel.isChatRoom()) {
          R.string.crypto_chat_room_delete_confirm
        } else {
          R.string.crypto_chat_group_delete_confirm
        }
        val positiveButtonTitleId = if (viewModel.isChatRoom()) {
          R.string.crypto_chat_room_delete
        } else {
          R.string.crypto_chat_group_delete
        }
        DeleteMessageDialog(
                this,
                titleId,
                positiveButtonTitleId,
                requireContext(),
                positiveButtonTitleId
        ).show()
      }
    }
  }

  /**
   * Clearing the selection makes the selectedMessage observer hide the reply view, and later sends
   * are no longer sent as replies.
   */
  fun onReplyClose() {
    viewModel.selectedMessage.value = null
  }

  /**
   * Hides the inline voice recorder and attaches the reply view back above the input.
   */
  fun showReplyInput() {
    // Without the inline recorder in the layout there is nothing to swap back, so the method does
    // nothing.
    val recorder = voiceRecorder
    if (recorder != null) {
      constraintSet.clone(constraintRootView)
      constraintSet.setVisibility(recorder.id, View.GONE)
      constraintSet.setVisibility(threadInput.id, View.VISIBLE)
      // Anchoring the reply view's bottom to the input's top puts it back above the input once the
      // recorder is gone.
      constraintSet.connect(
              threadInputReplyView.id,
              ConstraintSet.BOTTOM,
              threadInput.id,
              ConstraintSet.TOP
      )
      // Must come before applyTo so that the constraint change animates. It uses autoTransition,
      // whose duration onCreate sets to 100 ms.
      TransitionManager.beginDelayedTransition(constraintRootView, autoTransition)
      constraintSet.applyTo(constraintRootView)
    }
  }

  /**
   * Position 0 is the newest message, shown at the bottom because the layout manager reverses its
   * layout.
   */
  fun scrollToBottom() {
    recyclerView.scrollToPosition(0)
    scrollPosition = DEFAULT_ZERO
    autoScroll = true
  }

  /**
   * Nothing happens until the chat object has arrived. The call itself runs in ShareChatFunction,
   * after the microphone permission request.
   */
  fun startCall() {
    val chatObject = viewModel.chatObjectLiveData.value
    if (chatObject != null) {
      val chatId = chatObject.chatId
      requestRecordPermission { ShareChatFunction(this, chatObject, chatId).invoke() }
    }
  }

  /**
   * Multi-party chats open chat details; otherwise the first participant's profile opens. A
   * one-to-one chat must therefore have at least one participant, because first() throws on an
   * empty list.
   */
  fun openContactProfile() {
    val openChatDetails = viewModel.isMultiParty()
    if (openChatDetails) {
      threadNavigator?.openChatDetails()
    } else {
      threadNavigator?.let { navigator ->
        Services.contactNavigator().openContactInfo(
                navigator.navController,
                navigator.viewModel.participants.first().cryptoId
        )
      }
    }
  }

  /**
   * Only the code client_update_required selects the update strings and makes OK navigate to
   * AppDestinations.updateDestination when one is set. Any other code uses the account strings,
   * and OK just dismisses the dialog.
   */
  fun showClientError(code: String) {
    val updateRequired = code == "client_update_required"
    val title = if (updateRequired) {
      R.string.crypto_client_problem_update_title
    } else {
      R.string.crypto_client_problem_user_account_title
    }
    val body = if (updateRequired) {
      R.string.crypto_client_problem_update_content
    } else {
      R.string.crypto_client_problem_user_account_content
    }
    val builder = MaterialDialog.Builder(requireContext())
    builder.theme(Theme.LIGHT)
    builder.contentColorRes(R.color.crypto_grey_zambezi)
    builder.backgroundColorRes(R.color.crypto_white)
    builder.linkColorRes(R.color.crypto_primary)
    builder.positiveColorRes(R.color.crypto_primary)
    builder.neutralColorRes(R.color.crypto_primary)
    builder.negativeColorRes(R.color.crypto_primary)
    builder.widgetColorRes(R.color.crypto_primary)
    builder.title(title)
    builder.content(body)
    builder.positiveText(R.string.crypto_dialog_button_ok)
    builder.onPositive(MaterialDialog.SingleButtonCallback { dialog, _ ->
      if (updateRequired) {
        AppDestinations.updateDestination?.let { destination ->
          navController?.navigate(destination, null, null)
        }
      } else {
        dialog.dismiss()
      }
    })
    builder.build().show()
  }

  /**
   * Hides the soft keyboard of whichever view has focus when the screen comes back. With no
   * focused view there is nothing to hide.
   */
  override fun onResume() {
    super.onResume()
    val activity = requireActivity()
    val currentFocus = activity.currentFocus
    if (currentFocus != null) {
      val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
      inputMethodManager.hideSoftInputFromWindow(currentFocus.windowToken, 0)
    }
  }

  /**
   * The guard covers a fragment that popped itself in onViewCreated because no chat object was
   * passed. Clearing loadingFlag here lets onAction handle broadcasts again after the media screen
   * closes.
   */
  override fun onStart() {
    super.onStart()
    if (!this::viewModel.isInitialized) {
      return
    }
    viewModel.loadingFlag = false
    if (viewModel is ChatViewModel2 && recorderWasActive) {
      if (AuthStateStore.isReady()) {
        messageAdapter?.refresh()
        recorderWasActive = false
      }
    }
  }

  override fun onStop() {
    // Set unconditionally; onStart reads it to decide whether to refresh the list.
    recorderWasActive = true
    val activity = requireActivity()
    val currentFocus = activity.currentFocus
    if (currentFocus != null) {
      val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
      inputMethodManager.hideSoftInputFromWindow(currentFocus.windowToken, 0)
    }
    // typingIndicatorView is only bound when a view model exists, hence the check.
    if (this::viewModel.isInitialized) {
      hideTypingIndicator()
    }
    super.onStop()
  }

  /**
   * Order matters here. The view model must be chosen and given the chat object before
   * ThreadNavigator, the adapter and the first onChatChanged call, because all of them read it.
   */
  override fun onViewCreated(
          view: View,
          savedInstanceState: Bundle?
  ) {
    this.lastChatObject = null
    pendingShare = navArgs.share
    val chatObject = navArgs.chatObject
    val argsMessage = "chatobject from args $chatObject"
    // Without a chat object the screen pops back to mainFragment and viewModel stays
    // uninitialized, so the check below skips all view setup.
    if (chatObject == null) {
      Timber.e("Chat object is null -> finishing")
      findNavController().popBackStack(
              R.id.mainFragment,
              false
      )
    } else {
      // Single and group chats share ChatViewModel2, and rooms use ThreadChatRoomViewModel.
      // handleMenuItem and onAction branch on these two classes.
      val viewModelClass = when (chatObject) {
        is ChatObject.SingleChat, is ChatObject.GroupChat -> {
          ChatViewModel2::class.java
        }
        is ChatObject.ChatRoom2 -> {
          ThreadChatRoomViewModel::class.java
        }
      }
      // The view model is scoped to the navigation graph entry
      val navGraphEntry = ServiceProvider.getChatUseCase().getThreadNavGraphOwner(findNavController())
      viewModel = ViewModelProvider(navGraphEntry).get(viewModelClass)
      viewModel.setChatObject(chatObject)
    }

    if (!this::viewModel.isInitialized) {
      return
    }
    threadNavigator = ThreadNavigator(requireContext(), viewModel, this, navController)

    rootView = view.findViewById(R.id.threadRootView)
    // With lightBackground the shadow layout stays and the background is white; otherwise the
    // shadow is hidden and the background is grey.
    if (AppConfig.baseBuildConfig.lightBackground) {
      rootView.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.crypto_white))
    } else {
      view.findViewById<View>(R.id.layoutShadow).hide()
      rootView.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.crypto_grey_whisper))
    }
    constraintRootView = view.findViewById(R.id.constraint_root_view)
    toolbar = view.findViewById(R.id.toolbar)
    tvTitle = view.findViewById(R.id.toolbar_title)
    tvSubtitle = view.findViewById(R.id.toolbar_subtitle)
    errorLayout = view.findViewById(R.id.errorLayout)
    notificationLayout = view.findViewById(R.id.notificationLayout)
    recyclerView = view.findViewById(R.id.chatListView)
    encryptedLayout = view.findViewById(R.id.encryptedChatLayout)

    threadInput = view.findViewById(R.id.chatInputHolder)
    typingIndicatorView = view.findViewById(R.id.typingIndicatorView)
    chatRoomActiveCallView = view.findViewById<ThreadChatRoomActiveCallView>(R.id.chat_room_active_call_view).apply {
      setJoinCall {
        startCall()
      }
    }

    emptyChatRoomView = view.findViewById<ThreadEmptyChatRoomView>(R.id.emptyChatRoomView).apply {
      setAddContactsCallback {
        threadNavigator?.openAddParticipants()
      }
    }

    errorLayout.setOnClickListener {
      viewModel.retryConnection()
    }
    // The recorder is optional in the layout, so every use of it below is null-safe.
    voiceRecorder = view.findViewById(R.id.inline_voice_recorder)

    voiceRecorder?.let { recorder ->
      recorder.lifecycleOwner = viewLifecycleOwner
      recorder.coroutineScope = lifecycleScope
    }
    voiceRecorder?.let { recorder ->
      recorder.setSendRecordingCallback { file, duration ->
        showReplyInput()
        // The recorded file's name, path, size and key are copied into an audio message together
        // with the duration the recorder reports.
        val audioMessage = FileMessageAudio(
                file.fileName,
                file.absolutePath,
                4,
                file.fileSize,
                file.keyBytes,
                duration
        )
        // Sent as a reply when a message is selected; the selection is cleared right after.
        viewModel.sendMessage(
                audioMessage,
                viewModel.selectedMessage.value?.mMessageId
        )
        onReplyClose()
      }
      recorder.setRemoveInlineRecorder {
        showReplyInput()
      }
    }
    threadInputReplyView = view.findViewById(R.id.replyView)
    // Closing clears selectedMessage, and its observer then hides the reply view.
    threadInputReplyView.setOnCloseClick(::onReplyClose)
    // The inlineVoiceRecorder config chooses between recording in place, which swaps the input for
    // the recorder, and opening the separate voice recorder screen. Both paths ask for the
    // microphone permission first.
    threadInput.onAudioClick = {
      val inlineRecorder = AppConfig.baseBuildConfig.inlineVoiceRecorder
      if (inlineRecorder) {
        requestRecordPermission {
          voiceRecorder?.show()
          threadInput.hide()
          unnamed.RecordButtonListener(this).invoke()
        }
      } else {
        threadNavigator?.let { navigator ->
          requestRecordPermission {
            navigator.openVoiceRecorder()
          }
        }
      }
    }
    threadInput.onCameraClick = {
      threadNavigator?.openCamera()
    }
    threadInput.onFilePickerClick = {
      ActionHandler(3, this).invoke()
    }
    threadInput.onImagePickerClick = {
      ActionHandler(4, this).invoke()
    }
    threadInput.onLocationClick = {
      ActionHandler(5, this).invoke()
    }
    threadInput.onFenleRixClick = {
      ActionHandler(6, this).invoke()
    }
    // Sends the text, as a reply when one is selected. It then empties the input, drops this
    // chat's draft, jumps to the newest message and clears the reply.
    threadInput.onSend = { text ->
      viewModel.sendMessage(
              TextShare(text),
              viewModel.selectedMessage.value?.mMessageId
      )
      threadInput.setText("")
      viewModel.currentChatId()?.let { chatId -> DraftStore.instance().drafts.remove(chatId) }
      scrollToBottom()
      onReplyClose()
    }
    // Runs on every text change. It may send a typing notice, recolors the send button and stores
    // the text as this chat's draft, storing null as an empty string.
    threadInput.onTextChanged = { text, count ->
      val chatViewModel = viewModel
      // Typing notifications are throttled to one every 4 seconds
      if (Services.preferences().isTypingIndicatorEnabled() &&
              System.currentTimeMillis() - chatViewModel.lastUpdated > 4000) {
        // Throttle example: a change at t=0 sends and stores 0, one at 3000 ms is skipped, and one
        // at 4500 ms sends again. The timestamp is updated even when no participants are known, so
        // that also blocks the next 4 seconds.
        chatViewModel.lastUpdated = System.currentTimeMillis()
        val participantIds = chatViewModel.participants.map { it.cryptoId }
        if (participantIds.isNotEmpty()) {
          // An activity-type direct action addressed to every participant of this chat, handed to
          // PushService as a parcelable extra.
          val pushDirectAction = PushDirectAction(
                  null,
                  participantIds,
                  chatViewModel.currentChatId(),
                  null,
                  PushDirectActionType.pdat_activity,
                  null
          )
          val extras = Bundle().apply {
            putParcelable("directAction", pushDirectAction)
          }
          val intent = Intent(chatViewModel.context, PushService::class.java).apply {
            action = "crypto.app.ACTION_TYPING_INDICATOR"
            putExtras(extras)
          }
          chatViewModel.context.startService(intent)
        }
      }
      val color = if (count == 0 && text != null && text.isEmpty()) {
        // Grey only when the text is empty and count is 0. Every other state, including a null
        // text, uses the primary color.
        R.color.crypto_thread_icon_gray
      } else {
        R.color.primary
      }
      threadInput.setSendButtonColor(color)
      val draft = text ?: ""
      chatViewModel.currentChatId()?.let { chatId -> DraftStore.instance().drafts[chatId] = draft }
    }
    threadInput.showUnsafeKeyboardDialog = {
      ActionHandler(0, this).invoke()
    }
    // The navigation icon goes through the activity's back handling, so it reaches the back
    // callback registered in onCreate.
    toolbar.run {
      setNavigationOnClickListener {
        requireActivity().onBackPressed()
      }
      setOnMenuItemClickListener(menuItemListener)
    }

    // Bottom notification click
    view.findViewById<View>(R.id.notificationEnable).setOnClickListener {
      viewModel.markRead()
    }

    // The adapter reads the view model directly, and expired messages are reported back through
    // MessageExpiredHandler.
    messageAdapter = ChatAdapter(requireContext(), viewModel, { MessageExpiredHandler(this).invoke(it) }).apply {
      // PREVENT_WHEN_EMPTY holds back saved scroll state until the adapter has items; the paged
      // data is only submitted later, from onDatabaseUnlocked.
      stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
    }
    recyclerView.adapter = messageAdapter
    recyclerView.addOnScrollListener(ThreadScrollListener(this))
    layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, true)
    messageAdapter?.registerAdapterDataObserver(ThreadAdapterObserver(this))
    recyclerView.layoutManager = layoutManager
    // Swipe to reply is attached only when the build config enables it.
    if (AppConfig.baseBuildConfig.swipeToReply) {
      ItemTouchHelper(SwipeController(requireContext(), MessageActionCallback(this)))
              .attachToRecyclerView(recyclerView)
    }
    val showEncryptedBanner = AppConfig.baseBuildConfig.encryptedBanner
    if (showEncryptedBanner) {
      encryptedLayout.show()
    } else {
      encryptedLayout.hide()
    }
    // restoring=true draws the initial chat state from the arguments. It does not record the
    // object in lastChatObject and skips the room and group visibility changes, so the first
    // chatObjectLiveData emission repeats the full pass.
    navArgs.chatObject?.let { chatObject ->
      onChatChanged(chatObject = chatObject, restoring = true)
    }
  }

  /**
   * Results coming back through the navigation back stack are routed by key to their handlers and
   * scoped to the view lifecycle.
   */
  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    findNavController().observeNavResult(viewLifecycleOwner, "galleryItem", GalleryResultHandler(this))
    findNavController().observeNavResult(
            viewLifecycleOwner, "voiceRecorderFile",
            ShowConfirmVoiceDialog(this)
    )
    findNavController().observeNavResult(viewLifecycleOwner, "locationMessage", app.chat.thread.ThreadResultHandler(this))
    findNavController().observeNavResult(viewLifecycleOwner, "imagePicker", ShowConfirmImageDialog(this))
  }

  /**
   * Receives the broadcasts listed in createIntentFilter. Most branches first check that the
   * intent belongs to this chat; MESSAGE_DOWNLOADED, the FenleRix downloads, the chat reload and
   * the client error branches do not.
   */
  override fun onAction(
          action: String,
          intent: Intent?
  ) {
    // loadingFlag is set true while the media screen opened from this thread is showing. Every
    // broadcast is ignored until onStart resets it.
    if (viewModel.loadingFlag) {
      return
    }
    // A finishing activity gets no UI updates or dialogs.
    val activity = requireActivity()
    if (activity.isFinishing) {
      return
    }

    when (action) {
      "MESSAGE_EXPIRATION_CLEARED" -> {
        // Like several branches below, this refreshes the adapter only for ChatViewModel2.
        if (viewModel.isIntentForCurrentChat(intent) && viewModel is ChatViewModel2) {
          messageAdapter?.refresh()
        }
      }
      "crypto.app.BIOCODED_FILE_SIZE_EXCEEDED" -> {
        val message = intent?.getParcelableExtra<Message>("msgobj")
        if (!viewModel.isIntentForCurrentChat(intent) || message == null) {
          return
        }
        if (viewModel is ChatViewModel2) {
          messageAdapter?.refresh()
        }
        // The bottomSheetMenus config selects the InfoDialog style; otherwise the same title and
        // text go into a light MaterialDialog.
        if (AppConfig.baseBuildConfig.bottomSheetMenus) {
          val context = requireContext()
          val infoDialog = InfoDialog()
          val bundle = Bundle()
          bundle.putString("title", context.getString(R.string.crypto_dialog_file_size_exceeded_title))
          bundle.putCharSequence("description", context.getString(R.string.crypto_dialog_file_size_exceeded_description))
          bundle.putString("btnRightText", context.getString(R.string.crypto_dialog_button_ok))
          bundle.putBoolean("warning", true)
          infoDialog.arguments = bundle
          infoDialog.show(childFragmentManager, InfoDialog.TAG)
          return
        }
        val builder = MaterialDialog.Builder(requireContext())
        builder.theme(Theme.LIGHT)
        builder.contentColorRes(R.color.crypto_grey_zambezi)
        builder.backgroundColorRes(R.color.crypto_white)
        builder.linkColorRes(R.color.crypto_primary)
        builder.positiveColorRes(R.color.crypto_primary)
        builder.neutralColorRes(R.color.crypto_primary)
        builder.negativeColorRes(R.color.crypto_primary)
        builder.widgetColorRes(R.color.crypto_primary)
        builder.title(R.string.crypto_dialog_file_size_exceeded_title)
        builder.content(R.string.crypto_dialog_file_size_exceeded_description)
        builder.positiveText(R.string.crypto_dialog_button_ok)
        builder.build().show()
      }
      "crypto.app.BIOCODED_TYPING_INDICATOR_SHOWN" -> {
        // Shown only when the broadcast is for this chat and the list follows the newest message,
        // and not shown again while already visible. A new message for this chat and onStop hide
        // it.
        if (viewModel.isIntentForCurrentChat(intent) && autoScroll) {
          if (typingIndicatorView.visibility == View.VISIBLE) {
            return
          }
          lifecycleScope.launch {
            typingIndicatorView.show()
          }
        }
      }
      "crypto.app.BIOCODED_FENLERIX_CHUNK_DOWNLOADED", "crypto.app.BIOCODED_FENLERIX_DOWNLOAD_COMPLETE" -> {
        if (viewModel is ChatViewModel2) {
          messageAdapter?.refresh()
        }
      }
      "crypto.app.BIOCODED_MESSAGES_DELETED" -> {
        // A missing or empty messageList causes no refresh.
        val messageList = intent?.getParcelableArrayListExtra<Parcelable>("messageList")
        if (viewModel.isIntentForCurrentChat(intent) && !messageList.isNullOrEmpty()) {
          if (viewModel is ChatViewModel2) {
            messageAdapter?.refresh()
          }
        }
      }
      "crypto.app.BIOCODED_CHAT_DELETED" -> {
        if (viewModel.isIntentForCurrentChat(intent)) {
          findNavController().popBackStack(
                  R.id.mainFragment,
                  false
          )
        }
      }
      "crypto.app.BIOCODED_NEW_MESSAGE" -> {
        if (viewModel.isIntentForCurrentChat(intent)) {
          hideTypingIndicator()
          if (viewModel is ChatViewModel2) {
            messageAdapter?.refresh()
          }
        }
      }
      "crypto.app.BIOCODED_MESSAGE_DOWNLOADED" -> {
        // Refreshes for any chat, as long as the intent carries a message.
        val message = intent?.getParcelableExtra<Message>("msgobj")
        message?.let {
          messageAdapter?.refresh()
        }
      }
      "crypto.app.BIOCODED_CHAT_RELOAD" -> {
        // Only single chats react. The screen pops to mainFragment and reopens the thread with the
        // chat object from the broadcast; without one, nothing happens.
        if (viewModel.chatObjectLiveData.value is ChatObject.SingleChat) {
          val chatObject = intent?.getParcelableExtra<ChatObject>("chatObject")
          chatObject?.let {
            findNavController().popBackStack(R.id.mainFragment, false)
            ServiceProvider.getChatUseCase().navigateToThreadMessages(navController, it, null)
          }
        }
      }
      "crypto.app.BIOCODED_MISSING_CONNECTION" -> {
        // The error banner follows hasActiveParticipants, as it does for groups in onChatChanged.
        if (viewModel.isIntentForCurrentChat(intent)) {
          setErrorVisible(viewModel.hasActiveParticipants)
        }
      }
      "crypto.app.BIOCODED_MESSAGE_UPDATE" -> {
        // Room view models ignore message updates.
        if (viewModel !is ChatViewModel2) {
          return
        }
        val message = intent?.getParcelableExtra<Message>("msgobj")
        if (viewModel.isIntentForCurrentChat(intent) && message != null) {
          messageAdapter?.refresh()
        }
      }
      "crypto.app.BIOCODED_MESSAGES_LOADED" -> {
        if (viewModel.isIntentForCurrentChat(intent) && viewModel is ChatViewModel2) {
          Timber.d("loadMessagesSynchronously messagesLoadedFromService: %s", Thread.currentThread())
        }
      }
      "crypto.app.BIOCODED_CLIENT_UPGRADE_REQUIRED" -> {
        showClientError("client_update_required")
      }
      "crypto.app.BIOCODED_CLIENT_INCOMPATIBLE" -> {
        showClientError("client_incompatible")
      }
    }
  }

  /**
   * Request codes 1 and 2 drop out of the when if the uri, or its name and size, cannot be read,
   * and so reach showFileUnsupported at the end. Every other branch returns before it.
   */
  override fun onActivityResult(
          requestCode: Int,
          resultCode: Int,
          intent: Intent?
  ) {
    // A cancelled result or a missing intent is dropped silently.
    if (intent == null || resultCode != Activity.RESULT_OK) {
      return
    }

    when (requestCode) {
      // Builds an OutgoingFileMessage from the uri's path and its resolved name and size, and
      // offers it in the single-file confirmation dialog.
      1 -> {
        val uri = intent.data
        if (uri != null) {
          val fileDetails = getFileNameAndSize(uri, requireActivity().contentResolver)
          if (fileDetails != null) {
            val file = OutgoingFileMessage(
                    fileDetails.first,
                    uri.path,
                    1,
                    fileDetails.second,
                    null
            )
            val bundle = buildConfirmBundle(1).apply {
              putString("fileName", fileDetails.first)
              putLong("fileSize", fileDetails.second!!)
              putParcelable("sendMessageObject", file)
            }
            FileConfirmationDialog()
                    .apply {
                      arguments = bundle
                    }
                    .show(childFragmentManager, "ConfirmFileThreadDialog")
            return
          }
        }
      }
      2 -> {
        val uri = intent.data
        if (uri != null) {
          val fileDetails = getFileNameAndSize(uri, requireActivity().contentResolver)
          if (fileDetails != null) {
            // Same flow as code 1, but the message is built by FileMessageFactory from the uri,
            // name and size instead of directly.
            val message = FileMessageFactory.createFileMessage(
                    uri,
                    fileDetails.first,
                    fileDetails.second
            )
            val bundle = buildConfirmBundle(1).apply {
              putString("fileName", fileDetails.first)
              putLong("fileSize", fileDetails.second!!)
              putParcelable("sendMessageObject", message)
            }
            FileConfirmationDialog()
                    .apply {
                      arguments = bundle
                    }
                    .show(childFragmentManager, "ConfirmFileThreadDialog")
            return
          }
        }
      }
      3 -> {
        intent.getStringExtra("chatId")
        return
      }
      // Comes back from the video player that onActionTriggered starts with request code 7; only a
      // log line is written.
      7 -> {
        val extras = intent.extras
        if (extras != null && !TextUtils.isEmpty(extras.getString("messageId", ""))) {
          Timber.d("refreshing changes from video player")
        }
        return
      }
      // Each uri whose name and size resolve becomes a GalleryItem, and unresolved uris are
      // skipped. If none resolve, no dialog is shown.
      11 -> {
        val filesList = intent.extras?.getStringArrayList("DOCUMENTS_MODULE_URIS")
        filesList?.let {
          val fileList = arrayListOf<GalleryItem>()
          for (uriPath in filesList) {
            val uri = Uri.parse(uriPath)
            uri?.let {
              val fileDetails = getFileNameAndSize(uri, requireActivity().contentResolver)
              val fileName = fileDetails?.first ?: ""
              val fileSize = fileDetails?.second ?: 0L
              if (fileDetails != null) {
                fileList.add(GalleryItem(-1L, uri, fileName, fileSize, 0))
              }
            }
          }
          if (fileList.isEmpty()) {
            return
          }
          val bundle = buildConfirmBundle(4).apply {
            putParcelableArrayList(
                    "galleryItemList",
                    ArrayList(fileList)
            )
          }
          ImageConfirmDialog()
                  .apply {
                    arguments = bundle
                  }
                  .show(childFragmentManager, "ConfirmImageThreadDialog")
        }
        return
      }
      // Exactly one resolved file goes to the single-file dialog. Any other count, including zero,
      // goes to the multi-file dialog.
      12 -> {
        val filesList = intent.extras?.getStringArrayList("DOCUMENTS_MODULE_URIS")
        filesList?.let {
          val fileMessages = arrayListOf<OutgoingFileMessage>()
          filesList.forEach {
            val uri = Uri.parse(it)
            uri?.let {
              val fileNameSize = getFileNameAndSize(uri, requireActivity().contentResolver)
              fileNameSize?.let {
                fileMessages.add(FileMessageFactory.createFileMessage(uri, fileNameSize.first, fileNameSize.second))
              }
            }
          }
          if (fileMessages.size == 1) {
            val fileMessage = fileMessages.firstOrNull() ?: return
            val bundle = buildConfirmBundle(1).apply {
              putString("fileName", fileMessage.peerId)
              putLong("fileSize", fileMessage.size)
              putParcelable("sendMessageObject", fileMessage)
            }
            FileConfirmationDialog()
                    .apply {
                      arguments = bundle
                    }
                    .show(childFragmentManager, "ConfirmFileThreadDialog")
          } else {
            val bundle = buildConfirmBundle(5).apply {
              putParcelableArrayList(
                      "sendMessageObjects",
                      ArrayList(fileMessages)
              )
            }
            FilesConfirmationDialog()
                    .apply {
                      arguments = bundle
                    }
                    .show(childFragmentManager, "ConfirmFileThreadDialog")
          }
        }
        return
      }
      // The extra key comes from the file viewer service. With no viewer, no key or no uri under
      // that key, nothing is shown.
      13 -> {
        Services.fileViewer()?.extraKey()?.let {
          val uriString = intent.getStringExtra(it)
          uriString?.let {
            val photoUri = Uri.parse(uriString)
            photoUri?.let {
              val bundle = buildConfirmBundle(3).apply {
                putParcelable("galleryItemUri", photoUri)
              }
              CameraConfirmDialog()
                      .apply {
                        arguments = bundle
                      }
                      .show(childFragmentManager, "ConfirmCameraThreadDialog")
            }
          }
        }
        return
      }
      else -> {
        return
      }
    }
    // Reached only from codes 1 and 2, when the picked file could not be resolved.
    showFileUnsupported()
  }

  /**
   * Everything that reads the message store starts here rather than in onViewCreated. The guard
   * covers the case where no chat object was passed.
   */
  override fun onDatabaseUnlocked() {
    if (!this::viewModel.isInitialized) {
      return
    }
    val chatViewModel = viewModel
    chatViewModel.currentChatId()?.let { chatId ->
      chatViewModel.viewModelScope.launch {
        ObserveChatEntityCoroutine(chatViewModel, chatId).invokeSuspend()
      }
    }
    // The lambda given to bindLoadState reports loaded messages back to the view model through
    // onMessagesLoaded.
    messageAdapter?.bindLoadState {
      chatViewModel.onMessagesLoaded()
    }
    lifecycleScope.launch {
      // collect, not collectLatest: submitData returns when the next generation ends this one; cancelled while the
      // differ computes a diff, it leaves the adapter on the new list without telling the RecyclerView
      chatViewModel.loadPagedMessages()?.collect { pagingData ->
        withContext(Dispatchers.IO) {
          messageAdapter?.submitData(pagingData)
        }
      }
    }
    // Each conversation state change is handed to UpdateChatObjectCoroutine, which runs in the
    // view model's scope.
    chatViewModel.conversationState.observe(viewLifecycleOwner, Observer { chat ->
      chatViewModel.viewModelScope.launch {
        UpdateChatObjectCoroutine(chatViewModel, chat).invokeSuspend()
      }
    })
    // restoring=false, so each emission updates lastChatObject and can apply the room and group
    // visibility rules.
    chatViewModel.chatObjectLiveData.observe(viewLifecycleOwner, Observer {
      onChatChanged(it, false)
    })
    chatViewModel.actions.observe(viewLifecycleOwner, Observer {
      onActionTriggered(it)
    })
    chatViewModel.selectedMessage.observe(viewLifecycleOwner, Observer {
      onReplyMessageChanged(it)
    })
    // The call cache is observed only for rooms. Entries for other chats, or a missing chat id,
    // are ignored.
    if (chatViewModel.isChatRoom()) {
      ChatRoomCache.chatRooms.observe(viewLifecycleOwner, Observer { calls ->
        val chatId = chatViewModel.currentChatId() ?: return@Observer
        val callState = calls[chatId] ?: return@Observer
        if (viewModel.isChatRoom()) {
          val roomCallBanner = AppConfig.baseBuildConfig.roomCallBanner
          // roomCallBanner chooses between the banner view, whose timer is stopped when the call
          // ends, and the counter on the call menu item.
          if (roomCallBanner) {
            if (callState.active) {
              chatRoomActiveCallView.setActiveState(callState)
              chatRoomActiveCallView.show()
            } else {
              chatRoomActiveCallView.callTime.stop()
              chatRoomActiveCallView.hide()
            }
          } else {
            if (callState.active) {
              val participantCount = callState.usersCount
              // Counts above 9 show as 9+: 12 users show 9+, and 7 users show 7.
              val counterText = if (participantCount > 9) "9+" else participantCount.toString()
              activeCallCounter?.text = counterText
              activeCallCounter?.show()
            } else {
              activeCallCounter?.hide()
            }
          }
        }
      })
    }
    sharedViewModel.contactSelected.observe(viewLifecycleOwner, ContactsObserver(chatViewModel))
    val chatId = chatViewModel.currentChatId()
    val draftText = if (chatId != null) {
      DraftStore.instance().drafts[chatId] ?: ""
    } else {
      null
    }
    // Only a non-empty saved draft is put back into the input; a missing chat id skips the lookup.
    if (!draftText.isNullOrEmpty()) {
      threadInput.setText(draftText)
    }
  }

  /**
   * Handles the one-shot UI actions the view model emits; null emissions are ignored.
   */
  fun onActionTriggered(action: ChatViewModel.ChatAction?) {
    val actionMessage = "!!! onActionTriggered $action"
    if (action == null) {
      return
    }
    when (action) {
      is ChatViewModel.ChatAction.OpenFile -> {
        // The app lock is paused before any file is opened when the host is a CryptoActivity.
        if ((activity as? CryptoActivity) != null) {
          AppLock.instance.pauseLock()
        }
        when (val file = action.message) {
          is ImageFileMessage -> {
            threadNavigator?.openImage(file)
          }
          is VideoFileMessage -> {
            // The player is started for a result with request code 7, which onActivityResult only
            // logs.
            threadNavigator?.let { navigator ->
              val bundle = Bundle()
              bundle.putParcelable("msgobj", file)
              // the player's chat beside the broadcast sends to the chat's members
              bundle.putParcelableArrayList("contactsList", ArrayList(viewModel.chatObjectLiveData.value?.chatContacts.orEmpty()))
              val intent = Intent(navigator.context, AppDestinations.videoPlayerActivity)
              intent.putExtras(bundle)
              navigator.fragment.startActivityForResult(intent, 7)
            }
          }
          is DocumentFileMessage -> {
            // With fileOpenTypes on, open types 1 to 3 go to dedicated screens. Every other type
            // is opened from storage when present, or downloaded first.
            if (AppConfig.baseBuildConfig.fileOpenTypes) {
              threadNavigator?.let { navigator ->
                when (file.openType) {
                  1 -> navigator.openImage(file)
                  2 -> Services.chatNavigator().openAudioMessage(navigator.navController, file)
                  3 -> Services.chatNavigator().openDocumentMessage(navigator.navController, file)
                  else -> {
                    // Files kept in encrypted storage are checked through their decrypting wrapper
                    val exists = when (file.mPathType) {
                      // Path type 2 counts as present without a check; type 4 is checked through
                      // EncryptedFile, and the others through the plain file path.
                      2 -> true
                      4 -> EncryptedFile(file.mStoragePath, file.mFileName, file.mKey).exists()
                      else -> File(file.mStoragePath).exists()
                    }
                    if (exists) {
                      Services.fileViewer()?.open(file, navigator.context)
                    } else {
                      Services.chatNavigator().downloadFile(navigator.navController, file)
                    }
                  }
                }
              }
            } else {
              // Without fileOpenTypes, each of types 0 to 5 maps to one destination and any other
              // value does nothing. Type 5 starts the player without expecting a result.
              threadNavigator?.let { navigator ->
                when (file.openType) {
                  0 -> Services.chatNavigator().openFileMessage(navigator.navController, file)
                  1 -> navigator.openImage(file)
                  2 -> Services.chatNavigator().openAudioMessage(navigator.navController, file)
                  3 -> Services.chatNavigator().openDocumentMessage(navigator.navController, file)
                  4 -> Services.chatNavigator().openExternally(navigator.navController, file)
                  5 -> {
                    val bundle = Bundle()
                    bundle.putParcelable("msgobj", file)
                    val intent = Intent(navigator.context, AppDestinations.videoPlayerActivity)
                    intent.putExtras(bundle)
                    navigator.fragment.startActivity(intent)
                  }
                }
              }
            }
          }
        }
      }
      is ChatViewModel.ChatAction.OpenLiveLocation -> {
        threadNavigator?.let { navigator ->
          val message = action.message
          navigator.viewModel.chatObjectLiveData.value?.let { chatObject ->
            ServiceProvider.getChatUseCase().navigateToChatPin(navigator.navController, chatObject, false, message.mMessageId)
          }
        }
      }
      is ChatViewModel.ChatAction.OpenPinnedLocation -> {
        threadNavigator?.let { navigator ->
          val message = action.message
          navigator.viewModel.chatObjectLiveData.value?.let { chatObject ->
            ServiceProvider.getChatUseCase().navigateToChatPin(navigator.navController, chatObject, false, message.mMessageId)
          }
        }
      }
      is ChatViewModel.ChatAction.ShowDetails -> {
        threadNavigator?.openSecurityInfo()
      }
      is ChatViewModel.ChatAction.OpenUnsentMessageDialog -> {
        // Only one unsent-message dialog exists. A later action updates the message in the open
        // dialog instead of stacking another.
        val message = action.message
        val transaction = childFragmentManager.beginTransaction()
        val existingDialog = findDialogFragment("ThreadMessageUnsentDialog", ThreadMessageUnsentDialog::class.java)
        if (existingDialog == null) {
          val bundle = Bundle()
          bundle.putParcelable("message", message)
          bundle.putSerializable("viewmodel_class", viewModel.javaClass)
          bundle.putString(
                  "title",
                  requireContext().getString(R.string.crypto_message_unsent_actions_title)
          )
          bundle.putString(
                  "btnLeftText",
                  requireContext().getString(R.string.crypto_dialog_button_cancel)
          )
          bundle.putString(
                  "btnRightText",
                  requireContext().getString(R.string.crypto_dialog_unsent_button_retry)
          )
          val unsentDialog = ThreadMessageUnsentDialog()
          unsentDialog.arguments = bundle
          unsentDialog.show(transaction, "ThreadMessageUnsentDialog")
        } else {
          (existingDialog as? ThreadMessageUnsentDialog)?.message = message
        }
      }
      is ChatViewModel.ChatAction.ShowSelectionMenu -> {
        // Only one action mode exists at a time. Later ShowSelectionMenu actions are ignored until
        // resetActionMode clears it.
        if (actionMode == null) {
          var mode: ActionMode? = null
          // If the host is not an AppCompatActivity, no action mode starts and actionMode stays
          // null, so the next ShowSelectionMenu tries again.
          val appCompatActivity = activity as? AppCompatActivity
          if (appCompatActivity != null) {
            val callback = MessageActionModeCallback(
                    messageAdapter,
                    viewModel.isMultiParty(),
                    { DestroyActionModeFunction(this).invoke() },
                    { DeleteMessageAction(this).invoke() },
                    CopyMessageAction(this),
                    { MessageInfoAction(this).invoke() },
                    { ForwardAction(this).invoke() },
                    { ShowReplyAction(this).invoke() }
            )
            mode = appCompatActivity.startSupportActionMode(callback)
          }
          actionMode = mode
        }
      }
      is ChatViewModel.ChatAction.ExitActionMode -> {
        resetActionMode()
      }
      is ChatViewModel.ChatAction.UpdateActionMode -> {
        // invalidate makes the action mode re-prepare its menu for the new selection. The title is
        // the plural string formatted with the count, so 3 selected gives the plural form with 3.
        val count = action.selectionCount
        actionMode?.let { mode ->
          mode.invalidate()
          val quantityString = resources.getQuantityString(
                  R.plurals.crypto_message_selected_actions_title,
                  count,
                  count
          )
          actionMode?.title = quantityString
        }
      }
      is ChatViewModel.Action.MissingLocationPermission -> {
        SnackbarHelper.make(
                requireContext(),
                rootView,
                getString(R.string.crypto_missing_location_permission)
        ).show()
      }
      is ChatViewModel.ChatAction.OpenStopLiveLocationSharing -> {
        // Confirming runs StopSharingCallback, which is ThreadLocationSender imported under
        // another name; cancel just closes the dialog.
        val builder = MaterialDialog.Builder(requireContext())
        builder.theme(Theme.LIGHT)
        builder.contentColorRes(R.color.crypto_grey_zambezi)
        builder.backgroundColorRes(R.color.crypto_white)
        builder.linkColorRes(R.color.crypto_primary)
        builder.positiveColorRes(R.color.crypto_primary)
        builder.neutralColorRes(R.color.crypto_primary)
        builder.negativeColorRes(R.color.crypto_primary)
        builder.widgetColorRes(R.color.crypto_primary)
        builder.content(R.string.crypto_stop_sharing_confirmation)
        val dialogBuilder = builder.negativeText(R.string.crypto_dialog_button_cancel)
        dialogBuilder.positiveText(R.string.crypto_stop)
        dialogBuilder.onPositive(StopSharingCallback(this))
        dialogBuilder.build().show()
      }
    }
  }

  /**
   * Own messages are recognised by comparing the user id with the author id, ignoring case. The
   * author contact is looked up in the adapter and may be null.
   */
  fun onReplyMessageChanged(message: Message?) {
    if (message == null) {
      threadInputReplyView.hide()
    } else {
      val isOwnMessage = AppConfig.baseUserData.userId().equals(message.mAuthorId, true)
      val author = messageAdapter?.findContactById(message.mAuthorId)
      threadInputReplyView.bind(requireContext(), message, isOwnMessage, author)
      threadInputReplyView.show()
    }
  }

  /**
   * The back callback is tied to this fragment's lifecycle, so it handles back presses only while
   * the fragment is at least started.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    requireActivity().onBackPressedDispatcher.addCallback(
            this
    ) {
      // Without the secure keyboard preference and the secureKeyboardBack config, back always
      // returns to mainFragment.
      if (!ServiceProvider.getPrefsHelper().isUseSecureKeyboard() &&
              !AppConfig.baseBuildConfig.secureKeyboardBack) {
        findNavController().popBackStack(R.id.mainFragment, false)
        return@addCallback
      }
      // Otherwise a back press first tries to clear input focus. A press for which clearInputFocus
      // returns false pops to mainFragment.
      val clearedFocus = threadInput.mInput.clearInputFocus()
      if (clearedFocus) {
        threadInput.mInput.clearFocus()
      }
      if (!clearedFocus) {
        findNavController().popBackStack(R.id.mainFragment, false)
      }
    }
    val inputMethodManager = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // Duration of the animated layout change in showReplyInput.
    autoTransition.duration = 100L
  }

  /**
   * Resizes the toolbar for the new orientation: 56 dp in portrait and 48 dp otherwise, converted
   * with the current display metrics. At density 3.0, 56 dp gives 168 px and 48 dp gives 144 px.
   */
  override fun onConfigurationChanged(newConfig: Configuration) {
    super.onConfigurationChanged(newConfig)

    val dm = resources.displayMetrics

    val isPortrait = resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
    val heightDps = when {
      isPortrait -> 56
      else -> 48
    }

    toolbar.layoutParams.height = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            heightDps.toFloat(),
            dm
    ).toInt()
  }

  /**
   * Stops any recording and releases the recorder's audio player. Unless isSent is set, it also
   * asks the recording view model to delete its current file.
   */
  override fun onDestroy() {
    voiceRecorder?.let { recorder ->
      recorder.viewModel.handleEvent(RecordingViewModel.Event.StopRecording.INSTANCE)
      recorder.viewModel.recorder?.stopRecording(false, true)
      val audioPlayerView = recorder.audioPlayerView
      audioPlayerView.stop()
      audioPlayerView.release()
      if (!recorder.isSent) {
        recorder.viewModel.deleteCurrentFile()
      }
    }
    super.onDestroy()
  }

  /** buildConfirmBundle under the name the image confirmation callback uses. */
  fun createDialogArguments(code: Int): Bundle = buildConfirmBundle(code)

  /**
   * Builds the arguments shared by the send confirmation dialogs: cancel and send labels, a title
   * chosen by code, and the view model class. Titles by code are 0 voice note, 1 file, 2 and 4
   * image, 3 photo and 5 files; any other code gives an empty title. It reads viewModel, so it
   * must run only after onViewCreated has set it.
   */
  fun buildConfirmBundle(code: Int): Bundle {
    val bundle = Bundle()
    bundle.putString(
            "btnLeftText",
            requireContext().getString(R.string.crypto_thread_sending_confirm_cancel)
    )
    bundle.putString(
            "btnRightText",
            requireContext().getString(R.string.crypto_thread_sending_confirm_send)
    )
    val title = when (code) {
      0 -> getString(R.string.crypto_send_voice_note)
      1 -> getString(R.string.crypto_send_file)
      2 -> getString(R.string.crypto_send_image)
      3 -> getString(R.string.crypto_send_photo)
      4 -> getString(R.string.crypto_send_image)
      5 -> getString(R.string.crypto_send_files)
      else -> ""
    }
    bundle.putString("title", title)
    bundle.putSerializable("arg_viewmodel_class", viewModel.javaClass)
    return bundle
  }

  /**
   * Only an active recording is stopped when the screen pauses; an idle recorder is left alone.
   */
  override fun onPause() {
    voiceRecorder?.let { recorder ->
      val recordingViewModel = recorder.viewModel
      if (recordingViewModel.recorder?.recording ?: false) {
        recordingViewModel.handleEvent(RecordingViewModel.Event.StopRecording.INSTANCE)
      }
    }
    super.onPause()
  }

  /**
   * Also cancels the indicator's animator when it has one.
   */
  fun hideTypingIndicator() {
    typingIndicatorView.hide()
    typingIndicatorView.typingAnimator?.cancel()
  }

  /**
   * Compares the new chat object with lastChatObject and redraws only what changed: title,
   * subtitle, notification banner, participants and error banner, expiration icon, input, room
   * visibility and the menus. Shares, the FenleRix and location toggles and the room state check
   * run only when isChatChanged reports a different chat id. restoring=true skips the room and
   * group visibility rules and leaves lastChatObject untouched.
   */
  fun onChatChanged(
          chatObject: ChatObject,
          restoring: Boolean
  ) {
    val beforeMessage = "!!! before onChatChanged chatObject $chatObject, lastChatObject $lastChatObject"
    val usePin = ServiceProvider.getPrefsHelper().isUsePin()
    // Without the PIN preference, the gallery and file buttons are hidden. The more button is
    // hidden too, unless the input has location or FenleRix enabled.
    if (!usePin) {
      threadInput.run {
        mGalleryBtn.visibility = View.GONE
        mFileBtn.visibility = View.GONE
        isPinSet = false
        if (!isLocationEnabled && !isFenleRixEnabled) {
          mMoreBtn.visibility = View.GONE
        }
      }
    }
    // Titles and subtitles are compared as the view model produces them, so the first call
    // compares against the value for a null chat object.
    if (viewModel.getChatTitle(chatObject) != viewModel.getChatTitle(lastChatObject)) {
      tvTitle.text = viewModel.getChatTitle(chatObject)
    }

    if (viewModel.getSubtitle(chatObject) != viewModel.getSubtitle(lastChatObject)) {
      val subtitle = viewModel.getSubtitle(chatObject)
      val hideSubtitle = subtitle.isNullOrEmpty()
      when {
        hideSubtitle -> tvSubtitle.hide()
        else -> {
          tvSubtitle.text = subtitle
          tvSubtitle.show()
        }
      }
    }

    // Ordinal 0 hides the notification banner and 1 shows it; any other state leaves it unchanged.
    if (chatObject.notificationState != lastChatObject?.notificationState) {
      when (chatObject.notificationState.ordinal) {
        0 -> notificationLayout.hide()
        1 -> notificationLayout.show()
      }
    }

    if (viewModel.getParticipantsOf(chatObject) != viewModel.getParticipantsOf(lastChatObject)) {
      messageAdapter?.setChatObject(chatObject)
      // The error banner shows only for groups with hasActiveParticipants.
      val showError = viewModel.isGroup() && viewModel.hasActiveParticipants
      if (showError) {
        setErrorVisible(true)
      } else {
        setErrorVisible(false)
      }
    }

    val expiration = chatObject.expiration
    val previousChatObject = lastChatObject
    if (previousChatObject == null || expiration != previousChatObject.expiration) {
      val expirationValue = chatObject.expiration
      // The active icon is used when expiration is above 0. If the menu has no expiration item
      // yet, the icon is left as inflated.
      toolbar.menu.findItem(R.id.crypto_action_expiration)?.let { item ->
        val icon = when (expirationValue > 0) {
          true -> R.drawable.crypto_ic_menu_expiration_active
          else -> R.drawable.crypto_ic_menu_expiration
        }
        item.setIcon(icon)
      }
    }

    // The input is hidden while location sharing is enabled, for groups with
    // hasActiveParticipants, and when there are no participants; otherwise it is shown.
    if (lastChatObject == null ||
            viewModel.getParticipantsOf(chatObject) != viewModel.getParticipantsOf(lastChatObject) ||
            viewModel.isInactive(chatObject) != viewModel.isInactive(lastChatObject)) {
      if (viewModel.isLocationSharingEnabled()) {
        threadInput.hide()
      } else if (viewModel.participants.isNotEmpty()) {
        if (viewModel.isGroup() && viewModel.hasActiveParticipants) {
          threadInput.hide()
        } else {
          threadInput.show()
        }
      } else {
        threadInput.hide()
      }

      if (!restoring) {
        when (chatObject) {
          is ChatObject.ChatRoom2 -> {
            // An empty room that is not inactive swaps the list for the empty-room view and hides
            // the map and call items. Any other room state shows the list and those items.
            val displayEmptyChatRoomView = chatObject.chatContacts.isEmpty() &&
                    !viewModel.isInactive(chatObject)
            if (displayEmptyChatRoomView) {
              setMapAndCallVisible(true)
              recyclerView.hide()
              emptyChatRoomView.show()
            } else {
              setMapAndCallVisible(false)
              emptyChatRoomView.hide()
              recyclerView.show()
            }
          }
          is ChatObject.GroupChat -> {
            // Hides the call item while the group is inactive.
            setCallContactVisible(viewModel.isInactive(chatObject))
          }
          else -> {
          }
        }
      }
    }

    // The menu is rebuilt from scratch when the inactive state, the notification state or location
    // sharing changes. notificationState is non-null, so the first call always rebuilds it.
    if (viewModel.isInactive(chatObject) != viewModel.isInactive(lastChatObject) ||
            chatObject.notificationState != lastChatObject?.notificationState ||
            chatObject.locationSharing != lastChatObject?.locationSharing) {
      // Setup top menu
      toolbar.menu.clear()
      val menuId = when (chatObject) {
        is ChatObject.SingleChat -> R.menu.crypto_thread_single
        is ChatObject.GroupChat -> R.menu.crypto_thread_group
        is ChatObject.ChatRoom2 -> R.menu.crypto_thread_room
        else -> null
      }
      if (menuId != null) {
        toolbar.inflateMenu(menuId)
        // The call item can carry a custom action view; its click handling and its active-call
        // counter are wired here.
        val menuItem = toolbar.menu?.findItem(R.id.crypto_action_call_contact)
        val actionView = menuItem?.actionView
        if (actionView != null) {
          actionView.setOnClickListener(MenuItemClickListener(this, menuItem, actionView))
          activeCallCounter = actionView.findViewById(R.id.tv_active_call_counter)
        }

        when (chatObject) {
          is ChatObject.GroupChat -> {
            val status = chatObject.chatState
            // The call item is hidden when the group's chat state is LeftConversation or
            // ReadOnly.
            setCallContactVisible(
                    status == ChatEntity.ChatState.LeftConversation ||
                            status == ChatEntity.ChatState.ReadOnly
            )
          }
          is ChatObject.ChatRoom2 -> {
            // Right after a rebuild, rooms hide the map and call items.
            setMapAndCallVisible(true)
          }
          else -> {
          }
        }

        // With bottomSheetMenus, the view model's menu entries go into a bottom sheet that the
        // more item opens; otherwise they become overflow items in the toolbar.
        if (AppConfig.baseBuildConfig.bottomSheetMenus) {
          val builder = BottomSheetBuilder(requireContext(), R.style.AppTheme_BottomSheetDialog)
          builder.delayDismiss = true
          builder.driveDivider = true
          builder.dismissOnItemClick = true
          builder.expandOnStart = true
          builder.itemClickListener = bottomSheetListener
          bottomSheetBuilder = builder
          for (entry in viewModel.buildMenuItems(chatObject)) {
            if (entry is ChatViewModel.MenuEntry.HeaderEntry) {
              bottomSheetBuilder?.let { sheetBuilder ->
                val icon = sheetBuilder.getDrawable(entry.icon)
                val selectedIcon = sheetBuilder.getDrawable(entry.rightIcon)
                val adapterBuilder = sheetBuilder.adapterBuilder
                val itemTint = sheetBuilder.itemTextColor
                // Header entries are added to the sheet's adapter by hand as IconItems with a left
                // and a right icon. The backing MenuBuilder is created on first use.
                if (adapterBuilder.menu == null) {
                  adapterBuilder.menu = MenuBuilder(adapterBuilder.context)
                }
                val sheetItem = adapterBuilder.menu.add(0, entry.id, 0, entry.title)
                adapterBuilder.items.add(
                        IconItem(sheetItem, icon, entry.title, selectedIcon, itemTint, 0, -1)
                )
              }
              continue
            }
            if (entry is ChatViewModel.MenuEntry.ItemEntry) {
              val checked = entry.checked
              // Item entries pass their checked state, or null when the entry has none.
              if (checked == null) {
                bottomSheetBuilder?.let { sheetBuilder ->
                  sheetBuilder.addItem(entry.id, sheetBuilder.context.getString(entry.title), sheetBuilder.getDrawable(entry.icon), null)
                }
                continue
              }
              bottomSheetBuilder?.let { sheetBuilder ->
                sheetBuilder.addItem(entry.id, sheetBuilder.context.getString(entry.title), sheetBuilder.getDrawable(entry.icon), checked)
              }
              continue
            }
            if (entry is ChatViewModel.MenuEntry.DividerEntry) {
              bottomSheetBuilder?.let { sheetBuilder ->
                sheetBuilder.adapterBuilder.items.add(DividerItem(0))
              }
            }
          }
        } else {
          val menu = toolbar.menu
          // Starts at 99 and is raised before each entry, so the first entry gets order 100.
          // Divider entries are skipped but still use up a number.
          var index = 99
          for (entry in viewModel.buildMenuItems(chatObject)) {
            index++
            val item: MenuItem
            val icon: Int
            if (entry is ChatViewModel.MenuEntry.HeaderEntry) {
              item = menu.add(Menu.NONE, entry.id, index, entry.title)
              item.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
              icon = entry.icon
            } else if (entry is ChatViewModel.MenuEntry.ItemEntry) {
              item = menu.add(Menu.NONE, entry.id, index, entry.title)
              item.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
              // Only the notifications item becomes checkable; other entries with a checked value
              // just store it.
              entry.checked?.let { checked ->
                item.isCheckable = entry.id == R.id.crypto_action_notifications_thread
                item.isChecked = checked
              }
              icon = entry.icon
            } else {
              continue
            }
            item.setIcon(icon)
          }
        }
      }
    }

    // With the same chat id as before, the new object is recorded unless restoring, and the
    // once-per-chat work below is skipped.
    if (!isChatChanged(chatObject)) {
      if (!restoring) {
        lastChatObject = chatObject
      }
      return
    }
    val afterMessage = "!!! after onChatChanged $chatObject"
    val prefs = ServiceProvider.getPrefsHelper()
    // FenleRix needs both the build flag and the prefFenleRix preference, and is off for rooms.
    // Location follows the locationSharing preference.
    threadInput.setFenleRixEnabled(
            AppConfig.baseBuildConfig.fenleRix &&
                    prefs.sharedPreferences.getBoolean("prefFenleRix", false) &&
                    chatObject !is ChatObject.ChatRoom2
    )
    threadInput.setLocationEnabled(prefs.sharedPreferences.getBoolean("locationSharing", false))

    if (!restoring) {
      if (chatObject is ChatObject.ChatRoom2 && isChatChanged(chatObject)) {
        (viewModel as? ThreadChatRoomViewModel)?.let { roomViewModel ->
          roomViewModel.viewModelScope.launch {
            CheckChatRoomStateCoroutine(roomViewModel).invokeSuspend()
          }
        }
      }
    }

    val share = pendingShare
    // A share waits until the chat is active and has participants. Until then pendingShare stays
    // set for a later call that passes isChatChanged.
    if (share != null && !viewModel.isInactive(chatObject) && viewModel.getParticipantsOf(chatObject).isNotEmpty()) {
      when (share) {
        is ThreadShare.FileShare -> {
          // A shared file is offered in the confirmation dialog
          val fileName = share.name ?: ""
          val fileSize: Long = share.size ?: 0L
          val message = share.message
          val bundle = buildConfirmBundle(1)
                  .apply {
                    putString("fileName", fileName)
                    putLong("fileSize", fileSize)
                    putParcelable("sendMessageObject", message)
                  }
          FileConfirmationDialog()
                  .apply {
                    arguments = bundle
                  }
                  .show(childFragmentManager, "ConfirmFileThreadDialog")
          pendingShare = null
        }
        is ThreadShare.TextShare -> {
          // Text shares prefill the input instead of sending. An empty text is dropped but still
          // clears the pending share.
          val text = share.text
          if (!text.isNullOrEmpty()) {
            threadInput.setText(text)
            threadInput.requestFocus()
          }
          pendingShare = null
        }
      }
    }
    if (!restoring) {
      lastChatObject = chatObject
    }
  }

  fun setErrorVisible(visible: Boolean) {
    when (visible) {
      true -> {
        errorLayout.show()
      }
      false -> {
        errorLayout.hide()
      }
    }
  }

  fun showFileUnsupported() {
    SnackbarHelper.make(
            requireContext(),
            rootView,
            resources.getString(R.string.crypto_message_file_unsupported)
    ).show()
  }

  /**
   * Returns the child fragment with this tag only if it is an instance of the given class;
   * otherwise returns null.
   */
  fun findDialogFragment(
          tag: String,
          classType: Class<*>
  ): Fragment? {
    val fragment = childFragmentManager.findFragmentByTag(tag)
    return if (fragment == null || !classType.isInstance(fragment)) null else fragment
  }

  /**
   * The broadcast actions that onAction switches on.
   */
  override fun createIntentFilter(): IntentFilter {
    val filter = IntentFilter()

    filter.addAction("crypto.app.BIOCODED_CHAT_DELETED")
    filter.addAction("crypto.app.BIOCODED_MESSAGE_UPDATE")
    filter.addAction("crypto.app.BIOCODED_NEW_MESSAGE")
    filter.addAction("crypto.app.BIOCODED_MESSAGES_DELETED")
    filter.addAction("crypto.app.BIOCODED_MESSAGE_DOWNLOADED")
    filter.addAction("crypto.app.BIOCODED_MISSING_CONNECTION")
    filter.addAction("crypto.app.BIOCODED_TYPING_INDICATOR_SHOWN")
    filter.addAction("crypto.app.BIOCODED_URL_DOWNLOADED")
    filter.addAction("crypto.app.BIOCODED_FENLERIX_DOWNLOAD_COMPLETE")
    filter.addAction("crypto.app.BIOCODED_FENLERIX_CHUNK_DOWNLOADED")
    filter.addAction("crypto.app.BIOCODED_FILE_SIZE_EXCEEDED")
    filter.addAction("crypto.app.BIOCODED_MESSAGES_LOADED")
    filter.addAction("crypto.app.BIOCODED_CHAT_RELOAD")
    filter.addAction("crypto.app.BIOCODED_CLIENT_INCOMPATIBLE")
    filter.addAction("crypto.app.BIOCODED_CLIENT_UPGRADE_REQUIRED")
    filter.addAction("MESSAGE_EXPIRATION_CLEARED")
    return filter
  }

  /**
   * The argument means hidden: true hides the call item. A missing item is ignored.
   */
  fun setCallContactVisible(hidden: Boolean) {
    toolbar.menu.findItem(R.id.crypto_action_call_contact)?.isVisible = !hidden
  }

  /**
   * Same inverted argument as setCallContactVisible, applied to both the map and the call items.
   */
  fun setMapAndCallVisible(hidden: Boolean) {
    val mapItem = toolbar.menu.findItem(R.id.crypto_action_map)
    val callItem = toolbar.menu.findItem(R.id.crypto_action_call_contact)
    mapItem?.isVisible = !hidden
    callItem?.isVisible = !hidden
  }

  /**
   * Clears the adapter's selection before finishing the mode, then drops the reference so
   * ShowSelectionMenu can start a new one.
   */
  fun resetActionMode() {
    messageAdapter?.clearSelection()
    actionMode?.finish()
    actionMode = null
  }

  /**
   * True when nothing has been recorded yet or the chat id differs. A new object for the same chat
   * with a different title returns false.
   */
  fun isChatChanged(chatObject: ChatObject): Boolean {
    val previousChatObject = lastChatObject
    return when {
      previousChatObject != null -> chatObject.chatId != previousChatObject.chatId
      else -> true
    }
  }

  /**
   * Static accessors that give Java code the fragment's view model and reply view, and let it
   * scroll to the bottom.
   */
  companion object {
    const val DEFAULT_ZERO = 0

    // Called by the screen's Java helpers (listeners and actions in app.chat.thread).
    @JvmStatic
    fun getViewModel(fragment: ThreadFragment): ChatViewModel = fragment.viewModel

    @JvmStatic
    fun getReplyView(fragment: ThreadFragment): ThreadInputReplyView = fragment.threadInputReplyView

    @JvmStatic
    fun scrollToBottom(fragment: ThreadFragment) = fragment.scrollToBottom()
  }
}
