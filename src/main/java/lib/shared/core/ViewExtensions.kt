package lib.shared.core

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavController
import androidx.paging.LoadState
import androidx.paging.PagingDataAdapter
import app.core.FileUtils

/** Makes the view visible (FileUtils.showView). */
fun View.show() = FileUtils.showView(this)

/** Hides the view (FileUtils.hideView). */
fun View.hide() = FileUtils.hideView(this)

/**
 * Hands each result that another screen left under [key] on this controller's current entry
 * (FileUtils.setFragmentResultAndPop) to [handler] while [owner] is alive. The result is cleared
 * once handled, so it is not handed on again when the view is recreated.
 */
fun <T> NavController.observeNavResult(owner: LifecycleOwner, key: String, handler: (T) -> Any?) {
    val savedStateHandle = currentBackStackEntry?.savedStateHandle ?: return
    savedStateHandle.getLiveData<T>(key).observe(owner) { result ->
        if (result != null) {
            savedStateHandle.set<T>(key, null)
            handler(result)
        }
    }
}

/** Calls [onLoaded] each time a refresh of the adapter's paged data has finished loading. */
fun PagingDataAdapter<*, *>.bindLoadState(onLoaded: () -> Unit) {
    addLoadStateListener { loadStates ->
        if (loadStates.refresh is LoadState.NotLoading) {
            onLoaded()
        }
    }
}
