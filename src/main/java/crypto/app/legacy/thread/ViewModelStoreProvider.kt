/*
 * Hands out the activity's ViewModelStore, so view models kept there are shared with the activity
 * and outlive the fragment.
 */
package crypto.app.legacy.thread

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        val owner = fragment.requireActivity()
        return owner.viewModelStore
    }
}
