/*
 * Returns the default ViewModel factory of a back-stack entry, resolving the lazy entry on first
 * invoke.
 */
package crypto.app.location.gui

import androidx.navigation.NavBackStackEntry

class BackStackViewModelFactoryProvider(
    private val backStackEntry: kotlin.Lazy<NavBackStackEntry>
) : () -> Any {
    override fun invoke(): Any {
        return backStackEntry.value.defaultViewModelProviderFactory
    }
}
