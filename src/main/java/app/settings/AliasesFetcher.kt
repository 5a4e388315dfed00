package app.settings

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import app.core.ServiceProvider

import com.haroldadmin.cnradapter.NetworkResponse

/**
 * Fetches current aliases from services.
 */
class AliasesFetcher(private val viewModel: PrivacyViewModel) : suspend (CoroutineScope) -> Unit {
    /** Form the Java launch sites use: the trailing continuation is not used. */
    constructor(viewModel: PrivacyViewModel, completion: Continuation<*>?) : this(viewModel)

    override suspend fun invoke(scope: CoroutineScope) = run()


    /**
     * Replaces aliases only on a d.c response; any other response leaves the current value
     * untouched.
     */
    suspend fun run() {

        val response = ServiceProvider.getAppModule().userDeviceApi2().getAliases()

        StringBuilder("response is ").append(response).toString()

        if (response is NetworkResponse.Success) {

            viewModel.aliases.value = response.body.aliases.toList()

        }

    }

}
