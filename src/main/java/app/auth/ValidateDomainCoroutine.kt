/*
 * Validates a domain on the IO dispatcher, then takes the first matching outcome: a failed
 * validation shows the domain and returns to idle, a returned certificate asks the user to trust
 * it, and otherwise the domain is confirmed with its server name.
 */
package app.auth

import app.auth.AuthViewModel.AuthEffect
import app.auth.AuthViewModel.AuthEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun validateDomainCoroutine(viewModel: AuthViewModel, baseUrl: String) {
    val validation = withContext(Dispatchers.IO, ValidateDomainApiCoroutine(baseUrl, null) as suspend CoroutineScope.() -> AuthViewModel.ValidateDomainResponse)

    when {
        !validation.successful           ->
            viewModel.run {
                reduce(AuthEffect.ShowDomain(baseUrl))
                emitState(AuthEffect.Idle)
            }

        // Checked only after success, so a certificate on a failed validation is ignored.
        validation.certificate != null          ->
            viewModel.run {
                reduce(AuthEffect.ShowDomain(baseUrl))
                emitState(AuthEffect.TrustDomain(baseUrl, validation.certificate, validation.serverName))
            }

        else                             ->
            viewModel.onEvent(AuthEvent.DomainConfirm(baseUrl, validation.serverName))
    }
}
