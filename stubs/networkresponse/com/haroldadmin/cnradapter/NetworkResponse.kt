// Stand-in for NetworkResponseAdapter's NetworkResponse (com.github.haroldadmin, not served here):
// the outcome of one Retrofit call, with S the success body type and E the error body type.
package com.haroldadmin.cnradapter

import java.io.IOException

sealed class NetworkResponse<out S : Any, out E : Any> {
    /** A 2xx answer with its converted body. */
    data class Success<S : Any>(val body: S, val code: Int) : NetworkResponse<S, Nothing>()

    /** A non-2xx answer; body is the error body converted to E, or null when there was none. */
    data class ServerError<E : Any>(val body: E?, val code: Int) : NetworkResponse<Nothing, E>()

    /** The request or its answer could not be carried (connection, TLS, read failure). */
    data class NetworkError(val error: IOException) : NetworkResponse<Nothing, Nothing>()

    /** Anything else that went wrong, such as a body that could not be converted. */
    data class UnknownError(val error: Throwable) : NetworkResponse<Nothing, Nothing>()
}
