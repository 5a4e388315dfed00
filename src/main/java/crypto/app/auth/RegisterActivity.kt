/*
 * Runs a registration wizard of three steps, shown one at a time as fragments swapped into a
 * single holder. Step 0 takes the contact type and destination, step 1 shows a challenge, and step
 * 2 shows the finished screen. The public fields hold the session, type, destination and challenge
 * answer that registerDirect posts as JSON. registerDirect moves the wizard forward only when the
 * server answers "ok". Step, session, type, data and challenge survive recreation through the
 * saved state; challengeResponse does not.
 */
package crypto.app.auth

import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.appcompat.app.AppCompatActivity
import com.androidadvance.topsnackbar.TSnackbar
import com.biokoda.biocoded.R
import app.auth.register.ui.RegisterCaptchaFragment as CaptchaFragment
import app.auth.register.ui.RegisterFinishedFragment as FinishedFragment
import app.auth.register.ui.RegisterTypeDataFragment as TypeDataFragment
import app.core.ServiceProvider
import app.core.UiState
import app.account.LoadingAnimationDialog
import app.camera.logo.ErrorMessages
import app.camera.logo.KeyboardUtils
import app.camera.logo.RandomStrings as RandomString
import com.haroldadmin.cnradapter.NetworkResponse
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

class RegisterActivity : AppCompatActivity() {

    lateinit var mRootView: RelativeLayout
    lateinit var mHeader: RelativeLayout
    lateinit var mFragmentHolder: View
    lateinit var loadingDialog: LoadingAnimationDialog

    /**
     * The wizard position: 0 is data entry, 1 the challenge, 2 finished. showCurrentStep clamps it
     * into 0..2 before use.
     */
    var step = 0

    @JvmField
    var session: String? = null
    @JvmField
    var selectedType: String = "email"
    @JvmField
    var typeData: String? = null
    /**
     * Passed to the challenge fragment and saved across recreation, unlike challengeResponse,
     * which is only sent to the server.
     */
    var challenge: String? = null
    @JvmField
    var challengeResponse: String? = null

    /**
     * The action code picks the behaviour: 0 closes the activity, while 1 and 2 both clear focus
     * from the focused view and hide the keyboard. Any other code throws. target is cast to
     * RegisterActivity.
     */
    class RegisterClickListener(private val action: Int, private val target: Any) :
        View.OnClickListener {
        override fun onClick(v: View?) {
            when (action) {

                0 -> {
                    (target as RegisterActivity).finish()
                }

                1 -> {
                    (target as RegisterActivity?)?.apply {
                        currentFocus?.apply {
                            clearFocus()
                            KeyboardUtils.hideKeyboard(target as RegisterActivity, this)
                        }
                    }
                }

                2 -> {
                    (target as RegisterActivity?)?.apply {
                        currentFocus?.apply {
                            clearFocus()
                            KeyboardUtils.hideKeyboard(target as RegisterActivity, this)
                        }
                    }
                }

                else -> throw  NullPointerException()
            }
        }

    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

            // Here screen-capture blocking is optional and read from preferences.
            if (ServiceProvider.prefsHelper.isFlagSecure()) {
                window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
            }

        //Handle Orientation Lock By Service Provider
        ServiceProvider.orientationState.observe(this) {
            if (it == UiState.Idle.INSTANCE) {
                // smallestScreenWidthDp does not follow the current rotation. A 400 by 800 dp phone
                // reports 400 in either rotation, so it is locked to portrait.
                this.requestedOrientation = if (this.resources.configuration.smallestScreenWidthDp < 600) ActivityInfo.SCREEN_ORIENTATION_PORTRAIT else ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            } else if (it == UiState.Loading.INSTANCE) {
                // While loading, a portrait screen is switched to landscape.
                if (this.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                }
            } else if (it == UiState.Failed.INSTANCE) {
                // Failed undoes a lock only when system auto-rotate is on.
                if (Settings.System.getInt(contentResolver, Settings.System.ACCELEROMETER_ROTATION, 0) == 1 && this.requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                }
            }
        }

        setContentView(R.layout.crypto_activity_register)

        mRootView = findViewById(R.id.rootView)
        mHeader = findViewById(R.id.header)
        mFragmentHolder = findViewById(R.id.registerFragmentHolder)

        val btnClose = findViewById<View>(R.id.btnClose)
        btnClose.setOnClickListener(RegisterClickListener(0, this))

        // State is restored before showCurrentStep, so a recreated activity reopens the same step
        // with the same fragment arguments. A missing type keeps the "email" default.
        if (savedInstanceState != null) {
            step = savedInstanceState.getInt("step")
            session = savedInstanceState.getString("session")
            selectedType = savedInstanceState.getString("type", selectedType)
            typeData = savedInstanceState.getString("data")
            challenge = savedInstanceState.getString("challenge")
        }

        // Tapping the background or the header dismisses the keyboard.
        mRootView.setOnClickListener(RegisterClickListener( 1,this ))
        mHeader.setOnClickListener( RegisterClickListener(2, this) )


        // This must be created before showCurrentStep, because showFragment calls finishLoading,
        // which reads this lateinit field; reading it earlier would throw.
        loadingDialog = LoadingAnimationDialog()
        showCurrentStep()
    }

    /**
     * These keys must match the ones read back in onCreate.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("step", step)
        outState.putString("session", session)
        outState.putString("type", selectedType)
        outState.putString("data", typeData)
        outState.putString("challenge", challenge)
    }

    fun showCurrentStep() {
        // Out-of-range values are pulled to the nearest end: -1 shows step 0, 5 shows step 2.
        if (step < 0) {
            step = 0
        } else if (step > 1) {
            step = 2
        }
        when (step) {
            0 -> {
                showHeader()
                val bundle = Bundle()
                bundle.putString("type", selectedType)
                val fragment = TypeDataFragment()
                fragment.arguments = bundle
                showFragment(fragment)
            }
            1 -> {
                showHeader()
                val bundle = Bundle()
                bundle.putString("challenge", challenge)
                val fragment = CaptchaFragment()
                fragment.arguments = bundle
                showFragment(fragment)
            }
            2 -> {
                // The finished screen drops the root padding and the header.
                mRootView.setPadding(0, 0, 0, 0)
                val bundle = Bundle()
                bundle.putString("type", selectedType)
                bundle.putString("data", typeData)
                val fragment = FinishedFragment()
                fragment.arguments = bundle
                showFragment(fragment)
                // This has to come after showFragment, because showFragment calls finishLoading,
                // which makes the header visible again.
                mHeader.visibility = View.GONE
            }
        }
    }

    private fun showHeader() {
        mHeader.visibility = View.VISIBLE
    }

    fun showFragment(f: Fragment) {
        val manager = supportFragmentManager
        val trans = manager.beginTransaction()
        // replace leaves only one step fragment in the holder, tagged with its class name. commit
        // schedules the change rather than running it at once.
        trans.replace(mFragmentHolder.id, f, f.javaClass.simpleName)
        trans.commit()
        // Every step change also ends the loading state.
        finishLoading()
    }

    fun showErrorCode(errCode: Int) {
        showSnackbar(ErrorMessages.getErrorMessage(this, errCode))
    }

    fun showSnackbar(string: String) {
        // The loading dialog is dismissed before the message appears, so errors are never hidden
        // behind it.
        finishLoading()
        val snackbar = TSnackbar.make(mRootView, string, TSnackbar.LENGTH_LONG)

        snackbar.setIconLeft(R.drawable.crypto_ic_warning_vector, 24f)
        snackbar.setIconPadding(20)

        val snackbarView = snackbar.view
        snackbarView.setBackgroundColor(Color.WHITE)

        val textView = snackbarView.findViewById<TextView>(R.id.snackbar_text)
        textView.setTextColor(Color.BLACK)

        // Tapping the snackbar dismisses it before its long timeout ends.
        snackbar.view.setOnClickListener(SnackbarDismissListener(snackbar))
        snackbar.show()
    }

    class SnackbarDismissListener(private val snackbar: TSnackbar) : View.OnClickListener {
        override fun onClick(v: View) {
            snackbar.dismiss()

        }
    }

    fun showGenericError() {
        val string: String = resources.getString(R.string.crypto_error_register_generic)
        showSnackbar(string)
    }

    /**
     * Called after each fragment switch, before each message, and as soon as the request returns.
     */
    fun finishLoading() {
        loadingDialog.dismissSafely()
        showHeader()
        mFragmentHolder.visibility = View.VISIBLE
    }

    fun registerDirect() {
        // Random registration tag, also stored locally under the destination
        val builder = StringBuilder()
        // Four characters, each drawn on its own from RandomString.alphanumericChars.
        for (i in 0 until 4) {
            val chars = RandomString.alphanumericChars
            builder.append(chars[RandomString.random.nextInt(chars.size)])
        }
        val tag = builder.toString()

        val payload = JSONObject()
        try {

            payload.put("session", session)
            payload.put("challenge_response", challengeResponse)
            payload.put("type", selectedType)
            payload.put("destination", typeData)
            payload.put("registration_tag", tag)

        } catch (e: JSONException) {
            e.printStackTrace()

            return
        }

        // The tag is stored under the destination before the request is sent. typeData must be
        // non-null here, or !! throws.
        val editor = ServiceProvider.prefsHelper.preferences.edit()
        editor.putString(typeData!!, tag)
        editor.apply()

        // This runs in lifecycleScope, so the request is cancelled if the activity is destroyed.
        lifecycleScope.launch {
            val result = ServiceProvider.appModule.userDeviceApi.postDirectRegister(payload.toString())
            result.toString()

            // Loading ends for every kind of response before the result is looked at.
            finishLoading()

            when (result) {
                is NetworkResponse.Success -> {
                    try {
                        val json = JSONObject(result.body)
                        val error = json.optJSONObject("error")

                        val status = json.optString("status")
                        // Only the status "ok" advances the wizard, for example from step 1 to
                        // step 2.
                        if (status == "ok") {
                            step++
                            showCurrentStep()
                        } else {
                            // Any other status removes the stored tag, so no tag is left behind
                            // for a registration that was rejected.
                            val removeEditor = ServiceProvider.prefsHelper.preferences.edit()
                            removeEditor.remove(typeData!!)
                            removeEditor.apply()

                            // A failure with no error object gets the generic message.
                            if (error == null) {
                                showGenericError()
                                return@launch
                            }


                            // optString returns an empty string for a missing key, so the checks
                            // fall through. A reason containing "taken" shows 120, otherwise a
                            // failed value containing "challenge" shows 129, and anything else
                            // shows 119.
                            var errorString: String
                            errorString = error.optString("reason")
                            if (errorString.contains("taken")) {
                                showErrorCode(120)
                                return@launch
                            }
                            errorString = error.optString("failed")
                            if (errorString.contains("challenge")) {
                                showErrorCode(129)
                                return@launch
                            }

                            showErrorCode(119)
                        }
                    } catch (ex: Exception) {
                        showGenericError()
                    }
                }
                is NetworkResponse.ServerError -> showGenericError()
                is NetworkResponse.NetworkError -> showErrorCode(6)
                is NetworkResponse.UnknownError -> showGenericError()
            }
        }
    }
}
