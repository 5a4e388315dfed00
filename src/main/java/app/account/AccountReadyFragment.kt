/*
 * Shows a frameless dialog saying the account is ready, with the account name and two buttons.
 * onCreate sets the style first. onCreateView then fills the views, starts a profile fetch through
 * a new ProfileStore with a ProfileNameBinder holding this fragment, and gives both buttons one
 * ClickListener class told apart by an action code. Code 0 only dismisses. Code 1 dismisses and
 * then navigates when ReflectCache.cancelCode is set.
 */
package app.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.navigation.Navigation
import app.auth.session.NativeBridge
import app.auth.session.ReflectCache
import app.camera.logo.ProfileStore
import com.biokoda.biocoded.R

class AccountReadyFragment : DialogFragment() {

    /**
     * Public and lateinit, so reading it before onCreateView has assigned it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var userProfileText: TextView
    private lateinit var btnStart: Button
    private lateinit var btnUpdateProfile: Button

    private var accountStore: ProfileStore? = null

    //---------------------------------------------------------------------------------------------
    //  Lifecycle
    //---------------------------------------------------------------------------------------------

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val retView = inflater.inflate(R.layout.crypto_fragment_account_ready, container, false)

        // A new store is made each time the view is created, so a recreated view starts its own
        // fetch.
        accountStore = ProfileStore()

        userProfileText = retView.findViewById(R.id.account_user_profile)

        btnStart = retView.findViewById(R.id.account_ready)

        btnUpdateProfile = retView.findViewById(R.id.btnUpdateProfile)

        val userIdText = retView.findViewById<TextView>(R.id.loginAccountYou)
        // The account name from NativeBridge.baseBuildConfig fills the format argument of the
        // string resource.
        userIdText.text = getString(R.string.crypto_action_login_account_you, NativeBridge.baseBuildConfig.accountName)


        accountStore?.fetchProfile(context, ProfileNameBinder(this))


        btnStart.setOnClickListener(ClickListener(0, this))
        btnUpdateProfile.setOnClickListener(ClickListener(1, this))



        return retView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // DialogFragment applies a style only if it is set before the dialog is built, so this
        // belongs in onCreate and not in onCreateView.
        setStyle(STYLE_NO_FRAME, R.style.CryptoDialogFragmentLoginTheme)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Action 0 means plain dismiss; any other value means dismiss and then try to navigate.
     */
    private class ClickListener(private val action: Int,private val fragment: AccountReadyFragment) :
        View.OnClickListener {

        override fun onClick(view: View) {
            if(action == 0){
                fragment.dismiss()

            }else{
                fragment.dismiss()
                val navArg = ReflectCache.cancelCode
                if (navArg != null) {
                    // Runs only when cancelCode is non-null; the converted value becomes the
                    // destination id given to the activity's navigation host.
                    val navId = navArg.toInt()
                    Navigation.findNavController(fragment.requireActivity(), R.id.nav_host_fragment_activity)
                        .navigate(navId, null, null)
                }


            }

        }
    }

}
