/*
 * Asks the interceptor to repair mismatched pins from a coroutine. AutoFixPinsTask.invoke starts
 * modifyResponse on the given completion. modifyResponse then hands its own continuation to
 * interceptor.autoFixPins.
 */
package app.crypto.pinning

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

suspend fun modifyResponse(interceptor: PinningInterceptor) {
    // Whatever autoFixPins returns is used as this call's result or as the signal to suspend.
    suspendCoroutineUninterceptedOrReturn<Unit> { interceptor.autoFixPins.invoke(it) }
}

/** The coroutine PinningInterceptor runs when a reply's pin fingerprint does not match. */
class AutoFixPinsTask(
    private val interceptor: PinningInterceptor,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {
    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? =
        suspend { modifyResponse(interceptor) }.startCoroutineUninterceptedOrReturn(completion)
}
