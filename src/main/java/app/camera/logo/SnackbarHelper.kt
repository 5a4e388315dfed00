/*
 * make and makeWithDuration build a Snackbar and style it through styleSnackbar; style is another
 * name for styleSnackbar, for snackbars made elsewhere.
 */
package app.camera.logo

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.biokoda.biocoded.R
import com.google.android.material.snackbar.Snackbar

/** The app's snackbars: the primary colour with white text. */
object SnackbarHelper {
    @JvmStatic
    fun make(context: Context, view: View, text: CharSequence): Snackbar = makeWithDuration(context, view, text, Snackbar.LENGTH_LONG)

    @JvmStatic
    fun makeWithDuration(context: Context, view: View, text: CharSequence, duration: Int): Snackbar =
        Snackbar.make(view, text, duration).also { styleSnackbar(it) }

    @JvmStatic
    fun styleSnackbar(snackbar: Snackbar) {
        snackbar.view.setBackgroundColor(ContextCompat.getColor(snackbar.context, R.color.primary))
        // The message view is looked up by the Material library's id; if it is not found, the text
        // keeps its default colour while the background is still set.
        snackbar.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.setTextColor(Color.WHITE)
    }

    @JvmStatic
    fun style(snackbar: Snackbar) = styleSnackbar(snackbar)
}
