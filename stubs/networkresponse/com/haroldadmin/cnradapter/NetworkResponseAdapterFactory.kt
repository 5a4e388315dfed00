// Stand-in for NetworkResponseAdapter's NetworkResponseAdapterFactory (com.github.haroldadmin, not
// served here): a Retrofit CallAdapter.Factory for service methods returning
// Call<NetworkResponse<S, E>>, Deferred<NetworkResponse<S, E>>, or suspend functions returning
// NetworkResponse<S, E>. The call never fails: every outcome becomes a NetworkResponse.
package com.haroldadmin.cnradapter

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import okhttp3.Request
import okhttp3.ResponseBody
import okio.Timeout
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Converter
import retrofit2.Response
import retrofit2.Retrofit
import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class NetworkResponseAdapterFactory : CallAdapter.Factory() {
    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        val outer = getRawType(returnType)
        if (outer != Call::class.java && outer != Deferred::class.java) return null
        if (returnType !is ParameterizedType) return null
        val responseType = getParameterUpperBound(0, returnType)
        if (getRawType(responseType) != NetworkResponse::class.java) return null
        require(responseType is ParameterizedType) {
            "NetworkResponse must be parameterized as NetworkResponse<SuccessBody, ErrorBody>"
        }
        val successType = getParameterUpperBound(0, responseType)
        val errorType = getParameterUpperBound(1, responseType)
        val errorConverter = retrofit.nextResponseBodyConverter<Any>(null, errorType, annotations)
        return if (outer == Deferred::class.java) {
            DeferredAdapter<Any, Any>(successType, errorConverter)
        } else {
            CallAdapterToCall<Any, Any>(successType, errorConverter)
        }
    }
}

private class CallAdapterToCall<S : Any, E : Any>(
    private val successType: Type,
    private val errorConverter: Converter<ResponseBody, E>
) : CallAdapter<S, Call<NetworkResponse<S, E>>> {
    override fun responseType(): Type = successType
    override fun adapt(call: Call<S>): Call<NetworkResponse<S, E>> = NetworkResponseCall(call, errorConverter)
}

private class DeferredAdapter<S : Any, E : Any>(
    private val successType: Type,
    private val errorConverter: Converter<ResponseBody, E>
) : CallAdapter<S, Deferred<NetworkResponse<S, E>>> {
    override fun responseType(): Type = successType

    override fun adapt(call: Call<S>): Deferred<NetworkResponse<S, E>> {
        val deferred = CompletableDeferred<NetworkResponse<S, E>>()
        val wrapped = NetworkResponseCall(call, errorConverter)
        deferred.invokeOnCompletion {
            if (deferred.isCancelled) wrapped.cancel()
        }
        wrapped.enqueue(object : Callback<NetworkResponse<S, E>> {
            override fun onResponse(call: Call<NetworkResponse<S, E>>, response: Response<NetworkResponse<S, E>>) {
                deferred.complete(response.body()!!)
            }

            override fun onFailure(call: Call<NetworkResponse<S, E>>, t: Throwable) {
                deferred.completeExceptionally(t)
            }
        })
        return deferred
    }
}

/** Wraps a Retrofit call so that its answer, or its failure, is always a NetworkResponse. */
private class NetworkResponseCall<S : Any, E : Any>(
    private val delegate: Call<S>,
    private val errorConverter: Converter<ResponseBody, E>
) : Call<NetworkResponse<S, E>> {

    override fun enqueue(callback: Callback<NetworkResponse<S, E>>) {
        delegate.enqueue(object : Callback<S> {
            override fun onResponse(call: Call<S>, response: Response<S>) {
                callback.onResponse(this@NetworkResponseCall, Response.success(toNetworkResponse(response)))
            }

            override fun onFailure(call: Call<S>, t: Throwable) {
                callback.onResponse(this@NetworkResponseCall, Response.success(fromFailure(t)))
            }
        })
    }

    override fun execute(): Response<NetworkResponse<S, E>> {
        val result = try {
            toNetworkResponse(delegate.execute())
        } catch (t: Throwable) {
            fromFailure(t)
        }
        return Response.success(result)
    }

    private fun toNetworkResponse(response: Response<S>): NetworkResponse<S, E> {
        val code = response.code()
        if (response.isSuccessful) {
            // A successful answer without a body always becomes UnknownError in this stub, even
            // when the success type is Unit; NetworkResponseAdapter instead gives Success(Unit)
            // for a bodiless answer when the success type is Unit.
            val body = response.body()
                ?: return NetworkResponse.UnknownError(IllegalStateException("Empty body in a $code response"))
            return NetworkResponse.Success(body, code)
        }
        val errorBody = response.errorBody()
        if (errorBody == null || errorBody.contentLength() == 0L) {
            return NetworkResponse.ServerError(null, code)
        }
        return try {
            NetworkResponse.ServerError(errorConverter.convert(errorBody), code)
        } catch (e: Exception) {
            NetworkResponse.UnknownError(e)
        }
    }

    private fun fromFailure(t: Throwable): NetworkResponse<S, E> =
        if (t is IOException) NetworkResponse.NetworkError(t) else NetworkResponse.UnknownError(t)

    override fun clone(): Call<NetworkResponse<S, E>> = NetworkResponseCall(delegate.clone(), errorConverter)
    override fun isExecuted(): Boolean = delegate.isExecuted
    override fun cancel() = delegate.cancel()
    override fun isCanceled(): Boolean = delegate.isCanceled
    override fun request(): Request = delegate.request()
    override fun timeout(): Timeout = delegate.timeout()
}
