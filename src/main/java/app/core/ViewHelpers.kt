package app.core

import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import timber.log.Timber

// Extension forms of the FileUtils view helpers, for the Kotlin callers that call them on the
// view or adapter itself.

/** Makes the view visible (FileUtils.showView); null does nothing. */
fun View?.showView() = FileUtils.showView(this)

/** Hides the view, GONE (FileUtils.hideView); null does nothing. */
fun View?.hideView() = FileUtils.hideView(this)

/** Appends a length limit to the text's input filters (FileUtils.setMaxLength). */
fun EditText.maxLengthInput(maxLength: Int) = FileUtils.setMaxLength(this, maxLength)

/** Calls [callback] with true when a finished load leaves the adapter empty (FileUtils.addDataRefreshListener). */
fun <T : Any, VH : RecyclerView.ViewHolder> PagingDataAdapter<T, VH>.addDataRefreshListener(callback: (Boolean) -> Unit) =
    FileUtils.addDataRefreshListener(this, callback)

/** Navigates along [directions] (its action and arguments). */
fun NavController.navigateDirections(directions: NavDirections) = navigate(directions)

/** Navigates along the action [actionId] with [args]. */
fun NavController.navigateWithArgs(actionId: Int, args: Bundle?) = navigate(actionId, args)

/**
 * Navigates along [directions] unless the current destination has no such action (a repeated tap
 * after the screen already changed): that case is logged and ignored.
 */
fun NavController.navigateSafe(directions: NavDirections) {
    try {
        navigate(directions)
    } catch (e: IllegalArgumentException) {
        Timber.e(e, "navigateSafe: no action %d here", directions.actionId)
    }
}
