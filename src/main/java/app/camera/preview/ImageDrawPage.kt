/*
 * Presents a captured bitmap with a drawing layer over it and lets the user sketch, undo, redo,
 * clear and pick colours before confirming. Colours chosen in the tool box or the colour strip
 * both go through setDrawColor, which keeps the draw view and the tool box swatch in step.
 * Confirming merges the drawing onto the source bitmap and passes the result to the view model,
 * while closing goes back without it. The colour strip is shown and hidden with an animated
 * constraint change, and the companion exposes both actions as static calls.
 */
package app.camera.preview

import android.content.Context
import android.transition.AutoTransition
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.FragmentManager
import app.camera.CameraViewModel
import com.biokoda.biocoded.R
import crypto.app.camera.draw.CryptoDrawView
import crypto.app.camera.draw.DrawColorsView
import crypto.app.camera.draw.DrawToolBoxView
import androidx.transition.Scene

class ImageDrawPage @JvmOverloads constructor(
    private val viewModel: CameraViewModel,
    private val screen: CameraViewModel.CameraScreen.EditScreen.DrawScreen,
    container: ViewGroup,
    inflater: LayoutInflater,
    @JvmField val fragmentManager: FragmentManager,
    private val rootView: ConstraintLayout =
        inflater.inflate(R.layout.crypto_image_draw_view, container, false) as ConstraintLayout,
    context: Context = container.context,
) : Scene(container, rootView) {

    private val previewImage = rootView.findViewById<ImageView>(R.id.img_preview)
    val drawView = rootView.findViewById<CryptoDrawView>(R.id.draw_view)
    private val confirmButton = rootView.findViewById<ImageView>(R.id.img_confirm)
    private val closeButton = rootView.findViewById<ImageView>(R.id.img_close)
    private val toolBox = rootView.findViewById<DrawToolBoxView>(R.id.draw_panel_view)
    @JvmField val colorsView = rootView.findViewById<DrawColorsView>(R.id.draw_color_selector_view)

    private val constraintSet = ConstraintSet()
    private val transition = AutoTransition()

    private var colorSelectorVisible = false

    init {
        previewImage.setImageBitmap(screen.bitmap)
        toolBox.setOnColorSelected { setDrawColor(it) }
        toolBox.setOnClear { drawView.clear() }
        toolBox.setOnUndo { drawView.undo() }
        toolBox.setOnRedo { drawView.redo() }
        toolBox.setOnToggleColorSelector { toggleColorSelector() }
        // The tool box starts on whatever colour the draw view already holds, so the two agree
        // before any selection is made.
        toolBox.setColor(drawView.getSelectedColor())
        colorsView.setOnOpenColorPicker {
            // A fresh launcher is created and given this page on every open request.
            ColorPickerLauncher(this).invoke()
        }
        colorsView.setOnColorSelected { setDrawColor(it) }

        confirmButton.setOnClickListener {
            // Strokes stay on the draw view until confirm; only here are they merged onto the
            // source bitmap to produce the result sent to the view model.
            val drawnBitmap = BitmapUtils.combineBitmaps(screen.bitmap, drawView.getBitmap())
            viewModel.confirmDraw(drawnBitmap)
        }

        closeButton.setOnClickListener { viewModel.goBack() }
    }

    /**
     * Both targets are set together; setting only the draw view would leave the tool box swatch
     * showing the old colour.
     */
    private fun setDrawColor(color: Int) {
        drawView.setColor(color)
        toolBox.setColor(color)
    }

    private fun toggleColorSelector() {
        val visible = !colorSelectorVisible
        // Cloning copies the current constraints of every child, so applying the set changes only
        // the colour strip's visibility and keeps the rest of the layout as it is.
        constraintSet.clone(rootView)
        constraintSet.setVisibility(
            colorsView.id, when (visible) {
                true -> View.VISIBLE
                false -> View.GONE
            }
        )
        // The transition must begin before applyTo so it records the before state and animates the
        // visibility change.
        TransitionManager.beginDelayedTransition(rootView, transition)
        constraintSet.applyTo(rootView)
        // The flag starts false, so the first toggle sets the strip to VISIBLE and the second sets
        // it back to GONE.
        colorSelectorVisible = !colorSelectorVisible
    }

    companion object {
        /** The colour pickers' callbacks (OwnerValueListener, NestedValueListener) land here. */
        @JvmStatic
        fun setDrawColor(page: ImageDrawPage, color: Int) = page.setDrawColor(color)

        /**
         * Static wrapper that lets callers outside the class toggle the strip of a given page.
         */
        @JvmStatic
        fun toggleColorSelector(page: ImageDrawPage) = page.toggleColorSelector()
    }
}
