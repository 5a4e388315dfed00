package app.auth

import app.auth.AuthViewModel.AuthEffect
import app.legacy.system.ThreatDetector
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Emits threat categories that are not known yet.
 *
 * Collects the current categories from the [ThreatDetector] and keeps those not already in
 * [AuthViewModel.securityErrors]. If there are any, they are added to that list and an
 * [AuthViewModel.AuthEffect.SecurityErrors] effect is emitted on the main dispatcher.
 */
suspend fun collectNewItemsCoroutine(viewModel: AuthViewModel) {

    val current = ThreatDetector.getThreatCategories(viewModel.context)
    // Filtering against the stored list means each category is emitted only once across calls.
    val fresh = current.filterNot { it in viewModel.securityErrors }

    if (fresh.isNotEmpty()) {
        // Stored on the calling dispatcher; only the emit switches to Main.
        viewModel.securityErrors.addAll(fresh)
        withContext(Dispatchers.Main) {
            viewModel.emitState(AuthEffect.ShowSecurityErrors(fresh))
        }
    }
}
