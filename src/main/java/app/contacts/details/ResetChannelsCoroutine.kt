/*
 * Asks the channels use case to reset a contact's channels and, when the reset reports success,
 * reloads the view model's other fingerprints.
 */
package app.contacts.details

import app.core.ServiceProvider
import app.legacy.axol.resetChannels
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ResetChannelsCoroutine(
    private val viewModel: ContactDetailsViewModel,
    private val contactId: String
) : suspend (CoroutineScope) -> Unit {
    /** Form the Java launch sites use: the trailing continuation is not used. */
    constructor(viewModel: ContactDetailsViewModel, contactId: String, completion: Continuation<*>?) : this(viewModel, contactId)

    override suspend fun invoke(scope: CoroutineScope) = resetChannels()

    suspend fun resetChannels() {
        ServiceProvider.getChannelsUseCase()
            .run {
                // The use case's resetting flag keeps resets from overlapping: the first call sets
                // it before starting, and any call that finds it already true returns without
                // doing anything.
                if (!resetting) {
                    resetting = true
                    withContext(Dispatchers.IO) {
                        // The callback's success value decides whether fingerprints reload; on
                        // failure the current list stays shown.
                        resetChannels(
                            contactId
                        ) { success ->
                            if (success) {
                                // Redraw if channels were reset
                                viewModel.loadOtherFingerprints()
                            }
                        }
                    }
                }
            }
    }

}
