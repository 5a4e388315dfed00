/*
 * Hands the lazy view model the activity's default factory. It reads the factory only when
 * invoked, so the fragment must be attached by then.
 */
package crypto.app.legacy.chat.info

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ViewModelFactorySupplier (private val fragment: Fragment) : Function0<ViewModelProvider.Factory> {

    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
