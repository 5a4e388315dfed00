/*
 * Runs one thread-screen action chosen by an integer kind from 0 to 8, casting host to
 * ThreadFragment inside each branch, so a host of any other type fails with ClassCastException.
 * The kinds cover a keyboard warning dialog, the camera, leaving through a navigator or an action
 * id, an attach chooser or file picker, the image picker, the chat pin screen, a broadcast behind
 * the record permission, a call and chat details. Any other kind throws NullPointerException.
 */
package crypto.app.legacy.thread

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import app.core.ServiceProvider
import app.account.InputMethodDialog
import app.chat.thread.AttachFileChooserDialog
import app.chat.thread.NavigateToBrowserFunction
import app.chat.thread.StartBroadcastFunction
import app.auth.session.BuildConfigHolder
import app.auth.session.ReflectCache
import app.core.FileUtils
import com.biokoda.biocoded.R
import unnamed.ThreadMediaLambda

/**
 * Runs one of the thread screen actions, selected by [kind].
 */
class ActionHandler(private val kind: Int, private val host: Any) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                val fragment = (host as ThreadFragment).activity
                // The transaction is null when the fragment has no activity, and then the whole
                // branch does nothing.
                val transaction = if (fragment != null && fragment.supportFragmentManager != null) {
                    fragment.supportFragmentManager.beginTransaction()
                } else null

                // An InputMethodDialog already under "keyboardDialog" is removed in the same
                // transaction that adds the new one, so repeated triggers replace the dialog
                // rather than stack copies.
                transaction?.let {
                    (host as ThreadFragment).activity?.supportFragmentManager?.findFragmentByTag("keyboardDialog")?.let { existingFragment ->
                        if (existingFragment is InputMethodDialog) {
                            it.remove(existingFragment)
                        }
                    }

                    // requireContext throws IllegalStateException if the fragment is detached at
                    // this point.
                    val ctx = (host as ThreadFragment).requireContext()
                    val dialog = InputMethodDialog().apply {
                        // The title and button text come from string resources, while the
                        // description is a fixed literal.
                        this.arguments = Bundle().apply {
                            putString("title", ctx.getString(R.string.crypto_dialog_title_warning))
                            putCharSequence("description", "Unsafe keyboard detected!")
                            putString("btnRightText", ctx.getString(R.string.crypto_dialog_button_ok))
                            putBoolean("warning", true)
                        }
                    }
                    // DialogFragment.show with a transaction adds the dialog and commits, so the
                    // removal above and this add take effect together.
                    dialog.show(it, "keyboardDialog")
                }
            }
            // With no threadNavigator the tap is ignored; the same holds for kinds 4, 5, 6 and 8.
            1 -> (host as ThreadFragment).threadNavigator?.openCamera()
            2 -> {
                // The build flag chooses the route: the navigator with code 13, or navigation by
                // the action id held in ReflectCache.logoutCode, which is skipped if that code or
                // the navController is null.
                if (BuildConfigHolder.baseBuildConfig.useChatNavigator) {
                    ServiceProvider.getNavigator()?.navigateTo(host as ThreadFragment, host.requireContext(), 13)
                } else if (!BuildConfigHolder.baseBuildConfig.useChatNavigator) {
                    ServiceProvider.getChatUseCase()
                    val controller = (host as ThreadFragment).navController
                    val destinationId = ReflectCache.logoutCode
                    if (destinationId != null) {
                        val intValue = destinationId.toInt()
                        if (controller != null) {
                            FileUtils.navigateWithActionId(controller, intValue)
                        }
                    }
                }
            }
            3 -> {
                if (BuildConfigHolder.baseBuildConfig.useAttachDialog) {
                    val f = host as ThreadFragment
                    // The chooser lives in the child fragment manager, and any earlier chooser is
                    // removed in the same transaction before the new one is shown.
                    val tx = f.childFragmentManager.beginTransaction()
                    f.findDialogFragment("attachFileChooserDialog", AttachFileChooserDialog::class.java)?.let {
                        tx.remove(it)
                    }
                    val dlg = AttachFileChooserDialog()
                    // Each option holds a function object that is built and run only when that
                    // option is picked.
                    dlg.cameraAction = { NavigateToBrowserFunction(dlg, f).invoke() }
                    // ThreadMediaLambda kinds 0, 1 and 2 back the documents, secure photos and device
                    // photos choices.
                    dlg.myDocumentsAction = { ThreadMediaLambda(0, f).invoke() }
                    dlg.securePhotosAction = { ThreadMediaLambda(1, f).invoke() }
                    dlg.devicePhotosAction = { ThreadMediaLambda(2, f).invoke() }
                    dlg.show(tx, "attachFileChooserDialog")
                } else if (!BuildConfigHolder.baseBuildConfig.useAttachDialog) {
                    (host as ThreadFragment).threadNavigator?.openFilePicker()
                    // Without the dialog, the file picker opens and the reply view is hidden.
                    FileUtils.hideView(host.threadInputReplyView)
                }
            }
            // Navigation uses the navigator's navController, not the fragment's own, and is
            // skipped if that controller is null.
            4 -> {
                (host as ThreadFragment).threadNavigator?.let { navigator ->
                    ServiceProvider.getChatUseCase()
                    val controller = navigator.navController
                    if (controller != null) {
                        FileUtils.navigateWithAnimation(controller, ActionOnlyNavDirections(R.id.action_to_imagePickerFragment))
                    }
                }
            }
            5 -> {
                (host as ThreadFragment).threadNavigator?.let { navigator ->
                    val chatObj = navigator.viewModel.chatObjectLiveData.value
                    // If the chat object LiveData has no value yet, the pin screen is not opened.
                    chatObj?.let {
                        ServiceProvider.getChatUseCase().navigateToChatPin(navigator.navController, it, true, null)
                    }
                }
            }
            // StartBroadcastFunction is passed as the permission callback, so the broadcast starts
            // only when requestRecordPermission calls it back.
            6 -> {
                (host as ThreadFragment).threadNavigator?.let { navigator ->
                    host.requestRecordPermission { StartBroadcastFunction(navigator).invoke() }
                }
            }
            7 -> (host as ThreadFragment).startCall()
            8 -> (host as ThreadFragment).threadNavigator?.openChatDetails()
            else -> throw NullPointerException()
        }
    }
}
