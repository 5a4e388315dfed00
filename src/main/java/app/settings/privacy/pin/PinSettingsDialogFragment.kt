/*
 * Full-screen dialog that shows either the PIN setup scene or the disable-PIN scene, depending on
 * a launch argument. onCreate writes the starting state into a view model shared with the
 * activity. onViewCreated observes that state and switches the container to the matching scene
 * with a transition. The scene classes get the same view model, so they can move the dialog to
 * another state or ask for dismissal through it.
 */
package app.settings.privacy.pin

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.transition.Scene
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import app.settings.privacy.pin2.DisablePinViewHolder
import app.settings.privacy.pin2.PinSetupViewHolder
import com.biokoda.biocoded.R

class PinSettingsDialogFragment : DialogFragment() {

    private lateinit var mToolbar: Toolbar
    private lateinit var container: FrameLayout
    private var currentTransition: Scene? = null
    private val transitionSet = TransitionSet()

    /**
     * The model is scoped to the activity, so the scene holders and other fragments of the
     * activity see the same actionState and dismissEvent.
     */
    private val viewModel: SetPinViewModel by activityViewModels()
    @JvmField
    var onDismissCallback: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CryptoFullScreenDialog)

        // A missing argument falls back to 0 and selects PinUnsetState, which shows the setup
        // scene. Any nonzero value selects PinSetState, which shows the disable scene. This
        // overwrites any state the activity-scoped model still holds from an earlier dialog.
        if (arguments?.getInt(ARG_ACTION_SET) ?: 0 != 0)
            viewModel.actionState.value = SetPinViewModel.PinState.PinSetState
        else
            viewModel.actionState.value = SetPinViewModel.PinState.PinUnsetState
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(R.layout.crypto_pin_settings_fragment, container, false).apply {
        isClickable = true // prevent click-through
        isFocusable = true
        isFocusableInTouchMode = true

        mToolbar = findViewById(R.id.toolbar)
        mToolbar.apply {
            setNavigationOnClickListener {
                // Back navigation does not close the dialog here; it only posts true to
                // dismissEvent for whoever observes the shared model.
                viewModel.dismissEvent.value = true
            }

            findViewById<TextView>(R.id.toolbar_title).setText(R.string.crypto_pref_title_pin_set)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        container = view.findViewById(R.id.root_container_settings)

        // Each new state value builds a fresh scene in the same container. The observer is bound
        // to the view lifecycle, so it stops when the view is destroyed.
        viewModel.actionState.observe(viewLifecycleOwner) {
            it?.let { state ->
                val scene = when (state) {
                    is SetPinViewModel.PinState.PinUnsetState -> {
                        PinSetupViewHolder(viewModel, this, container, layoutInflater, null, 16)
                    }
                    is SetPinViewModel.PinState.PinSetState -> {
                        DisablePinViewHolder(viewModel, this, requireContext(), container, layoutInflater, null, 32)
                    }
                }
                currentTransition = scene
                TransitionManager.go(scene, transitionSet)
                // The exit action is set after go(), so it runs when this scene is left for the
                // next one rather than on entry.
                currentTransition?.setExitAction(DeferredPinCallback(this))
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /** The callback a caller set runs after every dismissal. */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissCallback?.invoke()
    }

    companion object {
        private const val defaultFlag = 0

        const val ARG_ACTION_SET = "arg_action_set"
    }
}
