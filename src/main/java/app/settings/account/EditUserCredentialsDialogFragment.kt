/*
 * A dialog for editing the account's first and last name, prefilled from a ContactProfile passed
 * under "profileData". The toolbar's confirm item starts disabled, and refreshConfirmButton
 * enables it only when a field differs from the profile. Confirming through the menu item or the
 * send key on the surname field disables the item and calls submitCredentials. That method
 * launches ChangeCredentialsCoroutine in this fragment's lifecycle scope. On failure the coroutine
 * calls showErrorToast, which re-enables confirm so the user can retry.
 */
package app.settings.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import app.core.FileUtils
import app.data.model.ContactProfile
import com.biokoda.biocoded.R
import kotlinx.coroutines.launch

/**
 * User interface for updating display name.
 */
class EditUserCredentialsDialogFragment : DialogFragment() {

    private lateinit var mToolbar: Toolbar
    private lateinit var userImage: ImageView
    private lateinit var mNameET: EditText
    private lateinit var mSurnameET: EditText

    /**
     * Null when no "profileData" argument was given. In that case the fields start empty, and
     * refreshConfirmButton compares against null, so any text enables confirm.
     */
    private var profile: ContactProfile? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Android only honours setStyle when it is called before the dialog is created, which is
        // why it sits in onCreate.
        setStyle(STYLE_NO_FRAME, R.style.CryptoDialogFragmentTheme)
        profile = arguments?.getParcelable("profileData")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.crypto_fragment_settings_edit_user_credential, container, false)
        mToolbar = view.findViewById<View>(R.id.toolbar) as Toolbar
        val toolbarTitle = mToolbar.findViewById<View>(R.id.toolbar_title) as TextView
        toolbarTitle.text = getString(R.string.crypto_pref_edit_account)
        mToolbar.setNavigationOnClickListener { dismiss() }
        mToolbar.setOnMenuItemClickListener(menuListener)
        mToolbar.inflateMenu(R.menu.crypto_confirm_changes)
        userImage = view.findViewById<View>(R.id.contactEditUserProfileImage) as ImageView
        mNameET = view.findViewById<View>(R.id.account_edit_name) as EditText
        mSurnameET = view.findViewById<View>(R.id.account_edit_surname) as EditText
        // submitCredentials truncates to the same 50 characters, so the limit also covers text
        // that bypasses the field's input filters.
        FileUtils.setMaxLength(mNameET, 50)
        FileUtils.setMaxLength(mSurnameET, 50)
        profile?.let {
            userImage.setImageDrawable(it.avatar)
            mNameET.setText(it.firstName)
            mSurnameET.setText(it.lastName)
        }
        // The menu must already be inflated, because this looks up action_confirm_alias. The
        // watchers are attached only after the prefilling setText calls, so filling in the fields
        // does not turn confirm back on.
        disableConfirm()
        mNameET.addTextChangedListener(InputChangeWatcher(this))
        mSurnameET.addTextChangedListener(InputChangeWatcherCopy(this))
        // Only IME_ACTION_SEND on the surname field submits. Other actions return false, which
        // leaves them to the default editor handling.
        mSurnameET.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEND -> {
                    disableConfirm()
                    submitCredentials(this, mNameET.text.toString(), mSurnameET.text.toString())
                    return@setOnEditorActionListener true
                }
            }
            false
        }
        return view
    }

    private val menuListener = Toolbar.OnMenuItemClickListener { item ->
        if (item.itemId == R.id.action_confirm_alias) {
            disableConfirm()
            submitCredentials(this, mNameET.text.toString(), mSurnameET.text.toString())
            true
        } else false
    }

    private fun disableConfirm() {
        mToolbar.menu.findItem(R.id.action_confirm_alias).apply {
            isEnabled = false
            // An alpha of 130 out of 255 dims the icon to signal the disabled state. enableConfirm
            // raises it again.
            icon.alpha = 130
        }
    }

    private fun enableConfirm() {
        mToolbar.menu.findItem(R.id.action_confirm_alias).apply {
            isEnabled = true
            icon.alpha = 225
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    companion object {
        /**
         * Each value is cut to its first 50 UTF-16 characters, so a 60-character name is sent as
         * characters 0 through 49. The launched coroutine belongs to the fragment's lifecycleScope
         * and is cancelled if the fragment is destroyed before the response arrives.
         */
        fun submitCredentials(dialog: EditUserCredentialsDialogFragment, name: String, surname: String) {
            var updatedName = name
            if (updatedName.length > 50) {
                updatedName = updatedName.substring(0, 50)
            }
            var updatedSurname = surname
            if (updatedSurname.length > 50) {
                updatedSurname = updatedSurname.substring(0, 50)
            }
            dialog.lifecycleScope.launch {
                ChangeCredentialsCoroutine(dialog, updatedName, updatedSurname).run()
            }
        }

        @JvmStatic
        fun refreshConfirmButton(dialog: EditUserCredentialsDialogFragment) {
            // Confirm stays disabled only when both fields exactly equal the profile's names. A
            // change to either field enables it.
            if (dialog.mSurnameET.text.toString() == dialog.profile?.lastName && dialog.mNameET.text.toString() == dialog.profile?.firstName) {
                dialog.disableConfirm()
            } else {
                dialog.enableConfirm()
            }
        }

        fun showErrorToast(dialog: EditUserCredentialsDialogFragment, messageRes: Int) {
            // If the dialog is no longer attached to an activity, nothing runs, and the confirm
            // item stays disabled.
            dialog.activity?.apply {
                dialog.enableConfirm()
                Toast.makeText(this, getString(messageRes), Toast.LENGTH_SHORT).show()
            }
        }
    }
}
