/*
 * Returns the fragment it was built with on every call, so ViewModelStoreSupplier can reach it
 * lazily.
 */
package crypto.app.legacy.chat.info

import androidx.fragment.app.Fragment

class FragmentSupplier(private val fragment: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment {
        return fragment
    }
}
