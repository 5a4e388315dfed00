/*
 * Renames a contact by running the rename continuation on an IO thread, using the repository taken
 * from the data source. The class is itself a suspending function of a CoroutineScope, so it can
 * be passed wherever such a block is expected. That form ignores the scope and delegates to the
 * no-argument invoke. Callers resume only after the rename has finished.
 */
package app.contacts.usecase

import app.contact2.ApiRenameContactContinuation
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RenameContactCoroutine(private val dataSource: ContactsUseCase,
                             private val contactName: String,
                             private val newName: String) : suspend (CoroutineScope) -> Unit {
    /** Form the Java launch sites use: the trailing continuation is not used. */
    constructor(dataSource: ContactsUseCase, contactName: String, newName: String, completion: Continuation<*>?) :
        this(dataSource, contactName, newName)

    /**
     * The scope argument is not used; the work runs in the caller's coroutine, switched to IO.
     */
    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend operator fun invoke() {
        val contactRepo = dataSource.contactRepository

        // withContext suspends until the rename returns, and any exception it throws propagates to
        // the caller.
        withContext(Dispatchers.IO) {
            ApiRenameContactContinuation(contactRepo,
                                         contactName,
                                         newName).invokeSuspend()
        }
    }

}
