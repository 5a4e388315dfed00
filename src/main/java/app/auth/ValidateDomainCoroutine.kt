package app.auth

import crypto.app.auth.AuthViewModel.AuthEffect
import crypto.app.auth.AuthViewModel.AuthEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun validateDomainCoroutine(viewModel: AuthViewModel, baseUrl: String) {
    // Only the check runs on IO, and the results are handled on the caller's dispatcher.
    val validation = withContext(Dispatchers.IO) { validateDomainCoroutine2(baseUrl) }

    when {
        // On failure the domain is shown again and the state returns to Idle.
        !validation.successful           ->
            viewModel.run {
                reduce(AuthEffect.ShowDomain(baseUrl))
                emitState(AuthEffect.Idle)
            }

        // A non-null sha1 asks the user to trust it, and the domain is confirmed directly only
        // without one.
        validation.sha1 != null          ->
            viewModel.run {
                reduce(AuthEffect.ShowDomain(baseUrl))
                emitState(AuthEffect.TrustDomain(baseUrl, validation.sha1, validation.serverName))
            }

        else                             ->
            viewModel.onEvent(AuthEvent.ConfirmDomain(baseUrl, validation.serverName))
    }
}
