/*
 * Returns the hosting activity's default ViewModel factory; requireActivity throws when the
 * fragment has no activity.
 */
package crypto.app.legacy.thread

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProvider(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        val factory = fragment.requireActivity().defaultViewModelProviderFactory
        return factory
    }
}
