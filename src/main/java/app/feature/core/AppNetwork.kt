package app.feature.core

import app.core.ServiceProvider
import app.crypto.client.CryptoApiClient
import retrofit2.Retrofit

/** The app's network as code outside the API client uses it (the map's HTTP traffic, LocationFragment). */
class AppNetwork(private val apiClient: CryptoApiClient) {
    /** A Retrofit client on the API client's current domain, with that domain's call factory (pins included). */
    val retrofitClient: Retrofit
        get() {
            val domain = apiClient.getDomain()
            return Retrofit.Builder().baseUrl("https://$domain/").callFactory(apiClient.getCallFactory(domain)).build()
        }

    /** HTTP traffic is not logged: the client factory's logging interceptor stays at level NONE. */
    fun isHttpLogEnabled(): Boolean = false
}

fun appNetwork(): AppNetwork = AppNetwork(ServiceProvider.getApiClient())
