/*
 * Reports a failed pinned call from a coroutine. SslPinFailTask.invoke ignores its scope and
 * starts a suspend lambda on the given completion, with no dispatcher interception. That lambda
 * calls checkResponseException.
 */
package app.crypto.pinning

import crypto.app.proto.ClientRiskType
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

suspend fun checkResponseException(interceptor: PinningInterceptor, riskType: Ref.ObjectRef<ClientRiskType>, exception: Ref.ObjectRef<Exception>, retry: Boolean) {
    // The refs are read only now, so the values stored before the task runs are the ones passed.
    // Whatever sslPinFail returns becomes this call's result or its signal to suspend.
    suspendCoroutineUninterceptedOrReturn<Unit> { interceptor.sslPinFail.invoke(riskType.element, exception.element, retry, it) }
}

/** The coroutine PinningInterceptor runs after a failed call: reports it through checkResponseException. */
class SslPinFailTask(
    private val interceptor: PinningInterceptor,
    private val riskType: Ref.ObjectRef<ClientRiskType>,
    private val exception: Ref.ObjectRef<Exception>,
    private val retry: Boolean,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {
    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? =
        suspend { checkResponseException(interceptor, riskType, exception, retry) }.startCoroutineUninterceptedOrReturn(completion)
}
