/*
 * Asks the user-device API to remove one alias and, only when the call returns
 * NetworkResponse.Success, sets the view model's pinEnabled to true. Invoking it as a suspend
 * block on a scope just calls run.
 */
package app.settings

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import crypto.app.proto.UserAliasRemoveReq

import app.core.ServiceProvider

import com.haroldadmin.cnradapter.NetworkResponse

/**
 * Removes the given alias.
 */
class AliasRemover(private val viewModel: PrivacyViewModel, private val alias: String) : suspend (CoroutineScope) -> Unit {
    /** Form the Java launch sites use: the trailing continuation is not used. */
    constructor(viewModel: PrivacyViewModel, alias: String, completion: Continuation<*>?) : this(viewModel, alias)

    override suspend fun invoke(scope: CoroutineScope) = run()


    suspend fun run() {

        val req = UserAliasRemoveReq(alias)

        val response = ServiceProvider.getAppModule().userDeviceApi2().removeAlias(req)

        StringBuilder("response is ").append(response).toString()

        // Error responses of any kind leave pinEnabled untouched.
        if (response is NetworkResponse.Success) {

            viewModel.pinEnabled.value = true

        }

    }

}
