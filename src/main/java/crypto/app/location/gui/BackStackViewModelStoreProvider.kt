package crypto.app.location.gui

import c1.w.i

/**
 * Because backStackEntry is Lazy, it is resolved on the first invoke rather than at construction.
 */
class BackStackViewModelStoreProvider(
    private val backStackEntry: kotlin.Lazy<i>
) : () -> Any {
    override fun invoke(): Any {
        return backStackEntry.value.viewModelStore
    }
}
